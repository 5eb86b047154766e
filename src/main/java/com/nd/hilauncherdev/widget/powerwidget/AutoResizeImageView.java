/*
 * Image view that reports each size change by sending a message carrying the new width to a
 * handler.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoResizeImageView extends ImageView {
	
	private Handler handler; 
			
	public AutoResizeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AutoResizeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Nothing is sent while no handler is set.
		if (null != handler) {
			Message msg = handler.obtainMessage();
			// Only the width goes in arg1, and the height is not passed on.
			msg.arg1 = w;
			handler.sendMessage(msg);
		}
	}
}
