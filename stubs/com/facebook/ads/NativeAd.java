// Stand-in for Facebook Audience Network's NativeAd: no ad server exists here, so it never loads
// and has no title, text or images.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

	public enum MediaCacheFlag {
		ALL
	}

	public static class Image {
		public int getWidth() {
			return 0;
		}

		public int getHeight() {
			return 0;
		}
	}

	public NativeAd(Context context, String placementId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	/**
	 * Does nothing and never calls the listener, unlike the real class, which requests an ad and
	 * reports onAdLoaded or onError.
	 */
	public void loadAd() {
	}

	public void loadAd(MediaCacheFlag flag) {
	}

	public boolean isAdLoaded() {
		return false;
	}

	public void destroy() {
	}

	public void unregisterView() {
	}

	public void registerViewForInteraction(View view) {
	}

	public void setOnTouchListener(View.OnTouchListener listener) {
	}

	public String getAdTitle() {
		return null;
	}

	public String getAdBody() {
		return null;
	}

	public String getAdCallToAction() {
		return null;
	}

	public String getAdSocialContext() {
		return null;
	}

	public Image getAdIcon() {
		return null;
	}

	public Image getAdCoverImage() {
		return null;
	}

	public static void downloadAndDisplayImage(Image image, ImageView imageView) {
	}
}
