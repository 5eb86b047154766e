package com.nd.hilauncherdev.launcher.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * BitmapDrawable package.
 *
 */
public final class BitmapDrawableWrapper extends Drawable {

	/** Bitmap object. */
	private Bitmap bitmap = null;
	
	/** bitmap object width  */
	private int width;
	
	/** bitmap object height  */
	private int height;
	
	/**
	 * construct this object.
	 * @param bitmap bitmap object.
	 */
	public BitmapDrawableWrapper( Bitmap bitmap ){
		this.bitmap = bitmap;
		// A null bitmap gives a 0 by 0 drawable, and draw() then draws nothing.
		if( this.bitmap != null ){
			this.width = this.bitmap.getWidth();
			this.height = this.bitmap.getHeight();
		}else {
			this.width = this.height = 0;
		}
	}
	
	/**
	 * Get Bitmap object from this object.
	 * @return bitmap Bitmap object.
	 */
	public Bitmap getBitmap(){
		return this.bitmap;
	}
	
	@Override
	public void draw(Canvas canvas) {
		// The bitmap is drawn at its own size at the origin, and the drawable bounds are ignored.
		if( this.bitmap != null ){
			canvas.drawBitmap( this.bitmap, 0, 0, null );
		}
	}

	@Override
	public int getIntrinsicHeight() {
		return this.height;
	}

	@Override
	public int getIntrinsicWidth() {
		return this.width;
	}

	@Override
	public int getMinimumHeight() {
		return this.height;
	}

	@Override
	public int getMinimumWidth() {
		return this.width;
	}

	@Override
	public int getOpacity() {
		// Always reports translucent, because alpha in the bitmap is possible.
		return PixelFormat.TRANSLUCENT;
	}

	/**
	 * Alpha and colour filters are ignored because draw uses no Paint.
	 */
	@Override
	public void setAlpha(int alpha) {}

	@Override
	public void setColorFilter(ColorFilter cf) {}

}
