/*
 * Holds nodes in a 1-based array with indexes from node id to position and from position back to
 * id, each sized by parametre.nb_max_noeud plus one.
 */
package com.example.gps_android;

class t_liste_de_noeud {
    public t_noeud[] liste_noeud;
    public int[] mapping_id_vers_position;
    public int[] mapping_position_vers_id;
    public t_liste_de_noeud() {
        liste_noeud=new t_noeud[parametre.nb_max_noeud+1];
        mapping_id_vers_position = new int[parametre.nb_max_noeud+1];
        mapping_position_vers_id = new int[parametre.nb_max_noeud+1];
    }
}
