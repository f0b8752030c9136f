/*
 * Shows a photo as a charcoal-style sketch under a white drawing layer. Finger strokes paint on
 * that layer or erase holes in it so the sketch shows through. setOriginalImage builds the sketch
 * background, the white sheet and the overlay bitmap, and onDraw draws nothing of its own until it
 * has run. Each frame, onDraw rebuilds the overlay from the sheet, the optional frame and the
 * stroke list, then stacks background, tinted copy and overlay, scaled about a movable center.
 * Touches either record strokes in image coordinates or, in zoom mode, pan and pinch; undo and
 * redo move strokes between two lists.
 */
package com.bralelio.draw.sketcheffect;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.bralelio.draw.sketch.effect.utils.Sketch;

import java.util.ArrayList;

public class CollageEditor extends View{
	
	 Context ctx;
	int color;
	boolean erase;
	Canvas transparentCanvas;
	
	
	int opacity;
	public static int brushtype =1;
	float centerX;
	float centerY ;
	/**
	 * When true, moves pan the image and pinches zoom it; when false, touches draw strokes.
	 */
	boolean zoom;
	/**
	 * Last touch point in view coordinates; positionXY turns each move into a pan delta from it.
	 */
	float prevX;
	float prevY;
	float preAngle;
	
	private Paint basePaint;
	/**
	 * Strokes replayed in order on every frame; undonePaths is a stack of strokes taken off by
	 * undo.
	 */
	private ArrayList<DrawPath> paths = new ArrayList<DrawPath>();
	private ArrayList<DrawPath> undonePaths = new ArrayList<DrawPath>();
	private Canvas mCanvas;
	private Path mPath;
	private float mX, mY;
	private Bitmap originalImage;	
	int brushSize=10;
	int currentColor=Color.BLACK;
	Bitmap background,frame,bwImage;
	Paint bwPaint;
	/**
	 * Measured in image pixels, so at scale 2 a move must cover 8 view pixels.
	 */
	float TOUCH_TOLERANCE = 4;
	
	ProgressDialog progressDialog;
	Bitmap white_sheet;
	
	Drawable themeDrawable;
	
	float drawX;
	float drawY;
	/**
	 * While true, onDraw centers the image on (centerX, centerY); while false it uses the stored
	 * drawX and drawY.
	 */
	boolean preview=true;
	private float scaleFactor = 0.8f;
	private ScaleGestureDetector scaleGestureDetector;
	private Bitmap transparentLayer;
	/**
	 * Nothing here assigns these, so they must hold the container size before init takes the
	 * center from them and before setOriginalImage scales to parentWidth.
	 */
	static int parentWidth;
	static int parentHeight;
	
	static int filtercolor;
	Bitmap sketch;
	
	/**
	 * Static, so shared by every instance; setBackGround and setFrame scale their bitmaps to this
	 * size.
	 */
	static int image_width;
	static int image_height;
	public CollageEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		init(context);
		
	}
	
	void init(Context context){
		
		scaleGestureDetector= new ScaleGestureDetector(context, new ScaleListener());
		
		centerX = parentWidth/2f;
		centerY = parentHeight/2f;
		
		basePaint = new Paint();
		basePaint.setAntiAlias(true);
		basePaint.setDither(true);
		basePaint.setStyle(Paint.Style.STROKE);
		basePaint.setStrokeJoin(Paint.Join.ROUND);
		basePaint.setStrokeCap(Paint.Cap.ROUND);
        			
		mCanvas = new Canvas();
		zoom=false;		
		opacity=255;
		
		  bwPaint = new Paint();
	      ColorMatrix cm = new ColorMatrix();
	      cm.setSaturation(0);
	      ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
	      bwPaint.setColorFilter(filter);
	      filtercolor=Color.GRAY;
	  }
	
	
	@Override
	protected void onDraw(Canvas canvas) {	    
		super.onDraw(canvas);	
	
		// Scaling about the center keeps that point fixed, e.g. a 1080x720 image at scale 2 around
		// (540, 600) spans view x from -540 to 1620.
		canvas.save();
		canvas.scale(scaleFactor, scaleFactor,centerX,centerY);
		if(preview){
			 drawX = centerX-(image_width / 2f);
			 drawY = centerY-(image_height / 2f);
		}
		
		if(transparentCanvas!=null){
		transparentCanvas.save();
		// Wiping and rebuilding the overlay each frame is what lets undo, redo and erase-all work
		// by editing the list alone.
		transparentCanvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
		transparentCanvas.drawBitmap(white_sheet, 0, 0,null);
		
		if(frame!=null){
	    	transparentCanvas.drawBitmap(frame,0,0,null);
	    	Log.d("check", "ondraw frame"+frame);
	    }
	    else
	    {
	    	Log.d("check", "frame is null");
	    }
		
		transparentCanvas.restore();
		
		// An erase stroke clears only what is already on the overlay, including the white sheet
		// and frame; later strokes draw over it.
		for(int i=0;i<paths.size();i++){
			transparentCanvas.drawPath(paths.get(i).getPath(),paths.get(i).getPaint());
		}
		
		// Where the overlay is opaque white, the background and tinted copy below are hidden.
		canvas.drawBitmap(background, drawX, drawY,null);
		
	    if(sketch!=null){
	    	canvas.drawBitmap(sketch,drawX,drawY,null);
	    	Log.d("check", "sketch"+sketch);
	    }
	    else
	    {
	    	Log.d("check", "sketch is null");
	    }
	    
		canvas.drawBitmap(transparentLayer, drawX, drawY,null);
		
		}
		canvas.restore();
	}
	/**
	 * Scales the photo to parentWidth keeping its aspect ratio, e.g. 2000x1500 with parentWidth
	 * 1080 gives 1500*1080/2000 = 810 rows. It also resets the scale to 1 and swaps in the
	 * charcoal background without redrawing.
	 */
	void setOriginalImage(Bitmap originalBitmap){
		
	     int new_height =originalBitmap.getHeight()*parentWidth/originalBitmap.getWidth();
	     originalImage=Bitmap.createScaledBitmap(originalBitmap,parentWidth,new_height, true);
	    
	     image_width=originalImage.getWidth();
	     image_height=originalImage.getHeight();
	     scaleFactor=1.0f;
	    bwImage=Sketch.charcoal_sketch(originalImage);
	    background=bwImage;
	    
		Bitmap now=BitmapFactory.decodeResource(getResources(), R.drawable.white_sheet);
		white_sheet=Bitmap.createScaledBitmap(now, parentWidth,new_height, true);
		
		// Opaque white covers every pixel, so the overlay starts fully white.
		Canvas white=new Canvas(white_sheet);
		white.drawColor(Color.WHITE);
		transparentLayer=Bitmap.createBitmap(image_width,image_height,Bitmap.Config.ARGB_8888);  
		transparentCanvas=new Canvas(transparentLayer);
		
	}
	
	/**
	 * LightingColorFilter multiplies each channel by filtercolor's channel over 255, so with
	 * Color.GRAY (136 each) white becomes 136. Drawing the copy onto itself tints its opaque
	 * pixels and leaves the background as it was.
	 */
	private Bitmap applyColorFilter(int filtercolor) {
		 
	    Bitmap mutableBitmap = background.copy(Bitmap.Config.ARGB_8888, true);
	 
	    Paint p = new Paint(filtercolor);
	  
	    ColorFilter colorFilter = new LightingColorFilter(filtercolor, 1); 
	   
	    p.setColorFilter(colorFilter);   
	    
	    Canvas canvas = new Canvas(mutableBitmap);    
	    canvas.drawBitmap(mutableBitmap, 0, 0, p);
	    
		return mutableBitmap; 
	}
	
	public Bitmap getBackgroundImage() {
		return background;
	}

	
	public Bitmap getBwImage() {
		return bwImage;
	}
	public void setBwImage(Bitmap bwImage) {
		this.bwImage = bwImage;
	}
	
	/**
	 * Does not redraw or refresh the tinted copy, which keeps the old background until
	 * setColorFilter runs again.
	 */
	public void setBackGround(Bitmap bitback) {
		background= Bitmap.createScaledBitmap(bitback,image_width,image_height,true);
	}
	
	public void setFrame(Bitmap myframe) {
		if(myframe==null)
		{
			frame=null;
		}
		else{
		 frame=Bitmap.createScaledBitmap(myframe,image_width,image_height,true);
		 Log.d("check", "on set frame"+frame);
		}
	       invalidate();
	}
	
	
	
	/**
	 * Hit-tests against the image's scaled on-screen rectangle, edges included; a hit also seeds
	 * prevX and prevY for panning.
	 */
	public Boolean isImageTouch(float x,float y){
		Boolean value = false;
		float topFormX=centerX-image_width*0.5f*scaleFactor;   
		float topFormY=centerY-image_height*0.5f*scaleFactor;
		float facewidth=image_width*scaleFactor;  
		float faceheight=image_height*scaleFactor; 

	    if(x>=topFormX&&x<=(topFormX+facewidth)&&y>=topFormY&&y<=(topFormY+faceheight)) {
	   	    prevX = x;
		    prevY = y;
	   	    value = true;
	    }else{
	    	value = false;
	    }
		
		return value;
	}
	
	
	@Override 
	public boolean onTouchEvent(MotionEvent event) 
	{		
		scaleGestureDetector.onTouchEvent(event);
		
		 switch (event.getAction()){
	     
		case MotionEvent.ACTION_DOWN:
	    	// Returning true claims the gesture so MOVE and UP follow; a miss falls to
	    	// super.onTouchEvent, and if that returns false the rest of the gesture is not
	    	// delivered.
	    	if (isImageTouch(event.getX(), event.getY())) {
	    		 Log.d("Collage", "paths..."+paths.size());
	    		 if(!zoom){
			    	 touch_start(event.getX(), event.getY());
	    		 }
			    	 invalidate();
			    	 return true;
	    	 }
	    	 break;
	    	 
	     case MotionEvent.ACTION_MOVE:
	    	if(event.getPointerCount()<2 && !zoom ){
	    	 touch_move(event.getX(), event.getY());
	     }else if(zoom){
		 positionXY(event);
	     }
	     	invalidate();
	     	break;
	     	
	     case MotionEvent.ACTION_UP:
	    	 if(!zoom) {
	         // Ends the stroke at the last accepted point, since the curves stop at midpoints.
	         mPath.lineTo(mX, mY);
			 // commit the path to our offscreen
		     mCanvas.drawPath(mPath, basePaint);
	    	 }
		    	invalidate();
		     break;
	     }
	    
	    return super.onTouchEvent(event);
	  }
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{

		@Override
		public boolean onScale(ScaleGestureDetector scaleGestureDetector){
			if(zoom){
			scaleFactor *= scaleGestureDetector.getScaleFactor();
			scaleFactor = Math.max(0.5f, Math.min(scaleFactor, 2));
			Log.d("check", "scalefactor "+scaleFactor);
			invalidate();
			}
			return true;
		}
	}
	/**
	 * Each axis moves alone and only if the new center stays strictly inside the parent, e.g. with
	 * parentWidth 1080 a center x of 1075 moved by +10 stays put while y still moves.
	 */
	private void positionXY(MotionEvent event){
		float x = event.getX();
		float y = event.getY();
		
		float dx = prevX - x;
		float dy = prevY - y;
		
		prevX=x;
		prevY=y;
		
		float cX =centerX- dx;
		float cY =centerY- dy; 
		
		if(cX>0 && cX<parentWidth){
			centerX = cX;
		}
		if(cY>0 && cY<parentHeight){
			centerY = cY;
		}
		
	
	}
	/**
	 * Each stroke gets its own Paint, so later color, size or opacity changes leave earlier
	 * strokes alone. It joins the list at once and is shown while it grows; undonePaths is kept,
	 * so redo can still restore older strokes.
	 */
	private void touch_start(float x, float y) 
	{
		Log.d("Color", erase+" "+currentColor);
		mPath = new Path();
		Paint paint = new Paint();
		
		paint.setStrokeWidth(brushSize);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		
			if(!erase){
				  // A brush shape tiles its bitmap tinted toward currentColor with a soft blur;
				  // brushtype is then ignored.
				  if(CollageActivity.brushShapeSelected != null){
				  Bitmap fillBMP =BitmapFactory.decodeResource(ctx.getResources(),CollageActivity.brushShapeSelected.intValue());
				  ColorFilter colorFilter = new LightingColorFilter(currentColor, 1);
				  paint.setColorFilter(colorFilter);
				  BlurMaskFilter blurmaskpaint = new BlurMaskFilter(12, BlurMaskFilter.Blur.NORMAL);
				  paint.setMaskFilter(blurmaskpaint);
			      BitmapShader fillBMPshader = new BitmapShader(fillBMP, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);	      
			      paint.setShader(fillBMPshader);
				  }
				  
				  else{
				  // Types 2 to 5 add a blur or dash; 1 and any other value draw plain. Dash
				  // lengths follow the stored size.
				  switch(brushtype){
		
					case 1:
						break;
						
					
					  case 2:
						BlurMaskFilter blurmaskpaint = new BlurMaskFilter(8, BlurMaskFilter.Blur.SOLID);
						paint.setMaskFilter(blurmaskpaint);
						break;
						
					  case 3:
						DashPathEffect dashpathpaint = new DashPathEffect(new float[]{brushSize*2,brushSize*2,20},0);
						paint.setPathEffect(dashpathpaint);
						break;
					  case 4:
							BlurMaskFilter blurmaskpaint1 = new BlurMaskFilter(12, BlurMaskFilter.Blur.NORMAL);
							paint.setMaskFilter(blurmaskpaint1);
							break;
					  case 5:
						BlurMaskFilter blurmaskpaint2 = new BlurMaskFilter(8, BlurMaskFilter.Blur.OUTER);
						paint.setMaskFilter(blurmaskpaint2);
						break;
					
		        }				
				  paint.setColor(currentColor);
				  }
				  // The edit-brush dialog's opacity bar sets this alpha for the strokes that follow.
				  paint.setAlpha(opacity);
			}
			else{
				// SRC_OUT with a transparent source zeroes every covered pixel, clearing the
				// overlay there; opacity does not apply.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
				Log.d("color","opacity is"+color);
				paint.setColor(Color.TRANSPARENT);
			}
		
		DrawPath dp = new DrawPath(mPath, paint);
		paths.add(dp);
		
		Log.d("path", "path size"+paths.size());
		
		mPath.reset();
		
		// map the touch point from view coordinates into image coordinates
		float drawx= centerX-image_width*0.5f*scaleFactor;
		float drawy =centerY-image_height*0.5f*scaleFactor;
		
		// With center (540, 600), a 1080x720 image and scale 1, a touch at (100, 300) becomes
		// (100, 60); this assumes the centered placement.
		float pathX =(x-drawx)/scaleFactor;
		float pathY =(y-drawy)/scaleFactor;
		
		mPath.moveTo(pathX, pathY);
		mX = pathX;
		mY = pathY;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}	
	
	private void touch_move(float x, float y) 
	{
		float drawx= centerX-image_width*0.5f*scaleFactor;
		float drawy =centerY-image_height*0.5f*scaleFactor;
		
		
		float pathX =(x-drawx)/scaleFactor;
		float pathY =(y-drawy)/scaleFactor;
		
	
		 float dx = Math.abs(pathX - mX);
		 float dy = Math.abs(pathY - mY);
		
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) 
		{
		    // Uses the previous point as control and ends at the midpoint, smoothing between
		    // samples.
		    mPath.quadTo(mX, mY, (pathX + mX)/2, (pathY + mY)/2);
		    mX = pathX;
		    mY = pathY;
		}
	}
	
	public int getBrushSize() {
		return brushSize-6;
	}

	public void setBrushSize(int brushSize) {
		// The stored size is the input plus 6, and getBrushSize gives the input back, so
		// setBrushSize(getBrushSize()) leaves the brush as it was.
		this.brushSize = brushSize+6;
	}
	
	public void onClickUndo () 
	{
		Log.d("undo", "onClickUndo()");
		// Each call moves at most one stroke and does nothing on an empty list.
		if (paths.size()>0)
		{
			undonePaths.add(paths.remove(paths.size()-1));
			Log.d("path", "path size"+paths.size());
			Log.d("path", "undonpath size"+undonePaths.size());
			invalidate();
		}
	}
	
	public void onClickRedo (){
		Log.d("redo", "onClickRedo()");
		if (undonePaths.size()>0)
		{
			paths.add(undonePaths.remove(undonePaths.size()-1));
			Log.d("path", "path size"+paths.size());
			Log.d("path", "undonpath size"+undonePaths.size());
			invalidate();
		}
	}

	public boolean isErase() {
		return erase;
	}

	public void setErase(boolean erase) {
		this.erase = erase;
	}

	public  int getCurrentColor() {
		return currentColor;
	}

	public void setCurrentColor(int currentColor) {
		this.currentColor = currentColor;
	}

	public void setZoom(boolean zoom) {
		this.zoom = zoom;
	}
	
	public boolean getZoom() {
		return zoom;
	}

	public void setDrawX(float drawX) {
		this.drawX = drawX;
	}
	public void setDrawY(float drawY) {
		this.drawY = drawY;
	}
	public void setPreview(boolean preview) {
		this.preview = preview;
	}
	public float getScaleFactor(){
		return scaleFactor;
	}
	/**
	 * Not clamped and does not redraw; the next pinch clamps it.
	 */
	public void setScaleFactor(float scaleFactor){
		this.scaleFactor = scaleFactor;
	}
	/**
	 * Rebuilds the tint from the current background, so one must be set first.
	 */
	public void setColorFilter(int filtercolor) {
		CollageEditor.filtercolor=filtercolor;
		sketch=applyColorFilter(filtercolor);
		invalidate();
	}
	public void onClickEraseAll() {
		
		// undonePaths remains, so redo can bring strokes back afterward.
		paths.clear();
		invalidate();
		
	}

	public Bitmap getOriginalImage() {
		return originalImage;
	}
	
}
