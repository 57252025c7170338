/*
 * Shows one tweet from a serialized list as styled HTML in a WebView and lets the user swipe
 * through the tweets that follow it in that list. onCreate takes the list and the chosen index
 * from the intent, renders the chosen tweet into the layout's own views, and reports a screen view
 * to the analytics tracker. It then calls addViews to inflate one page per later tweet into the
 * ViewFlipper. Every WebView and the activity itself record the finger's X on down and up in the
 * shared lastX and currentX fields, then call flip, which compares the two to move forward or
 * back. defineTweet and twitterHumanFriendlyDate turn a tweet's text, media list and date string
 * into the HTML each page loads.
 */
package Peltalio.Westlandersnu.Main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/*
 * Deze class is belast met het tonen van individuele tweets
 */

public class ShowTweetActivity extends Activity {

	private TextView				txtUser;
	private TextView 				txtScreenname;
	private WebView					wvTweet;
	/**
	 * X of the most recent ACTION_DOWN and ACTION_UP. Every touch listener and onTouchEvent write
	 * these same two fields, so flip always compares the latest press and release, whichever view
	 * received them.
	 */
	private	float					lastX, currentX;
	private ViewFlipper 			viewFlipper;
	private ArrayList<tweetObject>	tweets;
	/**
	 * An index into tweets, not a tweet identifier; it picks the tweet shown first and the point
	 * after which addViews starts adding pages.
	 */
	private int						tweetId;
	
	/*
	 *
	 * Na het aanmaken van de Activity en het
	 * opvragen van de bundel (Tweets en geselecteerde Tweet) zal 
	 * de tweetInformatie worden gevuld.
	 * Vervolgens worden de overige tweets toegevoegd aan de ViewFlipper,
	 * waarbij de media-links in elke tweet worden vervangen door een foto.
	 * 
	 */
	 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showtweet);

        Bundle bundle = getIntent().getExtras();
        tweetId = bundle.getInt("tweetId");
        // The list arrives through Java serialization, which is why tweetObject and
        // tweetMediaEntitie implement Serializable; the cast is unchecked.
        tweets = (ArrayList<tweetObject>) bundle.getSerializable("tweets");

        txtUser =  (TextView) findViewById(R.id.textUser);
        txtScreenname = (TextView) findViewById(R.id.txtScreenname);
        wvTweet = (WebView) findViewById(R.id.wvTweet);
        viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
       
        // defineTweet also reads the date and media list of the same list entry by this index.
        String strTweetData = defineTweet(tweets.get(tweetId).getTweet(),tweetId);
        
	    txtUser.setText(tweets.get(tweetId).getName());
	    txtScreenname.setText("@"+tweets.get(tweetId).getScreenName());

        wvTweet.loadDataWithBaseURL("", strTweetData, "text/html", "utf-8", "");

  		Tracker 			t = ((WestlandersNu) this.getApplication()).getTracker(WestlandersNu.TrackerName.APP_TRACKER);
      		     
        // The hit is sent once per onCreate, so every creation of this activity counts as one view
        // of this screen.
        t.setScreenName("[Android] - TweetDetail");
        t.send(new HitBuilders.AppViewBuilder().build());
        
        // Only later tweets get pages; tweets before tweetId are never added, so swiping cannot
        // reach them.
        addViews(tweetId);
        
		wvTweet.setOnTouchListener(new View.OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
	            switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	                lastX= event.getX();
	                break;
	            case MotionEvent.ACTION_UP:
	                currentX = event.getX();	            	
	                flip();
	                break;
	            default: break;
	            }
	            // Returning false leaves the event unconsumed, so the WebView still scrolls and
	            // zooms; the listener only observes the X positions.
	            return false;
	        }
		});
        
        
    }
        
    /*
     * Omzetten van de tekst in HMTL code. Dit zorgt ervoor dat de tweet
     * geformateerd wordt in de breedte van het scherm, met de datum erboven
     * en de media-afbeeldingen eronder.
     *  
     */
    
   	private String defineTweet(String TweetText, int index){
   		String			strTweetData = "";
   	   	
   		// The viewport tag fits the page to the device width and allows zooming up to 2.5. The CSS
   		// stretches each image to full width below the text.
   		strTweetData =  "<html><head>"+
		       	   	   	"<meta name=\"viewport\" content=\"width=device-width,minimum-scale=1.0, maximum-scale=2.5\" />"+
		       	   	   	"<body>"+
		       	   	   	"<style type=\"text/css\">"+
		       	   	   	"body { font-family: 'Roboto', 'Helvetica Neue', Helvetica, Arial, sans-serif; color: #454545; font-weight: 300; line-height: 1.6;" +
		       	   	   	"font-size: 20px; "+
		       	   	   	"margin-left:30px}" +
		       	   	   	"img { width: 100%; height:auto; border:1px solid grey; margin-top:10px; }"+
		       	   	   	"span.date {font-size: 12px; color:#333;}" +
		       	   	   	"</style><body>";
   		
   		// The relative age of the tweet, such as 12 minuten geleden, placed above the text in the
   		// small date span.
   		String           Date = "<span class=date>" + twitterHumanFriendlyDate(tweets.get(index).getDateString()) + "</span><br/>";
   		strTweetData += Date;
   		
   		ArrayList<tweetMediaEntitie> mediaList = tweets.get(index).getMediaList();
   		String images = "";
   		for (int i=0; i<mediaList.size(); i++) {
   			String url2replace =  mediaList.get(i).getUrl();
   			// Each media link is blanked out of the raw text with a space before htmlEncode runs,
   			// so it is matched exactly as it appears in the tweet; the picture is appended after
   			// the text instead.
   			TweetText = TweetText.replace(url2replace, " ");
   			images = images.concat("<img src=\""+TextUtils.htmlEncode(mediaList.get(i).getMediaUrl())+"\">" );
   		}
   		// The tweet text and media URLs are HTML-encoded, so characters such as < or & in a tweet
   		// show as text rather than markup.
   		strTweetData += TextUtils.htmlEncode(TweetText) + images;
   		return strTweetData;
   	}
   	
   
   	/*
     * Methode voor het toevoegen van nog niet geladen tweets.
     * De tweets na de geselecteerde tweet worden al vast geladen en
     * in de ViewFlipper neergezet.
   	 */
   	
	private void addViews(int startId) {
		// Starts one past the chosen tweet; when tweetId is the last index, the loop runs zero
		// times and no page is added.
		for(int i = startId+1; i < tweets.size(); i++) {				
			LayoutInflater l = (LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			
			// Inflated without a parent; addView attaches it afterwards.
			View view = l.inflate(R.layout.template_tweet, null);
			WebView w = (WebView) view.findViewById(R.id.wvTweet);
			TextView u = (TextView) view.findViewById(R.id.textUser);
			TextView s = (TextView) view.findViewById(R.id.txtScreenname);
			
			u.setText(tweets.get(i).getName());						
		    s.setText("@"+tweets.get(i).getScreenName());
			
			String tweet = defineTweet(tweets.get(i).getTweet(),i);
			w.loadDataWithBaseURL("", tweet, "text/html", "utf-8", "");
			
			// The same listener body as in onCreate, writing the shared fields, so swipes work on
			// whichever page is visible.
			w.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						lastX= event.getX();
						break;
					case MotionEvent.ACTION_UP:
						currentX = event.getX();	            	
						flip();
						break;
					default: break;
					}
					return false;
				}
			});
			// Inserted at index 0, so later tweets end up at lower indices. With tweetId 2 and
			// five tweets, tweet 3 goes in first and tweet 4 is then placed before it, giving
			// children 4 and 3 ahead of any children the layout already had.
			viewFlipper.addView(view,0);
		}
    }
        
    /*
     * Methode welke de touchevents van de Activity registreert.
     * In deze touchevents wordt er gekeken wat de huidige X waarde was. Aan de hand
     * hiervan kan de gebruiker swipen tussen de tweets (vooruit/terug).
     * */

     @Override
     public boolean onTouchEvent(MotionEvent touchevent) {
          // Receives touches that no view consumed and records them the same way as the WebView
          // listeners; returning false reports the event as not handled.
          switch (touchevent.getAction()) {
	          case MotionEvent.ACTION_DOWN:
	               lastX= touchevent.getX();
	               break;
	          case MotionEvent.ACTION_UP:
	               currentX = touchevent.getX();	            	
	               flip();
	               break;
	          default: break;
          }
          return false;
     }
     
    /*
     * In de methode <Flip> wordt het principe van flippen berekent.
     * </br>
     * </br>Bij een veeg naar rechts wordt er niet geflipt zolang het
     * laatste kind van de ViewFlipper (de gekozen tweet) wordt getoond.
     * <br>Bij een veeg naar links wordt er niet geflipt zolang het
     * eerste kind van de ViewFlipper (de laatste tweet) wordt getoond.
     * </br></br>
     * Elke flip zal er een animatie getoond komen voor de overgang
     * van de volgende tweet.
     * 
     * */
     
     private void flip(){
          // Switching on a constant lets break leave flip early; case 2 is never reached.
          switch (1){
	          case 1:
	               	// The finger moved right, so the release X is greater than the press X. This
	               	// moves to the next child unless the last child is already showing. Equal X
	               	// values, as from a plain tap, match neither branch and leave the flipper
	               	// unchanged.
	               	if (lastX<currentX){
	               		if (viewFlipper.getDisplayedChild()==viewFlipper.getChildCount()-1){
	               			break;
	               		}
		         		// Animations are set before every flip because the two directions use
		         		// opposite animation pairs on the same flipper.
		         		viewFlipper.setInAnimation(this, R.anim.slide_in_from_left);
		         		viewFlipper.setOutAnimation(this, R.anim.slide_out_to_right);
		         		viewFlipper.showNext();
	               	}
		          	// The finger moved left: this moves to the previous child unless child 0 is
		          	// showing. With the order addViews builds, child 0 holds the last tweet of the
		          	// list.
		          	if (lastX>currentX){
		          		if (viewFlipper.getDisplayedChild()==0){
		          			break;
		          		};
		          		viewFlipper.setInAnimation(this, R.anim.slide_in_from_right);
		          		viewFlipper.setOutAnimation(this, R.anim.slide_out_to_left);
		               	viewFlipper.showPrevious();
		          	}
		          	break;
		          case 2:
		        	  break;
	          }
     }
     
     /*
      * Deze methode geeft de datum zoals de gebruiker het verwacht. De gebruiker 
      * wilt niet weten op welke datum een tweet is gepost, maar hoelang deze Tweet
      * geleden is.
      */
     
     private static String twitterHumanFriendlyDate(String dateStr) {
    		// Twitter date string parsing
    		SimpleDateFormat dateFormat = new SimpleDateFormat(
    				"EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.ENGLISH);
    		// Strict parsing rejects out-of-range fields instead of rolling them over; any parse
    		// failure makes the method return null.
    		dateFormat.setLenient(false);
    		Date created = null;
    		try {
    			created = dateFormat.parse(dateStr);
    		} catch (Exception e) {
    			return null;
    		}

    		// Today
    		Date today = new Date();

    		// Get msec from each, and subtract.
    		Long diff = today.getTime() - created.getTime();

    		// diff is the age in milliseconds. A date in the future gives a negative diff, which
    		// lands in the first branch as zojuist.
    		String time = null;
    		if (diff < 7000)
    			time = "zojuist";
    		else if (diff < (60 * 1000))
    			time = ((int) Math.floor(diff / 1000)) + " seconden geleden";
    		else if (diff < (2 * 60 * 1000)) {
    			time = "ongeveer 1 minuut geleden";
    		} else if (diff < (60 * 60 * 1000)) {
    			// Long division happens before floor: 754,000 ms gives 754000 / 60000 = 12, so the
    			// text is 12 minuten geleden.
    			int minuten = ((int) Math.floor(diff/(60 * 1000)));
    			time = minuten + " minuten geleden";
    		} else if (diff < ((2) * 60 * 60 * 1000)){
    			time = "ongeveer 1 uur geleden";
    		} else if (diff < (24 * 60 * 60 * 1000)){
    			// For 5.5 hours, 19,800,000 / 3,600,000 = 5, so the text is 5 uur geleden.
    			int Uur = ((int) Math.floor(diff / (60 * 60 * 1000)));
    			time = Uur + " uur geleden";
    		} else if (diff > (24 * 60 * 60 * 1000) && diff < (48 * 60 * 60 * 1000))
    			time = "gisteren";
    		else if (diff < (365L * 24 * 60 * 60 * 1000)){
    			// An age of exactly 24 hours misses both the hour branch (strict less-than) and
    			// the gisteren branch (strict greater-than), so it arrives here as 1 dagen
    			// geleden; 3.5 days gives 3. The year limit uses 365L because 365*24*60*60*1000 =
    			// 31,536,000,000 exceeds the int range.
    			int Dag = ((int) Math.floor(diff/ (24 * 60 * 60 * 1000)));
    			time = Dag+" dagen geleden";
    		} else
    			time = "meer dan een jaar geleden";
    		// Never null at this point; only a parse failure yields null.
    		return time;
    	}
}
