/*
 * Robolectric test that opens the French and English author screens, checks that the back button's
 * label matches each language and that clicking it finishes the activity.
 */
package com.example.gps_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class auteurActivityTest {

	// chaque ecran auteur montre son layout, dans sa langue, et son bouton retour le ferme
	@Test
	public void les_ecrans_auteur_s_ouvrent_et_se_ferment() {
		verifier(auteurActivity.class, "Retour");
		verifier(auteurActivity_en.class, "Back");
	}

	private void verifier(Class<? extends Activity> ecran, String mot) {
		// The author screens need no extras, so an empty intent is enough.
		Activity activite = Robolectric.buildActivity(ecran, new Intent()).setup().get();
		Button retour = (Button) activite.findViewById(R.id.bt_auteur_retour);
		assertEquals(mot, retour.getText().toString());
		retour.performClick();
		// isFinishing turns true once the click has called finish.
		assertTrue(activite.isFinishing());
	}
}
