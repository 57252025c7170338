/*
 * Downloads a news feed from a caller-supplied URL with Basic authentication and turns it into
 * newsItem objects. The constructor performs the request and keeps the data.item array. length and
 * getNews expose that array as it is, and getNewsList converts it entry by entry, including each
 * article's comments. Network and JSON failures are only printed and leave the array empty, so
 * callers see zero articles rather than an exception.
 */
package Peltalio.Westlandersnu.Main;

import android.util.Base64;

import java.io.IOException;
import java.util.ArrayList;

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

/*
 * Deze class is verantwoordelijk voor de opbouw van het nieuws-object.
 * Het nieuws wordt opgehaald van de meegegeven URL.
 * 
 * Sta na het gebruik van deze class ook stil bij de methode die
 * uitgevoerd moet worden om nieuws-objecten te krijgen. Deze methode heet
 * <getNewsList()>.
 * */


public class newsLoader {

	private JSONObject NewsJsonObject;
	/**
	 * Starts as an empty array, so length returns 0 and getNewsList returns an empty list when the
	 * fetch or parse fails.
	 */
	private JSONArray NewsJsonArray = new JSONArray();
	private String NewsJson;
	/**
	 * Accumulates across calls to getNewsList and is never cleared.
	 */
	private ArrayList    <newsItem> articleList = new ArrayList<newsItem>();
	
	/**
	 * Methode welke nodig is om de news te verkijgen
	 * 
	 * Zonder deze methode wordt de variable NewsJsonArray nooit gevuld.
	 * Nieuws wordt gehaald van de meegegeven URL.
	 * */
	public newsLoader(String URL) {
		HttpUriRequest request = new HttpGet(URL);
		HttpResponse response;

		// Basic-authenticatie header opbouwen
	   	 String credentials = "API_USER:API_PASSWORD";
	     String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

	     request.addHeader(
	    		"Authorization",
	            "Basic " + base64EncodedCredentials);
		
		HttpClient client = new DefaultHttpClient();
		
		try {
			response = client.execute(request);
			HttpEntity entity = response.getEntity();
			NewsJson = EntityUtils.toString(entity);
			try {
				NewsJsonObject = new JSONObject(NewsJson);
				// The articles sit two levels down, under data and then item.
				NewsJsonArray = NewsJsonObject.getJSONObject("data").getJSONArray("item");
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
	 * Methode welke aangeeft hoeveel nieuwsartikelen er zijn te halen.
	 * */
	public int length() {
		return NewsJsonArray.length();
	}
	
	
	/**
	 * getNews()
	 * 
	 * Methode geeft alle objecten (artikelen) terug welke behoord bij
	 * de zoekopdracht
	 * */
	public JSONArray getNews(){
		return NewsJsonArray;
	}
	
	/*
	 * Methode welke alle JSON-Array voorwerpen omzet naar nieuws-objecten (newsItem)
	 * */
	public ArrayList getNewsList(){
		try {
			// Each call appends to articleList again, so calling it twice returns every article
			// twice.
			for (int i = 0; i < NewsJsonArray.length(); i++) {
				JSONObject c = NewsJsonArray.getJSONObject(i);

				
				// Every key read here is required. A missing comments array or field throws
				// JSONException, which ends the whole loop; articles converted before it stay in
				// the list and the rest are dropped.
				JSONArray comments = c.getJSONArray("comments");
				
				ArrayList<articleComment> commentList = new ArrayList<articleComment>();
				for (int j = 0; j < comments.length(); j++) {
					JSONObject x = comments.getJSONObject(j);
					articleComment a = new articleComment(x.getString("text"),
														  x.getString("author_name"),
														  x.getString("comment_startdate"));
					commentList.add(a);
				}
				
				// Each article's comments are converted first, so the finished list goes into the
				// constructor along with the article fields.
				newsItem n = new newsItem(c.getString("title"),
											 c.getString("subtitle"),
											 c.getString("pubdate"),
											 c.getString("link"),
											 c.getString("IntroImageUrl"),
											 c.getString("description"),
											 c.getString("categories"),
											 commentList);				
				
				articleList.add(n);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return articleList;
	}
}
