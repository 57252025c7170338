/*
 * Feeds the news list, mixing advertisement rows in with article rows. getCount sizes the list to
 * hold both kinds. getView chooses the kind of row from its position alone. getArticleIndex maps
 * each article row back to its place in the article list. Both kinds of row get their picture
 * through Picasso.
 */
package Peltalio.Westlandersnu.Main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/*
 * Deze adapter toont de nieuwsartikelen in de lijst.
 * Op elke positie die een veelvoud is van advertisementObject.getMaxArticles()
 * (0, 10, 20, ...) staat een advertentie; de titel van die rij is de URL
 * van de advertentie.
 * */

public class newsAdapter extends ArrayAdapter<newsItem> {

	private Context context;
	private int resource;
	private advertisementObjects advertisements;
	private int nextAdvertisement = 0;

	public newsAdapter(Context context, int resource, ArrayList<newsItem> articles, advertisementObjects advertisements) {
		super(context, resource, articles);
		this.context = context;
		this.resource = resource;
		this.advertisements = advertisements;
	}

	/*
	 * Aantal rijen: de artikelen plus een advertentie voor elk blok
	 * van (getMaxArticles() - 1) artikelen.
	 * */
	@Override
	public int getCount() {
		// With getMaxArticles() at 10, each advertisement is followed by a block of 9 articles. So
		// 12 articles need ceil(12 / 9) = 2 advertisements, giving 14 rows. The (a + b - 1) / b
		// form computes that ceiling in integers, and 0 articles gives 0 rows.
		int articlesPerAdvertisement = advertisementObject.getMaxArticles() - 1;
		return super.getCount() + (super.getCount() + articlesPerAdvertisement - 1) / articlesPerAdvertisement;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(resource, parent, false);
		}
		TextView title = (TextView) row.findViewById(R.id.title);
		TextView info = (TextView) row.findViewById(R.id.info);
		ImageView image = (ImageView) row.findViewById(R.id.image);
		int max = advertisementObject.getMaxArticles();
		String imageUrl;

		// Block k shows advertisement k modulo the number of advertisements. A given position
		// therefore always shows the same one, however often the row is rebuilt.
		if (position % max == 0) {
			advertisement a = advertisements.getAdvertisement((position / max) % advertisements.length());
			title.setText(a.getURL());
			info.setText("Advertentie");
			imageUrl = a.getImage();
		} else {
			newsItem n = getItem(getArticleIndex(position));
			title.setText(n.getTitle());
			info.setText(n.getPubDate() + " - " + n.getNumComments() + " reactie(s)");
			imageUrl = n.getIntroImageUrl();
		}
		Picasso.with(context).load(imageUrl).into(image);
		return row;
	}

	/*
	 * De index van het artikel op een rij die geen advertentie is:
	 * het aantal rijen ervoor min de advertenties ervoor.
	 * */
	public int getArticleIndex(int position) {
		// With max 10, position 11 gives 11 - 1 - 1 = 9, because rows 0 and 10 before it are
		// advertisements. Position 1 gives 0.
		return position - 1 - position / advertisementObject.getMaxArticles();
	}

	/*
	 * Geeft de advertenties om de beurt terug.
	 * */
	public advertisement getAdvertisement() {
		return advertisements.getAdvertisement(nextAdvertisement++ % advertisements.length());
	}
}
