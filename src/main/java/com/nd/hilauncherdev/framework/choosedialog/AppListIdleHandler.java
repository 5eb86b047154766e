/*
 * Runs on the UI thread's message queue to turn the activity's filtered app and shortcut lists
 * into AppChooseItem wrappers, marking those that match preselected items. It then sorts each list
 * with checked items first, adds the list to its page adapter, relays out the view and dismisses
 * the loading dialog.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import android.os.MessageQueue;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Builds the selectable item lists once the message queue is idle and fills both pages.
 */
final class AppListIdleHandler implements MessageQueue.IdleHandler {
	
    /**
     * Activity whose package-private lists, counters, adapters and views are read and written
     * here.
     */
    final AppChooseDialogActivity activity;

    AppListIdleHandler(AppChooseDialogActivity activity) {
        this.activity = activity;
    }

	@Override
	public final boolean queueIdle() {
		activity.firstItems = new ArrayList();
        // The count is rebuilt from scratch, replacing the preselected-list size that onCreate
        // stored.
        activity.selectedCount = 0;
        for (Iterator ait = activity.allApps.iterator(); ait.hasNext();) {
            ShortcutInfo app = (ShortcutInfo) ait.next();
            AppChooseItem sai = new AppChooseItem();
            sai.info = app;
            for (Iterator sit = activity.selectedItems.iterator(); sit.hasNext();) {
                ShortcutInfo appItem = (ShortcutInfo) sit.next();
                // An app is checked if it is the same component (type 2016) as a preselected item,
                // or equal to one whose itemType is 0; the break makes each app count at most
                // once.
                if ((AppChooseDialogActivity.isSameAppItem(app, appItem)) || (appItem.equals(app) && appItem.itemType == 0)) {
                    sai.selected = true;
                    activity.selectedCount++;
                    break;
                }
            }
            activity.firstItems.add(sai);
        }
        
        activity.secondItems = new ArrayList();
        for (Iterator ait = activity.shortcutApps.iterator(); ait.hasNext();) {
        	ShortcutInfo app = (ShortcutInfo) ait.next();
        	AppChooseItem sai = new AppChooseItem();
        	sai.info = app;
        	// Shortcuts are matched by plain equality through contains.
        	if (activity.selectedItems.contains(app)) {
        		sai.selected = true;
        		activity.selectedCount++;
        	}
        	activity.secondItems.add(sai);
        }
        
        activity.updateConfirmButton();
        
        Collections.sort(activity.firstItems, AppChooseDialogActivity.ITEM_ORDER);
        activity.firstPageConfig.getItems().addAll(activity.firstItems);
        activity.firstSlidingView.relayout();

        Collections.sort(activity.secondItems, AppChooseDialogActivity.ITEM_ORDER);
        activity.secondPageConfig.getItems().addAll(activity.secondItems);
        activity.secondSlidingView.relayout();
        
        activity.loadingDialog.dismiss();
		// Returning false removes this handler from the queue after it runs once.
		return false;
	}
}
