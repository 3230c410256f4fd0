/*
 * Shows the start screen and turns a chosen address into a route drawn from the last GPS fix. The
 * first button opens the address screen, in French or English depending on the device language,
 * and pre-fills it with the last address typed. onActivityResult keeps that address and, only on
 * the success code, geocoded coordinates are scaled to degrees × 10^7. A solver then reads the
 * road graph, searches from the current position, corrects the path toward the arrival point and
 * puts the route text in the WebView. onCreate copies the graph out of the assets before any
 * result can read it from private storage.
 */
package com.example.gps_android;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends Activity {

	/**
	 * This hides Activity.RESULT_OK inside this class, so the success check compares against
	 * RESULT_FIRST_USER + 19, the code the address screen sets when it found coordinates, not
	 * against -1.
	 */
	private static final int RESULT_OK = RESULT_FIRST_USER + 19;
	/**
	 * The last address typed. Each result overwrites it, found or not, and the next trip to the
	 * address screen is pre-filled with it.
	 */
	String ville = "";
	String rue = "";
	String num_rue = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Le graphe livre dans les assets est copie une fois pour etre lu comme un fichier
		if (!getFileStreamPath("graphe.txt").exists()) {
			try {
				InputStream entree = getAssets().open("graphe.txt");
				FileOutputStream sortie = openFileOutput("graphe.txt", MODE_PRIVATE);
				// Copies in 4096-byte chunks; read returns -1 at end of stream, which ends the
				// loop.
				byte[] tampon = new byte[4096];
				int n;
				while ((n = entree.read(tampon)) > 0)
					sortie.write(tampon, 0, n);
				sortie.close();
				entree.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		this.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The device language picks the screen class; the three extras pre-fill its form.
				Intent data = new Intent(MainActivity.this, francais() ? geocoderActivity.class : geocoderActivity_en.class);
				data.putExtra("ville", ville);
				data.putExtra("rue", rue);
				data.putExtra("num_rue", num_rue);
				startActivityForResult(data, 1);
			}
		});

		this.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, francais() ? auteurActivity.class : auteurActivity_en.class));
			}
		});
	}

	boolean francais() {
		// True only for the language code "fr"; every other language, "en" included, gets the
		// English screens.
		return getResources().getConfiguration().locale.getLanguage().equals("fr");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The address fields are taken before the result code is checked, so a return without a
		// destination still keeps what the user typed.
		ville = data.getStringExtra("ville");
		rue = data.getStringExtra("rue");
		num_rue = data.getStringExtra("num_rue");
		if (resultCode != RESULT_OK)
			return;

		// Depart : la derniere position GPS ; arrivee : l'adresse geocodee (degres x 10^7)
		Location position = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// Scales to the graph's integer unit and truncates toward zero: longitude 3.0838 becomes
		// 30838000 and latitude 45.7710 becomes 457710000.
		long longi_final = (long) (data.getDoubleExtra("longi", 0) * 10000000);
		long lati_final = (long) (data.getDoubleExtra("lati", 0) * 10000000);
		solveur un_solveur = new solveur();
		try {
			// Reads the copy made in onCreate, in mode 1.
			un_solveur.une_instance.lire_instance(getFileStreamPath("graphe.txt").getPath(), 1);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Each point is passed longitude first, then latitude, all in degrees × 10^7.
		un_solveur.dijkstra_mobile((long) (position.getLongitude() * 10000000), (long) (position.getLatitude() * 10000000), longi_final, lati_final);
		// The path is corrected toward the arrival point after the search, and its text is then
		// loaded as plain text, not HTML.
		un_solveur.une_solution.corriger_chemin(un_solveur.une_instance, new t_point_gps(longi_final, lati_final));
		((WebView) this.findViewById(R.id.webView1)).loadDataWithBaseURL(null, un_solveur.une_solution.visualiser_chemin(un_solveur.une_instance), "text/plain", "UTF-8", null);
	}
}
