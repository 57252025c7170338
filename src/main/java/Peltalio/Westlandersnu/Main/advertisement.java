/*
 * A serializable value holder for one advertisement, with its link, image and height. The
 * constructor sets them once and they are only read afterwards.
 */
package Peltalio.Westlandersnu.Main;

import java.io.Serializable;

/*
 * Dit is een helper class voor advertentie objecten.
 * Het handigst is om deze class te gebruiken in combinatie
 * met de class <advertisementObjects>. De methode
 * <getAdvertisement(int)>.
 */

public class advertisement implements Serializable {
	private static final long serialVersionUID = 1L;

	private String		Url;
	private String		Image;
	/**
	 * advertisementObjects passes 80 for every entry it builds.
	 */
	private int			Height;

	public advertisement(String url, String image, int height) {
		Url = url;
		Image = image;
		Height = height;
	}

	public int getHeight(){
		return Height;
	}
	
	
	public String getURL() {
		return Url;
	}

	public String getImage() {
		return Image;
	}

	
	

}
