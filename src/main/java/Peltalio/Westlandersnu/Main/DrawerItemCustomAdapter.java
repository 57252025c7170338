/*
 * Binds an array of ObjectDrawerItem to the drawer's rows. Each row is either reused from
 * convertView or inflated from the layout passed in. It then gets the item's icon resource in
 * imageViewIcon and the item's name in textViewName.
 */
package Peltalio.Westlandersnu.Main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/*
 * Deze adapter toont de items van de navigation drawer:
 * per item het icoon en de naam.
 * */

public class DrawerItemCustomAdapter extends ArrayAdapter<ObjectDrawerItem> {

	private Context mContext;
	private int layoutResourceId;

	public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, ObjectDrawerItem[] data) {
		super(mContext, layoutResourceId, data);
		this.mContext = mContext;
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View listItem = convertView;
		// A recycled row is reused as it is. A new row is inflated without attaching it, since the
		// ListView adds the returned view to the parent itself.
		if (listItem == null) {
			listItem = LayoutInflater.from(mContext).inflate(layoutResourceId, parent, false);
		}

		ImageView imageViewIcon = (ImageView) listItem.findViewById(R.id.imageViewIcon);
		TextView textViewName = (TextView) listItem.findViewById(R.id.textViewName);

		ObjectDrawerItem item = getItem(position);
		imageViewIcon.setImageResource(item.icon);
		textViewName.setText(item.name);
		return listItem;
	}
}
