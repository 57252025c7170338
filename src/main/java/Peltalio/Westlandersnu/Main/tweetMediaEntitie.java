/*
 * A serializable pair linking a media link, as it appears in the tweet text, to the image URL
 * shown in its place. ShowTweetActivity.defineTweet removes the first from the text and adds the
 * second as an image.
 */
package Peltalio.Westlandersnu.Main;

import java.io.Serializable;

/*
 * Dit is een helper class voor alle Tweets.
 * 
 * PARAMETERS:
 * - URL (de link zoals die in de tweet-tekst staat)
 * - Media URL (de afbeelding, bijv. http://pbs.twimg.com/media/...)
 * 
 * Deze class wordt gebruikt in combinatie met
 * tweetObject.java.
 * 
 * */

public class tweetMediaEntitie implements Serializable {
	 
	
	private static final long serialVersionUID = 668045206224859927L;

	private String url;
	private String media_url;

	public tweetMediaEntitie(String url, String media_url) {
		this.url		=	url;
		this.media_url	=	media_url;
	}

	
	public String getUrl() {
		return url;
	}
	
	public String getMediaUrl() {
		return media_url;
	}

}
