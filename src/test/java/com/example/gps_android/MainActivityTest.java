/*
 * Robolectric tests that drive the start screen end to end. A simulated GPS fix stands in for the
 * device position. The address screen is answered by the local geocoding server, which is started
 * once for the class. Each result is fed back to MainActivity, and the route text is read from the
 * WebView. A second test checks that a non-French device opens the English screens.
 */
package com.example.gps_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@BeforeClass
	public static void demarrer() throws Exception {
		// Starts the stub server and sets geocodage.url using geocoderActivityTest's helpers;
		// arreter stops it after the last test of this class.
		geocoderActivityTest.demarrer();
	}

	@AfterClass
	public static void arreter() {
		geocoderActivityTest.arreter();
	}

	// choisit une adresse par le bouton 1 et l'ecran d'adresse, rend le resultat a MainActivity
	static String route(Activity main, String num_rue, String rue) throws Exception {
		main.findViewById(R.id.button1).performClick();
		// The click only records the start request; the test builds the address screen itself from
		// that intent, with the main screen's extras.
		ShadowActivity.IntentForResult demande = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(geocoderActivity.class.getName(), demande.intent.getComponent().getClassName());
		Activity ecran = Robolectric.buildActivity(geocoderActivity.class, demande.intent).setup().get();
		((EditText) ecran.findViewById(R.id.numero_rue)).setText(num_rue);
		((EditText) ecran.findViewById(R.id.rue)).setText(rue);
		((EditText) ecran.findViewById(R.id.ville)).setText("Villeneuve");
		ecran.findViewById(R.id.bt_geo_coder).performClick();
		// Blocks until the background geocoding ends, that is until the screen finishes or shows a
		// final message.
		geocoderActivityTest.attendre(ecran);
		// Hands the address screen's result code and intent back as if it had returned, which runs
		// onActivityResult and fills the WebView.
		shadowOf(main).receiveResult(demande.intent, shadowOf(ecran).getResultCode(), shadowOf(ecran).getResultIntent());
		return shadowOf((WebView) main.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
	}

	// la route part pres de la position (lati, longi) et se rapproche de l'adresse
	static void verifier(String route, double lati, double longi, double lati_adresse, double longi_adresse) {
		// Segments come in text order, each as longitude and latitude of its start and then of its
		// end, in degrees × 10^7.
		List<long[]> segments = solveurTest.segments(route);
		assertFalse(route, segments.isEmpty());
		long[] debut = segments.get(0), fin = segments.get(segments.size() - 1);
		// cal_dist_2 takes latitude, longitude, latitude, longitude and returns kilometres (one
		// degree of latitude gives 111.12), so 0.06 means the route starts within 60 m of the
		// position.
		assertTrue(route, solveur.cal_dist_2(lati, longi, debut[1] / 1e7, debut[0] / 1e7) < 0.06);
		// The last segment's end must be closer to the address than the first segment's start, so
		// the route heads toward the address.
		assertTrue(route, solveur.cal_dist_2(fin[3] / 1e7, fin[2] / 1e7, lati_adresse, longi_adresse)
				< solveur.cal_dist_2(debut[1] / 1e7, debut[0] / 1e7, lati_adresse, longi_adresse));
	}

	@Test
	@Config(qualifiers = "fr")
	public void une_adresse_choisie_donne_une_route_depuis_la_position() throws Exception {
		Location position = new Location(LocationManager.GPS_PROVIDER);
		position.setLatitude(45.7700);
		position.setLongitude(3.0824);
		position.setTime(System.currentTimeMillis());
		// Makes the simulated fix the GPS provider's last known location, which onActivityResult
		// reads.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(position);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String route1 = route(main, "12", "rue des Lilas");
		// 45.7710, 3.0838 are the coordinates the stub returns for this address, as
		// geocoderActivityTest also checks.
		verifier(route1, 45.7700, 3.0824, 45.7710, 3.0838);
		// A second trip on the same activity, whose stored address fields still hold the first
		// address.
		String route2 = route(main, "1", "rue du Midi");
		verifier(route2, 45.7700, 3.0824, 45.7700, 3.0810);
		assertNotEquals(route1, route2);
	}

	@Test
	public void un_appareil_anglais_ouvre_les_ecrans_anglais() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button1).performClick();
		// getNextStartedActivity also reports activities started for a result, as button1 does.
		assertEquals(geocoderActivity_en.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.button2).performClick();
		assertEquals(auteurActivity_en.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
