// Stand-in for Facebook Audience Network's NativeAdViewAttributes: the stand-in renders nothing,
// so the colours are not kept.
package com.facebook.ads;

public class NativeAdViewAttributes {

	public void setBackgroundColor(int color) {
	}

	public void setTitleTextColor(int color) {
	}

	public void setDescriptionTextColor(int color) {
	}

	public void setButtonBorderColor(int color) {
	}

	public void setButtonTextColor(int color) {
	}

	public void setButtonColor(int color) {
	}
}
