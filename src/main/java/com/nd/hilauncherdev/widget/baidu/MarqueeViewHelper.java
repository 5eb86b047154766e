/*
 * Coordinates hot-word loading for a MarqueeView. loadItems advances a paging offset and starts a
 * LoadRunnable in the background, and the results come back through the helper's handler. A static
 * array of six default items, built once from the first helper's context, fills in when there are
 * no suggestions.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;

import java.util.ArrayList;
import java.util.List;

public final class MarqueeViewHelper {
    /**
     * Page size passed to SearchSuggestions.getItems; setMinimalMode lowers it to 4.
     */
    int maxItems = 18;
    public int refreshInterval = 1500000;
    Handler handler;
    /**
     * Start index of the next page, written here and by LoadRunnable on another thread.
     */
    volatile int offset = 0;
    MarqueeView marqueeView;
    static String TAG = "MarqueeViewHelper";
    View.OnLongClickListener longClickListener;
    /**
     * LoadRunnable sets this when the last load fell back to defaults; loadItems then does not
     * advance the offset.
     */
    volatile boolean usingDefault = false;
    Runnable refreshRunnable = new RefreshTask(
	    this);
    private static SearchItem[] defaultItems;
    private Context context;

    public MarqueeViewHelper(Context context,
	    MarqueeView marqueeView,
	    View.OnLongClickListener longClichListener) {
	super();
	this.context = context;
	this.marqueeView = marqueeView;
	this.longClickListener = longClichListener;
	handler = new HelperHandler(this);

	// Only the first helper builds the static defaults; later helpers reuse them along with the
	// first context's strings.
	if (defaultItems != null)
	    return;
	defaultItems = (new SearchItem[] {
		new SearchItem(
			context.getString(2131428131),
			"#Intent;component="
				+ LauncherHelper.PACKAGE_NAME
				+ "/com.nd.hilauncherdev.myphone.common.PluginBridgeServicei;i.action=1;end",
			"9"),
		new SearchItem(
			context.getString(2131428132),
			"#Intent;component="
				+ LauncherHelper.PACKAGE_NAME
				+ "/com.nd.hilauncherdev.launcher.navigation.SearchActivity;end",
			"10"),
		new SearchItem(
			context.getString(2131428133),
			"#Intent;component="
				+ LauncherHelper.PACKAGE_NAME
				+ "/com.nd.hilauncherdev.myphone.faq.FAQActivity;end",
			Integer.toString(8)),
		new SearchItem(context.getString(2131428134),
			"#Intent;component="
				+ LauncherHelper.PACKAGE_NAME
				+ "/com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;end",
			Integer.toString(8)),
		new SearchItem(context.getString(2131428135),
			"#Intent;component="
				+ LauncherHelper.PACKAGE_NAME
				+ "/com.nd.hilauncherdev.menu.personal.PersonalCenterActivity;end",
			Integer.toString(8)),
		new SearchItem(
			context.getString(2131428136),
			"#Intent;component="
				+ LauncherHelper.PACKAGE_NAME
				+ "/com.nd.hilauncherdev.menu.SystemSettingsActivity;end",
			Integer.toString(8)) });
    }

    static List getDefaultItems() {
	List list;
	list = new ArrayList(18);
	// Throws NullPointerException if called before any helper was constructed, because
	// defaultItems is still null.
	synchronized (defaultItems) {
	    int i = 0;
	    // The loop runs exactly defaultItems.length times, so j never wraps and the list holds the
	    // six defaults once each, in order.
	    for (int j = 0;  i < defaultItems.length;  i++) {
		if (j >= defaultItems.length) {
		    j = 0;
		}
		list.add(defaultItems[j]);
		j++;
	    }

	}
	return list;
    }

    public final void stop() {
	handler.removeMessages(0);
	handler.removeMessages(1);
    }

    public final void postRefresh(long l) {
	handler.postDelayed(refreshRunnable, l);
    }

    public final void refresh(boolean flag) {
	loadItems(false, flag);
    }

    public final void loadItems(boolean flag, boolean flag1) {
	// Example: with offset 18, 18 items shown and 3 counted for "4", the new offset is 18 - 3 + 18
	// = 33.
	if (!flag1 && !usingDefault) {
	    int i = marqueeView.countItemsWithWord("4");

	    int k = offset;
	    int l = marqueeView.getItems().size();
	    offset = l - i + k;
	}
	BackgroundExecutors
		.runCached(new LoadRunnable(
			this, flag1, flag));
    }

    public final void setMinimalMode() {
	maxItems = 4;
    }
}
