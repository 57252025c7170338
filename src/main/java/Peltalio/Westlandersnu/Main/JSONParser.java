/*
 * Fetches a URL with a blocking HTTP GET on the calling thread and parses the whole response body
 * as one JSON object. A failed request or parse prints its stack trace and gives null.
 */
package Peltalio.Westlandersnu.Main;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Deze class haalt een JSON-object op van de meegegeven URL.
 * Als het ophalen of het lezen mislukt, wordt NULL terug gegeven.
 * */

public class JSONParser {

	public JSONObject getJSONFromUrl(String url) {
		JSONObject jObj = null;
		HttpClient client = new DefaultHttpClient();

		try {
			HttpResponse response = client.execute(new HttpGet(url));
			// A body that is a JSON array rather than an object also throws JSONException here,
			// and so gives null.
			jObj = new JSONObject(EntityUtils.toString(response.getEntity()));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj;
	}
}
