package com.bralelio.draw.sketcheffect;

import android.os.Bundle;

/**
 * Started by WrapperActivity's interstitial listener once the interstitial has loaded: shows it
 * and closes.
 */
public class SplashScreen extends WrapperActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fbInterstitialAd.show();
		finish();
	}
}
