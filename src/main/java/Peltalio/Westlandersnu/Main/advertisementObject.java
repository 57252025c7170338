/*
 * Loads a single menu advertisement through JSONParser when constructed and exposes its link,
 * small image and height. The constructor is the only place these fields are assigned.
 */
package Peltalio.Westlandersnu.Main;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class advertisementObject {

	private int height;

	private String AdUrl;
	private String ImageSmall;

	private static final String URL = "http://api.nieuwsportaal.example/advertenties.php?type=menu";

	/**
	 * Methode welke nodig is om de advertentie te verkijgen
	 * 
	 * Zonder deze methode worden de advertentie-gegevens nooit gevuld.
	 * Alleen de eerste advertentie uit de lijst "item" wordt gebruikt.
	 * */
	public advertisementObject() {
		JSONParser jParser = new JSONParser();
		JSONObject json = jParser.getJSONFromUrl(URL);
		try {
			JSONArray items = json.getJSONArray("item");
			// The loop bound of 1 reads only item 0. An empty or missing array throws
			// JSONException, which is printed and leaves AdUrl and ImageSmall null and height 0.
			for (int i = 0; i < 1; i++) {
				JSONObject c = items.getJSONObject(i);
				AdUrl = c.getString("URL");
				ImageSmall = c.getString("ImageSmall");
				// The height arrives as a string in the JSON and is converted with
				// Integer.parseInt.
				height = Integer.parseInt(c.getString("height"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getHeight(){
		return height;
	}

	/**
	 * getURL()
	 * 
	 * Methode geeft de URL naar de advertentie terug
	 * */
	public String getURL() {
		return AdUrl;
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
	 * Methode welke de kleine afbeelding terug geeft.
	 * */
	public String getImageSmall(){
		return ImageSmall;
	}
}
