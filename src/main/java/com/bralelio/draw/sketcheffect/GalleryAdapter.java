/*
 * Feeds a Gallery one ImageView per drawable resource id. Each image is stretched to a fixed pixel
 * size chosen in three steps from the screen width, which is read once in the constructor.
 */
package com.bralelio.draw.sketcheffect;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class GalleryAdapter extends BaseAdapter {
	private Context ctx;
	int imageBackground,width;
	Integer[] resids;

	public GalleryAdapter(Context baseContext, Integer[] resid) {
		ctx = baseContext;
		width = ctx.getResources().getDisplayMetrics().widthPixels;
		this.resids = resid;
	}

	public int getCount() {
		return resids.length;
	}

	public Object getItem(int position) {
		// Returns the position itself rather than the resource id.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a new ImageView on every call and ignores convertView.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = new ImageView(ctx);
		Log.d("check", "GalleryAdapter getView " + position);
		iv.setImageResource(resids[position]);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setPadding(0, 0, 0, 0);

		// Sizes are raw pixels; for example, width 320 gives 90x105, exactly 250 gives 70x80 and
		// 720 gives 120x150.
		if (width <= 250) {
			iv.setLayoutParams(new Gallery.LayoutParams(70, 80));
			Log.d("pic", "screen size is Small");
		} else if (width > 250 && width <= 330) {
			iv.setLayoutParams(new Gallery.LayoutParams(90, 105));
			Log.d("pic", "screen size is Normal");
		} else {
			iv.setLayoutParams(new Gallery.LayoutParams(120, 150));
			Log.d("pic", "screen size is Large");
		}

		return iv;
	}
}
