/*
 * Drives horizontal marquee scrolling with handler messages. prepareMetrics() measures the first
 * text line against the view's inner width. scheduleNext() queues either a 33 ms step or, once
 * offset passes loopLength, a reset 1200 ms later. Each step adds speed to offset and invalidates
 * the view. A reset zeroes offset and first runs the next queued task, if there is one. The view
 * is held weakly, so pending messages do not keep it alive.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class MarqueeScroller extends Handler {
	private static final byte PHASE_SCROLLING = 2;
	private static final byte PHASE_IDLE = 0;
	private static final int MSG_SCROLL_STEP = 2;
	private static final int MSG_SCROLL_END = 1;
	private static final int MSG_RESET = 3;
	private final WeakReference viewRef;
	private float speed;
	private float scrollRange;/** 可滚动距离 **/
	float offset;
	/** 进入循环滚动的门槛 **/
	float loopLength;
	private float textWidth;/** 单条文本宽度 **/
	private float pauseOffset;
	private byte phase;

	MarqueeScroller(MarqueeView view, float speed) {
		phase = PHASE_IDLE;
		// Speed is scaled by screen density and spread over ticks: speed 33 at density 2 gives 2
		// px per 33 ms tick.
		float scaledSpeed = view.getContext().getResources().getDisplayMetrics().density * speed
				/ 33.0F;
		this.speed = scaledSpeed;
		viewRef = new WeakReference(view);
	}

	public final void handleMessage(Message message) {
		MarqueeView view = (MarqueeView) viewRef.get();
		switch (message.what) {
		default:
			return;

		case MSG_SCROLL_END:
			phase = PHASE_SCROLLING;
			return;

		case MSG_SCROLL_STEP:
			offset += speed;
			// Drops any other queued step, so repeated scheduling does not speed up the scroll.
			removeMessages(MSG_SCROLL_STEP);
			if (view != null) {
				break;
			} else {
				return;
			}

		case MSG_RESET:
			offset = 0.0F;
			if (view != null) {
				MarqueeTask task = (MarqueeTask) view.getQueue().poll();
				if (task != null) {
					task.execute(view);
					return;
				}
				break;
			} else {
				return;
			}
		}
		view.invalidate();
	}

	final void prepareMetrics() {
		MarqueeView view = (MarqueeView) viewRef.get();
		if ((view == null) || (view.layout == null))
			return;
		offset = 0.0F;
		int i = view.getWidth() - view.getPaddingLeft()
				- view.getPaddingRight();
		float j = view.layout.getLineWidth(0);
		// offset was just zeroed, so adding it changes nothing. For a 600 px line in 300 px of
		// room, scrollRange is 300, loopLength and textWidth are 600, and pauseOffset is 650.
		scrollRange = (j - i + offset);
		loopLength = (scrollRange + i);
		textWidth = (j + offset);
		pauseOffset = (j + i / 6.0F);
	}

	final void scheduleNext() {
		if (offset > loopLength) {
			sendEmptyMessageDelayed(MSG_RESET, 1200L);
			return;
		} else {
			sendEmptyMessageDelayed(MSG_SCROLL_STEP, 33L);
		}
	}

	final float getTextWidth() {
		return textWidth;
	}

	final boolean isOffsetBeyondStart() {
		return offset > scrollRange;
	}
}
