/*
 * Represents a graph node with its coordinates, its id and the arcs leaving it; lire_instance
 * appends each physical arc and each reversed duplicate to the list of its starting node.
 */
package com.example.gps_android;

import java.util.ArrayList;

class t_noeud {
    public int x ;
    public int y ;
    public int id;
    public int nb_sucesseur;
    public ArrayList<t_arc> liste_arcs_sortants;

    public t_noeud() {
        x = 0;
        y = 0;
        id = -1;
        nb_sucesseur = 0;
        liste_arcs_sortants = new ArrayList<t_arc>();
    }

    public t_noeud(int _id, int _x, int _y) {
        x = _x;
        y = _y;
        id = _id;
        nb_sucesseur = 0;
        liste_arcs_sortants = new ArrayList<t_arc>();
    }
}
