/*
 * Opens CollageResult with a 40x30 blue picture in its static resultImage and with external
 * storage mounted. It then checks what the save, share, start-over and more-apps buttons do: the
 * PNG file written, the toasts and rating dialogs, the intents started and the visibility flag.
 * The controller is kept so that a test can step the screen's lifecycle.
 */
package com.bralelio.draw.sketcheffect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The result screen's jobs, as the editor's save opens it. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {
	ActivityController<CollageResult> screen;
	CollageResult result;

	@Before
	public void open() {
		// count and resultImage are static, so each test resets them before the screen is built;
		// the screen reads the picture during setup.
		CollageResult.count = 0;
		CollageResult.resultImage = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		CollageResult.resultImage.eraseColor(Color.BLUE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		screen = Robolectric.buildActivity(CollageResult.class).setup();
		result = screen.get();
	}

	void click(int id) {
		result.findViewById(id).performClick();
		EditorTest.idle();
	}

	File saved() {
		// file_name is set by the screen when it saves, so this path only means something after
		// save or share.
		return new File(Environment.getExternalStorageDirectory(), "Sketch Draw/" + result.file_name);
	}

	@Test
	public void showsTheRenderedPicture() {
		ImageView shown = (ImageView) result.findViewById(R.id.finalresult);
		assertSame(CollageResult.resultImage, ((BitmapDrawable) shown.getDrawable()).getBitmap());
	}

	@Test
	public void saveWritesAPngAndAsksForARatingOnTheFirstScreen() {
		click(R.id.save);
		Bitmap png = BitmapFactory.decodeFile(saved().getPath());
		// (39, 29) is the last pixel of the 40x30 picture.
		assertEquals(Color.BLUE, png.getPixel(39, 29));
		assertEquals("Pic Saved in Sketch Draw", ShadowToast.getTextOfLatestToast());
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("If u liked the app please rate us 5 Star in the market ", shadowOf(rate).getMessage());
		// The positive button opens the app's market page, and the ad is then shown.
		EditorTest.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Uri.parse("market://details?id=com.bralelio.draw.sketcheffect"),
				shadowOf(result).getNextStartedActivity().getData());
		assertTrue(result.isAdShown());
	}

	@Test
	public void saveWithoutStorageAsksForACard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(R.id.save);
		assertEquals("Please insert SD Card", ShadowToast.getTextOfLatestToast());
		// Without mounted storage nothing is written and the card toast is shown.
		assertFalse(saved().exists());
	}

	@Test
	public void shareSendsTheSavedFile() {
		click(R.id.share);
		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// Sharing saves the picture first and sends that same file as the stream.
		assertEquals(Uri.fromFile(saved()), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(saved().exists());
		// The chooser in front pauses the screen.
		screen.pause();
		assertFalse(WrapperActivity.isVisible);
	}

	@Test
	public void startOverAsksForARatingUntilRated() {
		click(R.id.startover);
		AlertDialog option = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("If you like the application please rate us 5 Star in the market", shadowOf(option).getMessage());
		// The neutral button marks the app rated and closes the screen.
		EditorTest.answer(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(result.isFinishing());
		assertTrue(result.isRated());

		// A new screen's back press then finishes it without showing the rating dialog again.
		result = Robolectric.buildActivity(CollageResult.class).setup().get();
		result.onBackPressed();
		assertTrue(result.isFinishing());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void moreAppsWithNoAdReadyStaysOnTheScreen() {
		click(R.id.moreApps);
		// No ad has loaded under the test, so nothing is started and the screen stays open.
		assertNull(shadowOf(result).getNextStartedActivity());
		assertFalse(result.isFinishing());
	}
}
