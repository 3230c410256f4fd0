/*
 * Tests how t_instance reads and writes the road graph file. A graph saved and read back must
 * match the original node by node and arc by arc, and the solver's own reader must give the same
 * graph. Mode 2 appends a reverse arc for each arc, and a malformed file must make lire_instance
 * return -1. TemporaryFolder gives each test fresh files that are removed afterwards.
 */
package com.example.gps_android;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class t_instanceTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	static t_instance lire(String fichier, int mode) throws Exception {
		t_instance une_instance = new t_instance();
		// lire_instance returns 1 on success and -1 on a malformed file.
		assertEquals(1, une_instance.lire_instance(fichier, mode));
		return une_instance;
	}

	// memes noeuds, arcs (doubles compris) et points GPS
	static void comparer(t_instance attendu, t_instance lu) {
		// Nodes and arcs are indexed from 1 up to their counts; index 0 is never compared.
		assertEquals(attendu.nb_noeud, lu.nb_noeud);
		assertEquals(attendu.nb_arcs, lu.nb_arcs);
		for (int i = 1; i <= attendu.nb_noeud; i++) {
			t_noeud a = attendu.les_noeuds.liste_noeud[i], b = lu.les_noeuds.liste_noeud[i];
			// Comparing one joined string makes a failure show every field of the node at once.
			assertEquals(a.id + " " + a.x + " " + a.y + " " + a.liste_arcs_sortants.size(), b.id + " " + b.x + " " + b.y + " " + b.liste_arcs_sortants.size());
		}
		for (int i = 1; i <= attendu.nb_arcs; i++)
			assertEquals(decrire(attendu.les_arcs.liste_arcs[i]), decrire(lu.les_arcs.liste_arcs[i]));
	}

	static String decrire(t_arc arc) {
		// Includes the duplication flag and the origin id, so arcs added in mode 2 are compared
		// too.
		String texte = arc.id + " " + arc.numero_noeud_depart + " " + arc.numero_noeud_final + " " + arc.longueur + " " + arc.duplication + " " + arc.origine_arc_id_si_dup;
		for (t_point_gps point : arc.liste_points)
			texte += " " + point.longi + ";" + point.lati;
		return texte;
	}

	@Test
	public void sauvegarder_puis_relire_rend_le_meme_graphe() throws Exception {
		t_instance original = lire(solveurTest.GRAPHE, 1);
		String copie = dossier.newFile().getPath();
		// Both flags true writes the full graph, which must read back equal.
		original.sauvegarder_instance(copie, true, true);
		comparer(original, lire(copie, 1));
		// le lecteur du solveur lit le meme fichier
		solveur un_solveur = new solveur();
		un_solveur.lire_instance(solveurTest.GRAPHE);
		comparer(original, un_solveur.une_instance);
		// noms de rue sans points GPS, puis graphe lu en mode 2 : la relecture en mode normal reussit
		original.sauvegarder_instance(copie, false, true);
		assertEquals(1, new t_instance().lire_instance(copie, 1));
		lire(solveurTest.GRAPHE, 2).sauvegarder_instance(copie, true, false);
		comparer(original, lire(copie, 1));
	}

	@Test
	public void le_mode_2_ajoute_l_arc_inverse_de_chaque_arc() throws Exception {
		t_instance une_instance = lire(solveurTest.GRAPHE, 2);
		// The file holds 40 arcs; mode 2 appends their reverses at positions 41 to 80.
		assertEquals(80, une_instance.nb_arcs);
		for (int i = 1; i <= 40; i++) {
			t_arc arc = une_instance.les_arcs.liste_arcs[i], inverse = une_instance.les_arcs.liste_arcs[40 + i];
			// Arc 40 + i has the ends of arc i swapped, the same length, duplication true and arc
			// i's id as origin; e.g. arc 3 gives arc 43.
			assertEquals((40 + i) + " " + arc.numero_noeud_final + " " + arc.numero_noeud_depart + " " + arc.longueur + " true " + arc.id, decrire(inverse));
		}
	}

	@Test
	public void un_fichier_mal_forme_donne_moins_un() throws Exception {
		String texte = new String(Files.readAllBytes(Paths.get(solveurTest.GRAPHE)));
		File fichier = dossier.newFile();
		// Turning the line starting "a 7 " into "b 7 " must make the read fail.
		Files.write(fichier.toPath(), texte.replace("\na 7 ", "\nb 7 ").getBytes());
		assertEquals(-1, new t_instance().lire_instance(fichier.getPath(), 1));
		// nombre d'arcs a doubler annonce faux
		Files.write(fichier.toPath(), texte.replace("n_e 40 n_e!o 32", "n_e 40 n_e!o 31").getBytes());
		// Both kinds of bad input give -1 rather than an exception.
		assertEquals(-1, new t_instance().lire_instance(fichier.getPath(), 1));
	}
}
