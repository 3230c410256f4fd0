/*
 * Lets the user type a street number, street and town, sends them to a web geocoding service on a
 * worker thread, and returns the coordinates to the calling activity. onCreate fills the fields
 * from the starting intent and wires two buttons: one starts geocoder, the other calls finish.
 * geocoder parses the XML reply into the two volatile coordinate fields. It then posts either
 * finish or an error message back to the UI thread. finish is the single exit: it packs
 * coordinates and typed fields into the result intent and picks the result code.
 */
package com.example.gps_android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class geocoderActivity extends Activity {

	/**
	 * These private codes hide Activity.RESULT_OK; with RESULT_FIRST_USER equal to 1 they are 20
	 * and 30, so callers must test for those values, not -1.
	 */
	private static final int RESULT_OK = RESULT_FIRST_USER + 19;
	private static final int RESULT_VIDE = RESULT_FIRST_USER + 29;
	Button bt_retour;
	Button bt_geocoder;
	TextView reponse;
	EditText num_rue;
	EditText rue;
	EditText ville;

	/**
	 * Written by the geocoding thread and read on the UI thread in finish, hence volatile; they
	 * keep the last parsed values until a new reply overwrites them.
	 */
	private volatile double lati_geoCodage = 0.0;
	private volatile double longi_geoCodage = 0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_geocoder);
		bt_retour = (Button) this.findViewById(R.id.bt_geo_retour);
		bt_geocoder = (Button) this.findViewById(R.id.bt_geo_coder);
		reponse = (TextView) this.findViewById(R.id.msg_erreur_gecodage);
		ville = (EditText) this.findViewById(R.id.ville);
		rue = (EditText) this.findViewById(R.id.rue);
		num_rue = (EditText) this.findViewById(R.id.numero_rue);
		// Extras from the caller pre-fill the form, so a second visit shows the address sent back
		// by an earlier finish.
		Intent data = getIntent();
		if (data.hasExtra("ville")) {
			ville.setText(data.getExtras().getString("ville"));
		}
		if (data.hasExtra("rue")) {
			rue.setText(data.getExtras().getString("rue"));
		}
		if (data.hasExtra("num_rue")) {
			num_rue.setText(data.getExtras().getString("num_rue"));
		}
		bt_geocoder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = getIntent();
				if (data != null) {

					InputMethodManager imm = (InputMethodManager) getSystemService(
							Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(bt_geocoder.getWindowToken(), 0);
					reponse.post(new Runnable() {
						public void run() {
							reponse.setTextColor(Color.parseColor("#0000ee"));
							reponse.setText("En cours de geocodage...");
						}
					});
					// Builds the query as "number street, town", e.g. "12", "rue Nationale",
					// "Limoges" gives "12 rue Nationale, Limoges".
					geocoder(num_rue.getText() + " " + rue.getText() + ", "
							+ ville.getText());

				}
			}
		});

		bt_retour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = getIntent();
				if (data != null)
					geocoderActivity.this.finish();
			}
		});

	}

	@Override
	public void finish() {
		// The typed fields go back with the coordinates so the caller can reopen this screen with
		// the same address.
		Intent data = new Intent();
		data.putExtra("lati", lati_geoCodage);
		data.putExtra("longi", longi_geoCodage);
		data.putExtra("ville", ville.getText().toString());
		data.putExtra("rue", rue.getText().toString());
		// Worked: lat 0.004, lng -0.003 gives RESULT_VIDE; lat 45.8, lng 1.26 gives RESULT_OK.
		data.putExtra("num_rue", num_rue.getText().toString());

		// coordinates still near (0,0) mean no address was found
		if (Math.abs(lati_geoCodage) <= 0.005
				&& Math.abs(longi_geoCodage) <= 0.005)
			setResult(RESULT_VIDE, data);
		else
			setResult(RESULT_OK, data);
		super.finish();
	}

	/**
	 * Does all network and parsing work off the UI thread; every screen change is posted through
	 * reponse so it runs on the UI thread.
	 */
	public void geocoder(final String adresse_saisie) {
		new Thread(new Runnable() {
			public void run() {
				String adresse = "";
				try {
					// If encoding fails the location stays empty and the service is queried with
					// no address.
					adresse = URLEncoder.encode(adresse_saisie, "UTF-8");
				} catch (UnsupportedEncodingException e2) {
					e2.printStackTrace();
				}

				String URL_str = System.getProperty("geocodage.url", "http://open.mapquestapi.com/geocoding/v1/address") + "?key=YOUR_MAPQUEST_KEY&callback=renderOptions&inFormat=kvp&outFormat=xml&location="
						+ adresse;

				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(URL_str);
				try {
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					// The form body is empty; every parameter travels in the query string of the
					// POST.
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpclient.execute(httppost);

					String resultat = "";

					BufferedReader rd = new BufferedReader(
							new InputStreamReader(response.getEntity()
									.getContent()));

					String line = "";
					// Lines are joined with no separator, which the XML parser accepts.
					while ((line = rd.readLine()) != null) {
						resultat = resultat + line;
					}
					String latitude = "";
					String longitude = "";
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder builder = dbf.newDocumentBuilder();

					StringReader lecteurResultat = new StringReader(resultat);
					InputSource sourceXML = new InputSource(lecteurResultat);

					Document doc = builder.parse(sourceXML);
					Element feed = doc.getDocumentElement();
					// When several latLng elements come back, each overwrites the fields in turn,
					// so the last one wins.
					NodeList items = feed.getElementsByTagName("latLng");
					for (int i = 0; i < items.getLength(); i++) {
						NodeList properties = items.item(i).getChildNodes();
						for (int j = 0; j < properties.getLength(); j++) {
							Node property = properties.item(j);
							String name = property.getNodeName();
							if (name.equalsIgnoreCase("lat")) {
								latitude = property.getFirstChild()
										.getNodeValue();
								lati_geoCodage = Double.parseDouble(latitude);
							} else if (name.equalsIgnoreCase("lng")) {
								longitude = property.getFirstChild()
										.getNodeValue();
								longi_geoCodage = Double.parseDouble(longitude);

							}
						}
					}

					// This test is the complement of the one in finish, so a found address closes
					// the screen with RESULT_OK; finish is posted to run on the UI thread.
					if ((Math.abs(lati_geoCodage) > 0.005)
							|| (Math.abs(longi_geoCodage) > 0.005))
						reponse.post(new Runnable() {
							public void run() {
								finish();
							}
						});
					else
						reponse.post(new Runnable() {
							public void run() {
								reponse.setText("Destination inconnue...");
							}
						});
					return;

				} catch (Exception e) {
					// Any failure, including a network error, malformed XML or a lat element with
					// no text, ends here and its message is shown in red.
					final String bug = e.getMessage();
					reponse.post(new Runnable() {
						public void run() {
							reponse.setTextColor(Color.parseColor("#ee0000"));
							reponse.setText(bug);
						}
					});

				} finally {
					// Runs on the normal return too, releasing the connection in every case.
					httpclient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	
}
