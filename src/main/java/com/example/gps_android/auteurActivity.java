/*
 * Shows the author screen from the auteur layout; its back button closes the activity without
 * setting a result, so the screen that started it gets control back.
 */
package com.example.gps_android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class auteurActivity extends Activity {

	Button bt_retour;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auteur);
		bt_retour = (Button) this.findViewById(R.id.bt_auteur_retour);

		bt_retour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = getIntent();
				if (data != null)
					auteurActivity.this.finish();
			}
		});

	}

	
	/**
	 * Overrides finish only to pass the call to the platform version, so closing behaves as the
	 * default.
	 */
	public void finish() {
		super.finish(); 
	}

}
