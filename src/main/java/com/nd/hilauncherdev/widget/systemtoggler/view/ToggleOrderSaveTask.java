package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.content.Context;

import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleItem;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleStore;
import com.nd.hilauncherdev.widget.systemtoggler.database.SwitchDatabaseHelper;

import java.util.Iterator;
import java.util.List;

/**
 * Saves the page and order of every listed switch in one ToggleStore.saveIds transaction, one
 * update per item in list order.
 */
final class ToggleOrderSaveTask implements Runnable {
    final SystemSwitchSlidingView slidingView;
    private final List items;

    ToggleOrderSaveTask(SystemSwitchSlidingView slidingview, List list) {
        slidingView = slidingview;
        items = list;
    }

    @Override
    public final void run() {
        Context context = slidingView.getContext();
        List items = this.items;
        // The array is sized from the list up front, so the list must not change size while this
        // runs.
        String[] updates = new String[items.size()];
        Iterator iterator = items.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            updates[i] = SwitchDatabaseHelper.updateSql((ToggleItem) iterator.next());
            i++;
        }
        // An empty list still calls saveIds, which does nothing for a zero-length array.
        ToggleStore.saveIds(context, true, updates);
    }
}
