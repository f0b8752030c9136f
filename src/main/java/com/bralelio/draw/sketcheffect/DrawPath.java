package com.bralelio.draw.sketcheffect;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One stroke of the editor: its path and the paint it is drawn with.
 */
public class DrawPath {
	private Path path;
	private Paint paint;

	public DrawPath(Path path, Paint paint) {
		this.path = path;
		this.paint = paint;
	}

	public Path getPath() {
		return path;
	}

	public Paint getPaint() {
		return paint;
	}
}
