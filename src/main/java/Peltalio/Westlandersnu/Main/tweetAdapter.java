/*
 * Shows each tweet in a list row, reusing a recycled row when one is given. The tweet text goes in
 * the title view, the author's name in the info view, and the profile image is loaded by Picasso.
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
 * Deze adapter toont de tweets in de lijst:
 * de tekst, de naam en de profielfoto.
 * */

public class tweetAdapter extends ArrayAdapter<tweetObject> {

	private Context context;
	private int resource;

	public tweetAdapter(Context context, int resource, ArrayList<tweetObject> tweets) {
		super(context, resource, tweets);
		this.context = context;
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(resource, parent, false);
		}
		// Tweet rows map one to one onto the list, unlike the news list, so the position indexes
		// the tweets directly.
		tweetObject t = getItem(position);
		((TextView) row.findViewById(R.id.title)).setText(t.getTweet());
		((TextView) row.findViewById(R.id.info)).setText(t.getName());
		Picasso.with(context).load(t.getProfileImageUrl()).into((ImageView) row.findViewById(R.id.image));
		return row;
	}
}
