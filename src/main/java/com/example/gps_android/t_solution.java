/*
 * Holds a list of paths and reads them against a loaded t_instance: afficher_chemin2 prints each
 * path as a node sequence, corriger_chemin trims the end of each path to the arc whose end lies
 * nearest a destination point, and visualiser_chemin turns each path's arc geometry into text
 * segments. Every method reads a path only up to its nb_arcs_dans_le_trip counter, so trimming
 * lowers that counter and leaves the arc array as it is. For a duplicated arc, both geometry
 * methods read the points of the original arc, reached through origine_arc_id_si_dup, in reverse
 * order.
 */
package com.example.gps_android;

import java.util.ArrayList;

public class t_solution {

   /**
    * Order matches the numbering shown by the print and visualisation methods, starting at 0.
    */
   public ArrayList<t_chemin> liste_chemins;

    public t_solution() {
        liste_chemins = new ArrayList<t_chemin>();
    }


    public void afficher_chemin(t_instance une_instance, int noeud_depart, int noeud_arrivee) {

    }
    public void afficher_chemin2() {
        System.out.println("****** les chemins ********* ");
        int i,j;
        int nb_arcs,nb_chemins;

        nb_chemins = liste_chemins.size();
        System.out.println("nb_chemin :  "+ nb_chemins);
        for(i=0; i<nb_chemins; i++) {
            System.out.println("chemin numero : " + i );
            nb_arcs = liste_chemins.get(i).nb_arcs_dans_le_trip;
            System.out.println("nb. arc  : " + nb_arcs);
            System.out.println("chemin cout : " + liste_chemins.get(i).cout_chemin);
            System.out.print("chemin "+i+" : ");

            // Prints the start node once, then the end node of every arc, so arcs 3->5 and 5->8
            // print "3 5 8".
            for (j=0; j<nb_arcs; j++) {
                if (j == 0) System.out.print(liste_chemins.get(i).liste_arcs[j].numero_noeud_depart);
                System.out.print(" ");
                System.out.print(liste_chemins.get(i).liste_arcs[j].numero_noeud_final);
            }
            System.out.println(" ");
        }
    }

    // Fonction qui permet de corriger le chemin si la position n'est pas exactement le noeud
    // La methode examine les 5 derniers arcs du chemin
    public void corriger_chemin(t_instance une_instance, t_point_gps destination) {
        // Each path is handled on its own; the distance and the chosen arc are reset per path.
        for(int i=0; i<liste_chemins.size(); i++) {
            double distance = parametre.c_infini_double;
            int nb_arcs=liste_chemins.get(i).nb_arcs_dans_le_trip;
            // Starts past the last index, so if no arc beats the initial distance the trimming
            // loop below runs zero times.
            int dernier_arc = nb_arcs;
            // Paths of four arcs or fewer are left unchanged, since the scan needs five arcs to
            // look back on.
            if (nb_arcs > 4) {
                for (int j = nb_arcs - 5; j < nb_arcs; j++) {
                    long _longi = 0;
                    long _lati = 0;
                    boolean _duplication = false;
                    int _num_arc = liste_chemins.get(i).liste_arcs[j].id;
                    if (liste_chemins.get(i).liste_arcs[j].duplication) {
                        // Si l'arc courant est une duplication d'un arc, on travaille sur l'arc original
                        _num_arc = liste_chemins.get(i).liste_arcs[j].origine_arc_id_si_dup;
                        _duplication = true;
                    }
                    // Recuperer le dernier point pour l'arc courant
                    if (_duplication == false) {
                        // A physical arc ends at its last stored point, so an arc with no points
                        // would throw here.
                        _longi = une_instance.les_arcs.liste_arcs[_num_arc].liste_points.get(une_instance.les_arcs.liste_arcs[_num_arc].liste_points.size() - 1).longi;
                        _lati = une_instance.les_arcs.liste_arcs[_num_arc].liste_points.get(une_instance.les_arcs.liste_arcs[_num_arc].liste_points.size() - 1).lati;
                    }
                    // Both branches look up the original arc's points, which is why the id was
                    // swapped above.
                    if (_duplication) {
                        // l'arc duplique parcourt l'arc original en sens inverse : son dernier point est le premier de l'original
                        _longi = une_instance.les_arcs.liste_arcs[_num_arc].liste_points.get(0).longi;
                        _lati = une_instance.les_arcs.liste_arcs[_num_arc].liste_points.get(0).lati;
                    }
                    // Coordinates are divided by 10^7 before the call, latitude before longitude
                    // for both points.
                    double distance_tmp = solveur.cal_dist_2((_lati * 1.0 / 10000000), (_longi * 1.0 / 10000000), (destination.lati * 1.0 / 10000000), (destination.longi * 1.0 / 10000000));
                    // Strict comparison keeps the earliest of equally near arcs.
                    if (distance_tmp < distance) {
                        distance = distance_tmp;
                        dernier_arc = j;
                    }
                }
                // Retirer les arcs situes apres l'arc le plus proche de la destination
                for (int l = nb_arcs - 1; l > dernier_arc; l--) {
                    // Drops one arc per index past the nearest one: with 10 arcs and the nearest
                    // at index 7, l takes 9 and 8, leaving 8 arcs, indexes 0 to 7.
                    liste_chemins.get(i).nb_arcs_dans_le_trip--;
                }
            }
        }
    }

    // ------------------------------------------
    // texte des chemins pour la visualisation avec Google maps
    // ------------------------------------------
    public String visualiser_chemin(t_instance une_instance) {
        // Any exception while building the text, such as an arc without points, makes the method
        // return an empty string instead of a partial result.
        try {
            String _sortie = new String();
            _sortie = _sortie.concat("\n****** Visualisation avec Google maps ********* \n");
            int i, j, k;
            int nb_arcs, nb_chemins;

            nb_chemins = liste_chemins.size();
            _sortie = _sortie.concat("nb_chemin :  " + nb_chemins + "\n");
            for (i = 0; i < nb_chemins; i++) {
                _sortie = _sortie.concat("chemin numero : " + i + "\n");
                nb_arcs = liste_chemins.get(i).nb_arcs_dans_le_trip;
                _sortie = _sortie.concat("nb. arc  : " + nb_arcs + "\n");
                _sortie = _sortie.concat("chemin cout : " + liste_chemins.get(i).cout_chemin + "\n");
                _sortie = _sortie.concat("chemin " + i + " : ");
                // Reset for each path so that commas separate segments within one path, including
                // across arc boundaries, but never start a path.
                boolean _premier = true;
                // Counts segments across the whole path; a line break follows every twentieth
                // segment to keep lines short.
                long _idx_point = 1;
                long _longi_prec, _lati_prec;
                int _num_arc;
                for (j = 0; j < nb_arcs; j++) {
                    boolean _duplication = false;
                    _num_arc = liste_chemins.get(i).liste_arcs[j].id;
                    if (liste_chemins.get(i).liste_arcs[j].duplication) {
                        // Si l'arc courant est une duplication d'un arc, on travaille sur l'arc original
                        _num_arc = liste_chemins.get(i).liste_arcs[j].origine_arc_id_si_dup;
                        _duplication = true;
                    }
                    // Recuperer le premier point
                    if (_duplication == false) {
                        // Each segment links the previous point to the next one, so an arc with n
                        // points gives n-1 segments and a single-point arc gives none.
                        _longi_prec = une_instance.les_arcs.liste_arcs[_num_arc].liste_points.get(0).longi;
                        _lati_prec = une_instance.les_arcs.liste_arcs[_num_arc].liste_points.get(0).lati;

                        for (k = 1; k < une_instance.les_arcs.liste_arcs[_num_arc].liste_points.size(); k++) {
                            if (_premier == true) {
                                _premier = false;
                            } else {
                                _sortie = _sortie.concat(",");
                            }
                            // Segment format is [longi;lati#longi;lati], from the previous point
                            // to the current one.
                            _sortie = _sortie.concat("[" + _longi_prec + ";" + _lati_prec + "#" + une_instance.les_arcs.liste_arcs[_num_arc].liste_points.get(k).longi + ";" + une_instance.les_arcs.liste_arcs[_num_arc].liste_points.get(k).lati + "]");
                            _longi_prec = une_instance.les_arcs.liste_arcs[_num_arc].liste_points.get(k).longi;
                            _lati_prec = une_instance.les_arcs.liste_arcs[_num_arc].liste_points.get(k).lati;
                            if (_idx_point % 20 == 0) {
                                _sortie = _sortie.concat("\n");
                            }
                            _idx_point = _idx_point + 1;
                        }

                    }
                    if (_duplication) {
                        // A duplicate runs the original arc backwards, so its points are walked
                        // from last to first.
                        int last_pos = une_instance.les_arcs.liste_arcs[_num_arc].liste_points.size() - 1;
                        _longi_prec = une_instance.les_arcs.liste_arcs[_num_arc].liste_points.get(last_pos).longi;
                        _lati_prec = une_instance.les_arcs.liste_arcs[_num_arc].liste_points.get(last_pos).lati;
                        for (k = last_pos - 1; k >= 0; k--) {
                            if (_premier == true) {
                                _premier = false;
                            } else {
                                _sortie = _sortie.concat(",");
                            }
                            _sortie = _sortie.concat("[" + _longi_prec + ";" + _lati_prec + "#" + une_instance.les_arcs.liste_arcs[_num_arc].liste_points.get(k).longi + ";" + une_instance.les_arcs.liste_arcs[_num_arc].liste_points.get(k).lati + "]");
                            _longi_prec = une_instance.les_arcs.liste_arcs[_num_arc].liste_points.get(k).longi;
                            _lati_prec = une_instance.les_arcs.liste_arcs[_num_arc].liste_points.get(k).lati;
                            if (_idx_point % 20 == 0) {
                                _sortie = _sortie.concat("\n");
                            }
                            _idx_point = _idx_point + 1;
                        }
                    }
                }
                _sortie = _sortie.concat("\n");
            }
            return (_sortie);
        }  catch (Exception E) {
            return("");
        }

     }

}
