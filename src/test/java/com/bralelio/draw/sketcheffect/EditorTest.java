/*
 * Opens CollageActivity under Robolectric the way WelcomeScreen does, by first putting a
 * half-black, half-white photo in WelcomeScreen.phoBitmap. It then drives the editor through
 * clicks, dialog buttons and synthetic touches, and checks the editor's state and the pixels it
 * draws. open() sets the activity and editor fields that the other helpers use, and each helper
 * that can queue work runs idle() so the main looper's tasks finish before the asserts. Static
 * brush settings are reset before each test because they outlive any one activity.
 */
package com.bralelio.draw.sketcheffect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralelio.draw.sketch.effect.utils.Sketch;
import com.chiralcode.colorpicker.ColorPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The editor's jobs, run from CollageActivity as WelcomeScreen opens it. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	CollageActivity activity;
	CollageEditor editor;
	/**
	 * Each touch() adds 20 ms, so every event is later than the one before it.
	 */
	long time = SystemClock.uptimeMillis();

	@Before
	public void reset() {
		// The background tasks run inline, so each step's result is there after idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// brushtype and brushShapeSelected are static, so a value one test picks in the brush
		// dialog would otherwise reach the next test.
		CollageEditor.brushtype = 1;
		CollageActivity.brushShapeSelected = null;
	}

	/** 64x48: black left half, white right half. The editor scales it to 320x240 at view y 115. */
	public static Bitmap photo() {
		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.WHITE);
		for (int x = 0; x < 32; x++)
			for (int y = 0; y < 48; y++)
				photo.setPixel(x, y, Color.BLACK);
		return photo;
	}

	void open() {
		// Must be set before the activity is built, because the editor takes its photo while
		// setup() runs; the first test checks that the field is null again afterwards.
		WelcomeScreen.phoBitmap = photo();
		activity = Robolectric.buildActivity(CollageActivity.class).setup().get();
		// Lets the work queued during setup finish, so the editor already has its images when the
		// tests look.
		idle();
		editor = (CollageEditor) activity.findViewById(R.id.collegeEditor);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Clicks Effects (0), Frames (1), Shades (2) or Back (3) in the effects panel. */
	void panel(int button) {
		((ViewGroup) activity.findViewById(R.id.effectbuttons)).getChildAt(button).performClick();
		idle();
	}

	/**
	 * Works only while the latest dialog is an AlertDialog; button is one of its BUTTON_
	 * constants, such as BUTTON_POSITIVE.
	 */
	static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	/**
	 * Clicks an entry of a gallery in the latest dialog. No idle() follows, so the asserts after
	 * it see only what the click listener does at once.
	 */
	void tap(int galleryId, int position) {
		((Gallery) ShadowDialog.getLatestDialog().findViewById(galleryId)).performItemClick(null, position, position);
	}

	/** Sets the open colour picker's red, green and blue bars and presses OK. */
	static void pick(int r, int g, int b) {
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof ColorPickerDialog);
		List<SeekBar> bars = new ArrayList<SeekBar>();
		collect(picker.getWindow().getDecorView(), bars);
		// The bars are taken in the order collect() meets them, so this relies on the picker's
		// first three bars being red, green and blue, in that order.
		bars.get(0).setProgress(r);
		bars.get(1).setProgress(g);
		bars.get(2).setProgress(b);
		answer(AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * Walks the view tree depth first, children in index order, and adds each SeekBar it meets
	 * without looking inside it.
	 */
	static void collect(View v, List<SeekBar> bars) {
		if (v instanceof SeekBar)
			bars.add((SeekBar) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), bars);
	}

	/** The editor as the screen shows it. */
	Bitmap render() {
		// The bitmap has the editor's size, so pixel coordinates here are view coordinates.
		Bitmap b = Bitmap.createBitmap(editor.getWidth(), editor.getHeight(), Bitmap.Config.ARGB_8888);
		editor.draw(new Canvas(b));
		return b;
	}

	/** Sends a touch with one pointer per (x, y) pair, in view coordinates. */
	void touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Pointer ids follow the pair's index, so the second finger keeps id 1 from its down
			// through its moves to its up.
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		time += 20;
		// Each event also uses its own time as the down time. The other arguments are no meta
		// state, no buttons, precision 1, device 0, no edge flags, a touchscreen source and no
		// flags.
		editor.dispatchTouchEvent(MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	/**
	 * Down at x0, ten evenly spaced moves ending at x1, then up; drag(200, 300, 300) moves through
	 * 210, 220 and on to 300.
	 */
	void drag(float x0, float x1, float y) {
		touch(MotionEvent.ACTION_DOWN, x0, y);
		for (int i = 1; i <= 10; i++)
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y);
		touch(MotionEvent.ACTION_UP, x1, y);
	}

	/** A brush stroke across the sheet's white right half at view y 300. */
	void stroke() {
		drag(200, 300, 300);
	}

	static int backgroundColor(View v) {
		// Throws ClassCastException unless the background is a BitmapDrawable, and reads its
		// top-left pixel as the button's colour.
		return ((BitmapDrawable) v.getBackground()).getBitmap().getPixel(0, 0);
	}

	static final int ON = 0xFF43A047;
	static final int OFF = 0xFF424242;

	@Test
	public void opensWithTheSketchOfThePhotoUnderAWhiteSheet() {
		open();
		assertNull(WelcomeScreen.phoBitmap);
		assertEquals(320, editor.getOriginalImage().getWidth());
		assertEquals(240, editor.getOriginalImage().getHeight());
		// The sketch is made from the scaled 320x240 photo, not the 64x48 one.
		assertTrue(editor.getBackgroundImage().sameAs(Sketch.charcoal_sketch(editor.getOriginalImage())));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.paintoption).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.settingoption).getVisibility());
		// This point lies on the sketch's dark line along the photo's edge (see
		// sketchClearsTheSheetAlongTheStroke), so white here means the sheet still covers the
		// sketch.
		assertEquals(Color.WHITE, render().getPixel(156, 235));
	}

	@Test
	public void withoutAPhotoTheEditorAsksForAnotherAndCloses() {
		WelcomeScreen.phoBitmap = null;
		activity = Robolectric.buildActivity(CollageActivity.class).setup().get();
		assertTrue(activity.isFinishing());
		assertEquals("There is problem with image please select some other photo", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sketchClearsTheSheetAlongTheStroke() {
		open();
		click(R.id.sketch);
		assertTrue(editor.isErase());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.brush_size_prog).getVisibility());
		// The stroke crosses the photo's edge along view row 235, the middle of the 240-pixel-high
		// image drawn from y 115.
		drag(100, 220, 235);
		Bitmap shown = render();
		// The sketch's line along the photo's edge shows where the stroke cleared the sheet.
		assertEquals(Color.BLACK, shown.getPixel(156, 235));
		// Row 200 is 35 pixels above the stroke, outside the brush, so the sheet still covers the
		// sketch there.
		assertEquals(Color.WHITE, shown.getPixel(156, 200));
	}

	@Test
	public void brushPaintsStrokesInTheCurrentColour() {
		open();
		click(R.id.brush);
		assertFalse(editor.isErase());
		assertEquals(ON, backgroundColor(activity.findViewById(R.id.brush)));
		assertEquals(OFF, backgroundColor(activity.findViewById(R.id.zoom)));
		stroke();
		assertEquals(Color.BLACK, render().getPixel(250, 300));
	}

	@Test
	public void tappingBrushOrSketchKeepsTheSizeAndTheBarSetsIt() {
		open();
		click(R.id.brush);
		// The size after the first brush tap is the reference, and later taps of either mode must
		// leave it unchanged.
		int size = editor.getBrushSize();
		click(R.id.brush);
		click(R.id.sketch);
		click(R.id.brush);
		assertEquals(size, editor.getBrushSize());
		((SeekBar) activity.findViewById(R.id.brushsize)).setProgress(30);
		stroke();
		// 30 + 6 px wide: 18 px each side of the line.
		Bitmap shown = render();
		// Row 316 is 16 px below the line, inside the 18 px half-width; row 322 is 22 px below it,
		// outside.
		assertEquals(Color.BLACK, shown.getPixel(250, 316));
		assertEquals(Color.WHITE, shown.getPixel(250, 322));
	}

	@Test
	public void colourButtonPicksTheBrushColour() {
		open();
		click(R.id.color);
		pick(255, 0, 0);
		assertEquals(Color.RED, editor.getCurrentColor());
		stroke();
		assertEquals(Color.RED, render().getPixel(250, 300));
	}

	@Test
	public void opacityBarSetsTheAlphaOfTheNextStrokes() {
		open();
		click(R.id.edit_brush);
		SeekBar opacity = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.opacity);
		assertEquals(150, opacity.getProgress());
		opacity.setProgress(100);
		click(R.id.brush);
		// White 255 under black at alpha 100 gives 255 - 255 * 100 / 255 = 155, and the delta of 2
		// allows for rounding in the blend.
		stroke();
		// Black at alpha 100 over the white sheet.
		assertEquals(155, Color.red(render().getPixel(250, 300)), 2);
	}

	@Test
	public void brushDialogChoosesTypeShapeAndPencil() {
		open();
		click(R.id.edit_brush);
		// Type position 2 gives brushtype 3, and choosing a type closes the dialog.
		tap(R.id.gal_brushtype, 2);
		assertEquals(3, CollageEditor.brushtype);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		click(R.id.edit_brush);
		tap(R.id.gal_brushShape, 0);
		// Picking a shape stores its drawable and switches brushtype to 4.
		assertEquals(R.drawable.sticker1, (int) CollageActivity.brushShapeSelected);
		assertEquals(4, CollageEditor.brushtype);
		click(R.id.edit_brush);
		// Pencil position 12 selects R.drawable.brush23, and the type tap at position 0 that
		// follows clears the selected shape.
		tap(R.id.gal_sketchpencle, 12);
		assertEquals(R.drawable.brush23, (int) CollageActivity.brushShapeSelected);
		tap(R.id.gal_brushtype, 0);
		assertNull(CollageActivity.brushShapeSelected);
	}

	@Test
	public void undoAndRedoAStroke() {
		open();
		click(R.id.brush);
		stroke();
		click(R.id.undo);
		assertEquals(Color.WHITE, render().getPixel(250, 300));
		click(R.id.redo);
		assertEquals(Color.BLACK, render().getPixel(250, 300));
	}

	@Test
	public void eraseAllClearsStrokesOnlyOnYes() {
		open();
		click(R.id.brush);
		stroke();
		click(R.id.eraseall);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Color.BLACK, render().getPixel(250, 300));
		click(R.id.eraseall);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.WHITE, render().getPixel(250, 300));
	}

	@Test
	public void zoomScalesBetweenHalfAndDoubleAndPans() {
		open();
		click(R.id.zoom);
		assertTrue(editor.getZoom());
		assertEquals(ON, backgroundColor(activity.findViewById(R.id.zoom)));
		assertEquals(OFF, backgroundColor(activity.findViewById(R.id.brush)));
		touch(MotionEvent.ACTION_DOWN, 140, 235);
		// ACTION_POINTER_DOWN with index 1 in the action's pointer-index bits adds the second
		// finger at x 180.
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 140, 235, 180, 235);
		// The fingers sit at 160 - d and 160 + d, a span of 2d. Growing it to 800 asks for far
		// more than double the starting span of 40, so the factor is expected to stop at 2.
		for (int d = 30; d <= 400; d += 10)
			touch(MotionEvent.ACTION_MOVE, 160 - d, 235, 160 + d, 235);
		assertEquals(2f, editor.getScaleFactor(), 0.001);
		for (int d = 390; d >= 90; d -= 10)
			touch(MotionEvent.ACTION_MOVE, 160 - d, 235, 160 + d, 235);
		assertEquals(0.5f, editor.getScaleFactor(), 0.001);
		touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 140, 235, 180, 235);
		touch(MotionEvent.ACTION_UP, 140, 235);
		// With one finger the centre follows the drag by the same offset, (-20, -10), even at
		// scale 0.5.
		float x = editor.centerX, y = editor.centerY;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x - 20, y - 10);
		assertEquals(x - 20, editor.centerX, 0.001);
		assertEquals(y - 10, editor.centerY, 0.001);
		click(R.id.zoom);
		assertFalse(editor.getZoom());
		assertEquals(ON, backgroundColor(activity.findViewById(R.id.brush)));
	}

	@Test
	public void helpListsTenIconsBesideTheirText() {
		open();
		click(R.id.help);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		// The help list has ten rows, each with an icon and non-empty text, and the last row's
		// icon is compared pixel by pixel with the save button's drawable.
		assertEquals(10, list.getAdapter().getCount());
		for (int i = 0; i < 10; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertNotNull(((ImageView) row.findViewById(R.id.item_icon)).getDrawable());
			assertFalse(((TextView) row.findViewById(R.id.item_text)).getText().toString().isEmpty());
		}
		View last = list.getAdapter().getView(9, null, list);
		assertEquals("Save or share image", ((TextView) last.findViewById(R.id.item_text)).getText().toString());
		Bitmap icon = ((BitmapDrawable) ((ImageView) last.findViewById(R.id.item_icon)).getDrawable()).getBitmap();
		assertTrue(icon.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.save_btn)));
	}

	@Test
	public void effectThumbnailMakesThatEffectTheSketch() {
		open();
		click(R.id.addeffects);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gal_layout).getVisibility());
		panel(0);
		Gallery effects = (Gallery) activity.findViewById(R.id.gal_effects);
		// The effects gallery has 19 entries, and position 3 is the cartoon effect.
		assertEquals(19, effects.getAdapter().getCount());
		effects.performItemClick(null, 3, 3);
		idle();
		assertTrue(editor.getBackgroundImage().sameAs(Sketch.cartoon(editor.getOriginalImage())));
		// Any other toolbar button closes the panel.
		click(R.id.undo);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.gal_layout).getVisibility());
	}

	@Test
	public void eachEffectDiffersFromTheOthers() {
		open();
		Bitmap photo = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 48; x++)
			for (int y = 0; y < 48; y++)
				photo.setPixel(x, y, Color.rgb(x * 5, y * 5, (x / 12 + y / 12) % 2 * 255));
		// Index 0 stays empty so that each result sits at its effect number, 1 to 18.
		Bitmap[] results = new Bitmap[19];
		for (int n = 1; n <= 18; n++) {
			results[n] = activity.showEffect(photo, n);
			for (int m = 1; m < n; m++)
				// 6 repeats 1 in showEffect itself.
				if (!(m == 1 && n == 6))
					assertFalse(m + " and " + n, results[m].sameAs(results[n]));
		}
	}

	@Test
	public void framesSetAndRemoveTheFrameAndBackClosesThePanel() {
		open();
		click(R.id.addeffects);
		panel(1);
		Gallery frames = (Gallery) activity.findViewById(R.id.gal_frames);
		// There are 16 frames. Position 3 colours view pixel (4, 200) with 0xFF29B6F6, and
		// position 0 removes the frame so the white sheet shows again.
		assertEquals(16, frames.getAdapter().getCount());
		frames.performItemClick(null, 3, 3);
		assertEquals(0xFF29B6F6, render().getPixel(4, 200));
		frames.performItemClick(null, 0, 0);
		assertEquals(Color.WHITE, render().getPixel(4, 200));
		// Child 3 is Back, which hides both the panel buttons and the gallery.
		panel(3);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.effectbuttons).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.gal_layout).getVisibility());
	}

	@Test
	public void shadesTintTheSketch() {
		open();
		click(R.id.addeffects);
		panel(2);
		// The shade colour comes from the same colour picker the brush colour uses, and the sketch
		// stroke then uncovers the tinted sketch.
		pick(255, 0, 0);
		click(R.id.sketch);
		drag(200, 300, 235);
		// The white of the sketch times red.
		assertEquals(0xFFFF0001, render().getPixel(250, 235));
	}

	@Test
	public void saveRendersThePictureForTheResultScreen() {
		open();
		click(R.id.brush);
		stroke();
		click(R.id.save);
		answer(AlertDialog.BUTTON_POSITIVE);
		// Saving leaves the picture in CollageResult's static resultImage for the next screen.
		Bitmap result = CollageResult.resultImage;
		assertEquals(320, result.getWidth());
		assertEquals(240, result.getHeight());
		// The result covers only the 320x240 image, so view y 300 becomes image y 185, with an x
		// offset of 0.
		assertEquals(Color.BLACK, result.getPixel(250, 300 - 115));
		assertEquals(CollageResult.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backClosesTheEditorOnlyOnYes() {
		open();
		activity.onBackPressed();
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
