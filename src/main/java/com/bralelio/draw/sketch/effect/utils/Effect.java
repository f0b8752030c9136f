package com.bralelio.draw.sketch.effect.utils;

import android.graphics.Bitmap;

/**
 * Colour effects, and the pixel steps that they share with Sketch. Each effect returns a new
 * bitmap of the photo's size and leaves the photo unchanged.
 */
public class Effect {

	/**
	 * Rounds each colour channel to the nearest of the given number of evenly spaced levels.
	 */
	public static Bitmap posterize(Bitmap photo, int levels) {
		return create(photo, posterize(pixels(photo), levels));
	}

	static int[] posterize(int[] px, int levels) {
		int[] out = new int[px.length];
		int step = levels - 1;
		for (int i = 0; i < px.length; i++) {
			out[i] = px[i] & 0xFF000000;
			for (int shift = 0; shift < 24; shift += 8) {
				int value = px[i] >> shift & 0xFF;
				out[i] |= Math.round(value * step / 255f) * 255 / step << shift;
			}
		}
		return out;
	}

	/**
	 * Blends each colour channel of a with the same channel of b: multiply darkens a by b, screen
	 * lightens a by b. The alpha is a's.
	 */
	static int[] blend(int[] a, int[] b, boolean screen) {
		int[] out = new int[a.length];
		for (int i = 0; i < a.length; i++) {
			out[i] = a[i] & 0xFF000000;
			for (int shift = 0; shift < 24; shift += 8) {
				int x = a[i] >> shift & 0xFF;
				int y = b[i] >> shift & 0xFF;
				out[i] |= (screen ? 255 - (255 - x) * (255 - y) / 255 : x * y
						/ 255) << shift;
			}
		}
		return out;
	}

	/**
	 * Box blur of each colour channel over (2 * radius + 1) pixels both ways.
	 */
	static int[] blur(int[] px, int width, int height, int radius) {
		int[] out = new int[px.length];
		int[] channel = new int[px.length];
		for (int shift = 0; shift < 24; shift += 8) {
			for (int i = 0; i < px.length; i++)
				channel[i] = px[i] >> shift & 0xFF;
			int[] blurred = blurLevels(channel, width, height, radius);
			for (int i = 0; i < px.length; i++)
				out[i] |= blurred[i] << shift;
		}
		for (int i = 0; i < px.length; i++)
			out[i] |= px[i] & 0xFF000000;
		return out;
	}

	/**
	 * Box blur of one value per pixel; the edge pixels repeat beyond the border.
	 */
	static int[] blurLevels(int[] levels, int width, int height, int radius) {
		return blurRows(blurRows(levels, width, height, radius), height,
				width, radius);
	}

	/**
	 * Blurs along each row and writes the result transposed, so a second pass blurs the columns.
	 */
	private static int[] blurRows(int[] levels, int width, int height,
			int radius) {
		int[] out = new int[levels.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int sum = 0;
				for (int k = -radius; k <= radius; k++)
					sum += levels[y * width
							+ Math.min(width - 1, Math.max(0, x + k))];
				out[x * height + y] = sum / (2 * radius + 1);
			}
		}
		return out;
	}

	static int[] pixels(Bitmap bitmap) {
		int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
				bitmap.getHeight());
		return px;
	}

	/**
	 * A new bitmap of like's size holding the given pixels.
	 */
	static Bitmap create(Bitmap like, int[] px) {
		Bitmap out = Bitmap.createBitmap(like.getWidth(), like.getHeight(),
				Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, like.getWidth(), 0, 0, like.getWidth(),
				like.getHeight());
		return out;
	}
}
