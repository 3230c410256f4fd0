/*
 * Describes one arc between two node numbers, with a length, a one-way flag, a lane count and a
 * list of GPS points; -1 marks unset ids, and a duplicate arc records the id it came from.
 */
package com.example.gps_android;

import java.util.ArrayList;

class t_arc {
	public int numero_noeud_depart = -1;
	public int numero_noeud_final = -1;
	public int id = -1;
	public long longueur = -1;
	public boolean duplication=false;
	public int origine_arc_id_si_dup=-1;
	public ArrayList<t_point_gps> liste_points = new ArrayList<t_point_gps>();

    public boolean oneway=false;
    public short nb_voies=1;

	public t_arc() {}
	/**
	 * Gives each arc its own new point list and resets oneway to false and nb_voies to 1.
	 */
	public t_arc(int _id, int _n_dep, int _n_fin, long _cout, boolean _dup, int _id_si_dup) {
		id = _id;
		numero_noeud_depart = _n_dep;
		numero_noeud_final = _n_fin;
		longueur = _cout;
		liste_points=new ArrayList<t_point_gps>();
		duplication=_dup;
		origine_arc_id_si_dup=_id_si_dup;
		oneway=false;
		nb_voies=1;		
	}
}
