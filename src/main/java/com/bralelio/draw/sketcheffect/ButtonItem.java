package com.bralelio.draw.sketcheffect;

/**
 * One help row: a toolbar icon's drawable id and the text shown beside it.
 */
public class ButtonItem {
	int imageId;
	String text;

	public ButtonItem(int imageId, String text) {
		this.imageId = imageId;
		this.text = text;
	}
}
