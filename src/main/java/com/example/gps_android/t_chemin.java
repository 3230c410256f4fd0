/*
 * A path with a fixed-size array of arcs; cost starts at parametre.c_infini_long_entier.
 */
package com.example.gps_android;

class t_chemin {
	public int nb_arcs_dans_le_trip;
	public t_arc[] liste_arcs;
	public long cout_chemin;
	
	public t_chemin(int _nb) {
		nb_arcs_dans_le_trip=_nb;
		liste_arcs = new t_arc[_nb];
		cout_chemin=parametre.c_infini_long_entier;
	}

}
