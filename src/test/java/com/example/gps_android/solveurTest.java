/*
 * Plain JUnit tests of the route solver on two copies of a small road graph, one numbering nodes
 * from 1 and one from 101. The helper solveur reads a file and asserts the read succeeded, and
 * cout runs one of five search variants and returns the cost of the first path found. Tests check
 * that all variants agree on shortest costs, that the reduction variant avoids nodes with y below
 * 4500, that the search from GPS coordinates yields a connected route near the departure point,
 * and that the path prints as a node list. segments is also used by MainActivityTest to parse
 * route text.
 */
package com.example.gps_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class solveurTest {

	static final String GRAPHE = "src/test/resources/graphe.txt";
	static final String GRAPHE_101 = "src/test/resources/graphe_101.txt";

	/**
	 * Each call builds a fresh solver, so no search state carries over between variants.
	 */
	static solveur solveur(String fichier) throws Exception {
		solveur un_solveur = new solveur();
		// lire_instance returns 1 on a successful read.
		assertEquals(1, un_solveur.une_instance.lire_instance(fichier, 1));
		return un_solveur;
	}

	/**
	 * Variants are numbered 0 to 4; only the rectangle variant's return value is asserted.
	 */
	static long cout(String fichier, int variante, int depart, int arrivee) throws Exception {
		solveur s = solveur(fichier);
		if (variante == 0) s.dijkstra(depart, arrivee, false);
		if (variante == 1) s.heap_dijkstra(depart, arrivee, false);
		if (variante == 2) s.heap_dijkstra_ben(depart, arrivee, false);
		if (variante == 3) assertEquals(1, s.heap_dijkstra_avec_rectangle(depart, arrivee, false));
		if (variante == 4) s.heap_dijkstra_avec_reduction_donnee(depart, arrivee, false);
		return s.une_solution.liste_chemins.get(0).cout_chemin;
	}

	// les cinq variantes trouvent le cout de dijkstra, que les ids commencent a 1 ou a 101
	@Test
	public void les_cinq_variantes_donnent_le_plus_court_chemin() throws Exception {
		// Each row holds departure node, arrival node and expected cost, e.g. node 20 to node 1
		// costs 67341.
		int[][] paires = { { 20, 1, 67341 }, { 14, 16, 52073 }, { 25, 1, 65511 } };
		for (int[] p : paires)
			for (int variante = 0; variante < 5; variante++) {
				assertEquals("variante " + variante, p[2], cout(GRAPHE, variante, p[0], p[1]));
				// The same pair shifted by 100 in the second file must give the same cost.
				assertEquals("variante " + variante + ", ids 101..", p[2], cout(GRAPHE_101, variante, p[0] + 100, p[1] + 100));
			}
	}

	// le noeud 13 (y 4300) est sur le plus court chemin de 3 a 22 ; la reduction le contourne
	@Test
	public void la_reduction_evite_les_noeuds_sous_y_4500() throws Exception {
		solveur s = solveur(GRAPHE);
		s.heap_dijkstra_avec_reduction_donnee(3, 22, false);
		t_chemin chemin = s.une_solution.liste_chemins.get(0);
		assertEquals(73152, chemin.cout_chemin);
		for (int i = 0; i < chemin.nb_arcs_dans_le_trip; i++) {
			t_arc arc = chemin.liste_arcs[i];
			// mapping_id_vers_position turns a node id into its index in liste_noeud; only arc end
			// nodes are checked, not the departure node.
			assertTrue(s.une_instance.les_noeuds.liste_noeud[s.une_instance.les_noeuds.mapping_id_vers_position[arc.numero_noeud_final]].y >= 4500);
		}
		assertEquals(22, chemin.liste_arcs[chemin.nb_arcs_dans_le_trip - 1].numero_noeud_final);
		// les entrees perimees du tas ne comptent pas : chaque noeud atteignable est traite
		assertEquals(76049, cout(GRAPHE, 4, 5, 12));
		assertEquals(87640, cout(GRAPHE, 4, 3, 21));
	}

	// segments [longi;lati#longi;lati] de la route, dans l'ordre du texte
	static List<long[]> segments(String route) {
		List<long[]> liste = new ArrayList<long[]>();
		// Only non-negative integers match \d+, so each bracketed block must be four digit runs
		// separated by ";", "#" and ";".
		Matcher segment = Pattern.compile("\\[(\\d+);(\\d+)#(\\d+);(\\d+)\\]").matcher(route);
		while (segment.find())
			liste.add(new long[] { Long.parseLong(segment.group(1)), Long.parseLong(segment.group(2)),
					Long.parseLong(segment.group(3)), Long.parseLong(segment.group(4)) });
		return liste;
	}

	static String route(String fichier, long longi_depart, long lati_depart, long longi_final, long lati_final) throws Exception {
		solveur s = solveur(fichier);
		// The same sequence MainActivity runs after a successful geocoding.
		s.dijkstra_mobile(longi_depart, lati_depart, longi_final, lati_final);
		s.une_solution.corriger_chemin(s.une_instance, new t_point_gps(longi_final, lati_final));
		return s.une_solution.visualiser_chemin(s.une_instance);
	}

	// depart au milieu d'un arc : vers une arrivee proche (arc coupe), lointaine (noeud vise),
	// inatteignable (noeud 25, d'ou les rues ne font que partir) ; meme route quels que soient les ids
	@Test
	public void dijkstra_mobile_donne_la_route_en_ordre() throws Exception {
		// Each row is departure longitude, latitude, then arrival longitude, latitude, in degrees
		// × 10^7: 30824000 is 3.0824 degrees.
		long[][] trajets = { { 30824000, 457700000, 30838000, 457710000 }, { 30824000, 457700000, 30852000, 457740000 },
				{ 30846000, 457730000, 30856000, 457740000 } };
		for (long[] t : trajets) {
			String route = route(GRAPHE, t[0], t[1], t[2], t[3]);
			// Both files must give identical route text, so the output does not depend on how
			// nodes are numbered.
			assertEquals(route, route(GRAPHE_101, t[0], t[1], t[2], t[3]));
			List<long[]> segments = segments(route);
			assertFalse(route, segments.isEmpty());
			// The first segment starts within 0.06 km of the departure point.
			assertTrue(route, solveur.cal_dist_2(t[1] / 1e7, t[0] / 1e7, segments.get(0)[1] / 1e7, segments.get(0)[0] / 1e7) < 0.06);
			for (int i = 1; i < segments.size(); i++)
				assertTrue(route, segments.get(i)[0] == segments.get(i - 1)[2] && segments.get(i)[1] == segments.get(i - 1)[3]);
		}
		// For the near arrival, the route ends at 3.0835, 45.7710, not at the address itself.
		assertTrue(route(GRAPHE, 30824000, 457700000, 30838000, 457710000).endsWith("#30835000;457710000]\n"));
		// depart a plus de 0,4 km de toute rue : pas de chemin
		assertTrue(route(GRAPHE, 30824000, 457800000, 30838000, 457710000).contains("nb_chemin :  0\n"));
	}

	@Test
	public void afficher_chemin2_donne_la_suite_des_noeuds() throws Exception {
		solveur s = solveur(GRAPHE);
		s.dijkstra(3, 22, false);
		// System.out is captured, and the finally block puts it back even if printing throws.
		PrintStream console = System.out;
		ByteArrayOutputStream sortie = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sortie));
		try {
			s.une_solution.afficher_chemin2();
		} finally {
			System.setOut(console);
		}
		// The printed path lists node ids in travel order, starting at 3 and ending at 22.
		assertTrue(sortie.toString(), sortie.toString().contains("chemin 0 : 3 8 13 12 17 22 "));
	}

	@Test
	public void petites_fonctions() {
		// One degree of latitude along a meridian is about 111.12 km, which gives both the unit
		// and the latitude-first argument order.
		assertEquals(111.12, solveur.cal_dist_2(45, 3, 46, 3), 0.01);
		assertTrue(parametre.isNumeric("2024"));
		assertFalse(parametre.isNumeric("12b"));
	}
}
