/*
 * Pairs an integer longitude and latitude for one point of an arc.
 */
package com.example.gps_android;

class t_point_gps {
    public long longi;
    public long lati;

    public t_point_gps(long _longi,long _lati) {
        longi=_longi;
        lati=_lati;
    }
}
