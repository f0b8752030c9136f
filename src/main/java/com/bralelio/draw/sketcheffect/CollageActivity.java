/*
 * Hosts the collage editing screen: it takes the photo left in WelcomeScreen.phoBitmap, loads it
 * into the CollageEditor view on a background task, and connects toolbar buttons, galleries and
 * dialogs to that view's drawing, erasing, zoom, undo and colour settings. Much of the shared
 * state sits in static fields, such as CollageEditor.brushtype, CollageEditor.image_width and
 * image_height, and brushShapeSelected, which the brush dialog writes. Effects run off the UI
 * thread through showEffect and replace the editor's background, while frames are scaled resources
 * handed to the editor. Saving renders the editor into a full-size bitmap passed to CollageResult.
 * If no photo was passed in, the activity finishes at once.
 */
package com.bralelio.draw.sketcheffect;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.chiralcode.colorpicker.ColorPickerDialog;
import com.chiralcode.colorpicker.ColorPickerDialog.OnColorSelectedListener;
import com.bralelio.draw.sketch.effect.utils.Effect;
import com.bralelio.draw.sketch.effect.utils.Sketch;

public class CollageActivity extends Activity {

	ImageButton brush, zoom, effects;
	LinearLayout effectbutton;
	Gallery frames_gallery, effect_gallery;
	View galView;
	Button camera_btn, gallery_btn;
	SeekBar brushsize;
	LinearLayout brush_progress;
	Dialog brushdialog;
	/**
	 * Public constant fixed at 0; nothing in this class reads it.
	 */
	final public static int selectedEffect = 0;
	/**
	 * Resource id of the sticker or pencil image chosen in the brush dialog, or null after a plain
	 * brush type is picked.
	 */
	static Integer brushShapeSelected;

	CollageEditor collageEditor;
	CollageResult collageResult;
	Bitmap filter_Bitmap;
	Bitmap texture_Bitmap;
	ProgressDialog progressDialog;

	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog; it is a compile-time constant,
	 * so it can serve as a case label.
	 */
	final int custom_id = 0;
	final int SHOW_PAINT_OPTION = 1;
	/**
	 * True while the effects panel is open; most toolbar actions check it and close the panel
	 * before doing their own work.
	 */
	Boolean gallery_visible = false;

	/**
	 * Full-size frame resources in the same order as the thumbnails in onClickFrame, but without
	 * the leading "remove frame" entry, so a thumbnail at position p maps to index p - 1.
	 */
	final Integer[] frame_array = { R.drawable.frame1, R.drawable.frame2,
			R.drawable.frame3, R.drawable.frame4, R.drawable.frame5,
			R.drawable.frame6, R.drawable.frame7, R.drawable.frame8,
			R.drawable.frame9, R.drawable.frame10, R.drawable.frame11,
			R.drawable.frame12, R.drawable.frame13, R.drawable.frame14,
			R.drawable.frame15, };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		super.onCreate(savedInstanceState);
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();

		// The display size is stored in static editor fields before setContentView inflates the
		// layout that holds the editor.
		CollageEditor.parentWidth = display.getWidth();
		CollageEditor.parentHeight = display.getHeight();

		setContentView(R.layout.collageeditor);

		collageEditor = (CollageEditor) findViewById(R.id.collegeEditor);
		collageEditor.setBackgroundResource(R.drawable.background);

		// The photo arrives through a static field rather than the Intent; without it the rest of
		// the setup is skipped.
		if (WelcomeScreen.phoBitmap != null) {
			// Loads the photo into the editor while a modal progress dialog is shown, then reveals
			// the paint options.
			class loadImage extends
					AsyncTask<Integer, Void, Integer> {
				ProgressDialog mProgressDialog;

				@Override
				protected void onPreExecute() {
					Log.i("test", ".onPreExecute() - start");
					mProgressDialog = ProgressDialog.show(CollageActivity.this,
							"", "Loading....");
				}

				@Override
				protected Integer doInBackground(Integer... params) {
					// Starts in erase mode with a brush width of one thirty-second of the screen
					// width, e.g. a 720 px wide display gives (int) 22.5 = 22.
					collageEditor.setOriginalImage(WelcomeScreen.phoBitmap);
					collageEditor.setErase(true);
					collageEditor
							.setBrushSize((int) (CollageEditor.parentWidth * 0.03125f));
					return 1;
				}

				@Override
				protected void onPostExecute(Integer result) {
					Log.i("test", ".onPostExecute() - start " + result);
					// doInBackground always returns 1, so this branch runs whenever the task
					// completes.
					if (result != null) {
						collageEditor.invalidate();
						showOption(SHOW_PAINT_OPTION);
						// The static reference is cleared once the editor holds the image, and a
						// collection is requested to free memory.
						WelcomeScreen.phoBitmap = null;
						System.gc();
					}
					mProgressDialog.dismiss();
				}
			}
			loadImage task = new loadImage();
			task.execute(1);

			// Redraws straight away; the loaded photo only appears after onPostExecute invalidates
			// again.
			collageEditor.invalidate();
			frames_gallery = (Gallery) findViewById(R.id.gal_frames);
			effect_gallery = (Gallery) findViewById(R.id.gal_effects);
			galView = findViewById(R.id.gal_layout);
			brush_progress = (LinearLayout) findViewById(R.id.brush_size_prog);
			brushsize = (SeekBar) findViewById(R.id.brushsize);

			// Only onProgressChanged acts: every slider change, from the user or from setProgress,
			// becomes the editor's brush size.
			brushsize.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					collageEditor.setBrushSize(progress);
				}
			});

			ImageButton redo = (ImageButton) findViewById(R.id.redo);
			ImageButton undo = (ImageButton) findViewById(R.id.undo);
			brush = (ImageButton) findViewById(R.id.brush);
			ImageButton color = (ImageButton) findViewById(R.id.color);
			ImageButton sketch = (ImageButton) findViewById(R.id.sketch);
			effects = (ImageButton) findViewById(R.id.addeffects);
			ImageButton help = (ImageButton) findViewById(R.id.help);
			ImageButton eraseall = (ImageButton) findViewById(R.id.eraseall);
			zoom = (ImageButton) findViewById(R.id.zoom);
			ImageButton edit_brush = (ImageButton) findViewById(R.id.edit_brush);
			ImageButton save = (ImageButton) findViewById(R.id.save);

			redo.setOnClickListener(clickListener);
			undo.setOnClickListener(clickListener);
			brush.setOnClickListener(clickListener);
			effects.setOnClickListener(clickListener);
			color.setOnClickListener(clickListener);
			sketch.setOnClickListener(clickListener);
			help.setOnClickListener(clickListener);
			eraseall.setOnClickListener(clickListener);
			zoom.setOnClickListener(clickListener);
			edit_brush.setOnClickListener(clickListener);
			save.setOnClickListener(clickListener);

		} else {
			Log.d("test", "image received null");
			finish();
			Toast.makeText(this,
					"There is problem with image please select some other photo",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * One listener serves every toolbar button and dispatches on the view id; each case except
	 * addeffects first closes the effects panel if it is open.
	 */
	OnClickListener clickListener = new OnClickListener() {

		public void onClick(View v) {
			final ColorPickerDialog c;
			switch (v.getId()) {
			case R.id.undo:
				if (gallery_visible == true) {
					closeGallery();
				}
				// Undo closes the panel before acting, while redo below closes it afterwards; both
				// end with the panel hidden.
				collageEditor.onClickUndo();
				break;
			case R.id.redo:
				collageEditor.onClickRedo();
				if (gallery_visible == true) {
					closeGallery();
				}
				break;
			case R.id.brush:
				if (gallery_visible == true) {
					closeGallery();
				}
				// Brush and zoom buttons are highlighted as a pair: selecting the brush switches
				// zoom off and shows the size slider set to the editor's current brush size.
				brush.setBackgroundResource(R.drawable.button_on);
				zoom.setBackgroundResource(R.drawable.button_off);
				collageEditor.setZoom(false);
				brushsize.setProgress(collageEditor.getBrushSize());
				brush_progress.setVisibility(View.VISIBLE);
				collageEditor.setErase(false);
				break;
			case R.id.sketch:
				if (gallery_visible == true) {
					closeGallery();
				}
				// Sketch turns erase mode on without touching zoom, then shows the same size
				// slider.
				collageEditor.setErase(true);
				brush_progress.setVisibility(View.VISIBLE);
				brushsize.setProgress(collageEditor.getBrushSize());
				break;
			case R.id.save:
				if (gallery_visible == true) {
					closeGallery();
				}

				new AlertDialog.Builder(CollageActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("Clear")
						.setMessage("Do you want to save this image.?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									// Renders the editor at scale 1 with preview off and drawing
									// offset (0, 0), so the output bitmap has the image's own size
									// rather than the zoomed on-screen view. The bitmap is handed
									// over through the static CollageResult.resultImage before the
									// result screen starts, and this activity finishes.
									public void onClick(DialogInterface dialog,
											int which) {
										Bitmap resultImage = Bitmap
												.createBitmap(
														CollageEditor.image_width,
														CollageEditor.image_height,
														Bitmap.Config.ARGB_8888);
										Canvas c = new Canvas(resultImage);
										collageEditor
												.setScaleFactor(1.0f);
										collageEditor.setPreview(false);

										collageEditor.setDrawX(0);
										collageEditor.setDrawY(0);
										collageEditor.draw(c);
										CollageResult.resultImage = resultImage;
										startActivity(new Intent(
												CollageActivity.this,
												CollageResult.class));
										finish();

									}
								}).setNegativeButton("No", null).show();

				break;

			case R.id.color:
				if (gallery_visible == true) {
					closeGallery();
				}
				// The picker opens on the editor's current colour; erase mode is turned off at
				// once, before any colour is chosen.
				c = new ColorPickerDialog(CollageActivity.this,
						collageEditor.getCurrentColor(),
						new OnColorSelectedListener() {

							@Override
							public void onColorSelected(int color) {
								collageEditor.setCurrentColor(color);
							}
						});
				c.show();
				collageEditor.setErase(false);
				break;

			case R.id.edit_brush:
				if (gallery_visible == true) {
					closeGallery();
				}
				// Managed dialog: onCreateDialog builds it on first use and the activity reuses it
				// on later calls with the same id.
				showDialog(custom_id);
				break;

			case R.id.eraseall:
				if (gallery_visible == true) {
					closeGallery();
				}
				new AlertDialog.Builder(CollageActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("Clear")
						.setMessage("Do you want to erase all drawing.?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										collageEditor.onClickEraseAll();
									}
								}).setNegativeButton("No", null).show();

				break;

			// Toggles zoom and swaps the highlight between the brush and zoom buttons so that only
			// one looks active.
			case R.id.zoom:
				if (gallery_visible == true) {
					closeGallery();
				}
				
				if (collageEditor.getZoom() == false) {
					brush.setBackgroundResource(R.drawable.button_off);
					zoom.setBackgroundResource(R.drawable.button_on);
					collageEditor.setZoom(true);

				} else {
					brush.setBackgroundResource(R.drawable.button_on);
					zoom.setBackgroundResource(R.drawable.button_off);
					collageEditor.setZoom(false);
				}

				break;

			case R.id.help:
				if (gallery_visible == true) {
					closeGallery();
				}
				HelpDialog hd = new HelpDialog(CollageActivity.this);
				hd.show();

				break;

			// Opens the effects panel; effectbutton is looked up here, so closeGallery can only
			// use it after this case has run once.
			case R.id.addeffects:
				gallery_visible = true;

				effects.setBackgroundResource(R.drawable.button_on);
				effectbutton = (LinearLayout) findViewById(R.id.effectbuttons);
				effectbutton.setVisibility(View.VISIBLE);
				galView.setVisibility(View.VISIBLE);

				break;

			default:
				break;
			}

		}
	};

	/**
	 * Hides the effects panel, resets the flag that the toolbar checks, and un-highlights the
	 * effects button.
	 */
	void closeGallery() {
		gallery_visible = false;
		galView.setVisibility(View.INVISIBLE);
		effectbutton.setVisibility(View.INVISIBLE);
		effects.setBackgroundResource(R.drawable.button_off);
	}

	/**
	 * Maps an effect number to a filter and returns the new bitmap; the numbers follow the
	 * thumbnail order in onClickEffects, so position 7 runs Effect.posterize with level 6. A null
	 * photo or an unknown number returns null, and 0 returns the input unchanged.
	 */
	Bitmap showEffect(Bitmap photo, int effect) {
		Bitmap NewImage = null;

		if (photo == null) {
			Log.e("test", "Select the Photo First");
			return NewImage;
		}

		switch (effect) {

		case 0:
			NewImage = photo;
			break;

		case 18:
			NewImage = Sketch.charcoal_sketch(photo);
			break;

		case 17:
			// Loads a texture and scales it to the photo's exact size before it is combined with
			// the photo.
			Bitmap txt = BitmapFactory.decodeResource(getResources(),R.drawable.texture_15);
			Bitmap texture = Bitmap.createScaledBitmap(txt,photo.getWidth(), photo.getHeight(), true);
			NewImage = Sketch.colorpaper(photo, texture);
			break;
		
		case 16:
			NewImage = Sketch.color_line(photo);
			break;
			
		case 15:
			NewImage = Sketch.dark_sketch(photo);
			break;

			
		case 14:
			NewImage = Sketch.cartoon2(this,photo);
			break;
			

		case 13:
			// Reuses the texture variable declared in case 17 to load and scale a second texture
			// to the photo's size.
			texture = BitmapFactory.decodeResource(getResources(), R.drawable.txt4);
			texture = Bitmap.createScaledBitmap(texture, photo.getWidth(), photo.getHeight(), true);
			NewImage = Sketch.iron_sketch(photo,texture);
			break;

			
		case 12:
			NewImage = Sketch.smudge_stick(photo);
			break;

			
		case 11:
			NewImage = Sketch.darkpencil(photo);
			break;

			
		case 10:
			NewImage = Sketch.old_pic(this,photo);
			break;

			
		case 9:
			NewImage = Sketch.sketch3(this,photo);
			break;

			
		case 8:
			NewImage = Sketch.watercolor(photo);
			break;

		case 7:
			NewImage = Effect.posterize(photo, 6);
			break;

			
		case 6:
			// Cases 6 and 1 both call Sketch.color_pencil.
			NewImage = Sketch.color_pencil(this,photo);
			break;
			

		case 5:
			NewImage = Sketch.fine_sketch(photo);
			break;

			
		case 4:
			NewImage = Sketch.charcoal(photo);
			break;

			
		case 3:
			NewImage = Sketch.cartoon(photo);
			break;

			
		case 2:
			NewImage = Sketch.sketch2(this,photo);
			break;

			
		case 1:
			NewImage = Sketch.color_pencil(this,photo);
			break;

			

		default:
			break;

		}

		return NewImage;
	}

	/**
	 * Shows the effect thumbnails in place of the frames gallery; the View argument is not used.
	 * Each tap starts a new task that filters the editor's original image, so effects replace one
	 * another instead of stacking.
	 */
	public void onClickEffects(View v) {
		final Integer[] effects = { R.drawable.original,
				R.drawable.colorpencil, R.drawable.sketch2, R.drawable.cartoon,
				R.drawable.charcoal, R.drawable.finesketchl,
				R.drawable.colorsketch, R.drawable.posterize,
				R.drawable.watercolor, R.drawable.sketch3, R.drawable.oldpic,
				R.drawable.darkpencil, R.drawable.smudgestick,
				R.drawable.irondraw, R.drawable.cartoon2, R.drawable.darksketch,
				R.drawable.colorline, R.drawable.colorpaper,
				R.drawable.charcoalsketch };
		frames_gallery.setVisibility(View.INVISIBLE);
		effect_gallery.setVisibility(View.VISIBLE);
		effect_gallery.setAdapter(new GalleryAdapter(this, effects));

		effect_gallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				class SketchEffect extends
						AsyncTask<Integer, Void, Bitmap> {
					ProgressDialog mProgressDialog;

					@Override
					protected void onPreExecute() {
						Log.i("test", ".onPreExecute() - start");
						mProgressDialog = ProgressDialog.show(
								CollageActivity.this, "", "Sketching......");
					}

					@Override
					protected Bitmap doInBackground(Integer... params) {
						// Raises the worker thread's priority to speed up the filter.
						android.os.Process
								.setThreadPriority(-12);
						Log.i("test", ".doInBackground() - start " + params[0]);
						// Works from getOriginalImage, not the current background, so each effect
						// starts from the unfiltered photo.
						return showEffect(collageEditor.getOriginalImage(),
								params[0]);
					}

					@Override
					protected void onPostExecute(Bitmap result) {
						Log.i("test", ".onPostExecute() - start " + result);
						// A null result leaves the editor unchanged, but the progress dialog is
						// dismissed either way.
						if (result != null) {
							collageEditor.setBackGround(result);
							// Re-applies the stored CollageEditor.filtercolor after the background
							// is swapped.
							collageEditor.setColorFilter(CollageEditor.filtercolor);
							collageEditor.invalidate();
						}
						mProgressDialog.dismiss();
					}
				}
				SketchEffect task = new SketchEffect();
				task.execute(position);

			}
		});

	}

	/**
	 * Shows the frame thumbnails; position 0 removes the frame, and any other position p loads
	 * frame_array[p - 1] scaled to the image size, e.g. position 3 loads frame3.
	 */
	public void onClickFrame(View v) {
		final Integer[] frameThumbIds = { R.drawable.removeframe,
				R.drawable.framethumb1, R.drawable.framethumb2,
				R.drawable.framethumb3, R.drawable.framethumb4,
				R.drawable.framethumb5, R.drawable.framethumb6,
				R.drawable.framethumb7, R.drawable.framethumb8,
				R.drawable.framethumb9, R.drawable.framethumb10,
				R.drawable.framethumb11, R.drawable.framethumb12,
				R.drawable.framethumb13, R.drawable.framethumb14,
				R.drawable.framethumb15, };

		frames_gallery.setVisibility(View.VISIBLE);
		effect_gallery.setVisibility(View.INVISIBLE);

		frames_gallery.setAdapter(new GalleryAdapter(this, frameThumbIds));
		frames_gallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Log.d("posotion", "frames " + position);
				if (position == 0) {
					collageEditor.setFrame(null);
				} else {
					Bitmap myBitmap = BitmapFactory.decodeResource(
							getResources(), frame_array[position - 1]);
					// Scaling to CollageEditor.image_width by image_height matches the frame to
					// the image rather than to the screen.
					myBitmap = Bitmap.createScaledBitmap(myBitmap,
							CollageEditor.image_width,
							CollageEditor.image_height, true);
					collageEditor.setFrame(myBitmap);

				}
			}
		});

	}

	/**
	 * Hides the frames gallery and opens a colour picker whose choice becomes the editor's colour
	 * filter rather than its brush colour.
	 */
	public void onClickShades(View v) {

		frames_gallery.setVisibility(View.INVISIBLE);
		ColorPickerDialog c = new ColorPickerDialog(this,
				collageEditor.getCurrentColor(),
				new OnColorSelectedListener() {

					@Override
					public void onColorSelected(int color) {
						collageEditor.setColorFilter(color);
					}
				});
		c.show();

	}

	/**
	 * Hides the effects panel like closeGallery but leaves gallery_visible set, so the next
	 * toolbar click still runs closeGallery.
	 */
	public void onClickBackbtn(View v) {
		effectbutton.setVisibility(View.INVISIBLE);
		effects.setBackgroundResource(R.drawable.button_off);
		galView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Only SHOW_PAINT_OPTION is handled; it makes the paint and setting toolbars visible after the
	 * photo has loaded.
	 */
	void showOption(int optionid) {
		switch (optionid) {
		case SHOW_PAINT_OPTION:
			LinearLayout paintOption = (LinearLayout) findViewById(R.id.paintoption);
			paintOption.setVisibility(View.VISIBLE);

			LinearLayout settingOption = (LinearLayout) findViewById(R.id.settingoption);
			settingOption.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Asks before leaving; "Yes" finishes the activity, and "No" has no listener, so it only
		// closes the dialog.
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Back")
				.setMessage("Do you want to start again with a new image.?")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).setNegativeButton("No", null).show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case custom_id:
			brushdialog = new Dialog(this);
			brushdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			brushdialog.setContentView(R.layout.brush);
			brushdialog.setCanceledOnTouchOutside(true);
			brushdialog.setCancelable(true);

			//Brush opacity seekbar
			SeekBar opacityseekbar = (SeekBar) brushdialog
					.findViewById(R.id.opacity);
			// Opacity ranges from 0 to 255. The starting value of 150 is set before the listener
			// is attached, so it is not sent to the editor.
			opacityseekbar.setMax(255);
			opacityseekbar.setProgress(150);
			opacityseekbar
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
						public void onStopTrackingTouch(SeekBar seekBar) {
						}

						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							collageEditor.setOpacity(progress);
						}
					});

			//Brush Type
			final Integer[] brushType = { R.drawable.b_simple,
					R.drawable.b_glow, R.drawable.b_dotted,
					R.drawable.b_shadow, R.drawable.b_hollow };
			Gallery brushtype_gal = (Gallery) brushdialog
					.findViewById(R.id.gal_brushtype);
			brushtype_gal.setAdapter(new GalleryAdapter(this, brushType));
			brushtype_gal.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// Plain brush types clear the shape choice and become types 1 to 5 (position +
					// 1); the fourth entry therefore gives type 4 with no shape.
					brushShapeSelected = null;
					CollageEditor.brushtype = position + 1;
					brushdialog.dismiss();
				}
			});

			//Brush Shape
			final Integer[] brushShape = { R.drawable.sticker1,
					R.drawable.sticker2, R.drawable.sticker3,
					R.drawable.sticker4, R.drawable.sticker5,
					R.drawable.sticker6, R.drawable.sticker7,
					R.drawable.sticker8, R.drawable.sticker9,
					R.drawable.sticker10, R.drawable.sticker11,
					R.drawable.sticker12, R.drawable.sticker13,
					R.drawable.sticker14, R.drawable.sticker15,
					R.drawable.sticker16, R.drawable.sticker17,
					R.drawable.sticker18, R.drawable.sticker19,
					R.drawable.sticker20 };
			Gallery brushShape_gal = (Gallery) brushdialog
					.findViewById(R.id.gal_brushShape);
			brushShape_gal.setAdapter(new GalleryAdapter(this,
					brushShape));
			brushShape_gal.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// Shapes and pencils both store the tapped resource id, set brush type 4 and
					// turn erase mode off.
					brushShapeSelected = brushShape[position];
					collageEditor.setErase(false);
					CollageEditor.brushtype = 4;
					brushdialog.dismiss();
				}
			});

			//Sketch Pencil
			final Integer[] sketchPencil = { R.drawable.brush11,
					R.drawable.brush12, R.drawable.brush13, R.drawable.brush14,
					R.drawable.brush15, R.drawable.brush16, R.drawable.brush17,
					R.drawable.brush18, R.drawable.brush19, R.drawable.brush20,
					R.drawable.brush21, R.drawable.brush22, R.drawable.brush23 };
			Gallery sketchPencil_gal = (Gallery) brushdialog
					.findViewById(R.id.gal_sketchpencle);
			sketchPencil_gal.setAdapter(new GalleryAdapter(this,
					sketchPencil));
			sketchPencil_gal.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					brushShapeSelected = sketchPencil[position];
					collageEditor.setErase(false);
					CollageEditor.brushtype = 4;
					brushdialog.dismiss();
				}
			});

			break;
		}
		return brushdialog;
	}

}
