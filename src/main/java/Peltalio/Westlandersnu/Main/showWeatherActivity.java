/*
 * Shows the current weather for the location in the request. onCreate fetches a JSON report
 * through JSONParser, fills four text views from it, and loads the matching icon into an image
 * view with Picasso.
 */
package Peltalio.Westlandersnu.Main;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

public class showWeatherActivity extends Activity {
	private ImageView ivWeatherIcon;
	private TextView txtWindSnelheid;
	private TextView txtDruk;
	private TextView txtDesc;
	private TextView txtTemp;
	/**
	 * The icon image address is this base followed by the icon code and .png.
	 */
	private static String WEATHERICONBASE="http://openweathermap.org/img/w/";
	private static String APICALL="http://api.openweathermap.org/data/2.5/weather?q=Westland,nl&appid=YOUR_OPENWEATHERMAP_APP_ID&units=metric&lang=nl";

	/**
	 * Appended after the temperature, separated by a space.
	 */
	final String DEGREE  = "\u00b0 celcius";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        ivWeatherIcon = (ImageView) findViewById(R.id.ivWeatherIcon);
        txtTemp = (TextView) findViewById(R.id.txtTemp);
        txtDesc = (TextView) findViewById(R.id.txtDesc);
        txtDruk = (TextView) findViewById(R.id.txtDruk);
        txtWindSnelheid = (TextView) findViewById(R.id.txtWindSnelheid);
        
        
        // Making HTTP request
        JSONParser jParser = new JSONParser();
        int temperatuur;
        double windspeed;
        int luchtdruk;
        // getting JSON string from URL
        JSONObject jWeather = jParser.getJSONFromUrl(APICALL);

        try {
               // Getting Array of Current Weather
               JSONArray weatherArray = jWeather.getJSONArray("weather");
               JSONObject main = jWeather.getJSONObject("main");
               JSONObject wind = jWeather.getJSONObject("wind");

               // getInt truncates the decimal temperature, so 12.7 is shown as 12.
               temperatuur=    main.getInt("temp");
               // The speed is in metres per second because the request asks for metric units. It
               // is multiplied by 3.6 for km/u and printed unrounded, so 2.0 shows as 7.2.
               windspeed= wind.getDouble("speed");
               luchtdruk=main.getInt("pressure");
             

               txtTemp.setText(Integer.toString(temperatuur) + " "+DEGREE);
               // The description and the icon both come from the first element of the weather
               // array.
               txtDesc.setText(weatherArray.getJSONObject(0).getString("description"));
               txtDruk.setText(Integer.toString(luchtdruk) + " hPa");
               // m/s omrekenen naar km/u
               txtWindSnelheid.setText(Double.toString(windspeed*3.6)+" km/u");
                 
               String icon = weatherArray.getJSONObject(0).getString("icon");
               Log.i("NewsApp",WEATHERICONBASE+icon+".png");
               Picasso.with(this).load(WEATHERICONBASE+icon+".png").into(ivWeatherIcon);
       } catch (Exception e) {
    	   // Any failure, including a missing key, is only logged; text views already set before
    	   // the failure keep their new values.
    	   Log.e("NewsApp", e.getMessage());
       }
}

}
