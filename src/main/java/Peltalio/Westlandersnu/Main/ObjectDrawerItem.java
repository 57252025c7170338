/*
 * Holds one drawer entry: a drawable resource id for the icon and the label text shown beside it.
 */
package Peltalio.Westlandersnu.Main;

/*
 * Dit is een helper class voor de items in de navigation drawer.
 * 
 * PARAMETERS:
 * -Icon (drawable)
 * -Name
 * */

public class ObjectDrawerItem {

	public int icon;
	public String name;

	public ObjectDrawerItem(int icon, String name) {
		this.icon = icon;
		this.name = name;
	}
}
