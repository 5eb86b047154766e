/*
 * Shows a freshly loaded first page of hot words; it runs on the controller's handler. It passes
 * the items to the launcher's navigation view and replaces the marquee's item list. It then builds
 * one spannable text in which each item that parses to a link becomes a SearchLinkSpan. That text
 * is set at once, and the marquee's task queue is emptied.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

final class ResultsPoster implements Runnable {
	final SearchLoader loader;
	private final List items;

	ResultsPoster(SearchLoader loader, List items) {
		this.loader = loader;
		this.items = items;
	}

	public final void run() {
		MarqueeController controller = loader.controller;

		/* 未设置长按监听时反转热词显示 */
		if (controller.longClickListener == null) {
			// The list is reversed in place before anything reads it, so the navigation view gets
			// the reversed order too.
			Collections.reverse(items);
		}

		if (AppContextHolder.getLauncher().getNavigationView() != null) {
			AppContextHolder.getLauncher().getNavigationView().setHotWords(items);
		}

		controller.marqueeView.clearItems();
		
		StringBuffer buffer = new StringBuffer();
		SpannableStringBuilder builder = new SpannableStringBuilder();
		int spanOffset = 0;
		
		for (SearchItem item : (List<SearchItem>)items) {
			int color = controller.marqueeView.getTextPaint().getColor();
			// An item whose color equals this sentinel value takes the marquee's paint color and
			// can be restyled later by setColor(). Any other value is kept fixed.
			boolean colorFixed = -13421773 != item.textColor;
			if (colorFixed) {
				color = item.textColor;
			} 
			if (controller.longClickListener == null) {
				if (!colorFixed)
					color = controller.marqueeView.getTextPaint().getColor();	
				controller.marqueeView
						.setOnLongClickListener(controller.longClickListener);
			}

			controller.marqueeView.addItem(item);
			buffer.append("").append(item.subtitle)
					.append("\">").append(item.text).append("");
			Spannable spannable = (Spannable) Html.fromHtml(buffer.toString());
			URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(),
					URLSpan.class);
			if (urlSpans != null && urlSpans.length > 0) {
				SearchLinkSpan linkSpan = new SearchLinkSpan(
						Objects.requireNonNull(controller.marqueeView),
						item.tag, item.subtitle, item.label, color,
						controller.marqueeView, colorFixed);
				builder.append(spannable);
				// Replacing two characters with two spaces keeps the builder's length, so the span
				// positions below are not shifted. For example, after an item whose link ends at
				// 5, the next item's link is placed 5 characters further on.
				if (builder.length() >= spanOffset + 2) {
					builder.replace(spanOffset, spanOffset + 2, "  ");
				}
				builder.setSpan(linkSpan, spannable.getSpanStart(urlSpans[0])
						+ spanOffset, spannable.getSpanEnd(urlSpans[0])
						+ spanOffset, 17);
				spanOffset += spannable.getSpanEnd(urlSpans[0]);
			}
			buffer.delete(0, buffer.length());
		}

		controller.marqueeView.setText(builder);
		// Drops any task still waiting in the queue, so it cannot later replace this text.
		controller.marqueeView.getQueue().clear();
	}
}
