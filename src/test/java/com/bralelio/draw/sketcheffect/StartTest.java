/*
 * Finds the app's only launcher activity through the package manager and starts it as
 * WelcomeScreen. Each photo test then clicks a button and feeds back a result through
 * Robolectric's shadow activity. It checks that CollageActivity starts next and that the static
 * WelcomeScreen.phoBitmap holds the photo. A cancelled pick must start nothing and leave the
 * bitmap null.
 */
package com.bralelio.draw.sketcheffect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

/** The start: the launcher opens WelcomeScreen, whose photo opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	WelcomeScreen welcome;

	@Before
	public void launch() throws Exception {
		// phoBitmap is static, so it is cleared before every test; otherwise a bitmap left by an
		// earlier test would break the assertNull in the cancel test.
		WelcomeScreen.phoBitmap = null;
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		// Fails if the manifest declares no launcher activity or more than one.
		assertEquals(1, launchers.size());
		Class<?> start = Class.forName(launchers.get(0).activityInfo.name);
		// setup() runs create, start and resume, so the buttons exist; the cast fails if the
		// launcher activity is not WelcomeScreen.
		welcome = (WelcomeScreen) Robolectric.buildActivity(start.asSubclass(Activity.class), main).setup().get();
	}

	@Test
	public void launcherOpensTheWelcomeScreen() {
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.camera_btn).getVisibility());
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.gallery_btn).getVisibility());
	}

	/** Presses a button and answers the activity it asked for. */
	Intent answer(int button, int resultCode, Intent result) {
		welcome.findViewById(button).performClick();
		ShadowActivity screen = shadowOf(welcome);
		Intent asked = screen.getNextStartedActivityForResult().intent;
		// The started intent is recorded in both queues; popping it here leaves only the editor's
		// intent for assertEditorOpensWith.
		assertSame(asked, screen.getNextStartedActivity());
		// Delivers the result back to WelcomeScreen's onActivityResult under the request code of
		// the recorded intent.
		screen.receiveResult(asked, resultCode, result);
		return asked;
	}

	void assertEditorOpensWith(Bitmap photo) {
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(CollageActivity.class.getName(), next.getComponent().getClassName());
		// Compares the width and one pixel rather than the whole bitmap.
		assertEquals(photo.getWidth(), WelcomeScreen.phoBitmap.getWidth());
		assertEquals(photo.getPixel(1, 1), WelcomeScreen.phoBitmap.getPixel(1, 1));
	}

	@Test
	public void galleryPhotoOpensTheEditor() {
		Bitmap photo = EditorTest.photo();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The content resolver returns these PNG bytes when WelcomeScreen opens the Uri.
		shadowOf(welcome.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		Intent asked = answer(R.id.gallery_btn, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals("image/*", asked.getType());
		assertEditorOpensWith(photo);
	}

	@Test
	public void cameraPhotoOpensTheEditor() {
		Bitmap photo = EditorTest.photo();
		// The camera answer carries the bitmap itself in the "data" extra, not a Uri.
		Intent asked = answer(R.id.camera_btn, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
		assertEditorOpensWith(photo);
	}

	@Test
	public void cancelledPickStaysOnTheWelcomeScreen() {
		answer(R.id.gallery_btn, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertNull(WelcomeScreen.phoBitmap);
		assertFalse(welcome.isFinishing());
	}
}
