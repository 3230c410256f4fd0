/*
 * Robolectric tests of the two address screens against the local geocoding server. demarrer starts
 * it on a free port and publishes its URL in the geocodage.url system property, and arreter stops
 * it and clears the property. The tests cover a known address, an unknown one and a service that
 * refuses connections. The static helpers attendre and geocoder, and the server start, are reused
 * by MainActivityTest, so their behaviour is shared by both classes.
 */
package com.example.gps_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import geocodage.ServeurGeocodage;

@RunWith(RobolectricTestRunner.class)
public class geocoderActivityTest {

	static HttpServer serveur;

	@BeforeClass
	public static void demarrer() throws Exception {
		// Port 0 lets the system choose a free port; the real one is read back from getAddress.
		serveur = ServeurGeocodage.demarrer(0, Paths.get("stubs/adresses.txt"));
		pointer(serveur.getAddress().getPort());
	}

	static void pointer(int port) {
		// Changing this property redirects the screens' requests, which the no-service test relies
		// on to reach a closed port.
		System.setProperty("geocodage.url", "http://127.0.0.1:" + port + "/geocoding/v1/address");
	}

	@AfterClass
	public static void arreter() {
		// A delay of 0 stops the server without waiting for open exchanges.
		serveur.stop(0);
		System.clearProperty("geocodage.url");
	}

	// attend que le fil du geocodage ait fini : ecran ferme ou message final
	static TextView attendre(Activity ecran) throws InterruptedException {
		TextView reponse = (TextView) ecran.findViewById(R.id.msg_erreur_gecodage);
		// Polls at most 200 times, 50 ms apart, about 10 s in all. The pattern matches an empty
		// text or either in-progress message, so waiting goes on only while no result is shown and
		// the screen is not finishing. idle runs the main-thread tasks the background thread
		// posted.
		for (int i = 0; i < 200 && !ecran.isFinishing()
				&& reponse.getText().toString().matches("|En cours de geocodage...|Geocoding in progress..."); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return reponse;
	}

	static Activity geocoder(Class<? extends Activity> ecran, String num_rue, String rue, String ville) throws InterruptedException {
		// The extras pre-fill the form before the geocoding button is clicked.
		Intent data = new Intent().putExtra("num_rue", num_rue).putExtra("rue", rue).putExtra("ville", ville);
		Activity activite = Robolectric.buildActivity(ecran, data).setup().get();
		activite.findViewById(R.id.bt_geo_coder).performClick();
		return activite;
	}

	@Test
	public void une_adresse_connue_ferme_l_ecran_avec_ses_coordonnees() throws Exception {
		// Stray spaces and capitals still find the address because the server normalises the
		// request, while the result extras keep the text exactly as typed.
		Activity ecran = geocoder(geocoderActivity.class, "12", " rue des LILAS", "Villeneuve ");
		attendre(ecran);
		assertTrue(ecran.isFinishing());
		// The success code that MainActivity checks before computing a route.
		assertEquals(Activity.RESULT_FIRST_USER + 19, shadowOf(ecran).getResultCode());
		Intent resultat = shadowOf(ecran).getResultIntent();
		assertEquals(45.7710, resultat.getDoubleExtra("lati", 0), 1e-9);
		assertEquals(3.0838, resultat.getDoubleExtra("longi", 0), 1e-9);
		assertEquals("12", resultat.getStringExtra("num_rue"));
		assertEquals(" rue des LILAS", resultat.getStringExtra("rue"));
		assertEquals("Villeneuve ", resultat.getStringExtra("ville"));
	}

	@Test
	public void une_adresse_inconnue_reste_sur_l_ecran() throws Exception {
		Activity ecran = geocoder(geocoderActivity_en.class, "99", "rue des Lilas", "Villeneuve");
		TextView reponse = attendre(ecran);
		assertEquals("Destination inconnue...", reponse.getText().toString());
		assertFalse(ecran.isFinishing());
		// retour sans destination trouvee
		ecran.findViewById(R.id.bt_geo_retour).performClick();
		// The return button without a destination gives RESULT_FIRST_USER + 29, which MainActivity
		// does not treat as success.
		assertEquals(Activity.RESULT_FIRST_USER + 29, shadowOf(ecran).getResultCode());
	}

	@Test
	public void sans_service_le_message_donne_l_erreur() throws Exception {
		// Binding and closing a socket on port 0 yields a port that nothing listens on, so the
		// connection is refused.
		ServerSocket libre = new ServerSocket(0);
		libre.close();
		pointer(libre.getLocalPort());
		try {
			Activity ecran = geocoder(geocoderActivity.class, "12", "rue des Lilas", "Villeneuve");
			TextView reponse = attendre(ecran);
			// The error is shown in red, with the connection exception's text, which contains
			// "refused".
			assertEquals(Color.parseColor("#ee0000"), reponse.getCurrentTextColor());
			assertTrue(reponse.getText().toString().contains("refused"));
			assertFalse(ecran.isFinishing());
		} finally {
			// Restores the stub's URL even when an assertion fails, so later tests still reach the
			// server.
			pointer(serveur.getAddress().getPort());
		}
	}
}
