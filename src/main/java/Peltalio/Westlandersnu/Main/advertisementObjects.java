/*
 * Fetches the advertisement list over HTTP with Basic authentication and hands out entries as
 * advertisement objects. The constructor performs the request and stores the raw body, the parsed
 * object and its data array in static fields. Every instance therefore reads the result of the
 * most recent successful parse. getAdvertisement and length read that shared array and depend on a
 * constructor having filled it at least once.
 */
package Peltalio.Westlandersnu.Main;

import android.util.Base64;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Deze class is verantwoordelijk voor het ophalen van
 * de advertenties die getoond moeten worden.
 * */
public class advertisementObjects {

	private static JSONObject AdvertisementJsonObject;
	private static JSONArray AdvertisementJsonArray;
	private static String AdvertisementJson;

	private static final String URL = "http://api.nieuwsportaal.example/v1/ads/";

	/**
	 * Methode welke nodig is om de advertenties te verkijgen
	 * 
	 * Zonder deze methode wordt de variable AdvertisementJsonArray nooit gevuld.
	 * Advertenties worden gehaald van de URL in de constante URL.
	 * */
	public advertisementObjects() throws IOException {
		HttpUriRequest 	request = new HttpGet(URL);
		HttpResponse 	response;

		// Basic-authenticatie header opbouwen
		String 	credentials = "API_USER:API_PASSWORD"; 
		// NO_WRAP keeps the Base64 text on a single line; a line break inside the header value
		// would split the Authorization header.
		String 	base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

		request.addHeader(
				"Authorization",
				"Basic " + base64EncodedCredentials);

		HttpClient client = new DefaultHttpClient();

		// Instellen van time-out.
		final HttpParams httpParams = client.getParams();
		// Connecting and waiting for data each give up after 13 seconds.
		HttpConnectionParams.setConnectionTimeout(httpParams, 13000);
		HttpConnectionParams.setSoTimeout(httpParams, 13000);
		
		

		try {
			response = client.execute(request);
			HttpEntity entity = response.getEntity();
			AdvertisementJson = EntityUtils.toString(entity);
			try {
				AdvertisementJsonObject = new JSONObject(AdvertisementJson);
				AdvertisementJsonArray = AdvertisementJsonObject.getJSONArray("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (ClientProtocolException e) {
			// ClientProtocolException is a subclass of IOException and is caught first. Protocol
			// errors are therefore only printed, while other I/O failures are printed and rethrown
			// to the caller.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			throw (e);
		}

	}

	/**
	 * Methode welke aangeeft hoeveel advertentie-objecten er zijn te halen.
	 * 
	 * Er worden maximaal 10 advertenties opgehaald ongeacht hoeveel er zijn.
	 * */
	public static int getMaxArticles() {
		return 10;
	}

	/**
	 * Methode welke een advertentie object terug geeft.
	 * Als er geen advertentie bestaat wordt NULL terug gegeven.
	 * */
	public advertisement getAdvertisement(int index) {
		advertisement a = null;

		try {
			JSONObject c = AdvertisementJsonArray.getJSONObject(index);
			// The height is fixed at 80 and the wide image is used. An index past the end makes
			// getJSONObject throw, so null is returned.
			a = new advertisement(c.getString("URL"), c.getString("ImageWide"), 80);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return a;
	}

	public int length() {
		return AdvertisementJsonArray.length();
	}

}
