/*
 * Makes one hot word clickable inside the marquee text. It draws with no underline in its stored
 * color. A click goes to the marquee's state listener with the tag, subtitle and label, or, when
 * there is no listener, opens the subtitle as a URL.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

public class SearchLinkSpan extends ClickableSpan {
	private String tag;
	int color;
	private String subtitle;
	private String label;
	final MarqueeView owner;
	private MarqueeView marqueeView;
	private boolean colorFixed = false;

	public SearchLinkSpan(MarqueeView view, String cmd, String url,
			String lb, int color,
			MarqueeView marqueeView, boolean colorFixed) {
		super();
		owner = view;
		tag = cmd;
		this.color = color;
		subtitle = url;
		label = lb;
		this.marqueeView = marqueeView;
		this.colorFixed = colorFixed;
	}

	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
		ds.setColor(color);
	}

	public void onClick(View widget) {
		MarqueeStateListener stateListener = marqueeView.getStateListener();
		if (stateListener != null) {
			stateListener.onItemClick(tag, subtitle, label);
		} else {
			ActivityLauncher.openUrl(owner.getContext(), subtitle);
		}
	}
	
	public final void setColor(int color) {
		// Items that arrived with their own color ignore later color changes.
		if (!colorFixed) {
			this.color = color;
		}
	}
}
