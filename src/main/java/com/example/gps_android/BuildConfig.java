package com.example.gps_android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
