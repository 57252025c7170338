/*
 * Shows one news article and lets the reader swipe on to the articles that follow it. onCreate
 * takes the article list, the chosen index and two adverts from the intent extras. addViews then
 * builds one WebView page per article, up to MAXSWIPE of them, each rendered by createContent as
 * HTML with the adverts, the escaped title and subtitle, the article body and its comments. Touch
 * listeners record the x position on press and compare it on release; a horizontal move past the
 * threshold flips the ViewFlipper through swipeLeftToRight or swipeRightToLeft. The screen is also
 * reported to the analytics tracker under the article's title.
 */
package Peltalio.Westlandersnu.Main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class ShowArticleActivity extends Activity
{
	private int articleId;
	private ArrayList<newsItem> articles;
	private advertisement _advert1;
	private advertisement _advert2;
	private ViewFlipper viewFlipper;
	/**
	 * Shared by all touch listeners: set on ACTION_DOWN and read on the matching ACTION_UP.
	 */
	private float initialX;
	/**
	 * Cap on the pages built each time the screen opens: the starting article plus at most 19 that
	 * follow it.
	 */
	private final int MAXSWIPE = 20;
	/**
	 * Minimum horizontal travel, in pixels, for the pages wired up by handleEvent.
	 */
	private final int MINSWIPEMOVE = 200;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showarticle);
		Bundle bundle = getIntent().getExtras();
		articleId = bundle.getInt("articleId");
		// articleId indexes this list, so it must be in range for articles.get to succeed here and
		// in createContent.
		articles = (ArrayList<newsItem>) (bundle.getSerializable("articles"));
		_advert1 = (advertisement) bundle.getSerializable("advertisement1");
		_advert2 = (advertisement) bundle.getSerializable("advertisement2");
		
		viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
		
		WebView web = (WebView) findViewById(R.id.webview);
		
		addViews(articleId);
		
		createContent(articleId);
		
		Tracker t = ((WestlandersNu) getApplication()).getTracker(
			    WestlandersNu.TrackerName.APP_TRACKER);
		// The screen name is "[Android] - " followed by the opened article's title.
		t.setScreenName("[Android] - " + articles.get(articleId).getTitle());
		t.send(new HitBuilders.AppViewBuilder().build());
		
		// This listener on the layout's own WebView uses a fixed threshold of 175 pixels rather
		// than MINSWIPEMOVE.
		web.setOnTouchListener(new View.OnTouchListener()
		{
	    	  @Override
	    	  public boolean onTouch(View v, MotionEvent event)
	    	  {
	    		switch(event.getAction()){
	    		case MotionEvent.ACTION_DOWN:
	    			{
	    				initialX = event.getX();
	    				break;
	    			}
	    			
	    		case MotionEvent.ACTION_UP:
	    			{
	    				float finalX = event.getX();
	    				
	    				// Example: a press at x=100 and a release at x=300 is a 200-pixel move to
	    				// the right, which is over 175, so swipeLeftToRight runs.
	    				if (initialX < finalX){
	    					if ((finalX - initialX) > 175)
	    					{
	    						swipeLeftToRight();
	    					}
	    				}
	    				
	    				if (initialX > finalX){
	    					if ((initialX - finalX) > 175)
	    					{
	    						swipeRightToLeft();
	    					}
	    				}
	    				
	    				break;
	    			}
	    		}
	    		// Returning false leaves the event to the WebView, so scrolling, links and zoom
	    		// keep working.
	    		return false;
	    	  }
	    	});
	}

	/**
	 * Builds the whole page as one string: header and styles, first advert, escaped title and
	 * subtitle, the raw article body, second advert, then the comment count and the list of
	 * comments.
	 */
	private String createContent(int id)
	{
		String html = "<html><head>".concat(
		              "<meta name=\"viewport\" content=\"width=device-width,minimum-scale=1.0, maximum-scale=2.5\" />");
		html = html.concat("<body>");
		html = html.concat("<style type=\"text/css\">");
		html = html.concat("body { font-family:Arial; color: #003; word-wrap: break-word;}");
		html = html.concat("img.intro { width: 100%; height:auto; margin:-10px; }");
		html = html.concat("iframe {width:100%; }");
		html = html.concat("span.subtitle {color:#999; }");
		html = html.concat("img { width: 100%; height:auto; border:1px solid grey; margin-top:10px; }");
		html = html.concat("ul.comment {list-style: none; padding:0; display:table; }");
		html = html.concat("li:nth-child(odd) {background-color: #fff0de; }");
		html = html.concat("li .author { text-align: right;}");
		html = html.concat("p.comment { margin-left:10px; margin-top:10px;}");
		html = html.concat("</style><body>");
		
		html = html.concat("<a href=" + _advert1.getURL() + "><img src='");
		html = html.concat(_advert1.getImage() + "'></a>");
		
		html = html.concat("<h2>" + TextUtils.htmlEncode(String.valueOf(articles.get(id).getTitle())) + "</h2><span class=subtitle>" 
						 + TextUtils.htmlEncode(String.valueOf(articles.get(id).getSubTitle())) + "</span>");
		html = html.concat(articles.get(id).getContent());
		// These replacements run over the whole string built so far, stripping row, cell,
		// closing-table and rule tags so the body flows at full width.
		html = html.replace("<tr>", "");
		html = html.replace("<td>", "");
		html = html.replace("</td>", "");
		html = html.replace("</tr>", "");
		html = html.replace("</table>", "");
		html = html.replace("<hr>", "");
		// Only the first "<img" in the string gets an empty paragraph in front of it; the first
		// advert's image comes before the body, so it is normally the one affected.
		html = html.replaceFirst("<img", "<p></p><img");
		
		html = html.concat("<a href=" + _advert2.getURL() + "><img src='");
		html = html.concat(_advert2.getImage() + "'></a>");

		// COMMENTS
		  ArrayList<articleComment> comments = articles.get(id).getComments();
		  int numComments = comments.size();
		  
		  html = html + "<BR/><BR/><BR/>" + numComments + " reactie(s)<hr><ul class=comment>";
		  String commentstring = "";
		  
	      for(int i=0; i < comments.size(); i++)
	      {
	    	articleComment comment = comments.get(i);
	    	commentstring = commentstring.concat("<li><p class=comment>");
	    	// Escaping leaves braces alone, so "{BR}" markers survive and become line breaks:
	    	// "a{BR}b" turns into "a<br/>b".
	    	commentstring = commentstring.concat(TextUtils.htmlEncode(comment.getText()).replace("{BR}", "<br/>") + "</p>");
	    	commentstring = commentstring.concat("<p class=author>" + TextUtils.htmlEncode(String.valueOf(comment.getAuthorName())) + "  " + TextUtils.htmlEncode(String.valueOf(comment.getCommentDate())) + "</p>");
	    	commentstring = commentstring.concat("</li>");
	      }
	      
		html = html.concat(commentstring);
		return html;
	}
	
	private void addViews(int startId)
	{
		// Example: startId 5 with 12 articles builds pages for articles 5 to 11, seven in all;
		// with 40 articles it stops after article 24.
		for (int id = startId; (id < startId + MAXSWIPE) && id < articles.size(); id++)
		{
			View view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_showarticle, null);
			WebView web = (WebView) findViewById(R.id.webview);
			
			// Enable JAVASCRIPT Support
			web.getSettings().setJavaScriptEnabled(true);
			web.getSettings().setBuiltInZoomControls(true);
			web.getSettings().setDisplayZoomControls(false);
			// The generated HTML is loaded with an empty base URL and UTF-8 encoding.
			web.loadDataWithBaseURL("", createContent(id), "text/html", "utf-8", "");
			
			handleEvent(web);
			// Inserting at index 0 puts each later article in front, so the flipper ends with the
			// highest id first and startId last.
			viewFlipper.addView(view, 0);
		}
	}
	
	/**
	 * At the last child, showNext is skipped, so the flipper does not move past the end.
	 */
	private void swipeLeftToRight()
	{
		// Prevent swiping on condition
		if (viewFlipper.getDisplayedChild() == viewFlipper.getChildCount() - 1)
		{
			return;
		}
		viewFlipper.showNext();
	}
	
	/**
	 * Does nothing while child 1 is displayed; otherwise it shows the previous child.
	 */
	private void swipeRightToLeft()
	{
		// Prevent swiping on condition
		if (viewFlipper.getDisplayedChild() == 1)
		{
			return;
		}
		viewFlipper.showPrevious();
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void handleEvent(WebView w)
	{
		// Uses the same press and release comparison as the listener in onCreate, but with
		// MINSWIPEMOVE as the threshold.
		w.setOnTouchListener(new View.OnTouchListener()
		{
	    	  @Override
	    	  public boolean onTouch(View v, MotionEvent event)
	    	  {
	    		switch(event.getAction()){
	    		case MotionEvent.ACTION_DOWN:
	    			{
	    				initialX = event.getX();
	    				break;
	    			}
	    			
	    		case MotionEvent.ACTION_UP:
	    			{
	    				float finalX = event.getX();
	    				
	    				if (initialX < finalX){
	    					if ((finalX - initialX) > MINSWIPEMOVE)
	    					{
	    						
	    						swipeLeftToRight();
	    					}
	    				}
	    				
	    				if (initialX > finalX){
	    					if ((initialX - finalX) > MINSWIPEMOVE)
	    					{
	    						
	    						swipeRightToLeft();
	    					}
	    				}
	    				
	    				break;
	    			}
	    		}
	    		return false;
	    	  }
	    	});
	}
}
