/*
 * Holds shared limits, sentinel "infinite" values and degree-to-metre factors as static constants,
 * plus a digit-only string check.
 */
package com.example.gps_android;

public class parametre {
	final static int nb_max_noeud = 200000;
	final static int nb_max_arcs = 200000;
	final static int nb_max_arcs_par_noeud = 25;
	final static int nb_max_chemin_par_solution = 3;
	final static int nb_max_arc_par_chemin = 20000;

	static final double epsilon = 0.1;
	final static int nb_chiffres_apres_virgule = 3;

	final static int c_infini_entier = 999999;
	final static double c_infini_double = 999999.99;

	final static long c_infini_long_entier=99999999;

	final static double gps_vers_metres_suivant_x = 72902;
	final static double gps_vers_metres_suivant_y = 111122;

	/**
	 * Scans from the last character down; "" gives false, "123" true, "-5" or "1.5" false; null
	 * throws.
	 */
	public static boolean isNumeric(String str) {
		boolean ok = !str.isEmpty();
		for (int i = str.length(); --i >= 0;) {
			if (Character.isDigit(str.charAt(i)) == false) {
				ok = false;
				break;
			}
		}
		return ok;
	}
}
