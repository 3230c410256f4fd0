/*
 * Holds arcs in a 1-based array with an id-to-position index, both sized by parametre.nb_max_arcs
 * plus one.
 */
package com.example.gps_android;

class t_liste_de_arcs {
    public t_arc[] liste_arcs;
    public int[] mapping_id_vers_position;
    public t_liste_de_arcs() {
        liste_arcs=new t_arc[parametre.nb_max_arcs+1];
        mapping_id_vers_position = new int[parametre.nb_max_arcs+1];
    }
}
