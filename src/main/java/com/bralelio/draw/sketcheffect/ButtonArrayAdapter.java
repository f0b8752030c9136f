/*
 * Builds each help-list row by filling the icon and text views from the ButtonItem at that
 * position. It inflates the layout id given to the constructor, unless the list hands back a
 * recycled row to reuse.
 */
package com.bralelio.draw.sketcheffect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Fills the given row layout with each ButtonItem's icon beside its text.
 */
public class ButtonArrayAdapter extends ArrayAdapter<ButtonItem> {
	/**
	 * Kept because the row layout is inflated here rather than by ArrayAdapter's own view code.
	 */
	int layoutId;

	public ButtonArrayAdapter(Context context, int layoutId,
			List<ButtonItem> items) {
		super(context, layoutId, items);
		this.layoutId = layoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(layoutId,
					parent, false);
		ButtonItem item = getItem(position);
		((ImageView) convertView.findViewById(R.id.item_icon))
				.setImageResource(item.imageId);
		((TextView) convertView.findViewById(R.id.item_text))
				.setText(item.text);
		return convertView;
	}
}
