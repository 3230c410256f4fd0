// Stand-in for the web geocoding service that the address screens call: an HTTP server on
// 127.0.0.1 that answers each request from the address table stubs/adresses.txt, in the XML
// (latLng, lat, lng) that the screens read. Run: java stubs/geocodage/ServeurGeocodage.java [port] [table]
package geocodage;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ServeurGeocodage {

	public static HttpServer demarrer(int port, Path table) throws IOException {
		// "numero rue, ville" normalise -> "<lat>..</lat><lng>..</lng>"
		Map<String, String> adresses = new HashMap<>();
		for (String ligne : Files.readAllLines(table, StandardCharsets.UTF_8)) {
			String[] mot = ligne.split(";");
			if (!ligne.startsWith("#") && mot.length == 5)
				adresses.put(normaliser(mot[0] + " " + mot[1] + "," + mot[2]),
						"<lat>" + mot[3].trim() + "</lat><lng>" + mot[4].trim() + "</lng>");
		}
		HttpServer serveur = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		serveur.createContext("/", echange -> {
			echange.getRequestBody().readAllBytes();
			String location = "";
			String requete = echange.getRequestURI().getRawQuery();
			for (String parametre : (requete == null ? "" : requete).split("&"))
				if (parametre.startsWith("location="))
					location = URLDecoder.decode(parametre.substring(9), StandardCharsets.UTF_8);
			String trouve = adresses.get(normaliser(location));
			byte[] reponse = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><results><result><locations>"
					+ (trouve == null ? "" : "<location><latLng>" + trouve + "</latLng></location>")
					+ "</locations></result></results></response>").getBytes(StandardCharsets.UTF_8);
			echange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			echange.sendResponseHeaders(200, reponse.length);
			echange.getResponseBody().write(reponse);
			echange.close();
		});
		serveur.start();
		return serveur;
	}

	// casse et espaces autour des parties ignores
	static String normaliser(String adresse) {
		return adresse.trim().replaceAll("\\s*,\\s*", ",").replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
	}

	public static void main(String[] args) throws IOException {
		HttpServer serveur = demarrer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
				Paths.get(args.length > 1 ? args[1] : "stubs/adresses.txt"));
		System.out.println("geocodage.url=http://127.0.0.1:" + serveur.getAddress().getPort() + "/geocoding/v1/address");
	}
}
