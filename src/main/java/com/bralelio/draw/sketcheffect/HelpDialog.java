/*
 * Shows an untitled help dialog listing the drawing tools' buttons, each as an icon with a short
 * description. onCreate fills the item list, then hands it to ButtonArrayAdapter with the
 * list_view_items row layout and attaches it to the list view in help_dialog.
 */
package com.bralelio.draw.sketcheffect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;

public class HelpDialog extends Dialog {
	/**
	 * Items are appended in onCreate rather than replaced, so the list holds the ten rows added
	 * there once onCreate has run.
	 */
	ArrayList<ButtonItem> btnArray = new ArrayList<ButtonItem>();
	Context ctx;

	public HelpDialog(Context context) {
		super(context);
		ctx = context;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);
    	// Must come before setContentView, because window features cannot be requested after the
    	// content is set.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.help_dialog);
		btnArray.add(new ButtonItem(R.drawable.zoom_btn, "Use finguers to zoom or move image"));
		btnArray.add(new ButtonItem(R.drawable.undo_btn, "Undo the last brush stroke"));
		btnArray.add(new ButtonItem(R.drawable.redo_btn, "Redo the undone brush stroke"));
		btnArray.add(new ButtonItem(R.drawable.brush_btn, "Select brush and Resize"));
		btnArray.add(new ButtonItem(R.drawable.pic_color_btn, "Choose Brush Color"));
		btnArray.add(new ButtonItem(R.drawable.black_btn, "Draw sketch by touching screen"));
		btnArray.add(new ButtonItem(R.drawable.add_effect_btn, "Add frames, lights and textures to image"));
		btnArray.add(new ButtonItem(R.drawable.zoom_btn, "Zoom image for easy drawing"));
		btnArray.add(new ButtonItem(R.drawable.edit_brush_btn, "Choose different brush types"));
		btnArray.add(new ButtonItem(R.drawable.save_btn, "Save or share image"));
        
       // The adapter receives the same list object that onCreate has just filled, so the rows
       // appear in the order they were added.
       ButtonArrayAdapter adapter = new ButtonArrayAdapter(ctx,
				R.layout.list_view_items, btnArray);
		ListView dataList = (ListView) findViewById(R.id.list);
		dataList.setAdapter(adapter);
       
    	
    }
   
}
