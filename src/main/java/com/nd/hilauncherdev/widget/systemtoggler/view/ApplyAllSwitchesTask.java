package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.content.Context;

import com.nd.hilauncherdev.widget.systemtoggler.model.SwitchItem;
import com.nd.hilauncherdev.widget.systemtoggler.model.SwitchManager;
import com.nd.hilauncherdev.widget.systemtoggler.util.SwitchNameResolver;

import java.util.Iterator;
import java.util.List;

/**
 * Applies every listed switch in one SwitchManager.applyAll call, passing the names in list order.
 */
final class ApplyAllSwitchesTask implements Runnable {
    final SystemSwitchSlidingView slidingView;
    private final List items;

    ApplyAllSwitchesTask(SystemSwitchSlidingView slidingview, List list) {
        slidingView = slidingview;
        items = list;
    }

    @Override
    public final void run() {
        Context context = slidingView.mContext;
        List items = this.items;
        // The array is sized from the list up front, so the list must not change size while this
        // runs.
        String[] names = new String[items.size()];
        Iterator iterator = items.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            names[i] = SwitchNameResolver.getName((SwitchItem) iterator.next());
            i++;
        }
        // An empty list still calls applyAll, with a zero-length array.
        SwitchManager.applyAll(context, true, names);
    }
}
