/*
 * An overlay that slides a HighlightedView cover of one item toward another item's screen
 * position. startExchange hides the source view, adds the cover at the source's screen location
 * and translates it toward the target. animateExchange retargets the cover or rolls it back.
 * clearExchange removes all overlays and posts a reset runnable. While a previous cover is still
 * set as returning home, further startExchange calls are ignored. onLayout places both covers at
 * their recorded screen positions, converted to this view's coordinates.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.launcher.menu.shortcutmenu.HighlightedView;

/**
 * 切换动画
 */
public class ExchangeAnimationView extends FrameLayout {
	
	/**
	 * Screen coordinates of the current and previous source views, as filled in by
	 * getLocationOnScreen.
	 */
	private int[] currentStartPosition = new int[2];
	private int[] previousStartPosition = new int[2];
	
	/**
	 * These are translation deltas relative to currentStartPosition. The start values are always
	 * reset to 0.
	 */
	private int startX = 0;
	private int endX = 0;
	private int startY = 0;
	private int endY = 0;

	View currentView;
	View previousView;
	HighlightedView previousHighlight;

	private HighlightedView highlightView;

	public ExchangeAnimationView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	public ExchangeAnimationView(Context context) {
		this(context, null);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// 子view似乎是基于原点layout的，所以先算出偏移
		int[] offset = new int[2];
		this.getLocationOnScreen(offset);
        // Negating this view's own screen location converts screen coordinates to local ones. For
        // example, with this view at screen (0, 50), a cover recorded at (120, 300) is laid out at
        // (120, 250).
        offset[0] *= -1;
        offset[1] *= -1;
        
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Only the two covers are repositioned; other children keep the layout from super.
            // Their width and height are the source sizes set in startExchange.
            int[] location = child == highlightView ? currentStartPosition 
            		: child == previousHighlight ? previousStartPosition : null;
            if(null == location) {
            	continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.layout(location[0] + offset[0], location[1] + offset[1],
                    location[0] + offset[0] + lp.width, location[1] + offset[1] + lp.height);
        }
	}

	public final void startExchange(View view, View targetView) {
		if (view == null || targetView == null) {
			return;
		}
		// Starting again from the view that is already the current source does nothing.
		if (view == currentView){
			return;
		}
		if (currentView != null) {
			// While previousView is set, a new exchange is ignored.
			if (previousView != null){
				// 保持单次换页动画
				return;
			}
			// 将原本的封面动画播放到原始位置，并在完成时切换底层的目标view到原始位置
			previousView = currentView;
			previousHighlight = highlightView;
			previousStartPosition[0] = currentStartPosition[0];
			previousStartPosition[1] = currentStartPosition[1];
			ExchangeAnimationListener animator = new ExchangeAnimationListener(this);
			// Plays the old cover backwards from the target offset to zero, and the listener is
			// notified when it finishes.
			translateView(previousHighlight, endX, startX, endY, startY, animator);
		}
		// 重新设定动画起点
		currentView = view;
		// Hides the real view so that only the cover moves on screen.
		currentView.setVisibility(View.INVISIBLE);
		highlightView = new HighlightedView(getContext(), view);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
        addView(highlightView, lp);
        // Records the source position, which onLayout and updateOffsets then read.
        view.getLocationOnScreen(currentStartPosition);
        updateOffsets(targetView);
        translateView(highlightView, startX, endX, startY, endY, null);
	}

	public final void animateExchange(View targetView, boolean forward) {
		if (currentView == null || targetView == null) {
			return;
		}
		if (forward) { // 向前过程中，封面根据目标item的位置动态变化。
			// Moving forward recomputes the end offset from the new target. Rolling back reverses
			// the last computed offsets.
			updateOffsets(targetView);
			translateView(highlightView, startX, endX, startY, endY, null);
		} else { // 回滚过程中，封面恢复到当前item的位置
			translateView(highlightView, endX, startX, endY, startY, null);
		}
	}

	public final void clearExchange() {
		removeAllViews();
		// All covers are removed first, and the reset runs later from the message queue.
		post(new ShowExchangeRunnable(this)); // 延迟复位
	}

	private void updateOffsets(View targetView) {
		int[] targetLocation = new int[2];
        targetView.getLocationOnScreen(targetLocation);
        
        startX = 0;
        // For example, a source at (100, 200) and a target at (300, 200) give endX 200 and endY 0.
        endX = targetLocation[0] - currentStartPosition[0];
        startY = 0;
        endY = targetLocation[1] - currentStartPosition[1];
	}

	private static void translateView(View view, int startX, int endX, int startY, int endY,
			Animation.AnimationListener listener) {
		// Cancels any running animation so the new one starts from the given start offset. With
		// fillAfter set, the cover stays at the end translation after 250 ms.
		view.clearAnimation();
		TranslateAnimation anim = new TranslateAnimation(startX, endX, startY, endY);
        anim.setFillAfter(true);
        anim.setDuration(250);
        if(null != listener) {
        	anim.setAnimationListener(listener);
        }
        view.startAnimation(anim);
	}
}
