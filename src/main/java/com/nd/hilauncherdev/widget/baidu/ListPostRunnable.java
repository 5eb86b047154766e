/*
 * Rebuilds the marquee's hot-word text from the items LoadRunnable loaded, then either sets it at
 * once or defers it through a SpannedTextCallback. Each item is added to the marquee and becomes a
 * clickable SearchResultSpan, colored by the item or the view's paint. The spans are joined into
 * one SpannableStringBuilder. The list is also passed to the launcher's navigation view when one
 * exists.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.text.Html;
import android.text.Spannable;
import android.text.style.URLSpan;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class ListPostRunnable implements Runnable {
    private final List items;
    /**
     * Holds LoadRunnable's notifyHandler value; when true, the text is handed to a listener
     * instead of being set directly.
     */
    private final boolean replaceFlag;
    final LoadRunnable loader;

    ListPostRunnable(LoadRunnable loadrunnable, List list,
	    boolean flag) {
	super();
	loader = loadrunnable;
	items = list;
	replaceFlag = flag;
    }

    @Override
    public final void run() {
	MarqueeViewHelper marqueeviewhelper = loader.helper;
	List list = items;
    boolean flag = !replaceFlag;

	if (marqueeviewhelper.longClickListener == null) {
	    // Reverses the caller's list in place, so the navigation view and the marquee both get the
	    // reversed order.
	    Collections.reverse(list);
	}
	if (LauncherHelper.getLauncher().getNavigationView() != null) {
	    LauncherHelper.getLauncher().getNavigationView()
		    .setHotWords(list);
	}
	marqueeviewhelper.marqueeView.clearItems();
	StringBuffer stringbuffer = new StringBuffer();
	android.text.SpannableStringBuilder spannablestringbuilder = new android.text.SpannableStringBuilder();
	int i = 0;
	Iterator iterator = list.iterator();
	while (iterator.hasNext()) {
            SearchItem searchitem = (SearchItem) iterator.next();
            int j = marqueeviewhelper.marqueeView.getPaint().getColor();
        boolean flag1;
    	// An item keeps its own color only when textColor differs from this fixed constant; flag1
    	// later becomes the span's color lock, so setColor cannot override that color.
    	if (-13421773 != searchitem.textColor) {
    	    flag1 = true;
    	} else {
    	    flag1 = false;
    	}
            if (flag1) {
    		j = searchitem.textColor;
    	    }
    	    if (marqueeviewhelper.longClickListener == null) {
    		if (!flag1) {
    		    j = marqueeviewhelper.marqueeView.getPaint()
    			    .getColor();
    		}
    		marqueeviewhelper.marqueeView
    			.setOnLongClickListener(marqueeviewhelper.longClickListener);
    	    }
    	    marqueeviewhelper.marqueeView.addItem(searchitem);
    	
    	
    	    stringbuffer.append(
    			"")
    		.append(searchitem.subtitle)
    		.append("\">")
    		.append(searchitem.itemTitle)
    		.append("");
    	    Spannable spannable = (Spannable) Html.fromHtml(stringbuffer
    		    .toString());
    	    URLSpan aurlspan[] = spannable.getSpans(0,
    		    spannable.length(), URLSpan.class);
    	    if (aurlspan != null && aurlspan.length > 0) {
    		SearchResultSpan searchresultspan = new SearchResultSpan(
                marqueeviewhelper.marqueeView, searchitem.packageName,
    			searchitem.subtitle, searchitem.name, 
    			j, marqueeviewhelper.marqueeView,
    			flag1);
    		spannablestringbuilder.append(spannable);
    		// The length check keeps replace inside the builder, which would throw if fewer than
    		// two characters followed i.
    		if (spannablestringbuilder.length() >= i + 2) {
    		    spannablestringbuilder
    			    .replace(i, i + 2, "  ");
    		}
    		// Offsets from the parsed spannable are shifted by i into builder positions: with i =
    		// 5 and a link at 0..4, the span covers 5..9 and i becomes 9.
    		spannablestringbuilder.setSpan(searchresultspan,
    			i + spannable.getSpanStart(aurlspan[0]),
    			i + spannable.getSpanEnd(aurlspan[0]), 17);
                i += spannable.getSpanEnd(aurlspan[0]);
    	    }
    	    stringbuffer.delete(0, stringbuffer.length());
    	
        }
	if (flag) {
	    marqueeviewhelper.marqueeView.setText(spannablestringbuilder);
	    marqueeviewhelper.marqueeView.getListeners().clear();
	} else if (marqueeviewhelper.marqueeView.getListeners().isEmpty()) {
	    marqueeviewhelper.marqueeView
		    .addListener(new SpannedTextCallback(marqueeviewhelper, spannablestringbuilder));
	    marqueeviewhelper.marqueeView.getListenerHandler().sendEmptyMessage(0);
	}
    }
}
