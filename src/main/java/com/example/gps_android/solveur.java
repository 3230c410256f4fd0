/*
 * Computes shortest road routes over the graph held in une_instance and appends each route found
 * to une_solution.liste_chemins, as an ordered array of arcs with its total cost. lire_instance
 * fills the node and arc tables from a text file; the searches size their per-node arrays from
 * une_instance.nb_noeud when they run. Five search methods share one pattern. Distances start at
 * parametre.c_infini_long_entier, the start node at distance 0 is expanded by relaxing outgoing
 * arcs, and the path is rebuilt backwards from the arrival through predecessor arc ids; the
 * methods differ in how the next node is chosen (a linear scan, a PriorityQueue with stale
 * entries, or the indexed heaptest). dijkstra_mobile turns two GPS positions into graph nodes,
 * splitting the nearest arc with a new node when a point projects inside it, which changes the
 * instance in place; it then calls heap_dijkstra_avec_rectangle and, when that fails, reads back
 * the tableau_distance field to pick a reachable substitute arrival.
 */
package com.example.gps_android;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.UUID;
import java.util.zip.DataFormatException;

public class solveur {

	UUID clef;

	/**
	 * Distance in km from the start toward the destination at which dijkstra_mobile places a
	 * substitute target when no road point lies close to the arrival.
	 */
	double decalage_recherche_point=0.45;
	/**
	 * Radius in km around the arrival within which dijkstra_mobile tries road segments for the end
	 * point, much tighter than the 0.4 km used around the start.
	 */
	double rayon_recherche_fin=0.05;
	
	/**
	 * Graph being searched. lire_instance stores nodes and arcs from position 1, and ids are
	 * turned into positions through the mapping arrays.
	 */
	public t_instance une_instance= new t_instance();
	/**
	 * Every search that reaches its arrival appends one t_chemin here, and none of these methods
	 * clear it, so results build up across calls.
	 */
	public t_solution une_solution=new t_solution() ;
	
	
	/**
	 * Position-indexed arrays sized from une_instance.nb_noeud when the solver is built.
	 * heap_dijkstra_avec_rectangle replaces all three on each call and dijkstra_mobile reads
	 * tableau_distance afterwards; the other searches declare local arrays with the same names
	 * instead.
	 */
	long[] tableau_distance = new long[une_instance.nb_noeud+1];
	int [] id_arc_precedent = new int[une_instance.nb_noeud+1];
	int [] nb_arcs = new int[une_instance.nb_noeud+1];
	
	
	/**
	 * Settles nodes by a linear scan through Extract_Min, so each step costs O(n) and a full run
	 * O(n²). At most nb_noeud-1 nodes are settled. With quitte_si_arriver_sur_destination the loop
	 * stops as soon as the arrival is selected, when its distance is already final.
	 */
	public void dijkstra(int id_noeud_depart, int id_noeud_arrivee, boolean quitte_si_arriver_sur_destination )
	{
		int nb_restant;
		nb_restant = une_instance.nb_noeud-1;
		int i;
		
		// marqueur flags settled positions. Every array has one slot more than nb_noeud because
		// positions start at 1.
		boolean [] marqueur = new boolean[une_instance.nb_noeud+1];
		long [] distance = new long[une_instance.nb_noeud+1];
		// These locals shadow the fields of the same name, so this search leaves the solver's
		// shared arrays untouched.
		int [] id_arc_precedent = new int[une_instance.nb_noeud+1];
		int [] nb_arcs = new int[une_instance.nb_noeud+1];
		
		for (i=0;i<une_instance.nb_noeud+1; i++){
			marqueur[i]=false;
			distance[i]=parametre.c_infini_long_entier;
			id_arc_precedent[i]=-1;
			nb_arcs[i]=0;
		}
		int _id_tmp;
		// Arcs name nodes by id while every array here is indexed by position, so each id is
		// translated through mapping_id_vers_position before use.
		int _pos = une_instance.les_noeuds.mapping_id_vers_position[id_noeud_depart];
		
		distance[_pos]=0;
		
		while( nb_restant>0)
		{
			
			
			int _pos1 = Extract_Min(marqueur, distance, id_noeud_arrivee);
			// Marking before relaxing keeps Extract_Min from choosing this node again.
			marqueur[_pos1]=true;
			
			
			_id_tmp = une_instance.les_noeuds.mapping_position_vers_id[_pos1];
			
			// The check comes before relaxation, so at early exit the arrival's own outgoing arcs
			// are never examined.
			if (quitte_si_arriver_sur_destination==true)
			{
				if (_id_tmp==id_noeud_arrivee)
					break;
			}
			nb_restant--;
			
			_pos = _pos1;
			// A neighbour's distance drops only on a strict improvement, so among equal-cost
			// routes the first arc found is kept; nb_arcs records the hop count of the best route,
			// one more than the predecessor's.
			for (i=0; i<une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.size();i++)
			{		
				_id_tmp = une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.get(i).numero_noeud_final;
				long _dist_tmp= distance[_pos]+une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.get(i).longueur;
				int _pos_tmp = une_instance.les_noeuds.mapping_id_vers_position[_id_tmp];
			
				if (_dist_tmp<distance[_pos_tmp])
				{
					distance[_pos_tmp]=_dist_tmp;
					id_arc_precedent[_pos_tmp]=une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.get(i).id;
					nb_arcs[_pos_tmp]=nb_arcs[_pos]+1;
				}
			}	
		}
		// Settled count: nb_noeud-1 minus what remains.
		System.out.println("Nb. its. : "+(une_instance.nb_noeud-1-nb_restant));
		// The arrival's hop count sizes the path array exactly, because each arc on the rebuilt
		// route fills one slot.
		t_chemin _chemin = new t_chemin(nb_arcs[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]]);
		int _id_arc;
		
		_chemin.cout_chemin = distance[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]];
		_chemin.nb_arcs_dans_le_trip = nb_arcs[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]];
		_id_tmp=id_noeud_arrivee;
		int _id;
		// Remontee du chemin depuis l'arrivee jusqu'au depart
		while( _id_tmp!=id_noeud_depart){

			// Precondition: the arrival was reached; an unreached node keeps predecessor -1 and
			// has no arc to follow back.
			_id_arc =id_arc_precedent[une_instance.les_noeuds.mapping_id_vers_position[_id_tmp]];
			_id = une_instance.les_arcs.liste_arcs[une_instance.les_arcs.mapping_id_vers_position[_id_arc]].numero_noeud_depart;
			// Each arc goes into slot nb_arcs-1 of the node it enters, so walking backwards still
			// fills the array from start to arrival. Example: on a 3-arc route the arrival's arc
			// lands in slot 2, the one before it in slot 1, the first arc in slot 0.
			int _pos_arc = nb_arcs[une_instance.les_noeuds.mapping_id_vers_position[_id_tmp]];
			_chemin.liste_arcs[_pos_arc-1] = une_instance.les_arcs.liste_arcs[une_instance.les_arcs.mapping_id_vers_position[_id_arc]];
			_id_tmp=_id;
		}
		
		
		
		une_solution.liste_chemins.add(_chemin);
		
	}
	
	
	/**
	 * Returns the unsettled position with the smallest distance by scanning positions 1..nb_noeud.
	 * The arrival is the first candidate and is replaced only by a strictly smaller distance, so
	 * on ties the arrival wins and an early-exit search stops sooner. If the arrival is already
	 * settled the candidate minimum starts at infinity and only a node with a smaller distance
	 * replaces it.
	 */
	private int Extract_Min(boolean[] _marqueur, long[] _distance, int id_noeud_arrivee)
	{
		int _pos;
		long _min;
		
		_pos= une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee];
		if (_marqueur[_pos]==false)
			_min=_distance[_pos];
		else
			_min = parametre.c_infini_long_entier;
		
		for(int i=1;i<une_instance.nb_noeud+1; i++)
			if (_marqueur[i]==false)
				if (_distance[i]<_min)
				{
					_min = _distance[i];
					_pos=i;
				}
		
		return _pos;
	}
	

		
	/**
	 * Heap entry pairing a node position with its distance at the time it was pushed. In the
	 * PriorityQueue searches entries are never changed, so a later push for the same position can
	 * leave an older, larger entry behind.
	 */
	class heap_dijkstra_struct
	{
	
		public int pos;
		public long dist;
		
		public heap_dijkstra_struct(int _pos, long _dist)
		{
			pos=_pos;
			dist=_dist;
		}
	}
	
	
	/**
	 * Orders entries by distance so the queue head is the nearest pending node.
	 */
	class comparateur_heap_dijkstra_struct implements Comparator<heap_dijkstra_struct>	{
		
	    public int compare(heap_dijkstra_struct _o1, heap_dijkstra_struct _o2)
	    {
	    	// Comparing with < and > instead of returning a difference avoids overflow and the
	    	// narrowing of a long to an int.
	    	return _o1.dist<_o2.dist?-1:_o1.dist>_o2.dist?1:0;
	    }
	}
	
	/**
	 * Binary-heap Dijkstra with lazy deletion: a position may sit in the queue several times, and
	 * only its first poll counts because settled positions are marked. It has no cap on settled
	 * nodes and runs until the queue empties, or until the arrival is polled when early exit is
	 * on.
	 */
	public void heap_dijkstra(int id_noeud_depart, int id_noeud_arrivee, boolean quitte_si_arriver_sur_destination )
	{
		int nb_iterations;
		nb_iterations = 0;
		boolean arret = false;
		
		boolean [] marqueur = new boolean[une_instance.nb_noeud+1];
		long [] distance = new long[une_instance.nb_noeud+1];
		int [] id_arc_precedent = new int[une_instance.nb_noeud+1];
		int [] nb_arcs = new int[une_instance.nb_noeud+1];
		
		int i;
		
		for (i=0;i<une_instance.nb_noeud+1; i++){
			marqueur[i]=false;
			distance[i]=parametre.c_infini_long_entier;
			id_arc_precedent[i]=-1;
			nb_arcs[i]=0;
		}
		
		// The initial capacity is only a sizing hint, since PriorityQueue grows as needed; the
		// constructor does reject a capacity below 1.
		PriorityQueue<heap_dijkstra_struct> heap =  new PriorityQueue<heap_dijkstra_struct>(une_instance.nb_noeud, new comparateur_heap_dijkstra_struct() );		
		
	
		
	
		int _id_tmp;
		int _pos = une_instance.les_noeuds.mapping_id_vers_position[id_noeud_depart];
		
		distance[_pos]=0;
		heap.add(new heap_dijkstra_struct(_pos, 0));
		
		long _dist_tmp;
		int _pos_tmp;
		
		
		while(heap.size()>0 )
		{
			// Ignore les entrees deja traitees restees dans le tas
			do{
				if(heap.size()==0)
				{
					// arret means the queue emptied while old entries were being skipped; it ends
					// the outer loop without settling another node.
					arret=true;
					break;
				}
				else
				{
					_pos = heap.poll().pos;
				}		
			}while((marqueur[_pos])==true);
			
			if (arret==true)
					break;
	
			marqueur[_pos]=true;
			_id_tmp = une_instance.les_noeuds.mapping_position_vers_id[_pos];
			if (quitte_si_arriver_sur_destination==true)
			{
				if (_id_tmp==id_noeud_arrivee)
					break;
			}
			// Counts settled nodes; at early exit the arrival is not counted.
			nb_iterations++;
						
			
			for (i=0; i<une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.size();i++)
			{
				_id_tmp = une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.get(i).numero_noeud_final;
				_pos_tmp = une_instance.les_noeuds.mapping_id_vers_position[_id_tmp];
				
				// Settled neighbours are skipped; with non-negative arc lengths their distance can
				// no longer improve.
				if (marqueur[_pos_tmp]==false)
				{
					_dist_tmp= distance[_pos]+une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.get(i).longueur;
					if (_dist_tmp<distance[_pos_tmp])
					{
						distance[_pos_tmp]=_dist_tmp;
						id_arc_precedent[_pos_tmp]=une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.get(i).id;
						nb_arcs[_pos_tmp]=nb_arcs[_pos]+1;
						
						// Rather than lowering an existing key, a new entry is pushed; the old one
						// is dropped when the do-while polls it later.
						heap.offer(new heap_dijkstra_struct(_pos_tmp, _dist_tmp));
					}
				}
			}
		}
		System.out.println("Nb. its. : "+nb_iterations);
			
		t_chemin _chemin = new t_chemin(nb_arcs[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]]);
		int _id_arc;
		
		_chemin.cout_chemin = distance[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]];
		_chemin.nb_arcs_dans_le_trip = nb_arcs[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]];
		_id_tmp=id_noeud_arrivee;
		int _id;
		while( _id_tmp!=id_noeud_depart){

			_id_arc =id_arc_precedent[une_instance.les_noeuds.mapping_id_vers_position[_id_tmp]];
			_id = une_instance.les_arcs.liste_arcs[une_instance.les_arcs.mapping_id_vers_position[_id_arc]].numero_noeud_depart;
			int _pos_arc = nb_arcs[une_instance.les_noeuds.mapping_id_vers_position[_id_tmp]];
			_chemin.liste_arcs[_pos_arc-1] = une_instance.les_arcs.liste_arcs[une_instance.les_arcs.mapping_id_vers_position[_id_arc]];
			_id_tmp=_id;
		}
		
		
		
		une_solution.liste_chemins.add(_chemin);
		
	}
	
	
	
	
	
	
	
	/**
	 * Heap Dijkstra whose distance, predecessor and hop-count arrays are the solver's fields, so a
	 * caller can inspect every reached node afterwards. It returns -1 without adding a path when
	 * the arrival's distance is still at least c_infini_long_entier-1, and 1 after appending the
	 * rebuilt path. With early exit off, as dijkstra_mobile calls it, it settles up to nb_noeud-1
	 * nodes.
	 */
	public int heap_dijkstra_avec_rectangle(int id_noeud_depart, int id_noeud_arrivee, boolean quitte_si_arriver_sur_destination )
	{
		int nb_restant;
		nb_restant = une_instance.nb_noeud-1;
		int i;
		
		// Fresh arrays on each call, sized to the current node count, which dijkstra_mobile may
		// have just raised by adding split nodes.
		tableau_distance = new long[une_instance.nb_noeud+1];
		id_arc_precedent = new int[une_instance.nb_noeud+1];
		nb_arcs = new int[une_instance.nb_noeud+1];
		
		t_noeud _noeud = une_instance.les_noeuds.liste_noeud[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_depart]];
		
		// Droite passant par le depart et l'arrivee : a*x + y + c = 0
		float a, c;
		c= -(_noeud.y-((float)_noeud.x/(une_instance.les_noeuds.liste_noeud[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]].x-_noeud.x))*(une_instance.les_noeuds.liste_noeud[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]].y-_noeud.y));
		a= -(float)(une_instance.les_noeuds.liste_noeud[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]].y-_noeud.y)/(une_instance.les_noeuds.liste_noeud[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]].x-_noeud.x);
			
		
		for (i=0;i<une_instance.nb_noeud+1; i++){
			tableau_distance[i]=parametre.c_infini_long_entier;
			id_arc_precedent[i]=-1;
			nb_arcs[i]=0;
		}
		
		PriorityQueue<heap_dijkstra_struct> heap =  new PriorityQueue<heap_dijkstra_struct>(une_instance.nb_noeud, new comparateur_heap_dijkstra_struct() );		
		
		
		int _id,_pos;
		int _id_tmp;
		
		_pos = une_instance.les_noeuds.mapping_id_vers_position[id_noeud_depart];
		tableau_distance[_pos]=0;
		heap.add(new heap_dijkstra_struct(_pos, 0));
		

		
		
		// There is no visited marker: an entry whose distance was since improved is passed over
		// without being counted.
		while( (nb_restant>0)&&(heap.size()!=0) )
		{
			heap_dijkstra_struct _entree = heap.poll();
			_pos = _entree.pos;	
			if (_entree.dist>tableau_distance[_pos])
				continue;
			
			_id = une_instance.les_noeuds.mapping_position_vers_id[_pos];
			if (quitte_si_arriver_sur_destination==true)
			{
				if (_id==id_noeud_arrivee)
					break;
			}
			// Only entries that pass the stale check are counted toward the nb_noeud-1 limit.
			nb_restant--;
						
			for (i=0; i<une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.size();i++)
			{
				_id_tmp = une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.get(i).numero_noeud_final;
				long _dist_tmp= tableau_distance[_pos]+une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.get(i).longueur;
				int _pos_tmp = une_instance.les_noeuds.mapping_id_vers_position[_id_tmp];
				
				// Distance du noeud a la droite depart-arrivee
				float _rapport= Math.abs((une_instance.les_noeuds.liste_noeud[_pos_tmp].x*a+une_instance.les_noeuds.liste_noeud[_pos_tmp].y+c))/(float)Math.sqrt(1+a*a);
				
				if (_dist_tmp<tableau_distance[_pos_tmp])
				{
					tableau_distance[_pos_tmp]=_dist_tmp;
					id_arc_precedent[_pos_tmp]=une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.get(i).id;
					nb_arcs[_pos_tmp]=nb_arcs[_pos]+1;
					
					// A new entry is pushed on each improvement; the stale check above discards
					// the older ones.
					heap.offer(new heap_dijkstra_struct(_pos_tmp, _dist_tmp));
				}
			}	
		}
		// Reached test on the arrival's distance. Returning here also keeps the backward walk from
		// meeting a -1 predecessor.
		if(tableau_distance[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]]>=parametre.c_infini_long_entier-1)
			return -1;
		System.out.println("Nb. its. : "+(une_instance.nb_noeud-1-nb_restant));
		t_chemin _chemin = new t_chemin(nb_arcs[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]]);
		int _id_arc;
		
		_chemin.cout_chemin = tableau_distance[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]];
		_chemin.nb_arcs_dans_le_trip = nb_arcs[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]];
		System.out.println(_chemin.cout_chemin);
		_id_tmp=id_noeud_arrivee;
		while( _id_tmp!=id_noeud_depart){

			_id_arc =id_arc_precedent[une_instance.les_noeuds.mapping_id_vers_position[_id_tmp]];
			_id = une_instance.les_arcs.liste_arcs[une_instance.les_arcs.mapping_id_vers_position[_id_arc]].numero_noeud_depart;
			int _pos_arc = nb_arcs[une_instance.les_noeuds.mapping_id_vers_position[_id_tmp]];
			_chemin.liste_arcs[_pos_arc-1] = une_instance.les_arcs.liste_arcs[une_instance.les_arcs.mapping_id_vers_position[_id_arc]];
			_id_tmp=_id;
		}
		
		
		
		une_solution.liste_chemins.add(_chemin);
		return 1;
	
	}

	/**
	 * Routes between two GPS positions given as integer longitude and latitude in units of 1e-7
	 * degree; each is divided by 10000000 before cal_dist_2, which takes degrees. The start is
	 * matched to the closest arc segment within 0.4 km. The end is matched within
	 * rayon_recherche_fin, and only when the two positions are under 0.4 km apart. A match inside
	 * a segment creates a new node, and the method returns with no route when nothing lies near
	 * the start.
	 */
	public void dijkstra_mobile(long longi_depart, long lati_depart, long longi_final, long lati_final )
	{
		
		int position_depart=0;
		int position_finale=0;
		int trouve=-1;
		int trouve_point_fin=-1;
		int trouve_tmp=0;
		t_point_gps pt_projete =new t_point_gps(0,0);
		t_point_gps pt_projete_fin = new t_point_gps(0,0);
		t_point_gps pt_projete_tmp;
		
		int numero_noeud_depart_choisi=0;
		int numero_noeud_fin_choisi=0;
		
		
		int i;
		
		long decalage0,decalage1;
		// Kilometres covered by 15000 units (0.0015 degree) of latitude, then of longitude, at the
		// start. These scales weight coordinate differences so the projection below works in
		// comparable distances on both axes. Example: if 15000 units of latitude span 0.167 km,
		// echelle_lat is 0.167/150000, about 1.11e-6.
		decalage0=lati_depart+15000;
		decalage1=longi_depart;
		double dist_echelle_latitude= cal_dist_2((double)lati_depart*1/10000000,(double)longi_depart*1/10000000,(double)decalage0*1/10000000,(double)decalage1*1/10000000) ;
		decalage0=lati_depart;
		decalage1=longi_depart+15000;
		double dist_echelle_longitude= cal_dist_2((double)lati_depart*1/10000000,(double)longi_depart*1/10000000,(double)decalage0*1/10000000,(double)decalage1*1/10000000) ;	
		
		
		// Both in km: start segments are tried only within rayon_recherche_depart, and an end
		// match is attempted only when the whole trip is shorter than distance_max_depart_fin.
		double rayon_recherche_depart =0.4;
		double distance_max_depart_fin = 0.4;
		
		

		
		// Best distances found so far for the start and the end; starting at c_infini_double lets
		// the first candidate win.
		double proche=parametre.c_infini_double;
		double proche_fin=parametre.c_infini_double;
		double distance=0,distance_totale=0,distance_point_final;

		
		// Visits arc positions 1..nb_arcs and each pair of consecutive points; an arc with fewer
		// than two points has no segment and is never matched.
		for(i=1;i<=une_instance.nb_arcs;i++)
		{
			for (int j=0;j+1<une_instance.les_arcs.liste_arcs[i].liste_points.size();j++)
			{
				distance=cal_dist_2((double)lati_depart*1/10000000,(double)longi_depart*1/10000000,(double)une_instance.les_arcs.liste_arcs[i].liste_points.get(j).lati*1/10000000,(double)une_instance.les_arcs.liste_arcs[i].liste_points.get(j).longi*1/10000000) ;
				distance_point_final=cal_dist_2((double)lati_final*1/10000000,(double)longi_final*1/10000000,(double)une_instance.les_arcs.liste_arcs[i].liste_points.get(j).lati*1/10000000,(double)une_instance.les_arcs.liste_arcs[i].liste_points.get(j).longi*1/10000000) ;
				distance_totale=cal_dist_2((double)lati_final*1/10000000,(double)longi_final*1/10000000,(double)lati_depart*1/10000000,(double)longi_depart*1/10000000);
				
				
				
				// Only segment points within rayon_recherche_depart km (0.4) of the start are tried.
				// trouve records where the best match fell: 0 inside a segment, 1 at the first point, 2
				// at the last point.
				if(distance<rayon_recherche_depart)
				{
					pt_projete_tmp=new t_point_gps(0,0);
					
					t_point_gps pt_deb,pt_fin;
					pt_deb=une_instance.les_arcs.liste_arcs[i].liste_points.get(j);
					pt_fin=une_instance.les_arcs.liste_arcs[i].liste_points.get(j+1);
					
					double echelle_lon,echelle_lat,L,r;
					
					echelle_lon=dist_echelle_longitude/150000.0;
					echelle_lat=dist_echelle_latitude/150000.0;
					
					// Projection du point de depart sur le segment
					if((Math.abs(pt_fin.longi-pt_deb.longi)*echelle_lon>0.0005)||(Math.abs(pt_fin.lati-pt_deb.lati)*echelle_lat>0.0005))
					{
					// L is the weighted squared length of the segment. r is the weighted dot
					// product of (start minus first point) with the segment, divided by L: the
					// fraction along the segment of the perpendicular foot. Example: for a segment
					// from longitude 0 to 1000 at constant latitude and a start at longitude 250,
					// r is 0.25 and the projection lies at 250.
					L=Math.abs((pt_fin.longi-pt_deb.longi)*(pt_fin.longi-pt_deb.longi)*echelle_lon+(pt_fin.lati-pt_deb.lati)*(pt_fin.lati-pt_deb.lati)*echelle_lat);
					
					r=((longi_depart-pt_deb.longi)*(pt_fin.longi-pt_deb.longi)*echelle_lon+(lati_depart-pt_deb.lati)*(pt_fin.lati-pt_deb.lati)*echelle_lat)/L;
					
					pt_projete_tmp.longi=pt_deb.longi+(long)((pt_fin.longi-pt_deb.longi)*r);
					pt_projete_tmp.lati=pt_deb.lati+(long)((pt_fin.lati-pt_deb.lati)*r);
					// When r≤0 or r≥1 the foot lies outside the segment, and the distance is
					// measured to that endpoint instead of to the projected point.
					if (r<=0)
					{
						trouve_tmp=1;
						distance=cal_dist_2((double)lati_depart*1/10000000,(double)longi_depart*1/10000000,(double)pt_deb.lati*1/10000000,(double)pt_deb.longi*1/10000000) ;
					}
					if (1<=r){

						distance=cal_dist_2((double)lati_depart*1/10000000,(double)longi_depart*1/10000000,(double)pt_fin.lati*1/10000000,(double)pt_fin.longi*1/10000000) ;
						trouve_tmp=2;
					}
					if((r>0)&&(r<1)){
						distance=cal_dist_2((double)lati_depart*1/10000000,(double)longi_depart*1/10000000,(double)pt_projete_tmp.lati*1/10000000,(double)pt_projete_tmp.longi*1/10000000) ;
						trouve_tmp=0;
					}
					}
					else
					{
						distance=cal_dist_2((double)lati_depart*1/10000000,(double)longi_depart*1/10000000,(double)pt_deb.lati*1/10000000,(double)pt_deb.longi*1/10000000) ;
						trouve_tmp=1;
					}
					// Only a strictly smaller distance wins, so the first of equally close
					// segments is kept; position_depart, pt_projete and trouve are saved together
					// for the split step below.
					if (distance<proche)
					{
						position_depart=i;
						proche = distance;
						pt_projete = pt_projete_tmp;
						trouve=trouve_tmp;
					}	
				}
				// An end segment is only tried when the start-end trip is under 0.4 km and the
				// point is within rayon_recherche_fin km of the end. Otherwise
				// trouve_point_fin stays -1 and the fallback below is used.
				if ((distance_point_final<rayon_recherche_fin) && (distance_totale<distance_max_depart_fin))
				{
					pt_projete_tmp=new t_point_gps(0,0);
					
					t_point_gps pt_deb,pt_fin;
					pt_deb=une_instance.les_arcs.liste_arcs[i].liste_points.get(j);
					pt_fin=une_instance.les_arcs.liste_arcs[i].liste_points.get(j+1);
					
					double echelle_lon,echelle_lat,L,r;
					
					echelle_lon=dist_echelle_longitude/150000.0;
					echelle_lat=dist_echelle_latitude/150000.0;
					
					// Same projection as for the start, measured from the arrival position.
					if((Math.abs(pt_fin.longi-pt_deb.longi)*echelle_lon>0.0005)||(Math.abs(pt_fin.lati-pt_deb.lati)*echelle_lat>0.0005))
					{
					L=Math.abs((pt_fin.longi-pt_deb.longi)*(pt_fin.longi-pt_deb.longi)*echelle_lon+(pt_fin.lati-pt_deb.lati)*(pt_fin.lati-pt_deb.lati)*echelle_lat);
					
					r=((longi_final-pt_deb.longi)*(pt_fin.longi-pt_deb.longi)*echelle_lon+(lati_final-pt_deb.lati)*(pt_fin.lati-pt_deb.lati)*echelle_lat)/L;
					
					pt_projete_tmp.longi=pt_deb.longi+(long)((pt_fin.longi-pt_deb.longi)*r);
					pt_projete_tmp.lati=pt_deb.lati+(long)((pt_fin.lati-pt_deb.lati)*r);
					if (r<=0)
					{
						distance=cal_dist_2((double)lati_final*1/10000000,(double)longi_final*1/10000000,(double)pt_deb.lati*1/10000000,(double)pt_deb.longi*1/10000000) ;
						trouve_tmp=1;
					}
					if (1<=r){

						distance=cal_dist_2((double)lati_final*1/10000000,(double)longi_final*1/10000000,(double)pt_fin.lati*1/10000000,(double)pt_fin.longi*1/10000000) ;
						trouve_tmp=2;
					}
					if((r>0)&&(r<1)){
						distance=cal_dist_2((double)lati_final*1/10000000,(double)longi_final*1/10000000,(double)pt_projete_tmp.lati*1/10000000,(double)pt_projete_tmp.longi*1/10000000) ;
						
						trouve_tmp=0;}
					
					}
					else
					{
						distance=cal_dist_2((double)lati_final*1/10000000,(double)longi_final*1/10000000,(double)pt_deb.lati*1/10000000,(double)pt_deb.longi*1/10000000) ;
						trouve_tmp=1;
					}
					// Records the closest end segment the same way, keeping the first on ties.
					if (distance<proche_fin)
					{
						position_finale=i;
						proche_fin = distance;
						pt_projete_fin = pt_projete_tmp;
						trouve_point_fin=trouve_tmp;
					}
				}
				
			}
		}
		
		// Aucun point de route pres du depart : pas de chemin
		if (trouve==-1)
			return;
		
		int numero_noeud_proche=0;
		
		// Aucun point d'arrivee proche : on vise le noeud le plus proche d'un point situe vers la destination
		if (trouve_point_fin==-1)
		{
			// Recomputed here because the trip distance is needed again for the step toward the
			// arrival.
			distance_totale=cal_dist_2((double)lati_depart*1/10000000,(double)longi_depart*1/10000000,(double)lati_final*1/10000000,(double)longi_final*1/10000000);
			
			decalage0=lati_depart;
			decalage1=longi_depart+150000;
			// dif_x and dif_y are the km spanned by 150000 units (0.015 degree) of longitude and
			// of latitude at the start.
			double dif_x=cal_dist_2((double)lati_depart*1/10000000,(double)longi_depart*1/10000000,(double)decalage0*1/10000000,(double)decalage1*1/10000000);
			// Offset in coordinate units that gives about decalage_recherche_point km along each
			// axis, _x_tmp in longitude and _y_tmp in latitude. Example: if 150000 units of latitude
			// measure 1.67 km, then 0.45 km gives about 40400 units.
			double _x_tmp=decalage_recherche_point*150000/dif_x;
			decalage0=lati_depart+150000;
			decalage1=longi_depart;
			double dif_y=cal_dist_2((double)lati_depart*1/10000000,(double)longi_depart*1/10000000,(double)decalage0*1/10000000,(double)decalage1*1/10000000);
			double _y_tmp=decalage_recherche_point*150000/dif_y;
			
			double longi_tmp,lati_tmp;
			// When the longitudes differ by more than 100 units, the straight start-to-arrival
			// line lati = a·longi + b is used. Otherwise the trip is treated as north-south and
			// only latitude moves, so a is never computed from a near-zero denominator.
			if(Math.abs(longi_final-longi_depart)>100)
			{
				double a=(double)(lati_final-lati_depart)/(longi_final-longi_depart);
				double b=lati_depart-longi_depart*a;
				// The step is taken along the axis that changes more: for |a|<1 longitude moves by
				// _x_tmp and latitude is read off the line, otherwise latitude moves by _y_tmp and
				// longitude is (lati - b)/a. The sign is flipped so the step heads toward the
				// arrival.
				if(Math.abs(a)<1)
				{
					if(longi_final<longi_depart)
						_x_tmp=-_x_tmp;
					longi_tmp=longi_depart+_x_tmp;
					lati_tmp=a*longi_tmp+b;
				}
				else
				{
					if(lati_final<lati_depart)
						_y_tmp=-_y_tmp;
					lati_tmp=lati_depart+_y_tmp;
					longi_tmp=lati_tmp/a-b/a;
				}
			}
			else
			{
				if(lati_final<lati_depart)
					_y_tmp=-_y_tmp;
				lati_tmp=lati_depart+_y_tmp;
				longi_tmp=longi_depart;
			}
			
			double distance_noeud=parametre.c_infini_double;
			for(i=1;i<=une_instance.nb_noeud;i++)
			{
				// Only nodes with an outgoing arc are candidates, because a node's position is
				// read from that arc's geometry: a reverse copy (duplication) gives the last point
				// of the arc it copies, and any other arc gives its own first point.
				if(une_instance.les_noeuds.liste_noeud[i].liste_arcs_sortants.size()>=1)
				{
					long longi,lati;
					if(une_instance.les_noeuds.liste_noeud[i].liste_arcs_sortants.get(0).duplication)
					{
						longi=une_instance.les_arcs.liste_arcs[une_instance.les_noeuds.liste_noeud[i].liste_arcs_sortants.get(0).origine_arc_id_si_dup].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.les_noeuds.liste_noeud[i].liste_arcs_sortants.get(0).origine_arc_id_si_dup].liste_points.size()-1).longi;
						lati=une_instance.les_arcs.liste_arcs[une_instance.les_noeuds.liste_noeud[i].liste_arcs_sortants.get(0).origine_arc_id_si_dup].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.les_noeuds.liste_noeud[i].liste_arcs_sortants.get(0).origine_arc_id_si_dup].liste_points.size()-1).lati;
					}
					else
					{
						longi=une_instance.les_noeuds.liste_noeud[i].liste_arcs_sortants.get(0).liste_points.get(0).longi;
						lati=une_instance.les_noeuds.liste_noeud[i].liste_arcs_sortants.get(0).liste_points.get(0).lati;
					}
					
					distance=cal_dist_2((double)lati*1/10000000,(double)longi*1/10000000,(double)lati_tmp*1/10000000,(double)longi_tmp*1/10000000);
					if(distance<distance_noeud)
					{
						distance_noeud=distance;
						numero_noeud_proche=une_instance.les_noeuds.liste_noeud[i].id;
					}
				}
			}
			// The nearest such node to the stepped point becomes the arrival; it stays 0 if no
			// node had an outgoing arc.
			numero_noeud_fin_choisi=numero_noeud_proche;
		}



		// Point de depart au milieu d'un arc : creation d'un noeud et de deux arcs
		if (trouve==0)
		{
			// The new node takes the next position and an id one above the previous last node's,
			// with coordinates 0,0, and both mappings are filled so the searches can translate it.
			// This node and the two arcs stay in the instance after the call.
			une_instance.nb_noeud++;
			une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud]= new t_noeud (une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud-1].id+1,0,0);
			une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud].nb_sucesseur = 2;
			une_instance.les_noeuds.mapping_id_vers_position[une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud].id] = une_instance.nb_noeud;
			une_instance.les_noeuds.mapping_position_vers_id[une_instance.nb_noeud] = une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud].id;
			// Each new arc gets the next position and an id one above the arc before it,
			// registered in mapping_id_vers_position.
			une_instance.nb_arcs++;
			une_instance.les_arcs.liste_arcs[une_instance.nb_arcs] = new t_arc();
			une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].id= une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].id+1;
			une_instance.les_arcs.mapping_id_vers_position[une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].id+1] = une_instance.nb_arcs;
			

			
			une_instance.nb_arcs++;
			une_instance.les_arcs.liste_arcs[une_instance.nb_arcs] = new t_arc();
			une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].id= une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].id+1;
			une_instance.les_arcs.mapping_id_vers_position[une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].id+1] = une_instance.nb_arcs;
			
			
			// B is the last point of the matched arc. Its points are split by whether they lie
			// nearer to B than the projected point does.
			t_point_gps B = une_instance.les_arcs.liste_arcs[position_depart].liste_points.get(une_instance.les_arcs.liste_arcs[position_depart].liste_points.size()-1);
			distance=cal_dist_2((double)pt_projete.lati*1/10000000,(double)pt_projete.longi*1/10000000,(double)B.lati*1/10000000,(double)B.longi*1/10000000) ;
			// Arc nb_arcs-1 runs from the new node to the matched arc's final node and keeps, in
			// their order, the points nearer B than the projection.
			une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].numero_noeud_depart = une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud].id;
			une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].numero_noeud_final = une_instance.les_arcs.liste_arcs[position_depart].numero_noeud_final;
			une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].longueur=0;
			for(int k=0;k<une_instance.les_arcs.liste_arcs[position_depart].liste_points.size();k++)
			{
				if(cal_dist_2((double)une_instance.les_arcs.liste_arcs[position_depart].liste_points.get(k).lati*1/10000000,(double)une_instance.les_arcs.liste_arcs[position_depart].liste_points.get(k).longi*1/10000000,(double)B.lati*1/10000000,(double)B.longi*1/10000000)<distance)
				{
					une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.add(une_instance.les_arcs.liste_arcs[position_depart].liste_points.get(k));
					if(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.size()>1)
						une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].longueur+=cal_dist_2((double)une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.size()-2).lati*1/10000000,(double)une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.size()-2).longi*1/10000000,(double)une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.size()-1).lati*1/10000000,(double)une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.size()-1).longi*1/10000000)*100000;
				}
			}
			// Arc nb_arcs runs from the new node back to the matched arc's starting node. The
			// descending loop keeps the points farther from B, so they are stored from near the
			// split toward that start.
			une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].numero_noeud_depart = une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud].id;
			une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].numero_noeud_final = une_instance.les_arcs.liste_arcs[position_depart].numero_noeud_depart;
			une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].longueur=0;
			for(int k=une_instance.les_arcs.liste_arcs[position_depart].liste_points.size()-1;k>=0;k--)
			{
				if(cal_dist_2((double)une_instance.les_arcs.liste_arcs[position_depart].liste_points.get(k).lati*1/10000000,(double)une_instance.les_arcs.liste_arcs[position_depart].liste_points.get(k).longi*1/10000000,(double)B.lati*1/10000000,(double)B.longi*1/10000000)>distance)
				{
					une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.add(une_instance.les_arcs.liste_arcs[position_depart].liste_points.get(k));
					if(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.size()>1)
						une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].longueur+=cal_dist_2((double)une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.size()-2).lati*1/10000000,(double)une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.size()-2).longi*1/10000000,(double)une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.size()-1).lati*1/10000000,(double)une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.size()-1).longi*1/10000000)*100000;	
				}
			}
			// Both arcs leave the new node, so the search can set off in either direction along
			// the road.
			une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud].liste_arcs_sortants.add(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs]);
			une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud].liste_arcs_sortants.add(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1]);	
			
			
			
			numero_noeud_depart_choisi =une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud].id; 
		}
		// Clamped matches use the whole arc's end nodes: 1 gives the arc's starting node and 2 its
		// final node, even when the segment lies in the middle of the arc.
		if(trouve==1)
		{
			numero_noeud_depart_choisi=une_instance.les_arcs.liste_arcs[position_depart].numero_noeud_depart;
		}
		if(trouve==2)
		{
			numero_noeud_depart_choisi=une_instance.les_arcs.liste_arcs[position_depart].numero_noeud_final;
		}
		
if (trouve_point_fin==0)
{
	// Mirror of the start split, with new arcs leading into a new arrival node instead of out of
	// it.
	une_instance.nb_noeud++;
	une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud]= new t_noeud(une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud-1].id+1,0,0);
	une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud].nb_sucesseur = 2;
	une_instance.les_noeuds.mapping_id_vers_position[une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud].id] = une_instance.nb_noeud;
	une_instance.les_noeuds.mapping_position_vers_id[une_instance.nb_noeud] = une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud].id;
	une_instance.nb_arcs++;
	une_instance.les_arcs.liste_arcs[une_instance.nb_arcs] = new t_arc();
	une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].id= une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].id+1;
	une_instance.les_arcs.mapping_id_vers_position[une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].id+1] = une_instance.nb_arcs;
	

	une_instance.nb_arcs++;
	une_instance.les_arcs.liste_arcs[une_instance.nb_arcs] = new t_arc();
	une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].id= une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].id+1;
	une_instance.les_arcs.mapping_id_vers_position[une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].id+1] = une_instance.nb_arcs;
	
	
	t_point_gps B = une_instance.les_arcs.liste_arcs[position_finale].liste_points.get(une_instance.les_arcs.liste_arcs[position_finale].liste_points.size()-1);
	distance=cal_dist_2((double)pt_projete_fin.lati*1/10000000,(double)pt_projete_fin.longi*1/10000000,(double)B.lati*1/10000000,(double)B.longi*1/10000000) ;
	// Arc nb_arcs-1 runs from the matched arc's starting node into the new node and keeps, in
	// order, the points farther from B than the projection.
	une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].numero_noeud_depart = une_instance.les_arcs.liste_arcs[position_finale].numero_noeud_depart;
	une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].numero_noeud_final = une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud].id;
	une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].longueur=0;

	for(int k=0;k<une_instance.les_arcs.liste_arcs[position_finale].liste_points.size();k++)
	{
		
		double d=cal_dist_2((double)une_instance.les_arcs.liste_arcs[position_finale].liste_points.get(k).lati*1/10000000,(double)une_instance.les_arcs.liste_arcs[position_finale].liste_points.get(k).longi*1/10000000,(double)B.lati*1/10000000,(double)B.longi*1/10000000);
		System.out.println(""+k+"  dist :"+d);
		
		if(cal_dist_2((double)une_instance.les_arcs.liste_arcs[position_finale].liste_points.get(k).lati*1/10000000,(double)une_instance.les_arcs.liste_arcs[position_finale].liste_points.get(k).longi*1/10000000,(double)B.lati*1/10000000,(double)B.longi*1/10000000)>distance)
		{
			une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.add(une_instance.les_arcs.liste_arcs[position_finale].liste_points.get(k));
			if(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.size()>1)
				une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].longueur+=cal_dist_2((double)une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.size()-2).lati*1/10000000,(double)une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.size()-2).longi*1/10000000,(double)une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.size()-1).lati*1/10000000,(double)une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1].liste_points.size()-1).longi*1/10000000)*100000;
		}
	}
	// Arc nb_arcs runs from the matched arc's final node into the new node; the descending loop
	// stores B first, then the other points nearer B, toward the split.
	une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].numero_noeud_depart = une_instance.les_arcs.liste_arcs[position_finale].numero_noeud_final;
	une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].numero_noeud_final = une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud].id;
	une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].longueur=0;
	for(int k=une_instance.les_arcs.liste_arcs[position_finale].liste_points.size()-1;k>=0;k--)
	{
		if(cal_dist_2((double)une_instance.les_arcs.liste_arcs[position_finale].liste_points.get(k).lati*1/10000000,(double)une_instance.les_arcs.liste_arcs[position_finale].liste_points.get(k).longi*1/10000000,(double)B.lati*1/10000000,(double)B.longi*1/10000000)<distance)
		{
			une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.add(une_instance.les_arcs.liste_arcs[position_finale].liste_points.get(k));
			if(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.size()>1)
				une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].longueur+=cal_dist_2((double)une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.size()-2).lati*1/10000000,(double)une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.size()-2).longi*1/10000000,(double)une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.size()-1).lati*1/10000000,(double)une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs].liste_points.size()-1).longi*1/10000000)*100000;	
		}
	}
	// The new arcs are added to the outgoing lists of the matched arc's two end nodes, so the
	// arrival node can be entered from either side; no outgoing arc is added to the new node
	// itself.
	une_instance.les_noeuds.liste_noeud[une_instance.les_noeuds.mapping_id_vers_position[une_instance.les_arcs.liste_arcs[position_finale].numero_noeud_final]].liste_arcs_sortants.add(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs]);
	une_instance.les_noeuds.liste_noeud[une_instance.les_noeuds.mapping_id_vers_position[une_instance.les_arcs.liste_arcs[position_finale].numero_noeud_depart]].liste_arcs_sortants.add(une_instance.les_arcs.liste_arcs[une_instance.nb_arcs-1]);		
	
	numero_noeud_fin_choisi =une_instance.les_noeuds.liste_noeud[une_instance.nb_noeud].id; 
}
// Clamped end matches use the arc's starting node (1) or final node (2).
if(trouve_point_fin==1)
{
	numero_noeud_fin_choisi=une_instance.les_arcs.liste_arcs[position_finale].numero_noeud_depart;
}
if(trouve_point_fin==2)
{
	numero_noeud_fin_choisi=une_instance.les_arcs.liste_arcs[position_finale].numero_noeud_final;
}		
		


System.out.println("-------- distance au point de depart : "+proche);
	int resultat;
	// Full search with early exit off, so tableau_distance ends up holding a distance for every
	// node reachable from the start, which the fallback below scans.
	resultat=heap_dijkstra_avec_rectangle(numero_noeud_depart_choisi,numero_noeud_fin_choisi,false);
	
	// Arrivee non atteinte : on vise le noeud atteint le plus proche de l'arrivee
	if(resultat!=1){
	long longi_tmp;
	long lati_tmp;
	// The unreached arrival's position is read from its first outgoing arc in the same way as in
	// the node scan above, which needs that node to have at least one outgoing arc.
	int position_fin = une_instance.les_noeuds.mapping_id_vers_position[numero_noeud_fin_choisi];
	if(une_instance.les_noeuds.liste_noeud[position_fin].liste_arcs_sortants.get(0).duplication)
	{
		longi_tmp=une_instance.les_arcs.liste_arcs[une_instance.les_noeuds.liste_noeud[position_fin].liste_arcs_sortants.get(0).origine_arc_id_si_dup].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.les_noeuds.liste_noeud[position_fin].liste_arcs_sortants.get(0).origine_arc_id_si_dup].liste_points.size()-1).longi;
		lati_tmp=une_instance.les_arcs.liste_arcs[une_instance.les_noeuds.liste_noeud[position_fin].liste_arcs_sortants.get(0).origine_arc_id_si_dup].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.les_noeuds.liste_noeud[position_fin].liste_arcs_sortants.get(0).origine_arc_id_si_dup].liste_points.size()-1).lati;
	}
	else
	{
		 longi_tmp=une_instance.les_noeuds.liste_noeud[position_fin].liste_arcs_sortants.get(0).liste_points.get(0).longi;
		 lati_tmp=une_instance.les_noeuds.liste_noeud[position_fin].liste_arcs_sortants.get(0).liste_points.get(0).lati;
	}
	
	
	double distance_noeud=parametre.c_infini_double; 
	
	for(i=1;i<=une_instance.nb_noeud;i++){
	
		
		// Candidates are limited to nodes whose distance from the first search is below
		// 99999998.9. Among them, the one whose position lies nearest the arrival's becomes the
		// new target.
		if(tableau_distance[i]<99999998.9)
		{
			if(une_instance.les_noeuds.liste_noeud[i].liste_arcs_sortants.size()>=1)
			{
				long longi,lati;
				
				if(une_instance.les_noeuds.liste_noeud[i].liste_arcs_sortants.get(0).duplication)
				{
					longi=une_instance.les_arcs.liste_arcs[une_instance.les_noeuds.liste_noeud[i].liste_arcs_sortants.get(0).origine_arc_id_si_dup].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.les_noeuds.liste_noeud[i].liste_arcs_sortants.get(0).origine_arc_id_si_dup].liste_points.size()-1).longi;
					lati=une_instance.les_arcs.liste_arcs[une_instance.les_noeuds.liste_noeud[i].liste_arcs_sortants.get(0).origine_arc_id_si_dup].liste_points.get(une_instance.les_arcs.liste_arcs[une_instance.les_noeuds.liste_noeud[i].liste_arcs_sortants.get(0).origine_arc_id_si_dup].liste_points.size()-1).lati;
				}
				else
				{
					longi=une_instance.les_noeuds.liste_noeud[i].liste_arcs_sortants.get(0).liste_points.get(0).longi;
					lati=une_instance.les_noeuds.liste_noeud[i].liste_arcs_sortants.get(0).liste_points.get(0).lati;
				}
				
				distance=cal_dist_2((double)lati*1/10000000,(double)longi*1/10000000,(double)lati_tmp*1/10000000,(double)longi_tmp*1/10000000);
				if(distance<distance_noeud)
				{
					distance_noeud=distance;
					numero_noeud_proche=une_instance.les_noeuds.liste_noeud[i].id;
				}
			}
		}
	}
	numero_noeud_fin_choisi=numero_noeud_proche;
	// Second search toward the substitute target; when it reaches the target it appends that path
	// to une_solution like any other.
	heap_dijkstra_avec_rectangle(numero_noeud_depart_choisi,numero_noeud_fin_choisi,false);
	
	}
	}
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Indexed binary min-heap on distance, stored from slot 1, so slot i has its parent at i/2 and
	 * its children at 2i and 2i+1. indices maps a node position to its slot, with 0 meaning
	 * absent, which lets inserer lower a key in place. Each position appears at most once, so
	 * nb_noeud+1 slots are enough. The arrays are sized when the heap is built, so it has to be
	 * created after the instance is loaded.
	 */
	class heaptest
	{
		public heap_dijkstra_struct [] elements = new heap_dijkstra_struct[une_instance.nb_noeud+1];
		public int [] indices = new int[une_instance.nb_noeud+1];
		/**
		 * Number of occupied slots; the heap is elements[1..nb_elements].
		 */
		public int nb_elements;
		
		
		public heaptest(){
			for (int i = 0 ; i < une_instance.nb_noeud+1; i++)
				indices[i] = 0;
			this.nb_elements = 0;
		}
		
		/**
		 * Removes the minimum with the hole method. The hole left at the root is pushed down by
		 * pulling up the smaller child at each level until it reaches a leaf; the last element
		 * then fills it and sifts up. On equal children the right one is taken. Slot 1 is read
		 * first, so the heap must not be empty.
		 */
		public void supprimer_tete()
		{
			int i,j;
			
			j = 1;
			i = j;
			// La tete quitte le tas
			indices[elements[1].pos] = 0;
		
			for (i <<= 1; i < this.nb_elements+1; i = j << 1)
			{
				// i != nb_elements checks that a right child exists before comparing with it.
				if ((i != nb_elements) && (elements[i].dist >= elements[i+1].dist))
					i++;
				
				elements[j] = elements[i];
				indices[elements[i].pos] = j;
				j = i;
			}
			
			// Le dernier element bouche le trou puis remonte a sa place
			if (j != this.nb_elements)
			{
				this.elements[j] = this.elements[this.nb_elements];
				this.indices[this.elements[j].pos] = j;
				remonter(this.elements[j]);
			}
		
			this.nb_elements--;
		}


		public  void inserer(heap_dijkstra_struct noeud)
		{
			// A position already in the heap is not reinserted: a better distance lowers its key.
			if (indices[noeud.pos] == 0)
			{
				this.nb_elements++;
			
				this.elements[this.nb_elements] = noeud;
				indices[noeud.pos] = this.nb_elements;
				
				remonter(noeud);
			}
			else if (noeud.dist < elements[indices[noeud.pos]].dist)
			{
				elements[indices[noeud.pos]] = noeud;
				remonter(noeud);
			}
		}
		
		/**
		 * Sift-up from the slot that indices records for noeud: parents with a larger distance
		 * move down one level until the right slot is found, and every moved element's index is
		 * updated. The node must already be recorded at its current slot, and an equal distance
		 * stops the climb.
		 */
		public  void remonter(heap_dijkstra_struct noeud)
		{
			int i = this.indices[noeud.pos];
			int j = i;
			j >>= 1;
			
			while ((i > 1) && (this.elements[j].dist > noeud.dist))
			{
				this.elements[i] = this.elements[j];
				
				this.indices[this.elements[j].pos] = i;
				i = j;
				j = i >> 1;
			}
			this.elements[i] = noeud;
			
			this.indices[this.elements[i].pos] = i;
		}
		
		
	}
	
	
	
	
	
	
	  
	/**
	 * Dijkstra on heaptest. Because inserer lowers keys in place, each position is in the heap at
	 * most once and every removed root is current, so no stale-entry check is needed. It stops
	 * after nb_noeud-1 settled nodes, when the heap empties, or at the arrival when early exit is
	 * on.
	 */
	public void heap_dijkstra_ben(int id_noeud_depart, int id_noeud_arrivee, boolean quitte_si_arriver_sur_destination )
	{
		heaptest heap;
		
		heap = new heaptest();
		int nb_restant;
		nb_restant = une_instance.nb_noeud-1;
		int i;
		
		boolean [] marqueur = new boolean[une_instance.nb_noeud+1];
		long [] distance = new long[une_instance.nb_noeud+1];
		int [] id_arc_precedent = new int[une_instance.nb_noeud+1];
		int [] nb_arcs = new int[une_instance.nb_noeud+1];
		
		
		for (i=0;i<une_instance.nb_noeud+1; i++){
			marqueur[i]=false;
			distance[i]=parametre.c_infini_long_entier;
			id_arc_precedent[i]=-1;
			nb_arcs[i]=0;
		}
		
		
	
		
	
		int _id_tmp;
		int _pos = une_instance.les_noeuds.mapping_id_vers_position[id_noeud_depart];
		
		distance[_pos]=0;
		heap.inserer(new heap_dijkstra_struct(_pos, distance[_pos]));
		
		
		
		while( (nb_restant>0)&& (heap.nb_elements!=0) )
		{
			// The root is read before removal because supprimer_tete returns nothing.
			_pos = heap.elements[1].pos;
			heap.supprimer_tete();
			marqueur[_pos]=true;
			
			_id_tmp = une_instance.les_noeuds.mapping_position_vers_id[_pos];
			if (quitte_si_arriver_sur_destination==true)
			{
				if (_id_tmp==id_noeud_arrivee)
					break;
			}
			nb_restant--;
						
			
			for (i=0; i<une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.size();i++)
			{
				_id_tmp = une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.get(i).numero_noeud_final;
				long _dist_tmp= distance[_pos]+une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.get(i).longueur;
				int _pos_tmp = une_instance.les_noeuds.mapping_id_vers_position[_id_tmp];
				
				
					if (_dist_tmp<distance[_pos_tmp])
					{
						distance[_pos_tmp]=_dist_tmp;
						id_arc_precedent[_pos_tmp]=une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.get(i).id;
						nb_arcs[_pos_tmp]=nb_arcs[_pos]+1;
						
						// Inserts the position or lowers its existing key to the new distance.
						heap.inserer(new heap_dijkstra_struct(_pos_tmp, distance[_pos_tmp]));
					}
			}	
		}
		System.out.println("Nb. its. : "+(une_instance.nb_noeud-1-nb_restant));
		t_chemin _chemin = new t_chemin(nb_arcs[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]]);
		int _id_arc;
		
		_chemin.cout_chemin = distance[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]];
		_chemin.nb_arcs_dans_le_trip = nb_arcs[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]];
		_id_tmp=id_noeud_arrivee;
		int _id;
		while( _id_tmp!=id_noeud_depart){

			_id_arc =id_arc_precedent[une_instance.les_noeuds.mapping_id_vers_position[_id_tmp]];
			_id = une_instance.les_arcs.liste_arcs[une_instance.les_arcs.mapping_id_vers_position[_id_arc]].numero_noeud_depart;
			int _pos_arc = nb_arcs[une_instance.les_noeuds.mapping_id_vers_position[_id_tmp]];
			_chemin.liste_arcs[_pos_arc-1] = une_instance.les_arcs.liste_arcs[une_instance.les_arcs.mapping_id_vers_position[_id_arc]];
			_id_tmp=_id;
		}
		
		
		
		une_solution.liste_chemins.add(_chemin);
		
	}
	  
	  
	/**
	 * Lazy-deletion heap Dijkstra that never enters a node whose y is below 4500: such neighbours
	 * are marked and counted in nb_supp instead of relaxed, so routes cannot pass through them.
	 * Otherwise it works like heap_dijkstra_avec_rectangle but uses local arrays and always
	 * rebuilds a path.
	 */
	public void heap_dijkstra_avec_reduction_donnee(int id_noeud_depart, int id_noeud_arrivee, boolean quitte_si_arriver_sur_destination )
	{
		int nb_restant;
		nb_restant = une_instance.nb_noeud-1;
		int i;
		
		boolean [] marqueur = new boolean[une_instance.nb_noeud+1];
		long [] distance = new long[une_instance.nb_noeud+1];
		int [] id_arc_precedent = new int[une_instance.nb_noeud+1];
		int [] nb_arcs = new int[une_instance.nb_noeud+1];
		
		
	
		int nb_supp = 0;
		long pos_x_depart;
		long pos_x_o = 0;
		long pos_x_d = 0;
		long pos_y_depart;
		long pos_y_o = 0;
		long pos_y_d = 0;
		double s1 ;
		


		pos_x_depart = une_instance.les_noeuds.liste_noeud[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_depart]].x	; 
		pos_y_depart = une_instance.les_noeuds.liste_noeud[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_depart]].y ;
		
		
		
		for (i=0;i<une_instance.nb_noeud+1; i++){
			marqueur[i]=false;
			distance[i]=parametre.c_infini_long_entier;
			id_arc_precedent[i]=-1;
			nb_arcs[i]=0;
		}
		
		PriorityQueue<heap_dijkstra_struct> heap =  new PriorityQueue<heap_dijkstra_struct>(une_instance.nb_noeud, new comparateur_heap_dijkstra_struct() );		
		
	
		
	
		int _id_tmp;
		int _pos = une_instance.les_noeuds.mapping_id_vers_position[id_noeud_depart];
		
		distance[_pos]=0;
		heap.add(new heap_dijkstra_struct(_pos, 0));
		
		
		
		while( (nb_restant>0)&& (heap.size()!=0) )
		{
			heap_dijkstra_struct _entree = heap.poll();
			_pos = _entree.pos;
			// An entry whose distance was since improved is skipped and not counted.
			if (_entree.dist>distance[_pos])
				continue;
			
			marqueur[_pos]=true;
			_id_tmp = une_instance.les_noeuds.mapping_position_vers_id[_pos];
			if (quitte_si_arriver_sur_destination==true)
			{
				if (_id_tmp==id_noeud_arrivee)
					break;
			}
			nb_restant--;
						
			
			for (i=0; i<une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.size();i++)
			{
				
				t_arc un_arc = une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.get(i);
				int numero_noeud = un_arc.numero_noeud_final;
					
				int position_noeud = une_instance.les_noeuds.mapping_id_vers_position[numero_noeud];
				t_noeud un_noeud= une_instance.les_noeuds.liste_noeud[position_noeud];
				
				
				pos_x_d = un_noeud.x;
				pos_y_d = un_noeud.y;
			
				
				int numero_noeud_origine = un_arc.numero_noeud_depart;
					
				int position_noeud_origine = une_instance.les_noeuds.mapping_id_vers_position[numero_noeud_origine];
				t_noeud un_noeud_origine = une_instance.les_noeuds.liste_noeud[position_noeud_origine];
				
				pos_x_o = un_noeud_origine.x;
				pos_y_o = un_noeud_origine.y;
				
				
				s1 = Math.sqrt((pos_x_o-pos_x_depart)*(pos_x_o-pos_x_depart)+(pos_y_o-pos_y_depart)*(pos_y_o-pos_y_depart));						
				double s2 = Math.sqrt((pos_x_d-pos_x_depart)*(pos_x_d-pos_x_depart)+(pos_y_d-pos_y_depart)*(pos_y_d-pos_y_depart));	

				// Les noeuds sous cette ordonnee sont exclus de la recherche
				if (pos_y_d< 4500)
				{
					
					marqueur[position_noeud]=true;
					// nb_supp counts examined arcs into excluded nodes, not nodes: a node entered
					// by several arcs is counted once per arc.
					nb_supp +=1;
				}
				else
				{
						_id_tmp = une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.get(i).numero_noeud_final;
						long _dist_tmp= distance[_pos]+une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.get(i).longueur;
						int _pos_tmp = une_instance.les_noeuds.mapping_id_vers_position[_id_tmp];
						
						
							// Usual strict-improvement relaxation, followed by a new queue entry.
							if (_dist_tmp<distance[_pos_tmp])
							{
								distance[_pos_tmp]=_dist_tmp;
								id_arc_precedent[_pos_tmp]=une_instance.les_noeuds.liste_noeud[_pos].liste_arcs_sortants.get(i).id;
								nb_arcs[_pos_tmp]=nb_arcs[_pos]+1;
								
								heap.offer(new heap_dijkstra_struct(_pos_tmp, _dist_tmp));
							}
						}
				}
		}
	
		
		t_chemin _chemin = new t_chemin(nb_arcs[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]]);
		int _id_arc;
		
		_chemin.cout_chemin = distance[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]];
		_chemin.nb_arcs_dans_le_trip = nb_arcs[une_instance.les_noeuds.mapping_id_vers_position[id_noeud_arrivee]];
		_id_tmp=id_noeud_arrivee;
		int _id;
		while( _id_tmp!=id_noeud_depart){

			_id_arc =id_arc_precedent[une_instance.les_noeuds.mapping_id_vers_position[_id_tmp]];
			_id = une_instance.les_arcs.liste_arcs[une_instance.les_arcs.mapping_id_vers_position[_id_arc]].numero_noeud_depart;
			int _pos_arc = nb_arcs[une_instance.les_noeuds.mapping_id_vers_position[_id_tmp]];
			_chemin.liste_arcs[_pos_arc-1] = une_instance.les_arcs.liste_arcs[une_instance.les_arcs.mapping_id_vers_position[_id_arc]];
			_id_tmp=_id;
		}
		
		
		
		une_solution.liste_chemins.add(_chemin);
		// Prints the number of excluded arc examinations.
		System.out.println(nb_supp);
		
	}

	// Distance orthodromique en km entre deux points (degres)
	public static double cal_dist_2(double lat_a, double lon_a, double lat_b,
			double lon_b)
	{
		
		
		double pi_180=Math.PI/180;
		
		double phi_to = lat_a * pi_180;
		double phi_from = lat_b * pi_180;
		double lmd_to = lon_a * pi_180;
		double lmd_from = lon_b * pi_180;

		// Spherical law of cosines: a is the cosine of the central angle between the two points,
		// whose latitude and longitude are given in degrees, latitude first.
		double a = Math.sin(phi_to) * Math.sin(phi_from) + Math.cos(phi_to) * Math.cos(phi_from)
		        * Math.cos(lmd_to - lmd_from);	
		
		// Together with the next line this is acos(a) written as atan(-a/sqrt(1-a*a)) + pi/2. When
		// a reaches 1 (identical points, or rounding just past 1) the division is by zero, b is
		// negative infinity and atan gives -pi/2, so the result is 0.
		double b = (-a / Math.sqrt(Math.max(0, -a * a + 1)));
		double rad_dist = (Math.atan(b) + 2 * Math.atan(1));
		
		// 3437.74677 is the number of arc minutes in a radian, which gives nautical miles; 1.1508
		// turns those into statute miles and 1.6093470878864446 into kilometres. Example: 0.001
		// degree of latitude is 1.745e-5 rad, about 0.06 nautical miles or 0.111 km.
		return (rad_dist * 3437.74677 * 1.1508)* 1.6093470878864446;
	}


	
	
	
	
	/**
	 * Expected layout: one skipped line, a header, then a line whose second word is the node
	 * count, then a line before node lines of the form "a id x y". Next comes an arc header
	 * (physical arcs in word 1, reverse copies in word 3), a line before "e" lines, a point
	 * header ("n_p", else no points are read), a line, and "p" lines. Any exception is only
	 * printed, so a bad file leaves a partly filled instance.
	 */
	public void lire_instance(String nom)
			throws FileNotFoundException {

		// Try-with-resources closes the file. The catch below also covers opening it, so a missing
		// file is printed instead of reaching the caller.
		try (BufferedReader Lecteur = new BufferedReader(new FileReader(new File(nom)))) {


			String ligne, ligne1;
			String[] mot, mot1;

			int _id, _x, _y;
			long _cout;
			int _n_depart, _n_arrivee, _orient;
			int _nb_points;
			long _longi, _lati;
			int _id_arc;
			int _pos_arc, _pos_node_depart;
			int _nb_arc_avec_points;


			Lecteur.readLine();

			ligne = Lecteur.readLine();
			mot = ligne.split(" ");

			ligne = Lecteur.readLine();
			mot = ligne.split(" ");

			// The node count is the second word of the third line read.
			une_instance.nb_noeud = Integer.parseInt(mot[1]);

			ligne1 = Lecteur.readLine();

			// Node i is stored at position i from 1 and both mappings are filled. Ids index
			// mapping_id_vers_position directly, so that array has to reach the largest node id.
			for (int i = 1; i <= une_instance.nb_noeud; i++) {
				ligne1 = Lecteur.readLine();
				String[] mot2 = ligne1.split(" ");
				// A line not starting with "a" ends the whole read through the catch below.
				if (mot2[0].equals("a") == false)
					throw new DataFormatException();
				if ((i % 10000) == 0)
					System.out.println("noeuds -> " + i + " / "
							+ une_instance.nb_noeud);

				_id = Integer.parseInt(mot2[1]);
				_x = Integer.parseInt(mot2[2]);
				_y = Integer.parseInt(mot2[3]);

				une_instance.les_noeuds.liste_noeud[i] = new t_noeud(_id, _x, _y);
				une_instance.les_noeuds.mapping_id_vers_position[_id] = i;
				une_instance.les_noeuds.mapping_position_vers_id[i] = _id;
			}

			ligne = Lecteur.readLine();
			mot = ligne.split(" ");

			// nb_arcs covers physical arcs and reverse copies, because each copy gets its own slot
			// after the physical arcs.
			int _nb_duplication = Integer.parseInt(mot[3]);
			int _nb_arcs_physique = Integer.parseInt(mot[1]);
			une_instance.nb_arcs = _nb_arcs_physique + _nb_duplication;

			// Copy ids and positions continue from the physical count. Example: with 100 physical
			// arcs, the copy of the first two-way arc gets id 101 at position 101, and the next
			// one gets 102.
			int _max_id_arc = Integer.parseInt(mot[1]);
			int _deca_duplication = 1;

			System.out.println(" nb arc : " + _nb_arcs_physique
					+ " duplication : " + _nb_duplication);

			ligne1 = Lecteur.readLine();

			for (int i = 1; i <= _nb_arcs_physique; i++) {
				ligne1 = Lecteur.readLine();
				mot1 = ligne1.split(" ");
				if (mot1[0].equals("e") == false)
					throw new DataFormatException();
				if ((i % 10000) == 0)
					System.out.println("arcs -> " + i + " / " + _nb_arcs_physique);

				_id = Integer.parseInt(mot1[1]);
				_n_depart = Integer.parseInt(mot1[2]);
				_n_arrivee = Integer.parseInt(mot1[3]);
				// The cost is parsed as an int and then widened to long; word 6 is the
				// orientation, where 0 means two-way.
				_cout = Integer.parseInt(mot1[4]);
				_orient = Integer.parseInt(mot1[6]);

				// Physical arcs take positions 1..count in file order and are attached as outgoing
				// arcs of their start node.
				une_instance.les_arcs.liste_arcs[i] = new t_arc(_id, _n_depart,
						_n_arrivee, _cout, false, -1);
				une_instance.les_arcs.mapping_id_vers_position[_id] = i;

				_pos_node_depart = une_instance.les_noeuds.mapping_id_vers_position[_n_depart];
				une_instance.les_noeuds.liste_noeud[_pos_node_depart].liste_arcs_sortants
						.add(une_instance.les_arcs.liste_arcs[i]);

				// Arc a double sens : ajout de l'arc inverse en fin de tableau
				if (_orient == 0)
				{
					_id_arc = _max_id_arc + _deca_duplication;
					_pos_arc = _nb_arcs_physique + _deca_duplication;

					// The copy swaps the end nodes, keeps the cost, is flagged duplication and
					// records the physical arc's id, which dijkstra_mobile uses to read a node's
					// position from that arc's points.
					une_instance.les_arcs.liste_arcs[_pos_arc] = new t_arc(
							_id_arc, _n_arrivee, _n_depart, _cout, true, _id);
					une_instance.les_arcs.mapping_id_vers_position[_id_arc] = _pos_arc;
					_pos_node_depart = une_instance.les_noeuds.mapping_id_vers_position[_n_arrivee];
					une_instance.les_noeuds.liste_noeud[_pos_node_depart].liste_arcs_sortants
							.add(une_instance.les_arcs.liste_arcs[_pos_arc]);
					_deca_duplication++;
				}
			}

			ligne = Lecteur.readLine();
			System.out.println(ligne);
			// Without a leading n_p header, no point lines are read.
			_nb_arc_avec_points = ligne.startsWith("n_p ") ? Integer.parseInt(ligne.split(" ")[1]) : 0;

			ligne1 = Lecteur.readLine();

			for (int i = 1; i <= _nb_arc_avec_points; i++) {
				ligne1 = Lecteur.readLine();
				mot1 = ligne1.split(" ");
				if (mot1[0].equals("p") == false)
					throw new DataFormatException();
				if ((i % 10000) == 0)
					System.out.println("arcs_p -> " + i + " / "
							+ _nb_arc_avec_points);

				_id_arc = Integer.parseInt(mot1[1]);

				// Points go to the arc with the named id, found through mapping_id_vers_position.
				_pos_arc = une_instance.les_arcs.mapping_id_vers_position[_id_arc];

				_nb_points = Integer.parseInt(mot1[2]);

				// Caps the declared point count at the pairs actually on the line. Example: a
				// count of 5 on a line of 10 words keeps (10-3)/2 = 3 points.
				if((_nb_points*2+3)>mot1.length)
				{
					_nb_points=(mot1.length-3)/2;
				}
					
				une_instance.les_arcs.liste_arcs[_pos_arc].liste_points
						.ensureCapacity(_nb_points);

				for (int j = 0; j < _nb_points; j++) {
					// Each pair is longitude then latitude and is passed to t_point_gps in that
					// order.
					_longi = Integer.parseInt(mot1[j * 2 + 3]);
					_lati = Integer.parseInt(mot1[j * 2 + 3 + 1]);

					une_instance.les_arcs.liste_arcs[_pos_arc].liste_points
							.add(new t_point_gps(_longi, _lati));
				}
			}


			System.out.println(" nb_duplication : " + _nb_duplication
					+ " deca : " + (_deca_duplication - 1));
			// A declared copy count that differs from the copies created raises
			// DataFormatException. The catch only prints it, and since it carries no message,
			// getMessage returns null and "null" is printed; the instance stays as read.
			if (_nb_duplication != (_deca_duplication - 1))
				throw new DataFormatException();

		}

		catch (Exception E) {System.out.println(E.getMessage());}
	}
	
}
