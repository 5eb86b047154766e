/*
 * Layout that keeps a container reference and, once attached to a window, schedules a
 * ShowContentTask built with itself.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class SceneContentLayer extends RelativeLayout{

	ViewGroup container;
	
	public SceneContentLayer(Context context) {
		super(context);
	}
	
	public SceneContentLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setContainer(ViewGroup container) {
		this.container = container;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// The task runs 800 ms after attachment, on this view's handler.
		getHandler().postDelayed(new ShowContentTask(this), 800);
	}
}
