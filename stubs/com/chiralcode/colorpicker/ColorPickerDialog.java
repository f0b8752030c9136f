// Working replacement for the colour picker library, which no registry serves: a dialog with a
// preview of the colour over one bar each for its red, green and blue parts. OK hands the chosen
// colour to the listener; Cancel hands nothing.
package com.chiralcode.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialog extends AlertDialog implements
		SeekBar.OnSeekBarChangeListener {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	private final View preview;
	private final SeekBar[] parts = new SeekBar[3];

	public ColorPickerDialog(Context context, int initialColor,
			final OnColorSelectedListener listener) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		preview = new View(context);
		layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 60);
		int[] initial = { Color.red(initialColor), Color.green(initialColor),
				Color.blue(initialColor) };
		for (int i = 0; i < parts.length; i++) {
			parts[i] = new SeekBar(context);
			parts[i].setMax(255);
			parts[i].setProgress(initial[i]);
			parts[i].setOnSeekBarChangeListener(this);
			layout.addView(parts[i]);
		}
		preview.setBackgroundColor(chosenColor());
		setView(layout);
		setButton(BUTTON_POSITIVE, "OK", new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				listener.onColorSelected(chosenColor());
			}
		});
		setButton(BUTTON_NEGATIVE, "Cancel", (OnClickListener) null);
	}

	int chosenColor() {
		return Color.rgb(parts[0].getProgress(), parts[1].getProgress(),
				parts[2].getProgress());
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		preview.setBackgroundColor(chosenColor());
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
