/*
 * Fetches the list of villages over HTTP with Basic authentication and answers lookups on it by
 * index. The constructor stores the response and its data array in static fields, so every
 * instance shares the latest successful parse. getVillageName and getVillageUrl read the title and
 * the news request URL of one entry. Both return an empty string when the index or the key is
 * missing.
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
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class villages {

	private static JSONObject VillagesJsonObject;
	/**
	 * Starts as an empty array, so length is 0 until a fetch succeeds.
	 */
	private static JSONArray VillagesJsonArray = new JSONArray();
	private static String VillagesJson;

	private static final String URL = "http://api.nieuwsportaal.example/v1/villages/";

	/**
	 * Methode welke nodig is om de villages te verkijgen
	 * 
	 * Zonder deze methode wordt de variable VillagesJsonArray nooit gevuld.
	 * Villages worden gehaald van de URL in de constante URL.
	 * */
	public villages() {
		
		HttpUriRequest 	request = new HttpGet(URL);
		HttpResponse 	response;

	     String credentials = "API_USER:API_PASSWORD";
	     String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

	     request.addHeader(
	    		"Authorization",
	            "Basic " + base64EncodedCredentials);
		
		HttpClient client = new DefaultHttpClient();
		
		try {
			response = client.execute(request);
			HttpEntity entity = response.getEntity();
			VillagesJson = EntityUtils.toString(entity);
			try {
				VillagesJsonObject = new JSONObject(VillagesJson);
				// The static field is overwritten only on success, so a failed parse after an
				// earlier success leaves the previous array in place.
				VillagesJsonArray = VillagesJsonObject.getJSONArray("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Methode welke aangeeft hoeveel dorpen er zijn te halen.
	 * */
	public int length() {
		return VillagesJsonArray.length();
	}
	
	
	/**
	 * getVillages()
	 * 
	 * Methode geeft alle objecten (dorpen) terug
	 * */
	public JSONArray getVillages(){
		return VillagesJsonArray;
	}
	
	public String getVillageName(int index){
		String name = "";
		try {
			name = VillagesJsonArray.getJSONObject(index).getString("title");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return name;
	}
	
	public String getVillageUrl(int index){
		String url = "";
		try {
			// The news link is nested as requests.news inside each village entry.
			url = VillagesJsonArray.getJSONObject(index).getJSONObject("requests").getString("news");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url;
	}
	
	
}
