// Stand-in for the in-house fullscreen ad SDK: no ad server exists here, so it is never ready.
package com.homesdk.interstitial;

import android.content.Context;

public class FullscreenAd {

	public static final String ADTYPE_MOREAPP = "moreapp";

	public FullscreenAd(Context context, String publisherId, String adType) {
	}

	public boolean isReady() {
		return false;
	}

	public void showInterstitialAd() {
	}
}
