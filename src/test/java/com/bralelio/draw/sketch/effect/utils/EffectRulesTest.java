/*
 * Checks the pixel rules of Sketch and Effect on small Robolectric bitmaps: the pencil sketch's
 * white flats and its dark edge line, posterize's count of levels, and the texture blends.
 */
package com.bralelio.draw.sketch.effect.utils;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bralelio.draw.sketcheffect.EditorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** The rules the image effects rest on. */
@RunWith(RobolectricTestRunner.class)
public class EffectRulesTest {

	@Test
	public void sketchIsWhiteWhereFlatAndDarkAlongAnEdge() {
		Bitmap photo = EditorTest.photo();
		Bitmap copy = photo.copy(Bitmap.Config.ARGB_8888, false);
		Bitmap sketch = Sketch.charcoal_sketch(photo);
		assertEquals(Color.WHITE, sketch.getPixel(5, 10));
		assertEquals(Color.WHITE, sketch.getPixel(60, 10));
		// At x 31 the 7-pixel blur window holds four black and three white pixels, so the blurred
		// negative is 1020 / 7 = 145 and the dodge gives 0 * 255 / 110 = 0.
		assertEquals(Color.BLACK, sketch.getPixel(31, 10));
		assertTrue(photo.sameAs(copy));
	}

	@Test
	public void posterizeLeavesAtMostTheGivenLevels() {
		Bitmap photo = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 256; x++)
			photo.setPixel(x, 0, Color.rgb(x, 255 - x, x / 2));
		Bitmap poster = Effect.posterize(photo, 6);
		Set<Integer> reds = new HashSet<Integer>();
		for (int x = 0; x < 256; x++)
			reds.add(Color.red(poster.getPixel(x, 0)));
		assertEquals(6, reds.size());
		assertTrue(reds.contains(0) && reds.contains(255));
		// Six levels round each channel to 0, 51, 102, 153, 204 or 255. Here blue 255 / 2 = 127
		// rounds to 2 steps, which is 102.
		assertEquals(Color.rgb(255, 0, 102), poster.getPixel(255, 0));
	}

	@Test
	public void textureEffectsLayTheSketchOnTheTexture() {
		Bitmap photo = EditorTest.photo();
		Bitmap texture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		texture.eraseColor(0xFFC8A064);
		Bitmap iron = Sketch.iron_sketch(photo, texture);
		// Multiply keeps the texture where the sketch is white, since c * 255 / 255 = c, and gives
		// black on the sketch's line.
		assertEquals(0xFFC8A064, iron.getPixel(60, 10));
		assertEquals(Color.BLACK, iron.getPixel(31, 10));
		assertEquals(0xFFC8A064, Sketch.colorpaper(photo, texture).getPixel(60, 10));
	}
}
