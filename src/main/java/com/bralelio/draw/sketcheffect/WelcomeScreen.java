package com.bralelio.draw.sketcheffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import java.io.FileNotFoundException;

/**
 * The app's start: takes a photo from the gallery or the camera into phoBitmap and opens the
 * editor with it.
 */
public class WelcomeScreen extends WrapperActivity {

	/**
	 * The photo CollageActivity loads; it clears this once the photo is in the editor.
	 */
	static Bitmap phoBitmap;

	final int PICK_GALLERY = 1;
	final int PICK_CAMERA = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);

		Button camera_btn = (Button) findViewById(R.id.camera_btn);
		Button gallery_btn = (Button) findViewById(R.id.gallery_btn);
		camera_btn.setOnClickListener(clickListener);
		gallery_btn.setOnClickListener(clickListener);

		// The interstitial that the result screen and SplashScreen show is created here once.
		loadFBInterstitialAd();
		setFBInterstitialListener();
	}

	OnClickListener clickListener = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.camera_btn:
				startActivityForResult(new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE), PICK_CAMERA);
				break;
			case R.id.gallery_btn:
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(pick, PICK_GALLERY);
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the welcome screen as it is.
		if (resultCode != RESULT_OK)
			return;

		if (requestCode == PICK_CAMERA) {
			phoBitmap = (Bitmap) data.getExtras().get("data");
		} else {
			try {
				phoBitmap = BitmapFactory.decodeStream(getContentResolver()
						.openInputStream(data.getData()));
			} catch (FileNotFoundException e) {
				// CollageActivity asks for another photo when phoBitmap is null.
				Log.e("check", "picked image not found", e);
				phoBitmap = null;
			}
		}
		startActivity(new Intent(this, CollageActivity.class));
	}
}
