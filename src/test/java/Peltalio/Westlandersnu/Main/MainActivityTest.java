/*
 * Drives MainActivity under Robolectric through helpers that build it, render and click rows,
 * switch tabs, pick drawer entries, swipe pages and read WebView HTML and logged Analytics hits.
 * Each test compares what a user would see with the served data. Because tasks run inline, a load
 * started by a step has filled the list when the step returns. Looper idles then deliver the
 * posted UI work.
 */
package Peltalio.Westlandersnu.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/* Runs against stubs/server.py; AsyncTasks run inline so that each load has finished when a step returns. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void runTasksInline() {
		// Must be installed before start(), since the first news load already happens during
		// setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static View row(MainActivity activity, int position) {
		// Renders a fresh row with no view to recycle, so it works for any position, including
		// rows off screen.
		return activity.getListAdapter().getView(position, null, activity.getListView());
	}

	static String rowTitle(MainActivity activity, int position) {
		return ((TextView) row(activity, position).findViewById(R.id.title)).getText().toString();
	}

	static Intent click(MainActivity activity, int position) {
		// The row's position doubles as its id. The started intent is taken off the shadow's
		// queue, so each click reads only its own intent, or null if it started none.
		activity.getListView().performItemClick(row(activity, position), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	static void selectTab(MainActivity activity, int index) {
		activity.getActionBar().selectTab(activity.getActionBar().getTabAt(index));
		// Idling lets the callbacks posted by the tab change run before the step returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void chooseInDrawer(MainActivity activity, int position) {
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/* The HTML of the WebView with the given id on a flipper page (the page itself or inside it) */
	static String html(View page, int webViewId) {
		// Only content handed to loadDataWithBaseURL is seen by this helper.
		return shadowOf((WebView) page.findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
	}

	/* The title of the article that an intent for ShowArticleActivity opens */
	@SuppressWarnings("unchecked")
	static String openedArticleTitle(Intent intent) {
		ArrayList<newsItem> articles = (ArrayList<newsItem>) intent.getSerializableExtra("articles");
		// The intent carries the whole article list plus the index to open. The -1 default makes a
		// missing index fail on get().
		return articles.get(intent.getIntExtra("articleId", -1)).getTitle();
	}

	static void swipe(View view, float fromX, float toX) {
		// A bare down and up at the given x positions. In these tests, 400 to 100 moves to the
		// next page and 100 to 400 leaves the opened page in place.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	static String lastAnalyticsHit() {
		java.util.List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Analytics");
		// Returns the newest message under the Analytics tag, which the Tracker stub writes as hit
		// type, property id and screen name.
		return hits.get(hits.size() - 1).msg;
	}

	@Test
	public void startShowsTabsDrawerAndNewsWithAdvertisementRows() {
		MainActivity activity = start();

		ActionBar bar = activity.getActionBar();
		assertEquals(3, bar.getTabCount());
		assertEquals("Nieuws", bar.getTabAt(0).getText());
		assertEquals("Tweets", bar.getTabAt(1).getText());
		assertEquals("Weer", bar.getTabAt(2).getText());

		ListAdapter drawer = ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter();
		String[] entries = {"Laatste Nieuws", "Tweets", "Agenda", "Vacatures", "Naaldwijk", "Wateringen", "Monster"};
		assertEquals(entries.length, drawer.getCount());
		for (int i = 0; i < entries.length; i++) {
			assertEquals(entries[i], ((ObjectDrawerItem) drawer.getItem(i)).name);
		}

		// 12 articles plus advertisements at rows 0 and 10 give 14 rows, and row 13 holds the last
		// article.
		assertEquals(14, activity.getListAdapter().getCount());
		assertEquals("http://www.tuincentrum.example/", rowTitle(activity, 0));
		assertEquals("Nieuwe fietsbrug over de Lee geopend", rowTitle(activity, 1));
		assertEquals("http://www.bakkerij.example/", rowTitle(activity, 10));
		assertEquals("Nieuwe bomen langs de Veilingroute", rowTitle(activity, 13));
	}

	@Test
	public void clickingANewsRowOpensThatArticleAndSwipingShowsTheNextOne() {
		MainActivity activity = start();
		// Row 11 is article index 9, the first article after the advertisement at row 10.
		Intent intent = click(activity, 11);
		assertEquals(ShowArticleActivity.class.getName(), intent.getComponent().getClassName());

		ShowArticleActivity article = Robolectric.buildActivity(ShowArticleActivity.class, intent).setup().get();
		ViewFlipper flipper = (ViewFlipper) article.findViewById(R.id.viewflipper);
		String html = html(flipper.getCurrentView(), R.id.webview);
		// The opened page's HTML holds advertisement links, the heading and subtitle, the body
		// table and the comment list with its day-first date.
		assertTrue(html.contains("<a href=http://www.tuincentrum.example/><p></p><img src='http://api.nieuwsportaal.example/img/ad-tuincentrum.png'></a>"));
		assertTrue(html.contains("<h2>Lichtjestocht door Wateringen</h2><span class=subtitle>Vrijdagavond vanaf het Plein</span>"));
		assertTrue(html.contains("<table>Start19.00 uur"));
		assertTrue(html.contains("<a href=http://www.bakkerij.example/>"));
		assertTrue(html.contains("1 reactie(s)<hr><ul class=comment><li><p class=comment>Wij lopen mee!</p><p class=author>Fam. de Vries  09/12/2026 10:20:00</p></li>"));
		// Opening an article logs a screen view named after its title.
		assertEquals("screenview YOUR_GA_PROPERTY_ID: [Android] - Lichtjestocht door Wateringen", lastAnalyticsHit());

		View opened = flipper.getCurrentView();
		// The right swipe leaves the opened page shown. Of the three left swipes, the first
		// reaches article 10, and the last two both end on article 11, the last in the list.
		swipe(opened.findViewById(R.id.webview), 100, 400);
		assertSame(opened, flipper.getCurrentView());
		swipe(opened.findViewById(R.id.webview), 400, 100);
		assertTrue(html(flipper.getCurrentView(), R.id.webview).contains("<h2>Gemeente zoekt handhavers</h2>"));
		swipe(flipper.getCurrentView().findViewById(R.id.webview), 400, 100);
		swipe(flipper.getCurrentView().findViewById(R.id.webview), 400, 100);
		assertTrue(html(flipper.getCurrentView(), R.id.webview).contains("<h2>Nieuwe bomen langs de Veilingroute</h2>"));
	}

	@Test
	public void everyRowOpensWhatItShowsAdvertisementsByTheirUrl() {
		MainActivity activity = start();
		// Walks every row. Advertisement rows must start a VIEW intent for the URL shown as their
		// title, and article rows must open the article whose title they show. Together this
		// checks getArticleIndex against getView.
		for (int position = 0; position < activity.getListAdapter().getCount(); position++) {
			String title = rowTitle(activity, position);
			Intent intent = click(activity, position);
			if (position % advertisementObject.getMaxArticles() == 0) {
				assertEquals(Intent.ACTION_VIEW, intent.getAction());
				assertEquals(title, intent.getDataString());
			} else {
				assertEquals(title, openedArticleTitle(intent));
			}
		}
	}

	@Test
	public void tweetsTabListsTheTweetsAndOpensOneWithItsAgeAndMedia() {
		MainActivity activity = start();
		// The tweets tab swaps in a new list adapter holding the 4 tweets.
		selectTab(activity, 1);
		assertEquals(4, activity.getListAdapter().getCount());
		assertEquals("Fietsbrug over de Lee is open!", rowTitle(activity, 0));

		// Tweet 1 opens showing the author's name, the @ screen name, an age text and its media
		// images after the text.
		ShowTweetActivity tweet = Robolectric.buildActivity(ShowTweetActivity.class, click(activity, 1)).setup().get();
		ViewFlipper flipper = (ViewFlipper) tweet.findViewById(R.id.viewflipper);
		View page = flipper.getCurrentView();
		assertEquals("Streek Nieuws", ((TextView) page.findViewById(R.id.textUser)).getText().toString());
		assertEquals("@streeknieuws", ((TextView) page.findViewById(R.id.txtScreenname)).getText().toString());
		String html = html(page, R.id.wvTweet);
		// The age depends on today's date against the fixed tweet date, so any of the day-level
		// phrases is accepted.
		assertTrue(html.matches(".*<span class=date>(gisteren|\\d+ dagen geleden|meer dan een jaar geleden)</span>.*"));
		assertTrue(html.endsWith("Kerstmarkt Naaldwijk was een succes  <img src=\"http://api.cms-service.example/media/markt.png\">"));
		assertEquals("screenview YOUR_GA_PROPERTY_ID: [Android] - TweetDetail", lastAnalyticsHit());

		// The right swipe keeps the page. The first left swipe reaches tweet 2 with its images,
		// and the next two both end on tweet 3, the last tweet.
		swipe(page.findViewById(R.id.wvTweet), 100, 400);
		assertSame(page, flipper.getCurrentView());
		swipe(page.findViewById(R.id.wvTweet), 400, 100);
		assertTrue(html(flipper.getCurrentView(), R.id.wvTweet).endsWith("strand2.png\"><img src=\"http://api.cms-service.example/media/strand3.png\">"));
		swipe(flipper.getCurrentView().findViewById(R.id.wvTweet), 400, 100);
		swipe(flipper.getCurrentView().findViewById(R.id.wvTweet), 400, 100);
		assertTrue(html(flipper.getCurrentView(), R.id.wvTweet).endsWith("Sporthal Wateringen opent vandaag"));
	}

	@Test
	public void drawerEntriesLoadTheirListSetTheTitleCloseTheDrawerAndOpenTheirKindOfDetail() {
		MainActivity activity = start();
		DrawerLayout layout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		View drawer = activity.findViewById(R.id.left_drawer);
		// Starting from the tweets tab, choosing an article entry in the drawer must also switch
		// the list back to article rows.
		selectTab(activity, 1);

		layout.openDrawer(Gravity.START, false);
		assertTrue(layout.isDrawerOpen(drawer));
		chooseInDrawer(activity, 3);
		assertEquals("Vacatures", activity.getActionBar().getTitle());
		// The drawer closes with an animation. Twenty 50 ms frames of looper time, each followed
		// by computeScroll, let it run to the end.
		for (int frame = 0; frame < 20; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			layout.computeScroll();
		}
		assertFalse(layout.isDrawerOpen(drawer));
		assertEquals(4, activity.getListAdapter().getCount());
		// Vacatures shows 3 articles after an advertisement at row 0, and its article rows open as
		// articles.
		assertEquals("Tuinder zoekt oogstmedewerkers", openedArticleTitle(click(activity, 1)));

		chooseInDrawer(activity, 6);
		assertEquals("Monster", activity.getActionBar().getTitle());
		assertEquals("Strand bij Monster weer schoon", rowTitle(activity, 1));

		chooseInDrawer(activity, 1);
		assertEquals("Tweets", activity.getActionBar().getTitle());
		assertEquals(ShowTweetActivity.class.getName(), click(activity, 0).getComponent().getClassName());
	}

	@Test
	public void refreshReloadsTheNewsOrTheTweetsByTheActiveTab() {
		MainActivity activity = start();
		ListAdapter news = activity.getListAdapter();
		shadowOf(activity).clickMenuItem(R.id.itemRefresh);
		shadowOf(Looper.getMainLooper()).idle();
		// Refresh builds a new newsAdapter while the old adapter keeps its 14 rows, so a reload
		// replaces the list rather than clearing it.
		assertNotSame(news, activity.getListAdapter());
		assertTrue(activity.getListAdapter() instanceof newsAdapter);
		assertEquals(14, news.getCount());

		selectTab(activity, 1);
		ListAdapter tweets = activity.getListAdapter();
		Object shownTweet = tweets.getItem(0);
		shadowOf(activity).clickMenuItem(R.id.itemRefresh);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(tweets, activity.getListAdapter());
		assertTrue(activity.getListAdapter() instanceof tweetAdapter);
		// On the tweets tab, refresh builds a new tweetAdapter, and the old adapter still holds
		// the very same tweet object.
		assertSame(shownTweet, tweets.getItem(0));
	}

	@Test
	public void newsThatCannotBeLoadedGivesAnEmptyList() {
		// An unknown path makes newsLoader return an empty list rather than null.
		assertEquals(0, new newsLoader("http://api.news-portal.example/v1/news/unknown").getNewsList().size());
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void weatherTabShowsTheWeatherAndTheNewsTabIsSelectedOnReturn() throws InterruptedException {
		// The controller is kept so that the activity can be paused and resumed after the weather
		// screen.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		selectTab(activity, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(showWeatherActivity.class.getName(), intent.getComponent().getClassName());

		showWeatherActivity weather = Robolectric.buildActivity(showWeatherActivity.class, intent).setup().get();
		assertEquals("7 \u00b0 celcius", text(weather, R.id.txtTemp));
		assertEquals("lichte regen", text(weather, R.id.txtDesc));
		assertEquals("1008 hPa", text(weather, R.id.txtDruk));
		assertEquals("19.8 km/u", text(weather, R.id.txtWindSnelheid));
		ImageView icon = (ImageView) weather.findViewById(R.id.ivWeatherIcon);
		// The weather icon arrives in the background. Up to 100 rounds of 50 ms sleep plus looper
		// time wait for it, and the assert below fails if it never comes.
		for (int wait = 0; wait < 100 && icon.getDrawable() == null; wait++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
		assertNotNull(icon.getDrawable());

		ListAdapter before = activity.getListAdapter();
		// Returning to the activity resets the tab to news, index 0, and reloads the list into a
		// new newsAdapter.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.getActionBar().getSelectedNavigationIndex());
		assertNotSame(before, activity.getListAdapter());
		assertTrue(activity.getListAdapter() instanceof newsAdapter);
	}
}
