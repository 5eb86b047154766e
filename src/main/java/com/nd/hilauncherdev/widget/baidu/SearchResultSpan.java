/*
 * Clickable, non-underlined text span for one hot word; it draws in its stored color and on click
 * hands its strings to the view's SearchClickCallback.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

public class SearchResultSpan extends ClickableSpan {

    private String text;
    int color;
    private String target;
    private String extra;
    private MarqueeView view;
    /**
     * When true, setColor leaves the color unchanged; ListPostRunnable sets it for items that
     * carry their own color.
     */
    private boolean colorLocked = false;
    final MarqueeView marqueeView;

    public SearchResultSpan(MarqueeView marqueeview, String s, String s1,
	    String s2, int i, MarqueeView marqueeview1, boolean flag) {
	super();
	marqueeView = marqueeview;
	text = s;
	color = i;
	target = s1;
	extra = s2;
	view = marqueeview1;
	colorLocked = flag;
    }

    public final void setColor(int i) {
	if (!colorLocked) {
	    color = i;
	}
    }

    @Override
    public void onClick(View view) {
	SearchClickCallback searchclickcallback = this.view.getSearchClickCallback();
	if (searchclickcallback != null) {
	    searchclickcallback.onSearch(text, target, extra);
	    return;
	} else {
	    ActivityLauncher.openUrl(marqueeView.getContext(), target);
	    return;
	}
    }

    @Override
    public void updateDrawState(TextPaint textpaint) {
	textpaint.setUnderlineText(false);
	textpaint.setColor(color);
    }
}
