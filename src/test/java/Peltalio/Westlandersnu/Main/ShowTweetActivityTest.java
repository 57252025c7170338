/*
 * Builds nine tweets, each dated a set age back from now, and opens ShowTweetActivity on them. It
 * then checks that the HTML of all pages together contains every expected Dutch age phrase.
 */
package Peltalio.Westlandersnu.Main;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ViewFlipper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowTweetActivityTest {

	@Test
	public void eachTweetShowsItsAgeInDutch() {
		// Ages in milliseconds: 0, 30 s, 90 s, 310 s, 1.5 h, 3 h, 30 h, 5 days and 400 days. For
		// example, 90000 ms is 1.5 minutes and must read as about one minute.
		long[] ages = {0L, 30000L, 90000L, 310000L, 5400000L, 10800000L, 108000000L, 432000000L, 34560000000L};
		/* patterns: a few seconds pass between the tweet dates and the screen */
		String[] expected = {"zojuist", "3\\d seconden geleden", "ongeveer 1 minuut geleden", "5 minuten geleden",
				"ongeveer 1 uur geleden", "3 uur geleden", "gisteren", "5 dagen geleden", "meer dan een jaar geleden"};
		// English day and month names are fixed, so the written dates do not follow the JVM's
		// default locale.
		SimpleDateFormat twitter = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
		ArrayList<tweetObject> tweets = new ArrayList<tweetObject>();
		long now = System.currentTimeMillis();
		for (long age : ages) {
			tweets.add(new tweetObject("Streek Nieuws", "Tekst", "streeknieuws", twitter.format(new Date(now - age)),
					"http://api.cms-service.example/img/streeknieuws.png", new ArrayList<tweetMediaEntitie>()));
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowTweetActivity.class)
				.putExtra("tweets", tweets).putExtra("tweetId", 0);

		ViewFlipper flipper = (ViewFlipper) Robolectric.buildActivity(ShowTweetActivity.class, intent).setup().get()
				.findViewById(R.id.viewflipper);
		StringBuilder pages = new StringBuilder();
		// Only one page is shown at a time, so all flipper pages are collected. Each phrase is
		// then searched across the whole text, so the order of pages does not matter.
		for (int i = 0; i < flipper.getChildCount(); i++) {
			pages.append(MainActivityTest.html(flipper.getChildAt(i), R.id.wvTweet));
		}
		for (String age : expected) {
			assertTrue(age, pages.toString().matches("(?s).*<span class=date>" + age + "</span>.*"));
		}
	}
}
