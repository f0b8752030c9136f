// Stand-in for Facebook Audience Network's InterstitialAd: no ad server exists here, so it never
// loads and shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

	public InterstitialAd(Context context, String placementId) {
	}

	public void loadAd() {
	}

	public void setAdListener(InterstitialAdListener adListener) {
	}

	public boolean isAdLoaded() {
		return false;
	}

	public void destroy() {
	}

	public boolean show() {
		return false;
	}
}
