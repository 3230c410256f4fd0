package com.example.gps_android;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.DataFormatException;

/**
 * Graph read from or written to the text format; nodes and arcs are stored 1-based, so index 0 of
 * each array is unused.
 */
class t_instance {
    public t_liste_de_noeud les_noeuds;
    public t_liste_de_arcs les_arcs;
    public int nb_noeud , nb_arcs;
    public long largeur, hauteur;
    /**
     * Number of arcs added as reverse copies; the arcs with duplication false number nb_arcs minus
     * this value.
     */
    public long nb_arcs_duplication;
    public t_instance() {
        les_noeuds = new t_liste_de_noeud();
        les_arcs = new t_liste_de_arcs();
        nb_noeud=0;
        nb_arcs=0;
        largeur=0;
        hauteur=0;
        nb_arcs_duplication=0;
    }

    // ------------------------------------------
    // lire une instance au format TXT
    // ------------------------------------------
    public int lire_instance(String nom, int mode) throws FileNotFoundException {
        try (BufferedReader Lecteur = new BufferedReader(new FileReader(new File(nom)))) {
            // Any failure while parsing is caught below and reported as a return of -1 rather than
            // thrown.
            int i=1;
            String ligne,ligne1;
            // Skips the single header line, which sauvegarder_instance writes as "graphe orient".
            Lecteur.readLine();
            // Lecture de la largeur et la hauteur
            ligne=Lecteur.readLine();
            // The line is split on single spaces, so fields 1 and 3 are the width and height
            // values after their labels.
            String[] hauteur_et_largeur=ligne.split(" ");
            largeur = Integer.parseInt(hauteur_et_largeur[1]);
            hauteur = Integer.parseInt(hauteur_et_largeur[3]);

            // Lecture du nombre de noeuds
            ligne=Lecteur.readLine();
            nb_noeud=Integer.parseInt(ligne.split(" ")[1]);

            // On lit nb_noeud sommets
            Lecteur.readLine();
            for (i=1; i<=nb_noeud; i++) {
                ligne1=Lecteur.readLine();
                String[] mot2=ligne1.split(" ");
                if(  !mot2[0].equals("a") ) throw new DataFormatException();
                int _id= Integer.parseInt(mot2[1]);
                int _x= Integer.parseInt(mot2[2]);
                int _y= Integer.parseInt(mot2[3]);
                // Position i runs from 1 to nb_noeud and is stored in both directions so ids need
                // not be contiguous.
                les_noeuds.liste_noeud[i]=new t_noeud(_id,_x,_y);
                les_noeuds.mapping_id_vers_position[_id]=i;
                les_noeuds.mapping_position_vers_id[i]=_id;
            }

            // On lit le nombre d'arcs
            ligne=Lecteur.readLine();
            String[] mot=ligne.split(" ");
            int _nb_arcs_physique = Integer.parseInt(mot[1]);
            // Field 3 is the count of arcs the file expects to be duplicated, checked after all
            // arcs are read.
            int _nb_duplication = Integer.parseInt(mot[3]);
            // si le mode vaut 2, on duplique tous les arcs
            if (mode == 2) {
                // In mode 2 every physical arc gets a reverse copy, so the expected duplicate
                // count becomes the physical count.
                _nb_duplication = _nb_arcs_physique;
            }
            // Physical arcs occupy positions 1.._nb_arcs_physique and duplicates follow them; with
            // 10 physical and 4 duplicates, positions run 1..14.
            nb_arcs = _nb_arcs_physique + _nb_duplication;
            nb_arcs_duplication = _nb_duplication;

            // Les arcs dupliques recoivent des id au-dela du nombre d'arcs physiques
            int _max_id_arc=Integer.parseInt(mot[1]);
            // Counts duplicates created so far plus one; each new duplicate uses it for both its
            // id and its position offset.
            int _deca_duplication = 1;

            // On lit ensuite les arcs
            Lecteur.readLine();
            for (i=1; i<=_nb_arcs_physique; i++) {
                ligne1=Lecteur.readLine();
                String[] mot1=ligne1.split(" ");
                if(  !mot1[0].equals("e") ) throw new DataFormatException();

                int _id= Integer.parseInt(mot1[1]);
                int _n_depart = Integer.parseInt(mot1[2]);
                int _n_arrivee = Integer.parseInt(mot1[3]);
                // Field 5 is skipped on reading.
                long _cout = Integer.parseInt(mot1[4]);
                int _orient = Integer.parseInt(mot1[6]);


                les_arcs.liste_arcs[i] = new t_arc(_id, _n_depart, _n_arrivee, _cout, false, -1);
                les_arcs.mapping_id_vers_position[_id]=i;
                les_arcs.liste_arcs[i].oneway = (_orient == 1);

                // incrementation de la liste des arcs sortant du noeud
                int _pos_node_depart=les_noeuds.mapping_id_vers_position[_n_depart];
                // The arc is attached to its start node so outgoing arcs can be walked from that
                // node.
                les_noeuds.liste_noeud[_pos_node_depart].liste_arcs_sortants.add(les_arcs.liste_arcs[i]);

                int _dup_arc_id, _dup_arc_pos;
                // Pour gerer les arcs en duplication, on ajoute un arc dans le sens inverse.
                // Si orientation = 0, deux créations d'arcs
                // Si orientation = 1, aucune création d'arc
                // Si mode = 2, on duplique en plus les arcs orientés
                if ((_orient == 0 ) || (mode==2))
                {
                    // On ajoute la duplication de l'arc dans les listes
                    _dup_arc_id = _max_id_arc+ _deca_duplication;
                    // With 10 physical arcs the first duplicate gets id 11 at position 11, the
                    // second id 12 at position 12.
                    _dup_arc_pos = _nb_arcs_physique + _deca_duplication;
                    // The copy runs from the arrival node back to the start node and records the
                    // original id for later lookups.
                    les_arcs.liste_arcs[_dup_arc_pos]=new t_arc(_dup_arc_id,_n_arrivee,_n_depart, _cout, true, _id);
                    les_arcs.mapping_id_vers_position[_dup_arc_id]=_dup_arc_pos;

                    // incrementation de la liste des arcs sortant du noeud
                    // Cela rentre dans la catégorie des arcs dupliqués
                    _pos_node_depart=les_noeuds.mapping_id_vers_position[_n_arrivee];
                    // The reverse arc leaves from the original arrival node, so it is attached
                    // there.
                    les_noeuds.liste_noeud[_pos_node_depart].liste_arcs_sortants.add(les_arcs.liste_arcs[_dup_arc_pos]);
                    _deca_duplication=_deca_duplication+1;
                }
            }
            // On lit le nombre d'arcs ayant des points internes
            ligne=Lecteur.readLine();
            // The points section is optional; the file may end right after the arcs or go on
            // with the labels.
            if (ligne.startsWith("n_p ")) {


                int _nb_arc_avec_points = Integer.parseInt(ligne.split(" ")[1]);
                Lecteur.readLine();
                for (i = 1; i <= _nb_arc_avec_points; i++) {
                    ligne1 = Lecteur.readLine();
                    String[] mot1 = ligne1.split(" ");
                    if( !mot1[0].equals("p")) {
                        throw new DataFormatException();
                    }
                    int _id_arc = Integer.parseInt(mot1[1]);
                    // Points are stored on the arc with the given id, never on a duplicate.
                    int _pos_arc = les_arcs.mapping_id_vers_position[_id_arc];
                    int _nb_points = Integer.parseInt(mot1[2]);
                    // pas assez de coordonnees pour ce nombre de points
                    if ((_nb_points *2 +3) > mot1.length) {
                        // A line with fewer coordinates than announced is truncated to the
                        // complete pairs; with 8 fields, (8-3)/2 = 2 points are kept.
                        _nb_points = ((mot1.length-3)/2);
                    }
                    for (int j = 0 ; j<_nb_points; j++) {
                        long _longi = Integer.parseInt(mot1[j*2+3+0]);
                        long _lati = Integer.parseInt(mot1[j*2+3+1]);
                        les_arcs.liste_arcs[_pos_arc].liste_points.add(new t_point_gps(_longi,_lati));
                    }
                }
            }

            // Petit controle de l'enumeration
            if ( _nb_duplication != (_deca_duplication-1) )  throw new DataFormatException();
        } catch (Exception E) {
            System.out.println(E.getMessage()); return -1;
        }
        return 1;
    }

    // ------------------------------------------
    // sauvegarder l'instance au format TXT
    // ------------------------------------------
    public void sauvegarder_instance(String nom, boolean avec_liste_points, boolean avec_nom_de_rue) {
        System.out.println("-----------------------------------");
        System.out.println("Creation instance : " + nom);
        try (BufferedWriter Ecriture = new BufferedWriter(new FileWriter(new File(nom)))) {
            int i, j;

            Ecriture.write("graphe orient\n");
            Ecriture.write("largeur "+largeur+ " hauteur " +hauteur+ "\n");

            //Indiquer le nombre de noeuds + commentaire
            Ecriture.write("n_a " + nb_noeud +   "\n");
            Ecriture.write("\\sommet a | id | x  | y\n");
            //Ecrire les sommets
            for (i=1; i<=nb_noeud; i++) {
                Ecriture.write("a " + les_noeuds.liste_noeud[i].id +
                        " " + les_noeuds.liste_noeud[i].x +
                        " " + les_noeuds.liste_noeud[i].y +
                        "\n");
            }
            // Creation d'un hashmap pour associer l'id de l'arc avec son nouvel id dans le fichier
            Map<Integer, Integer> mapping_id_arc_vers_nouvel_id  = new HashMap<>((int)(nb_arcs - nb_arcs_duplication));
            // mettre le nombre d'arcs + commentaire ; la relecture double les arcs non orientes
            int _nb_non_orientes = 0;
            for (i=1; i<=nb_arcs; i++)
                if (!les_arcs.liste_arcs[i].duplication && !les_arcs.liste_arcs[i].oneway) _nb_non_orientes++;
            Ecriture.write("n_e " + (nb_arcs - nb_arcs_duplication) + " n_e!o " + _nb_non_orientes + "\n");
            Ecriture.write("\\arc :  e | id_arc | source | dest | cout | capa | oriente\n");
            int _nouvel_id_arc=1;
            for (i=1; i<=nb_arcs; i++) {
                // seuls les arcs non dupliques sont ecrits
                if (!les_arcs.liste_arcs[i].duplication) {
                    Ecriture.write("e " + _nouvel_id_arc + " " +
                            les_arcs.liste_arcs[i].numero_noeud_depart + " " +
                            les_arcs.liste_arcs[i].numero_noeud_final + " " +
                            les_arcs.liste_arcs[i].longueur + " " +
                            les_arcs.liste_arcs[i].nb_voies + " " +
                            ((les_arcs.liste_arcs[i].oneway)?1:0)+ "\n");
                    mapping_id_arc_vers_nouvel_id.put(les_arcs.liste_arcs[i].id,_nouvel_id_arc);
                    _nouvel_id_arc++;
                }
            }

            // Ecrire la liste des points gps si demande
            if ( avec_liste_points ) {
                // mettre le nombre d'arcs + commentaire
                Ecriture.write("n_p " + (nb_arcs - nb_arcs_duplication) + "\n");
                Ecriture.write("\\arc_points :  p | id_arc | nb points | [point 1] ...[point n]\n");
                for (i = 1; i <= nb_arcs; i++) {
                    if (!les_arcs.liste_arcs[i].duplication) {
                        int _id = mapping_id_arc_vers_nouvel_id.get(les_arcs.liste_arcs[i].id);
                        Ecriture.write("p " + _id + " " + les_arcs.liste_arcs[i].liste_points.size());
                        for (j = 0; j < les_arcs.liste_arcs[i].liste_points.size(); j++) {
                            Ecriture.write(" " + les_arcs.liste_arcs[i].liste_points.get(j).longi + " " + les_arcs.liste_arcs[i].liste_points.get(j).lati);
                        }
                        Ecriture.write("\n");
                    }
                }
            }

            // Ecrire le nom des rues
            if ( avec_nom_de_rue ) {
                // mettre le nombre d'arcs + commentaire
                Ecriture.write("n_l " + (nb_arcs - nb_arcs_duplication) + "\n");
                Ecriture.write("\\label :  l | id_arc | <libelle> \n");
                for (i=1; i<=nb_arcs; i++) {
                    if (!les_arcs.liste_arcs[i].duplication) {
                        int _id = mapping_id_arc_vers_nouvel_id.get(les_arcs.liste_arcs[i].id);
                        // Every arc gets an empty label.
                        Ecriture.write("l " + _id + " <>\n");
                    }
                }
            }


            //fermeture fichiers
            Ecriture.write("\\end");
            Ecriture.close();


            System.out.println("OK..");
            System.out.println("-----------------------------------");
        } catch (Exception E) {
            System.out.println(E.getMessage());
        }
    }

}
