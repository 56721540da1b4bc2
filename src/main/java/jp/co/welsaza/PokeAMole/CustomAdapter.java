/*
 * Turns a list of CustomData into list rows: getView builds a plain TextView for a position, or
 * reuses the one handed back, and fills it with that item's text and its bitmap as a left-hand
 * icon.
 */
package jp.co.welsaza.PokeAMole;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each CustomData as one row: its icon left of its text.
 */
public class CustomAdapter extends ArrayAdapter<CustomData> {

	public CustomAdapter(Context context, int textViewResourceId, List<CustomData> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled view can be cast back to TextView because getView returns only TextViews.
		TextView v = (convertView != null) ? (TextView) convertView : new TextView(getContext());
		CustomData item = getItem(position);
		v.setText(item.getTextData());
		v.setCompoundDrawablesWithIntrinsicBounds(
				new BitmapDrawable(getContext().getResources(), item.getImagaData()), null, null, null);
		return v;
	}
}
