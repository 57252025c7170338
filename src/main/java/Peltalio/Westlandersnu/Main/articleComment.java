/*
 * A serializable holder for one reader comment, with its text, author name and raw start-date
 * string.
 */
package Peltalio.Westlandersnu.Main;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * Dit is een helper class voor de reacties op een nieuwsartikel.
 * 
 * PARAMETERS:
 * -Text
 * -Author name
 * -Comment startdate
 * */

public class articleComment implements Serializable{
	private static final long serialVersionUID = 1L;

	private String text;
	private String author_name;
	private String comment_startdate;

	public articleComment(String text, String author_name, String comment_startdate){
		this.text						=	text;
		this.author_name				=	author_name;
		this.comment_startdate			=	comment_startdate;
	}
	
	public String getText() {
		return text;
	}
	
	public String getAuthorName(){
		return author_name;
	}
	
	public String getCommentDate(){
		// Expects the start date as yyyy-MM-dd'T'HH:mm:ss and reformats it as dd/MM/yyyy HH:mm:ss,
		// both in the default time zone. Unparsable input leaves .. as the result.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		String datum = "..";
		try {
			Date d = sdf.parse(comment_startdate);
			DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			datum = df.format(d);
		} catch (ParseException e) {
			
		}
		return datum;
	}

}
