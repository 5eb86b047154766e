/*
 * Loads hot-word search items on a background executor and posts the result through the helper's
 * handler. A normal load pages through SearchSuggestions from helper.offset and hands the list to
 * ListPostRunnable. A forced load restarts at offset 0 and hands the list to ListUpdateRunnable.
 * Both fall back to the helper's default items when suggestions are empty.
 */
package com.nd.hilauncherdev.widget.baidu;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchSuggestions;

import java.util.List;

final class LoadRunnable implements Runnable {
    final MarqueeViewHelper helper;
    private final boolean forceRefresh;
    private final boolean notifyHandler;
    LoadRunnable(MarqueeViewHelper helper1, boolean flag, boolean flag1) {
	super();
	helper = helper1;
	forceRefresh = flag;
	notifyHandler = flag1;
    }

    @Override
    public final void run() {
	if(!forceRefresh) {
	    int i = SearchSuggestions.getItemCount();
	    List list1;
	    if (helper.longClickListener == null) {
	        list1 = SearchSuggestions.getItems(helper.offset, helper.maxItems, true);
	    } else {
	        list1 = SearchSuggestions.getItems(helper.offset, helper.maxItems, false);
	    }
	    if (list1.size() == 0) {
	        list1 = helper.getDefaultItems();
	        helper.usingDefault = true;
	    } else {
		helper.usingDefault = false;
	    }
	    // When the offset has reached the total count it wraps to 0, so the next load starts again
	    // from the first suggestion.
	    if(helper.offset == i) {
	        helper.offset = 0;
	    }
	    if (list1 != null && list1.size() > 0) {
	        helper.handler.post(new ListPostRunnable(this, list1, notifyHandler));
	    }
	    if(notifyHandler) {
		// Message 0 reports that defaults were shown and message 1 that real suggestions were;
		// either is sent only when notifyHandler is set.
		if(helper.usingDefault)
		    helper.handler.sendMessage(helper.handler.obtainMessage(0));
		else
		    helper.handler.sendMessage(helper.handler.obtainMessage(1));   
	    }
	} else {
	    helper.offset = 0;
	    List list;
	    if (helper.longClickListener == null) {
	        list = SearchSuggestions.getItems(helper.offset, helper.maxItems, true);
	    } else {
	        list = SearchSuggestions.getItems(helper.offset, helper.maxItems, false);
	    }
	    if (list.size() == 0) {
	        list = helper.getDefaultItems();
	        helper.usingDefault = true;
	    } else
	        helper.usingDefault = false;
	    if (list != null && list.size() > 0) {
	        helper.handler.post(new ListUpdateRunnable(this, list));
	       
	    }
	}
    }
}
