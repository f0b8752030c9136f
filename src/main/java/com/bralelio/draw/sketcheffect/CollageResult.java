/*
 * Shows the bitmap held in the static resultImage (never assigned in this class) on a result
 * screen, with save, share, start-over and more-apps buttons, and mixes in rate prompts and
 * interstitial ads. The static count rises on each creation and is copied into the "ResultCount"
 * preferences. Its in-memory parity decides when an interstitial shows on arrival or on leaving,
 * and the stored copy decides whether a save asks for a rating. Saving writes a PNG under the
 * Sketch Draw folder, named by a timestamp fixed in onCreate, then asks the media scanner to index
 * it. Sharing reuses that same file and saves it first if needed.
 */
package com.bralelio.draw.sketcheffect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.homesdk.interstitial.FullscreenAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CollageResult extends WrapperActivity {
	ImageView showimage;
	String file_name;

	/**
	 * Static, so it counts creations within the current process and starts again from 0 after a
	 * restart; onCreate then overwrites the stored copy with the new value, for example 1.
	 */
	public static int count = 0;
	/**
	 * True once this screen's file has been written; share checks it so the bitmap is not written
	 * twice.
	 */
	boolean saved;
	/**
	 * Ends with a slash so that file_name can be appended directly, as saveBitmapToSDCard and the
	 * media scan do.
	 */
	final String local_path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/" + "Sketch Draw" + "/";

	static Bitmap resultImage;
	boolean showFatify = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		count++;
		// Stored for getResultCount, which decides whether a save asks for a rating.
		getSharedPreferences("ResultCount", MODE_WORLD_WRITEABLE).edit()
				.putInt("count", count).commit();
		setContentView(R.layout.finalscreen);
		nativeAdContainer = (RelativeLayout) findViewById(R.id.adView);
		createAndLoadFBCustomNativeAd(false);

		// Save, share and the media scan all use this one name, so saving the same screen again
		// overwrites one file instead of making a new one.
		file_name = String.valueOf(System.currentTimeMillis()) + ".png";

		showimage = (ImageView) findViewById(R.id.finalresult);
		showimage.setImageBitmap(resultImage);

		System.gc();
		ImageButton share = (ImageButton) findViewById(R.id.share);
		ImageButton retry = (ImageButton) findViewById(R.id.startover);
		ImageButton save = (ImageButton) findViewById(R.id.save);
		ImageButton moreapps = (ImageButton) findViewById(R.id.moreApps);
		share.setOnClickListener(clickListener);
		retry.setOnClickListener(clickListener);
		save.setOnClickListener(clickListener);
		moreapps.setOnClickListener(clickListener);
		loadIconad(R.id.iconad);
		
		// Loads the in-house fullscreen ad that the more-apps button prefers.
		callAd();
		// Even counts try the interstitial on arrival and odd counts try it on leaving in
		// tryAgain, so each visit gets one chance. For example, the second screen in a process
		// shows it here. A replacement is requested right after showing so the next chance has a
		// loaded ad.
		if (count % 2 == 0) {
			if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
				fbInterstitialAd.show();
				loadFBInterstitialAd();
			}
		}
	}

	void callAd() {
		loadInHouseFullscreen(FullscreenAd.ADTYPE_MOREAPP);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.startover:
				tryAgain();
				break;
			case R.id.share:
				share();
				break;
			case R.id.save:
				save();
				// The "shown" flag is set only by the Rate App button in showRateDialog, so
				// choosing it stops this prompt for good, while Cancel lets it return on a later
				// odd count.
				Log.d("ICC", isAdShown() +" " +getResultCount());
				// The prompt shows only while the stored "shown" flag is false and the stored
				// count is odd.
				if (!isAdShown() && getResultCount() % 2 == 1)
					showRateDialog();

				break;
			case R.id.moreApps:
				// The in-house fullscreen ad is preferred and the loaded interstitial is the
				// fallback; if neither is ready, the tap does nothing.
				if (fullscreenAd != null && fullscreenAd.isReady()) {
					fullscreenAd.showInterstitialAd();
				} else if (fbInterstitialAd != null
						&& fbInterstitialAd.isAdLoaded()) {
					fbInterstitialAd.show();
					loadFBInterstitialAd();
				}
				break;
			}
		}
	};

	void save() {
		// The result is kept in the field so that a later share skips writing again.
		saved = saveBitmapToSDCard(resultImage);
		if (saved) {

			// Build.VERSION.SDK is the API level as a string. Below KitKat the whole storage root
			// is announced as mounted to prompt a rescan, and the direct file scan below runs on
			// every version.
			if (Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.KITKAT) {
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
						.parse("file://" + Environment
								.getExternalStorageDirectory())));
			}
			scanNewImageAdded();
			Toast.makeText(CollageResult.this, "Pic Saved in Sketch Draw",
					Toast.LENGTH_LONG).show();
		} else
			Log.d("check", "image not saved");

	}

	/**
	 * Reached from the start-over button and from the back key.
	 */
	void tryAgain() {

		Log.d("check", "is rated " + isRated());

		// Until the app is rated the rate option asks first, and its buttons close the screen.
		// Otherwise both branches finish, but an odd count first shows the interstitial if it is
		// loaded.
		if (!isRated()) {
			showRateOption();
		} else if (count % 2 == 1) {
			if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
				fbInterstitialAd.show();
				loadFBInterstitialAd();
			}
			finish();
		} else {
			this.finish();
		}

	}

	@Override
	public void onBackPressed() {
		tryAgain();
	}

	/**
	 * Reads the flag in the "rate" preferences, false until rated(true) has run.
	 */
	boolean isRated() {
		SharedPreferences sharedPreference = getSharedPreferences("rate",
				MODE_WORLD_WRITEABLE);
		return sharedPreference.getBoolean("rate", false);
	}

	void rated(boolean val) {
		SharedPreferences sharedPreference = getSharedPreferences("rate",
				MODE_WORLD_WRITEABLE);
		SharedPreferences.Editor editor = sharedPreference.edit();
		editor.putBoolean("rate", val);
		editor.commit();
	}

	/**
	 * The dialog cannot be cancelled, so a button must be chosen. Rate 5 Star and Need Work both
	 * mark the app rated and close the screen, while Cancel closes it without marking, so the next
	 * tryAgain asks again.
	 */
	void showRateOption() {
		Log.d("check", "ShowRateOption");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("Rate This App");
		builder.setMessage(
				"If you like the application please rate us 5 Star in the market")
				.setCancelable(false)
				.setNegativeButton("Rate 5 Star",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Uri uri = Uri.parse(String
										.format("market://details?id=%s",
												getPackageName()));
								Intent intent = new Intent(Intent.ACTION_VIEW)
										.setData(uri);
								startActivity(intent);
								dialog.cancel();
								// finish only schedules the close, so rated(true) after it still
								// runs and is stored.
								finish();
								rated(true);
							}
						})
				.setNeutralButton("Need Work",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								Toast.makeText(CollageResult.this,
										"Thanks for your Feedback",
										Toast.LENGTH_SHORT).show();
								finish();
								rated(true);
							}
						})
				.setPositiveButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								finish();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Shown after a save. Rate App opens the store page, closes the screen and sets the "shown"
	 * flag, while Cancel only dismisses the dialog and keeps the user on this screen.
	 */
	void showRateDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("Rate This App");
		builder.setMessage(
				"If u liked the app please rate us 5 Star in the market ")
				.setCancelable(false)
				.setPositiveButton("Rate App",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								Uri uri = Uri.parse(String
										.format("market://details?id=%s",
												getPackageName()));
								Intent intent = new Intent(Intent.ACTION_VIEW)
										.setData(uri);
								startActivity(intent);
								dialog.cancel();
								finish();
								adShown(true);
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

							}
						});

		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
					finish();

				}
				// Returning true consumes every key event, so only the back key acts, closing both
				// the dialog and the screen.
				return true;
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Returns the count stored by onCreate, or 0 if nothing has been stored yet.
	 */
	int getResultCount() {
		SharedPreferences sharedPreference = getSharedPreferences("ResultCount",
				MODE_WORLD_READABLE);
		return sharedPreference.getInt("count", 0);
	}

	/**
	 * Stores the "shown" flag in the same file as the count; it is written only from
	 * showRateDialog's Rate App button.
	 */
	void adShown(boolean b) {
		SharedPreferences sharedPreference = getSharedPreferences("ResultCount",
				MODE_WORLD_WRITEABLE);
		SharedPreferences.Editor editor = sharedPreference.edit();
		editor.putBoolean("shown", b);
		editor.commit();
	}

	boolean isAdShown() {
		SharedPreferences sharedPreference = getSharedPreferences("ResultCount",
				MODE_WORLD_READABLE);
		return sharedPreference.getBoolean("shown", false);
	}

	/**
	 * Returns true only when external storage is mounted and compress reports success. Any
	 * exception from opening, writing or flushing is printed and leaves the result false, and the
	 * stream is closed in finally. If the directory cannot be created, the open fails and is
	 * caught the same way.
	 */
	boolean saveBitmapToSDCard(Bitmap finalBitmap) {
		boolean saved = false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(local_path);
			if (!dir.exists())
				dir.mkdirs();

			FileOutputStream fout = null;
			try {
				fout = new FileOutputStream(local_path + file_name);
				// PNG is lossless, so the quality value 100 has no effect.
				saved = finalBitmap.compress(Bitmap.CompressFormat.PNG, 100,
						fout);
				fout.flush();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fout != null)
					try {
						fout.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		} else {
			Toast.makeText(this, "Please insert SD Card", Toast.LENGTH_LONG)
					.show();
		}
		return saved;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * When the file is missing and cannot be written, only a toast appears; otherwise the chooser
	 * gets a file Uri pointing at the same path the save used.
	 */
	void share() {
		if (!saved)
			saved = saveBitmapToSDCard(resultImage);
		if (!saved)
			Toast.makeText(
					this,
					"Could not save to temporary location...\nPlease insert SD card",
					Toast.LENGTH_SHORT).show();
		else {
			scanNewImageAdded();
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			File file = new File(local_path, file_name);
			Uri uri = Uri.fromFile(file);
			share.putExtra(Intent.EXTRA_STREAM, uri);
			share.putExtra(Intent.EXTRA_SUBJECT, "Awesome Shading");
			share.putExtra(Intent.EXTRA_TEXT, "");
			startActivity(Intent.createChooser(share, "Choose"));
		}

	}

	private void scanNewImageAdded() {
		Log.i("check", "adding image to media store...");
		// The client connects itself on creation and scans the saved file once connected
		new MediaScannerConnection.MediaScannerConnectionClient() {

			private MediaScannerConnection con = new MediaScannerConnection(
					getApplicationContext(), this);
			{
				con.connect();
				Log.i("check", "Connection to MediaStore created...");
			}

			@Override
			public void onMediaScannerConnected() {
				con.scanFile(local_path + file_name, "image/png");
				Log.i("check", "mImageSavePath scanning started..."
						+ local_path + file_name);
			}

			// The only place the connection is closed, after the single scan of the saved file
			// finishes.
			public void onScanCompleted(String path, Uri uri) {
				con.disconnect();
				Log.i("check", "scanning completed...");
			}
		};

	}

}
