package com.bralelio.draw.sketch.effect.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

/**
 * Pencil, charcoal and cartoon effects computed from the photo's pixels. Each returns a new bitmap
 * of the photo's size and leaves the photo unchanged.
 */
public class Sketch {

	/**
	 * The pencil sketch: flat areas turn white and edges become dark lines.
	 */
	public static Bitmap charcoal_sketch(Bitmap photo) {
		return Effect.create(photo, greys(pencil(photo, 3)));
	}

	/**
	 * Thin pencil lines.
	 */
	public static Bitmap fine_sketch(Bitmap photo) {
		return Effect.create(photo, greys(pencil(photo, 1)));
	}

	/**
	 * Broad, soft pencil shading.
	 */
	public static Bitmap sketch2(Context context, Bitmap photo) {
		return Effect.create(photo, greys(pencil(photo, 8)));
	}

	/**
	 * The pencil sketch with the photo's outlines drawn over it.
	 */
	public static Bitmap sketch3(Context context, Bitmap photo) {
		int[] level = pencil(photo, 2);
		int[] outline = outline(levels(Effect.pixels(photo)),
				photo.getWidth(), photo.getHeight(), 1);
		for (int i = 0; i < level.length; i++)
			level[i] = Math.min(level[i], outline[i]);
		return Effect.create(photo, greys(level));
	}

	/**
	 * The pencil sketch multiplied by itself, so its lines come out darker.
	 */
	public static Bitmap darkpencil(Bitmap photo) {
		int[] sketch = greys(pencil(photo, 3));
		return Effect.create(photo, Effect.blend(sketch, sketch, false));
	}

	/**
	 * The pencil sketch shaded with the photo's own grey levels.
	 */
	public static Bitmap dark_sketch(Bitmap photo) {
		int[] shade = greys(levels(Effect.pixels(photo)));
		return Effect.create(photo,
				Effect.blend(greys(pencil(photo, 3)), shade, false));
	}

	/**
	 * Heavy black strokes along the edges of the softened photo.
	 */
	public static Bitmap charcoal(Bitmap photo) {
		int width = photo.getWidth();
		int height = photo.getHeight();
		int[] soft = Effect.blurLevels(levels(Effect.pixels(photo)), width,
				height, 1);
		return Effect.create(photo, greys(outline(soft, width, height, 3)));
	}

	/**
	 * Pencil lines in the photo's own colours.
	 */
	public static Bitmap color_pencil(Context context, Bitmap photo) {
		return Effect.create(photo, colorPencil(photo));
	}

	/**
	 * The photo's outlines in its own colours on white.
	 */
	public static Bitmap color_line(Bitmap photo) {
		int[] px = Effect.pixels(photo);
		int[] outline = outline(levels(px), photo.getWidth(),
				photo.getHeight(), 1);
		return Effect.create(photo, Effect.blend(px, greys(outline), true));
	}

	/**
	 * Softened, flattened colours with black outlines.
	 */
	public static Bitmap cartoon(Bitmap photo) {
		int width = photo.getWidth();
		int height = photo.getHeight();
		int[] px = Effect.pixels(photo);
		int[] outline = outline(levels(px), width, height, 1);
		int[] flat = Effect.posterize(Effect.blur(px, width, height, 2), 4);
		for (int i = 0; i < flat.length; i++)
			if (outline[i] < 160)
				flat[i] = Color.BLACK;
		return Effect.create(photo, flat);
	}

	/**
	 * Flattened colours drawn over with pencil lines.
	 */
	public static Bitmap cartoon2(Context context, Bitmap photo) {
		int[] flat = Effect.posterize(Effect.pixels(photo), 5);
		return Effect.create(photo,
				Effect.blend(flat, greys(pencil(photo, 2)), false));
	}

	/**
	 * Smudge stick: the softened photo with dark pencil strokes.
	 */
	public static Bitmap smudge_stick(Bitmap photo) {
		int[] soft = Effect.blur(Effect.pixels(photo), photo.getWidth(),
				photo.getHeight(), 3);
		return Effect.create(photo,
				Effect.blend(soft, greys(pencil(photo, 3)), false));
	}

	/**
	 * Watercolour: soft patches of the photo's colours with no lines.
	 */
	public static Bitmap watercolor(Bitmap photo) {
		int[] soft = Effect.blur(Effect.pixels(photo), photo.getWidth(),
				photo.getHeight(), 3);
		return Effect.create(photo, Effect.posterize(soft, 6));
	}

	/**
	 * Sepia tones of an old photo.
	 */
	public static Bitmap old_pic(Context context, Bitmap photo) {
		int[] px = Effect.pixels(photo);
		for (int i = 0; i < px.length; i++) {
			int r = Color.red(px[i]);
			int g = Color.green(px[i]);
			int b = Color.blue(px[i]);
			px[i] = Color.argb(Color.alpha(px[i]),
					Math.min(255, (393 * r + 769 * g + 189 * b) / 1000),
					Math.min(255, (349 * r + 686 * g + 168 * b) / 1000),
					Math.min(255, (272 * r + 534 * g + 131 * b) / 1000));
		}
		return Effect.create(photo, px);
	}

	/**
	 * The pencil sketch laid on the texture, which must have the photo's size.
	 */
	public static Bitmap iron_sketch(Bitmap photo, Bitmap texture) {
		return Effect.create(photo, Effect.blend(Effect.pixels(texture),
				greys(pencil(photo, 3)), false));
	}

	/**
	 * The colour pencil sketch laid on the texture, which must have the photo's size.
	 */
	public static Bitmap colorpaper(Bitmap photo, Bitmap texture) {
		return Effect.create(photo, Effect.blend(Effect.pixels(texture),
				colorPencil(photo), false));
	}

	private static int[] colorPencil(Bitmap photo) {
		return Effect.blend(Effect.pixels(photo), greys(pencil(photo, 3)),
				true);
	}

	/**
	 * Pencil levels by colour dodge: the grey levels dodged by their blurred negative. Where the
	 * photo is flat the two cancel out to white; beside an edge the dark side stays dark. A larger
	 * radius gives broader lines.
	 */
	static int[] pencil(Bitmap photo, int radius) {
		int[] level = levels(Effect.pixels(photo));
		int[] negative = new int[level.length];
		for (int i = 0; i < level.length; i++)
			negative[i] = 255 - level[i];
		negative = Effect.blurLevels(negative, photo.getWidth(),
				photo.getHeight(), radius);
		for (int i = 0; i < level.length; i++)
			level[i] = negative[i] >= 255 ? 255 : Math.min(255, level[i] * 255
					/ (255 - negative[i]));
		return level;
	}

	/**
	 * Dark lines on white along the edges of the given levels (Sobel), stronger with a larger
	 * strength. The border pixels stay white.
	 */
	static int[] outline(int[] level, int width, int height, int strength) {
		int[] out = new int[level.length];
		Arrays.fill(out, 255);
		for (int y = 1; y < height - 1; y++) {
			for (int x = 1; x < width - 1; x++) {
				int i = y * width + x;
				int gx = level[i - width + 1] + 2 * level[i + 1]
						+ level[i + width + 1] - level[i - width - 1] - 2
						* level[i - 1] - level[i + width - 1];
				int gy = level[i + width - 1] + 2 * level[i + width]
						+ level[i + width + 1] - level[i - width - 1] - 2
						* level[i - width] - level[i - width + 1];
				out[i] = 255 - Math.min(255,
						strength * (int) Math.sqrt(gx * gx + gy * gy));
			}
		}
		return out;
	}

	/**
	 * The grey level of each pixel, 0 for black to 255 for white.
	 */
	static int[] levels(int[] px) {
		int[] level = new int[px.length];
		for (int i = 0; i < px.length; i++)
			level[i] = (299 * Color.red(px[i]) + 587 * Color.green(px[i])
					+ 114 * Color.blue(px[i])) / 1000;
		return level;
	}

	/**
	 * Opaque grey pixels of the given levels.
	 */
	static int[] greys(int[] level) {
		int[] px = new int[level.length];
		for (int i = 0; i < level.length; i++)
			px[i] = Color.rgb(level[i], level[i], level[i]);
		return px;
	}
}
