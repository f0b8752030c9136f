// Stand-in for Facebook Audience Network's NativeAdView: renders an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

	public enum Type {
		HEIGHT_100, HEIGHT_120, HEIGHT_300, HEIGHT_400
	}

	public static View render(Context context, NativeAd nativeAd, Type type,
			NativeAdViewAttributes attributes) {
		return new View(context);
	}
}
