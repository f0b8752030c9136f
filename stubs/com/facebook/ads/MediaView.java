// Stand-in for Facebook Audience Network's MediaView: an empty view that shows no media.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

	public MediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAutoplay(boolean autoplay) {
	}

	public void setNativeAd(NativeAd nativeAd) {
	}
}
