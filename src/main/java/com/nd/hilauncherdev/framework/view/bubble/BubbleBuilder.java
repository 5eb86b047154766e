/*
 * Collects settings for one BubbleInfo, created with its anchor view at construction; each chained
 * setter writes straight into it.
 */
package com.nd.hilauncherdev.framework.view.bubble;

import android.content.Intent;
import android.view.View;

/**
 * 获取BuubleInfo对象的Builder
 *
 */
public final class BubbleBuilder {
	
	private BubbleInfo info;
	
	/*
	 * 构造BubbleBuilder时必须指定锚图标
	 */
	public BubbleBuilder(View anchor) {
		info = new BubbleInfo();
		info.anchorView = anchor;
	}
	
	public final BubbleInfo build() {
		// Returns the same object the setters write to, so a setter called after build still
		// changes it.
		return info;
	}
	
	public final BubbleBuilder setIntent(Intent intent) {
		info.setIntent(intent);
		return this;
	}
	
	public final BubbleBuilder setDuration(long duration) {
		info.setDuration(duration);
		return this;
	}
	
	public final BubbleBuilder setText(String text) {
		info.setText(text);
		return this;
	}
	
	public final BubbleBuilder markHandled() {
		info.markHandled();
		return this;
	}
	
	public final BubbleBuilder setCount(int count) {
		info.setCount(count);
		return this;
	}
	
}
