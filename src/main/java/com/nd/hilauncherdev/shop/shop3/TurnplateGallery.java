/*
 * A Gallery that tells a ShopActionListener when the user presses it (onStopped) and lifts off
 * (onStarted), and keeps the enclosing tab view pager from taking over its touches. Every touch
 * entry point asks the pager not to intercept, so setPager must be called before any touch
 * arrives.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.nd.hilauncherdev.shop.shop6.ThemeShopV6FuncThemeTabViewPager;

public class TurnplateGallery extends Gallery implements
		GestureDetector.OnGestureListener {

	/**
	 * Optional; every use is null-checked, so touches still work without one.
	 */
	private ShopActionListener listener;
	private ThemeShopV6FuncThemeTabViewPager pager;

	public final void setListener(ShopActionListener listener) {
		this.listener = listener;
	}

	public TurnplateGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TurnplateGallery(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (listener != null) {
				listener.onStopped();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (listener != null) {
			}
			break;
		case MotionEvent.ACTION_UP:
			if (listener != null) {
				listener.onStarted();
			}
			break;
		}
		// This is repeated on every event, since the pager clears the request at each new
		// gesture's down event.
		pager.requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(e);
	}

	public final void setPager(ThemeShopV6FuncThemeTabViewPager mViewPage) {
		pager = mViewPage;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		pager.requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		pager.requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Returning false replaces Gallery's own fling handling, so a fling does not carry the items
	 * onward.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

}
