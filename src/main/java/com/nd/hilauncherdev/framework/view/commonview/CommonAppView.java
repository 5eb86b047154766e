package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 基准的launcher内部页面，实现了一些即用的功能
 */
public class CommonAppView extends FrameLayout {
	
	/**
	 * Public and read by isActive; this class never changes it.
	 */
	public boolean active = true;

	/** Set once the view has loaded its data; a lazy pager loads it while shouldLoad() says so. */
	public boolean dataLoaded = false;
	
	public CommonAppView(Context context) {
		super(context);
	}

	public CommonAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void refresh() {
		
	}

	public void onResume() {
	}
	
	/**
	 * Inflates the layout straight into this view as its child.
	 */
	public void inflateLayout(int contentId){
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		inflater.inflate(contentId, this);
	}
	
	public void onNewIntent(Intent intent) {
		
	}
	
	public void onPause() {
		
	}
	
	public void onDestroy() {
		
	}

	public boolean isLoaded() {
		return dataLoaded;
	}

	public boolean shouldLoad() {
		return !dataLoaded;
	}

	/** Lets go of what the view holds (receivers, images) when its screen closes. */
	public void release() {
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Returns false so the caller handles back itself; subclasses return true to consume it.
	 */
	public boolean onBackPressed() {
		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setFocusable(true);
		setFocusableInTouchMode(true);
		this.requestFocus();
		this.requestFocusFromTouch();
	}

}
