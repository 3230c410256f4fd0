package com.example.gps_android;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int ra=0x7f050002;
        public static final int gro=0x7f050004;
        public static final int petit=0x7f050003;
        public static final int normal=0x7f050005;
    }
    public static final class drawable {
        public static final int boussole=0x7f020000;
        public static final int boussole_2=0x7f020001;
        public static final int gps_pieton=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int limos=0x7f020004;
        public static final int limos_grand=0x7f020005;
        public static final int limos_icon=0x7f020006;
        public static final int limos_petit=0x7f020007;
        public static final int logo_limos=0x7f020008;
    }
    public static final class id {
        public static final int action_settings=0x7f090023;
        public static final int x_dep=0x7f090000;
        public static final int ville=0x7f090001;
        public static final int TextView01=0x7f090002;
        public static final int rue=0x7f090003;
        public static final int TextView02=0x7f090004;
        public static final int numero_rue=0x7f090005;
        public static final int bt_geo_coder=0x7f090006;
        public static final int bt_geo_retour=0x7f090007;
        public static final int webView1=0x7f090009;
        public static final int msg_erreur_gecodage=0x7f090008;
        public static final int textView1=0x7f09000a;
        public static final int textView2=0x7f09000b;
        public static final int TextView07=0x7f09000c;
        public static final int TextView03=0x7f09000d;
        public static final int TextView04=0x7f09000e;
        public static final int bt_auteur_retour=0x7f09000f;
        public static final int TextView05=0x7f090010;
        public static final int TextView06=0x7f090012;
        public static final int progressBar1=0x7f090013;
        public static final int TextView08=0x7f090015;
        public static final int textView3=0x7f090014;
        public static final int ProgressBar01=0x7f090011;
        public static final int TextView12=0x7f090016;
        public static final int TextView13=0x7f090017;
        public static final int TextView10=0x7f090018;
        public static final int TextView11=0x7f090019;
        public static final int ProgressBar02=0x7f09001a;
        public static final int TextView09=0x7f09001b;
        public static final int imageView1=0x7f09001c;
        public static final int TextView14=0x7f09001d;
        public static final int TextView15=0x7f09001e;
        public static final int button3=0x7f090022;
        public static final int button1=0x7f090020;
        public static final int button2=0x7f09001f;
        public static final int imageView2=0x7f090021;
    }
    public static final class layout {
        public static final int activity_geocoder=0x7f030000;
        public static final int activity_geocoder_en=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int auteur=0x7f030003;
        public static final int auteur_en=0x7f030004;
        public static final int back_up_activity_main=0x7f030005;
        public static final int entete=0x7f030006;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class raw {
        public static final int calcul=0x7f040000;
        public static final int calculation=0x7f040001;
        public static final int continueen=0x7f040002;
        public static final int continuer=0x7f040003;
        public static final int continuer_100m=0x7f040004;
        public static final int continuer_50m=0x7f040005;
        public static final int continuer_chemin=0x7f040006;
        public static final int continuer_insctruction=0x7f040007;
        public static final int destination=0x7f040008;
        public static final int destination_atteinte=0x7f040009;
        public static final int destination_en=0x7f04000a;
        public static final int itineraire=0x7f04000b;
        public static final int m100=0x7f04000c;
        public static final int m50=0x7f04000d;
        public static final int no_serveur=0x7f04000e;
        public static final int route=0x7f04000f;
        public static final int saisir_adresse=0x7f040010;
        public static final int tourner_a_droite=0x7f040011;
        public static final int tourner_a_gauche=0x7f040012;
        public static final int turnl=0x7f040013;
        public static final int turnr=0x7f040014;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
        public static final int action_settings=0x7f060002;
        public static final int geocoder_activity=0x7f060003;
        public static final int geocoder_activity_en=0x7f060004;
        public static final int auteur_activity=0x7f060005;
        public static final int auteur_activity_en=0x7f060006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
