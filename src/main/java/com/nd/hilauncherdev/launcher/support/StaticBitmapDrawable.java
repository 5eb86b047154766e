/*
 * A Drawable that draws a bitmap at its natural size at the canvas origin. Its intrinsic and
 * minimum sizes are fixed from the bitmap when it is constructed.
 */
package com.nd.hilauncherdev.launcher.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class StaticBitmapDrawable extends Drawable
{
	private Bitmap bitmap;
	
	private int width;
	
	private int height;
	
	/**
	 * A null bitmap gives 0x0 intrinsic and minimum sizes, and draw() then draws nothing.
	 */
	public StaticBitmapDrawable(Bitmap bmp)
	{
		this.bitmap = bmp;
		
		if (bitmap != null)
		{
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		}
		else
		{
			width = height = 0;
		}
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (bitmap != null)
		{
			// Draws at 0,0 without scaling, regardless of getBounds().
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
	}

	@Override
	public int getOpacity()
	{
		// Always reports translucent, because the bitmap's pixels are not inspected.
		return PixelFormat.TRANSLUCENT;
	}

	/**
	 * Alpha and color filters have no effect, since draw() passes a null Paint.
	 */
	@Override
	public void setAlpha(int alpha)
	{
		//nothing
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
		//nothing
	}
	
	@Override
	public int getIntrinsicWidth()
	{
		return width;
	}

	@Override
	public int getIntrinsicHeight()
	{
		return height;
	}

	@Override
	public int getMinimumWidth()
	{
		return width;
	}

	@Override
	public int getMinimumHeight()
	{
		return height;
	}
	
	public Bitmap getBitmap()
	{
		return bitmap;
	}
}
