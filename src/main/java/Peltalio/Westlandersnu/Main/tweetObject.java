/*
 * A serializable holder for one tweet: author name, screen name, text, raw date string, profile
 * image URL and media list, all set once in the constructor.
 */
package Peltalio.Westlandersnu.Main;

import java.io.Serializable;
import java.util.ArrayList;

/* 
 * Deze helper class wordt gebruikt 
 * voor de Tweets.
 * 
 * */

public class tweetObject implements Serializable {
	 
	
	private static final long serialVersionUID = 8809842381058572313L;

	private String 		name;
	private String 		screenname;
	private String 		tweet;
	private String 		dateString;
	private String		profile_image_url;
	
	private ArrayList<tweetMediaEntitie> mediaList;
	
	/**
	 * The parameter order is name, tweet, screenname, unlike the field order, so callers pass the
	 * text second.
	 */
	public tweetObject(String name, String tweet, String screenname, String datestring, String profileImageUrl, ArrayList<tweetMediaEntitie> mediaList) {
		this.name		        =   name;
		this.tweet              =	tweet;
		this.dateString         =   datestring;
		this.profile_image_url  =   profileImageUrl;
		this.screenname			=	screenname;
		this.mediaList			=	mediaList;
	}

	public String getName() {
		return name;
	}
	
	public String getTweet() {
		return tweet;
	}
	
	public String getDateString() {
		return dateString;
	}
	
    public String getProfileImageUrl(){
    	return profile_image_url;
    }
    
    public String getScreenName(){
        return screenname;
    }
    
    /**
     * ShowTweetActivity iterates this list for every tweet it renders, so it must be non-null,
     * though it may be empty.
     */
    public ArrayList<tweetMediaEntitie> getMediaList(){
    	return mediaList;
    }
    
}
