/*
 * A serializable value holder for one news article together with its comments.
 * newsLoader.getNewsList fills it once through the constructor and it is only read afterwards.
 */
package Peltalio.Westlandersnu.Main;

import java.io.Serializable;
import java.util.ArrayList;

/*
 * Dit is een helper class voor alle nieuwsbronnen.
 * 
 * PARAMETERS:
 * -Title
 * -SubTitle
 * -Date
 * -Link
 * -Content
 * -Img Intro
 * -Categorie
 * 
 * Zodra er een nieuwsobject wordt 
 * aangemaakt zal er ook gelijk een lijst van comments
 * worden meegegeven.
 * */


public class newsItem implements Serializable {

	private static final long serialVersionUID = 7885821894742735240L;

	private ArrayList<articleComment> comments;

	private String title;
	private String subTitle;
	private String pubdate;
	private String link;
	private String IntroImageUrl;
	private String categorie;
	private String content;

	/**
	 * The parameters put content before categorie, unlike the field list. newsLoader passes the
	 * JSON keys description and categories into those two positions, the categories as one string.
	 */
	public newsItem(String title, String subTitle, String pubdate, String link, String IntroImageUrl, String content, String categorie, ArrayList<articleComment> comments) {
		this.title            = title;
		this.subTitle         = subTitle;
		this.pubdate          = pubdate;
		this.link             = link;
		this.IntroImageUrl    = IntroImageUrl;
		this.categorie        = categorie;
		this.content          = content;
		this.comments		  = comments;
	}

	public String getTitle() {
		return title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getPubDate() {
		return pubdate;
	}

	public String getlink(){
		return link;
	}
	
	public String getIntroImageUrl(){
		return IntroImageUrl;
	}
	
	public String getContent(){
		return content;
	}

	public String getCategorie(){
		return categorie;
	}

	public ArrayList<articleComment> getComments(){
		return comments;
	}
	
	public int getNumComments(){
		// Needs a non-null comments list; newsLoader always passes one, left empty when the
		// article has no comments.
		return comments.size();
	}

}
