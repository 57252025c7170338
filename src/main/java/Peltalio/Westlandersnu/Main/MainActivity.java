/*
 * Shows one list that is refilled with news articles, tweets, agenda items, vacancies or news for
 * one village, depending on the chosen tab or drawer entry. Each load runs in an AsyncTask. Its
 * onPreExecute shows a progress dialog on _context, its doInBackground fills articleList or
 * tweetList, and its onPostExecute installs a fresh adapter and records in _activeTab which kind
 * of list is shown. Row taps and the refresh menu item read _activeTab to decide whether to open
 * ShowArticleActivity, ShowTweetActivity or a browser, or which loader to run again. The third tab
 * leaves the list for a weather screen, and onResume switches back to the first tab afterwards.
 */
package Peltalio.Westlandersnu.Main;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ListActivity implements ActionBar.TabListener, AdapterView.OnItemSelectedListener {

	Context _context;
	String _section = "Streekportaal Nieuws";
	ArrayList<HashMap<String, String>> contactList = new ArrayList<HashMap<String, String>>();
	/**
	 * Replaced as a whole by each news load on the worker thread, and read on the UI thread once
	 * onPostExecute runs; it is also passed to ShowArticleActivity as a Serializable intent extra.
	 */
	ArrayList<newsItem> articleList = new ArrayList<newsItem>();
	ArrayList<tweetObject> tweetList = new ArrayList<tweetObject>();
	newsAdapter nwsAdapter;
	villages mVillages;
	JSONArray mVillageArray;
	ListView listView;
	ViewPager mViewPager;
	/**
	 * Title string of the list currently shown, compared against title_section1 and title_section2
	 * by showDetail and the refresh item; it stays null until a tab is selected or a load
	 * finishes.
	 */
	String _activeTab;
	advertisementObjects advertisements;
	advertisementObject advert;
	
	private ActionBar actionBar;
	/**
	 * Set when the weather tab starts another activity, so that onResume knows to move the
	 * selection back to the first tab.
	 */
	private Boolean nonListCalled = false;
	
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Number of fixed drawer rows ahead of the villages: a drawer position p of 4 or more maps to
	 * village index p - 4.
	 */
	final int NAV_DRAWER_OFFSET = 4;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] mNavigationDrawerItemTitles;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_main);
	    // Lifts all thread-policy checks, so StrictMode applies no penalty to disk or network work
	    // done on the UI thread.
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy);
	    
	    try {
	    	advertisements = new advertisementObjects();	    
	    	actionBar = getActionBar();
	    	actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	    
	    	ActionBar.Tab tab = actionBar.newTab()
	    			.setText(R.string.title_section1)
	    			.setTabListener(this);
	    	actionBar.addTab(tab);
	    	
	    	tab = actionBar.newTab()
	    			.setText(R.string.title_section2)
	    			.setTabListener(this);
	    	actionBar.addTab(tab);
	    	
	    	tab = actionBar.newTab()
	    			.setText(R.string.title_section3)
	    			.setTabListener(this);
	    	actionBar.addTab(tab);
	    		    	
	    	mVillages = new villages();
	    	mVillageArray = mVillages.getVillages();
	    	
	    	/* Navigation drawer */
	    	mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	    	mDrawerList = (ListView) findViewById(R.id.left_drawer);
	    	
	    	// The array holds the village count plus the four fixed rows; for example, 10 villages
	    	// give 14 rows, with the villages filling indices 4 to 13.
	    	ObjectDrawerItem[] drawerItem = new ObjectDrawerItem[mVillages.length() + NAV_DRAWER_OFFSET];
	    	
	    	drawerItem[0] = new ObjectDrawerItem(R.drawable.ic_public_black_24dp, "Laatste Nieuws");
	    	drawerItem[1] = new ObjectDrawerItem(R.drawable.ic_notifications_black_24dp, "Tweets");
	    	drawerItem[2] = new ObjectDrawerItem(R.drawable.ic_event_note_black_24dp, "Agenda");
	    	drawerItem[3] = new ObjectDrawerItem(R.drawable.ic_person_add_black_24dp, "Vacatures");
	    	
	    	for (int i = 0; i < mVillages.length(); i++){
	    		drawerItem[i + NAV_DRAWER_OFFSET] = new ObjectDrawerItem(R.drawable.ic_location_city_black_24dp, mVillages.getVillageName(i));
	    	}
	    	
	    	DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.listview_item_row, drawerItem);
	    	mDrawerList.setAdapter(adapter);
	    	mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
	    	
	    	mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	    	// The toggle ties the home icon to the drawer; its callbacks show mDrawerTitle while
	    	// the drawer is open and mTitle, the last title passed to setTitle, once it has
	    	// closed.
	    	mDrawerToggle = new ActionBarDrawerToggle(
	    			this, mDrawerLayout,
	    			R.drawable.ic_drawer,
	    			R.string.drawer_open,
	    			R.string.drawer_close) 
	    	{

	    	
	    		/** Called when a drawer has settled in a completely closed state */
	    		public void onDrawerClosed(View view) {
	    	        super.onDrawerClosed(view);
	    	        getActionBar().setTitle(mTitle);
	    		}

	    		/** Called when a drawer has settled in a completely open state */
	    		public void onDrawerOpened(View drawerView) {
	    	        super.onDrawerOpened(drawerView);
	    	        getActionBar().setTitle(mDrawerTitle);
	    		}
	    	};
	    	
	    	// Set the drawer toggle as the DrawerListener
	    	mDrawerLayout.setDrawerListener(mDrawerToggle);
	    	

	    	// Home must be enabled for the toggle icon to receive taps, which
	    	// onOptionsItemSelected then forwards to mDrawerToggle.
	    	getActionBar().setDisplayHomeAsUpEnabled(true);
	    	getActionBar().setHomeButtonEnabled(true);
	    	
	    	listView = (ListView) findViewById(android.R.id.list);
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        	@Override
	        	public void onItemClick(AdapterView<?> parent, View v,
	        			int position, long id) {
	        		// Reads the row's title TextView; showDetail opens this text as a URL for the
	        		// news rows it treats as links, so it needs both the position and the text.
	        		TextView tv = (TextView)v.findViewById(R.id.title);
	        		String titleOrUrl = tv.getText().toString();
	        		showDetail(position, titleOrUrl);
	        	}
	        });
	    	
	    	// The news feed is the first list shown.
	    	loadNews();
	    	
	    } catch (IOException e) {
	    }
	}
	
	private void loadNews(){
		// _context must be set before execute, because onPreExecute and onPostExecute use it for
		// the dialog and the adapter.
		_context = MainActivity.this;
   		asyncBasicAuthNewsLoad newsLoad = new asyncBasicAuthNewsLoad();
   			newsLoad.execute("http://api.news-portal.example/v1/news");
   		
   		// The title is set at once, before the load finishes.
   		setTitle("Laatste Nieuws");
	}
	
	private void loadTweets(){
		_context = MainActivity.this;
   		asyncTweetLoad tweetLoad = new asyncTweetLoad();
   		tweetLoad.execute();
   		setTitle("Tweets");
	}
	
	private class DrawerItemClickListener implements ListView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        	selectItem(position);
        }
    }

	/**
	 * Chooses the target by _activeTab. In the news list, rows whose position is a multiple of
	 * advertisementObject.getMaxArticles() open titleOrUrl in a browser and the other rows open
	 * ShowArticleActivity. In the tweet list, the position is passed straight through as tweetId.
	 * On any other tab, nothing happens.
	 */
	private void showDetail(int position, String titleOrUrl){
		
		if (_activeTab.equals(getResources().getString(R.string.title_section1))){
			// Example: if getMaxArticles() returned 5, positions 0, 5 and 10 would open a browser
			// and positions 1 to 4 would open an article.
			if ((position % advertisementObject.getMaxArticles()) != 0 ){
				Intent intent = new Intent(this, ShowArticleActivity.class);
				Bundle articles = new Bundle();
	
				advertisement advert1 = nwsAdapter.getAdvertisement();
				advertisement advert2 = nwsAdapter.getAdvertisement();
				
				// The list position counts non-article rows too, so the adapter maps it to the
				// index into articleList that ShowArticleActivity uses.
				articles.putInt("articleId",  nwsAdapter.getArticleIndex(position));
				intent.putExtra("articles", this.articleList);
				// Two adverts taken from the adapter go along with the article, one for the top
				// and one for the bottom of the page.
				intent.putExtra("advertisement1", advert1);
				intent.putExtra("advertisement2", advert2);
				intent.putExtras(articles);
				
				startActivity(intent);
			}else{
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(titleOrUrl));
				startActivity(i);
			}
		}else if(_activeTab.equals(getResources().getString(R.string.title_section2))){
			Intent intent = new Intent(this, ShowTweetActivity.class);
			Bundle tweets = new Bundle();
			tweets.putInt("tweetId", position);
			intent.putExtra("tweets", this.tweetList);
			intent.putExtras(tweets);
			startActivity(intent);
		}
	}

	/**
	 * Returns the response body as one string with its line breaks dropped, or an empty string
	 * when the status is not 200 or the request throws; the caller's JSON parse then fails and
	 * yields no tweets. asyncTweetLoad calls it from doInBackground, so it runs on the worker
	 * thread.
	 */
	public String readTwitterFeed() {
		String jsonUrl = "http://api.cms-service.example/twitter/?count=15&screen_name=streeknieuws";
        
		StringBuilder builder = new StringBuilder();
        HttpClient client = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(jsonUrl);
        try {
          HttpResponse response = client.execute(httpGet);
          StatusLine statusLine = response.getStatusLine();
          int statusCode = statusLine.getStatusCode();
          if (statusCode == 200) {
            HttpEntity entity = response.getEntity();
            InputStream content = entity.getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(content));
            String line;
            while ((line = reader.readLine()) != null) {
              builder.append(line);
            }
          }
        } catch (ClientProtocolException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }

        return builder.toString();
 }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle gets the first chance at the item, so the home icon opens or closes
		// the drawer.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		
		switch (item.getItemId()) {
		case R.id.itemRefresh:
			// Refresh runs again only the main news loader or the tweet loader. A village, agenda
			// or vacancy list is recorded under the news title, so refreshing it reloads the main
			// news feed.
			if (_activeTab.equals(getResources().getString(R.string.title_section1))){
				loadNews();
			}else if (_activeTab.equals(getResources().getString(R.string.title_section2))){
				loadTweets();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	class asyncBasicAuthNewsLoad extends AsyncTask<String, Void, Void>
	{
		ProgressDialog dialog;
		@Override
		protected Void doInBackground(String... params) {
			newsLoader n = new newsLoader(params[0]);
			// Assigned on the worker thread; only onPostExecute, which runs on the UI thread,
			// reads it into an adapter.
			articleList = n.getNewsList();
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(_context, "", "Ophalen nieuwsberichten");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A new adapter is built on every load and replaces the old one. Every URL this task
			// loads, agenda, vacancies and villages included, marks the list as the news section,
			// so its rows open as articles.
			nwsAdapter = new newsAdapter(_context, R.layout.list_item, articleList, advertisements);
			setListAdapter(nwsAdapter);
			_activeTab = getResources().getString(R.string.title_section1);
			dialog.dismiss();
		}
	}
	
	class asyncTweetLoad extends AsyncTask <Void, Void, Void>
	{
		ProgressDialog dialog;
		
		@Override
		protected Void doInBackground(Void... params) {

			// A fresh list is built on every load, so a failed parse leaves an empty or partial
			// list instead of adding to tweets from an earlier load.
			tweetList = new ArrayList<tweetObject>();
			String twitterData = readTwitterFeed();
	        
			try {
				JSONArray json = new JSONArray(twitterData);
				for (int i=0; i < json.length(); i++)
				{
					JSONObject c = json.getJSONObject(i);
					JSONObject user = c.getJSONObject("user");
					ArrayList <tweetMediaEntitie> mediaList = new ArrayList<tweetMediaEntitie>();
					
					// Tweets without media have no "media" entry; they are added without media
					try{
						JSONObject entities = c.getJSONObject("entities");
						JSONArray mediaArray = entities.getJSONArray("media");
						
						for (int m=0; m < mediaArray.length(); m++)
						{
							JSONObject o = mediaArray.getJSONObject(m);								
							tweetMediaEntitie t = new tweetMediaEntitie(
								o.getString("url"),
								o.getString("media_url")							
							);
							mediaList.add(t);
						}
					}catch (JSONException je) {}

					// A missing user, text, screen_name, created_at or profile_image_url throws to
					// the outer catch, which ends the loop; tweets parsed before that point stay
					// in tweetList.
					tweetObject t = new tweetObject(
								user.getString("name"),
								c.getString("text"),
								user.getString("screen_name"),
								c.getString("created_at"),
								user.getString("profile_image_url"),
								mediaList
					);
					
					tweetList.add(t);
				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			tweetAdapter adapters = new tweetAdapter(_context, R.layout.list_item, tweetList);
			setListAdapter(adapters);
			_activeTab = getResources().getString(R.string.title_section2);
			dialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(_context, "", "Ophalen tweets");
		}
	}
	
	/**
	 * Positions 0 and 1 reuse the tab loaders, 2 and 3 load fixed category URLs, and any higher
	 * position is a village; for example, position 6 loads the URL and name of village 2. The
	 * drawer is closed in every case.
	 */
	private void selectItem(int position){

		if (position == 0){
			loadNews();
		}else if (position == 1){
			loadTweets();
		}else if (position == 2){
			asyncBasicAuthNewsLoad newsLoad = new asyncBasicAuthNewsLoad();
			newsLoad.execute("http://api.news-portal.example/v1/news/category/agenda/");
			setTitle("Agenda");
		}else if (position == 3){
			asyncBasicAuthNewsLoad newsLoad = new asyncBasicAuthNewsLoad();
			newsLoad.execute("http://api.news-portal.example/v1/news/category/vacaturebank/");
			setTitle("Vacatures");
		}else{
			asyncBasicAuthNewsLoad newsLoad = new asyncBasicAuthNewsLoad();
			newsLoad.execute(mVillages.getVillageUrl(position - NAV_DRAWER_OFFSET));
			setTitle(mVillages.getVillageName(position - NAV_DRAWER_OFFSET));
		}
		
		mDrawerLayout.closeDrawer(mDrawerList);
	}
	
	@Override
	public void setTitle(CharSequence title) {
	    // Stored so that closing the drawer can restore the last list title.
	    mTitle = title;
	    getActionBar().setTitle(mTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/* The following are each of the ActionBar.TabListener callbacks */

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		 
		// Recorded at once, before any load finishes; for the weather tab this leaves _activeTab
		// set to that tab's text, so row taps do nothing until another load completes.
		_activeTab = tab.getText().toString();
		
		if (tab.getText().toString().equals(getResources().getString(R.string.title_section1))){
			_section = "Voorpagina";
			setTitle("Voorpagina");
    		loadNews();
		}else if (tab.getText().toString().equals(getResources().getString(R.string.title_section2))){
			 loadTweets();
			 
		}else if (tab.getText().toString().equals(getResources().getString(R.string.title_section3))){
			Intent intent = new Intent(this,showWeatherActivity.class);
			// The flag makes onResume select the first tab when the weather screen closes, which
			// reloads the news.
			nonListCalled = true;
			startActivity(intent);
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		if (nonListCalled){
			nonListCalled = false;
			Log.i("Streekportaal", "Resumed");
			// Selecting tab 0 fires onTabSelected for it, which reloads the news list.
			actionBar.setSelectedNavigationItem(0);
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState){
		super.onPostCreate(savedInstanceState);
		// Runs after the state is restored, so the drawer icon matches whether the drawer is open.
		mDrawerToggle.syncState();
	}
}
