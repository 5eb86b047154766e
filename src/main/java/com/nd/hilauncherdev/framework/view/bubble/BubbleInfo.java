/*
 * Holds the state of one icon bubble: its text, how long it stays, the intent launched on tap, the
 * view drawn for it, and whether its count is reported on removal.
 */
package com.nd.hilauncherdev.framework.view.bubble;

import android.content.Intent;
import android.view.View;

public final class BubbleInfo {

	// 气泡view
	private LauncherBubbleView bubbleView;
	// 点击后启动的intent
	private Intent intent;
	// 气泡的文本内容
	private String text;
	// 气泡出现的持续时间,毫秒
	private long duration;
	// 锚图标
	public View anchorView;
	// 是否已经展示
	public boolean shown = false;
	// 是否已经处理,标记后移除气泡时返回气泡条数
	private boolean handled = false;
	// 气泡条数
	private int count;
	
	public final LauncherBubbleView getBubbleView() {
		return bubbleView;
	}
	
	public final void setBubbleView(LauncherBubbleView bubbleView) {
		this.bubbleView = bubbleView;
	}
	
	public final Intent getIntent() {
		return intent;
	}
	
	public final void setIntent(Intent intent) {
		this.intent = intent;
	}
	
	public final String getText() {
		return text;
	}
	
	public final void setText(String text) {
		this.text = text;
	}

	public final long getDuration() {
		return duration;
	}
	
	public final void setDuration(long duration) {
		// Zero or less means LauncherBubbleView.bindInfo schedules no timed dismissal for this
		// bubble.
		this.duration = duration;
	}
	
	public final boolean isHandled() {
		return handled;
	}
	
	public final void markHandled() {
		// One-way flag with no reset; BubbleManager.removeBubble returns count only for infos
		// marked this way.
		this.handled = true;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}
	
	
}
