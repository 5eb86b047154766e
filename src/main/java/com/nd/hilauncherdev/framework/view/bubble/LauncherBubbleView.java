/*
 * Text view drawn as one bubble beside an icon, with an optional separate arrow image; it keeps
 * the BubbleInfo it was bound to so BubbleManager can map a tapped bubble back to its icon.
 */
package com.nd.hilauncherdev.framework.view.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class LauncherBubbleView extends TextView {
	
	private ImageView arrowView;
	
	BubbleInfo bubbleInfo;
	
	public LauncherBubbleView(Context context) {
		super(context);
		this.setTextColor(Color.BLACK);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
	}
	
	public final BubbleInfo getBubbleInfo() {
		return bubbleInfo;
	}
	
	public final void bindInfo(BubbleInfo info) {
		this.bubbleInfo = info;
		long duration = info.getDuration();
		if(duration>0) {
			// The dismiss task is posted on this view, so it runs on the UI thread after duration
			// milliseconds.
			this.postDelayed(new BubbleDismissTask(this), duration);
		}
	}

	public final void setArrowView(ImageView arrowView) {
		this.arrowView = arrowView;
	}
	
	
	/**
	 * 删除气泡
	 */
	public final void removeBubble() {
		// Each of the arrow and bubble is removed only if it has a parent, so a second call or a
		// call before attaching does nothing.
		if (arrowView != null && arrowView.getParent()!= null)
			((ViewGroup) arrowView.getParent()).removeView(arrowView);
		if (this.getParent() != null)
			((ViewGroup) this.getParent()).removeView(this);
	}
	
	public final void attachTo(ViewGroup viewGroup) {
		if (viewGroup != null) {
			viewGroup.addView(this);
			viewGroup.addView(arrowView);
		}
	}


	
	
}
