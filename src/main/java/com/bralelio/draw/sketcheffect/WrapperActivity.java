/*
 * Base activity that subclasses extend to show ads: banners, interstitials, native ads rendered
 * from a template or into a custom inflated layout, and in-house fullscreen and icon ads. The
 * native ad is held in a static field shared by every instance, so a load finished in one activity
 * replaces the ad that all of them render. Load listeners swap the new ad into that field and then
 * re-render the container. Lifecycle hooks track visibility, re-register the custom native view
 * for clicks on resume and destroy the banner on destroy. Callers must assign nativeAdContainer
 * before using the native methods, and must call loadFBInterstitialAd before
 * setFBInterstitialListener.
 */
package com.bralelio.draw.sketcheffect;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.homesdk.iconad.IconAd;
import com.homesdk.interstitial.FullscreenAd;

import java.util.List;

public class WrapperActivity extends FragmentActivity {

	protected static boolean isLoadingInterstitial;

	public static final String MOBAD_PUBLISHER_ID = "YOUR_MOBAD_PUBLISHER_ID";

	public static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";	
	public static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
	public  static final String ADMOB_BANNER_IMAGE_ID = 
			"YOUR_ADMOB_BANNER_ID";


	public static final String FB_BANNERAD_ID = "YOUR_FB_BANNERAD_ID";
	public static final String FB_INTERSTITIAL_ID = "YOUR_FB_INTERSTITIAL_ID";
	//nativead Adunit ID Fb
	public static final String FB_NATIVEAD_ID = "YOUR_FB_NATIVEAD_ID";




	//------------------------------------------------------------> Native Ad
	public static final int NATIVE_BG_COLOR = Color.TRANSPARENT;

	/**
	 * Shared by NATIVE_CTA_BUTTON_COLOR and by the template button color set in
	 * reloadAdContainer().
	 */
	public static final int THEME_COLOR = Color.parseColor("#21b11e");

	public static final int NATIVE_CTA_BUTTON_COLOR = THEME_COLOR;

	public static final int NATIVE_DESCRIPTION_COLOR = Color.GRAY;

	public static final int NATIVE_CTA_TEXT_COLOR = Color.WHITE;

	public static final int NATIVE_TITLE_COLOR = Color.BLACK;

	/**
	 * Template size used by reloadAdContainer() and switched on in the native error path; change
	 * it before loading to get another height.
	 */
	public NativeAdView.Type viewType = NativeAdView.Type.HEIGHT_300;
	/**
	 * reloadAdContainer() overwrites its colors on every call, so colors set on it elsewhere do
	 * not survive that method.
	 */
	public NativeAdViewAttributes adViewAttributes = new NativeAdViewAttributes();


	/**
	 * Set once the loaded interstitial causes SplashScreen to be started.
	 */
	protected static boolean fbInterstitialShown;

	/**
	 * Set by the interstitial listener when loading fails.
	 */
	protected static boolean fbInterstitialFailed;

	/**
	 * Static, so it holds whichever instance's onResume or onPause ran last.
	 */
	protected static boolean isVisible = false;

	static public InterstitialAd fbInterstitialAd;


	boolean isDestroyed;


	//Facebook Native advertisement code-------------------------------------
	protected static NativeAd nativeAd;



	/**
	 * Parent for both template and custom native views; every native method dereferences it, so a
	 * subclass must assign it first.
	 */
	ViewGroup nativeAdContainer;
	/**
	 * Inflated only once, added hidden, and made visible by inflateAd only when its media view
	 * exists.
	 */
	RelativeLayout fbCustomNativeView;
	/**
	 * Created once per activity; the null checks stop a second AdChoices icon being added when the
	 * custom ad reloads.
	 */
	AdChoicesView adChoicesView;
	//------------------------------------------------


	@Override
	protected void onResume() {
		super.onResume();
		isVisible = true;

		// The shared ad may still be bound to another view, so it is unregistered before being
		// tied to this activity's custom view again.
		if(nativeAd!=null && fbCustomNativeView!=null)
		{
			nativeAd.unregisterView();
			nativeAd.registerViewForInteraction(fbCustomNativeView);	
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		isVisible = false;

	}

	/**
	 * Scans the running processes for one whose name equals this package and whose importance is
	 * foreground; a null process list counts as not in the foreground.
	 */
	private boolean isAppOnForeground(Context context) {
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		final String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}



	/**
	 * Only builds the FullscreenAd with the publisher id and the given type, and keeps it in
	 * fullscreenAd.
	 */
	public void loadInHouseFullscreen(String adtype){

		fullscreenAd = new FullscreenAd(this,WrapperActivity.MOBAD_PUBLISHER_ID,adtype);
	}

	public void loadIconad(int imageviewid){


		// The id must name an ImageView in the current content view; the view found is handed to
		// IconAd.
		ImageView img = (ImageView) findViewById(imageviewid);
		new IconAd(this,WrapperActivity.MOBAD_PUBLISHER_ID,img);

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroyed = true;

		// Null when loadFBBanner was never called on this instance.
		if(fbAdView!=null)
		{
			fbAdView.destroy();	
		}

	}

	public   AdView fbAdView;

	/**
	 * Starts loading before the banner is attached to vg; loadFBBanner sets the listener
	 * afterwards.
	 */
	protected AdView loadFBBannerAd(ViewGroup vg)
	{
		AdView adView = new AdView(this, FB_BANNERAD_ID,AdSize.BANNER_HEIGHT_50);

		// Request an ad
		adView.loadAd();
		vg.addView(adView);
		return adView;
	}

	/**
	 * Loads into a local ad, so the ad on screen stays until the new one arrives; errors are
	 * ignored and the current ad remains. With reload true the template container is rendered
	 * again once the new ad is in place.
	 */
	protected void refreshFBNativeAd(final boolean reload)
	{
		NativeAd nativeAd = new NativeAd(this, FB_NATIVEAD_ID);
		nativeAd.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError error) {
				// Ad error callback

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Ad loaded callback
				if(ad!=null)
				{
					// The old shared ad is destroyed before the field is replaced, so every
					// activity picks up the new ad on its next render.
					if(WrapperActivity.nativeAd!=null)
						WrapperActivity.nativeAd.destroy();
					WrapperActivity.nativeAd = (NativeAd) ad;
				}
				if(reload)
					reloadAdContainer();
			}

			// A click replaces the clicked ad by loading a fresh one and re-rendering the template
			// container.
			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				refreshFBNativeAd(true);

			}
		});

		// Request an ad
		nativeAd.loadAd();
	}


	/**
	 * Reuses the shared ad when it is already loaded; otherwise a new ad goes straight into the
	 * shared field and is rendered from onAdLoaded.
	 */
	protected void createAndLoadNativeAd()
	{
		if(nativeAd!=null && nativeAd.isAdLoaded())
		{
			reloadAdContainer();
		}
		else
		{

			nativeAd = new NativeAd(this, FB_NATIVEAD_ID);
			nativeAd.setAdListener(new AdListener() {

				@Override
				public void onError(Ad ad, AdError adError) {

					if(nativeAdContainer!=null)
						nativeAdContainer.removeAllViews();

					// On failure the container is cleared and filled with the admobview layout
					// instead.
					View mAdView   = getLayoutInflater().inflate(R.layout.admobview, null);
					nativeAdContainer.addView(mAdView);
					switch(viewType)
					{
					case HEIGHT_400:


						break;

					case HEIGHT_100:


					case HEIGHT_120:


					case HEIGHT_300:


					default:
						break;
					}
				}

				@Override
				public void onAdLoaded(Ad ad) {
					// Race condition, load() called again before last ad was displayed
					if (nativeAd == null || nativeAd != ad) {
						return;
					}
					// Inflate Native Ad into Container for Facebook

					reloadAdContainer();
				}

				@Override
				public void onAdClicked(Ad ad) {
					// Ad clicked callback

					refreshFBNativeAd(true);
				}
			});

			// Request an ad
			nativeAd.loadAd();
		}
	}

	/**
	 * Renders the shared ad with fixed dark-gray template colors, then adds a Sponsored label and
	 * an AdChoices icon; returns without touching the container when no loaded ad exists.
	 */
	void reloadAdContainer()
	{
		if(nativeAd == null ||!nativeAd.isAdLoaded()  )
			return;




		nativeAdContainer.removeAllViews();

		adViewAttributes.setBackgroundColor(Color.DKGRAY);
		adViewAttributes.setTitleTextColor(Color.WHITE);
		adViewAttributes.setDescriptionTextColor(Color.WHITE);
		adViewAttributes.setButtonBorderColor(Color.RED);
		adViewAttributes.setButtonTextColor(Color.WHITE);
		adViewAttributes.setButtonColor(THEME_COLOR);

		View adView = NativeAdView.render(this,  nativeAd,  viewType, adViewAttributes);
		AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
		nativeAdContainer.addView(adView);





		adView.setId(201); // id used to align the "Sponsored" label below



		Button tv = new Button(this);
		final float scale = getResources().getDisplayMetrics().density;
		// Converts 2 dp to pixels with truncation: density 1.5 gives 3, density 2.0 gives 4.
		int padding = (int) (2 * scale);
		tv.setPadding(padding, 0,    padding, 0);
		tv.setText("Sponsored");
		tv.setBackgroundColor(Color.TRANSPARENT);
		tv.setTextColor(Color.GRAY);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		tv.setClickable(false);
		tv.setGravity(Gravity.CENTER);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Puts the label's bottom edge level with the bottom edge of the view with id 201; these
		// params only take effect when nativeAdContainer is a RelativeLayout.
		lp.addRule(RelativeLayout.ALIGN_BOTTOM,201);
		lp.setMargins(padding, padding,  padding,  padding);
		tv.setLayoutParams(lp);

		nativeAdContainer.addView(tv);

		//----------------------------------------------adchoices---------------------------

		AdChoicesView adchoiceView = new AdChoicesView(this, nativeAd, true);

		// With no rules the icon sits at the container's top-left corner, over the ad.
		RelativeLayout.LayoutParams adchoiceparam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		adchoiceView.setLayoutParams(adchoiceparam);


		//--------------------------------------------------------------------------
		nativeAdContainer.addView(adchoiceView);



		//----------------------------------------------------------------------------





		nativeAdContainer.setBackgroundColor(Color.TRANSPARENT);

	}

	/**
	 * Same rendering into a caller-supplied group with the caller's attributes and type; the ad
	 * goes in at index 0 so later children draw over it.
	 */
	protected void reloadAdContainer(ViewGroup vg, NativeAdViewAttributes viewAttributes, NativeAdView.Type viewtype)
	{
		if(nativeAd == null ||!nativeAd.isAdLoaded()  )
			return;




		vg.removeAllViews();




		View adView = NativeAdView.render(this,  nativeAd,  viewtype, viewAttributes);
		adView.setId(1010);
		vg.addView(adView, 0);



		vg.setBackgroundColor(Color.TRANSPARENT);


		TextView tv = new TextView(this);
		final float scale = getResources().getDisplayMetrics().density;
		// 3 dp in pixels, truncated: density 2.625 gives 7.
		int padding = (int) (3 * scale);
		tv.setPadding(padding, 0,    padding, 0);
		tv.setText("Sponsored");
		tv.setTextColor(Color.GRAY);
		 // The label has no layout rules, so in a RelativeLayout it sits at the top-left over the
		 // ad.
		 RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(lp);

		vg.addView(tv);

	}


	//Fb interstitial and banner----------------------------------------------------------







	public void loadFBInterstitialAd()
	{

		// Each call replaces the shared interstitial with a fresh instance and starts loading;
		// setFBInterstitialListener acts on whichever instance this last stored.
		fbInterstitialAd = new InterstitialAd(this, FB_INTERSTITIAL_ID);
		fbInterstitialAd.loadAd();

	}

	FullscreenAd fullscreenAd;
	public void setFBInterstitialListener() {
		// Dereferences fbInterstitialAd, so loadFBInterstitialAd must have run first.
		fbInterstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial displayed callback

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Interstitial dismissed callback

				ad.destroy();
				// After the shown ad is destroyed, a new interstitial is requested so another can
				// follow.
				loadFBInterstitialAd();
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback

				fbInterstitialFailed = true;


			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed

				if(isAppOnForeground(WrapperActivity.this))
				{
					// The ad is not shown here; SplashScreen is started only while the app's
					// process is in the foreground.
					Intent i = new Intent(WrapperActivity.this, SplashScreen.class);
					startActivity(i);
					fbInterstitialShown = true;

				}

			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				loadFBInterstitialAd();
			}

		});
	}

	void loadFBBanner(int viewGroupID){

		// The id must name a ViewGroup in the current content view; its children are cleared and
		// the previous banner destroyed before the new one is added.
		ViewGroup viewGroup =  (ViewGroup) WrapperActivity.this.findViewById(viewGroupID);
		viewGroup.removeAllViews();
		if(fbAdView!=null)
			fbAdView.destroy();
		AdView adView = loadFBBannerAd(viewGroup);
		fbAdView = adView;


		adView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Ad loaded callback

			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback

			}
		});

	}



	//------------------------------------------------------------------------------- custom fb native ads


	protected void createAndLoadFBCustomNativeAd(final boolean create)

	{
		// Inflates the custom layout once, attached hidden. With create false and a loaded shared
		// ad it renders that ad at once; otherwise it makes a new shared ad. A listener is set in
		// both cases, and a load with full media caching runs only when create is true or no
		// loaded ad exists.
		if(fbCustomNativeView==null)
		{
			LayoutInflater inflater = LayoutInflater.from(this);
			fbCustomNativeView = (RelativeLayout) inflater.inflate(R.layout.fb_natvead, nativeAdContainer, false);
			nativeAdContainer.addView(fbCustomNativeView);
			fbCustomNativeView.setVisibility(View.GONE);
		}




		// For example, create false with a loaded ad renders now and requests nothing; create true
		// always makes and loads a new ad.
		if(create==false && nativeAd!=null && nativeAd.isAdLoaded())

		{

			nativeAd.unregisterView();
			if(adChoicesView == null){

				// Add the Ad Choices icon

				adChoicesView = new AdChoicesView(this, nativeAd, true);
				fbCustomNativeView.addView(adChoicesView);

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)adChoicesView.getLayoutParams();
				// Aligns the icon's top edge with the top of the ad_unit child in the inflated
				// layout.
				layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.ad_unit);


			}
			inflateAd(nativeAd, fbCustomNativeView, this);

		}

		else {

			nativeAd = new NativeAd(this, FB_NATIVEAD_ID);

		}




		nativeAd.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback


			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Race condition, load() called again before last ad was displayed
				if (nativeAd == null || nativeAd != ad) {
					return;
				}
				// Inflate Native Ad into Container

				nativeAd.unregisterView();
				if(adChoicesView == null){

					// Add the Ad Choices icon

					adChoicesView = new AdChoicesView(WrapperActivity.this, nativeAd, true);
					fbCustomNativeView.addView(adChoicesView);

					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)adChoicesView.getLayoutParams();
					layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.ad_unit);


				}
				inflateAd(nativeAd, fbCustomNativeView, WrapperActivity.this);
				nativeAd.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
							switch (view.getId()) {

								default:

									break;
							}
						// Returning false leaves the touch unconsumed, so normal click handling
						// still runs.
						return false;

					}
				});

			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				refreshFBCustomNativeAd(true);

			}
		});

		if(create || nativeAd == null ||   !nativeAd.isAdLoaded())
			// Request an ad
			nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);

	}

	/**
	 * Returns early, leaving the view hidden, when adView has no native_ad_media child. Otherwise
	 * it fills text, colors and the icon, sizes the media view from the cover image and registers
	 * adView for clicks.
	 */
	public void inflateAd(NativeAd nativeAd, View adView, Context context) {
		// Create native UI using the ad metadata.


		if(adView.findViewById(R.id.native_ad_media)==null)
		{

			Log.e("check", "custom native view not found");
			return;
		}
		if(fbCustomNativeView !=null)
		{
			fbCustomNativeView.setVisibility(View.VISIBLE);
		}






		ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
		TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);

		//---------------------------------------------------
		MediaView nativeAdMedia = (MediaView)   adView.findViewById(R.id.native_ad_media);
		nativeAdMedia.setAutoplay(true);


		// Looked up on the activity, not on adView, so it is found anywhere in the current content
		// view.
		TextView sponsored = (TextView) findViewById(R.id.sponsored_txt);

		TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
		Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
		sponsored.setTextColor(Color.WHITE);
		nativeAdTitle.setTextColor(NATIVE_TITLE_COLOR);
		nativeAdCallToAction.setTextColor(NATIVE_CTA_TEXT_COLOR);
		nativeAdCallToAction.setBackgroundColor(NATIVE_CTA_BUTTON_COLOR);
		nativeAdBody.setTextColor(NATIVE_DESCRIPTION_COLOR);

		if(nativeAdSocialContext !=null)
		{

			nativeAdSocialContext.setTextColor(NATIVE_DESCRIPTION_COLOR);
			nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

		}


		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);
		nativeAdTitle.setText(nativeAd.getAdTitle());
		nativeAdBody.setText(nativeAd.getAdBody());

		// Download and display the ad icon.
		if(nativeAdIcon !=null) 
		{
			NativeAd.Image adIcon = nativeAd.getAdIcon();
			NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
		}


		// Size the media view from the cover image.
		NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();


		int bannerWidth  = adCoverImage.getWidth();
		int bannerHeight = adCoverImage.getHeight();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int WIDTH,HEIGHT;

		// Uses the measured width when layout has run; before that the width is 0, so the screen
		// width is used.
		if(adView.getWidth()>0)
		{
			WIDTH = adView.getWidth();

		}
		else
			WIDTH = metrics.widthPixels;





		// Keeps the cover's aspect ratio: a 1200x628 cover at width 1080 gives 1080/1200*628 =
		// 565.
		HEIGHT = (int) ((double) WIDTH / bannerWidth * bannerHeight);


		// Caps the height at a third of the screen: on a 1920-pixel screen the limit is 640, so
		// 565 stays.
		HEIGHT = Math.min(HEIGHT,metrics.heightPixels/3);

		//-------------new set


		nativeAdMedia.setLayoutParams(new LinearLayout.LayoutParams(WIDTH, HEIGHT));

		//----------------------

		nativeAdMedia.setNativeAd(nativeAd);


		nativeAd.registerViewForInteraction(adView);


	}



	/**
	 * Works like refreshFBNativeAd but re-renders through createAndLoadFBCustomNativeAd(false);
	 * since the new shared ad is already loaded, that call renders it without requesting another.
	 */
	protected void refreshFBCustomNativeAd(final boolean reload)
	{
		NativeAd nativeAd = new NativeAd(this, FB_NATIVEAD_ID);
		nativeAd.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError error) {
				// Ad error callback

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Ad loaded callback
				if(ad!=null)
				{
					if(WrapperActivity.nativeAd!=null)
						WrapperActivity.nativeAd.destroy();
					WrapperActivity.nativeAd = (NativeAd) ad;
				}
				if(reload)
					createAndLoadFBCustomNativeAd(false);
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback


			}
		});

		// Request an ad
		nativeAd.loadAd();


	}

}
