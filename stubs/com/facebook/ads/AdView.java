// Stand-in for Facebook Audience Network's banner AdView: an empty view that never loads an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	public void loadAd() {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void destroy() {
	}
}
