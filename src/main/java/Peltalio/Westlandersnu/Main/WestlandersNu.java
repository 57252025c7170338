/*
 * Creates one Analytics tracker per TrackerName the first time it is asked for, then hands back
 * that same instance on every later call. This way all activities report through one tracker for
 * the property id.
 */
package Peltalio.Westlandersnu.Main;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/*
 * De Application van de app. Hier worden de Analytics-trackers
 * aangemaakt en bewaard, zodat elke Activity dezelfde tracker gebruikt.
 */

public class WestlandersNu extends Application {

	private static final String PROPERTY_ID = "YOUR_GA_PROPERTY_ID";

	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so that two threads asking at once cannot each create a separate tracker for
	 * the same name.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
		}
		return mTrackers.get(trackerId);
	}
}
