// Stand-in for the in-house icon ad SDK: no ad server exists here, so the image view stays as the
// layout left it.
package com.homesdk.iconad;

import android.content.Context;
import android.widget.ImageView;

public class IconAd {

	public IconAd(Context context, String publisherId, ImageView imageView) {
	}
}
