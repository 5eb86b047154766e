/*
 * Drives the preview activity's step state from the manager's stage callbacks. When the candidate
 * desks load, none closes the activity with a toast, one is picked at once and sent to the
 * presenter, and several show the chooser in state 10000. When move data is ready, a planner for
 * the chosen desk is built and its per-screen items are cached; if any exist, the preview is shown
 * in state 10002. A finished move sets state 10004 and submits a statistics event, and a refresh
 * posts the activity's finished message.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.util.Log;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.settings.assit.movedesk.layout.MoveDeskFactory;

import java.util.HashMap;
import java.util.Map;

final class MoveDeskCallback implements MoveDeskCallbackInterface {
	
	
	final MoveDeskItemPreActivity activity;
    
    /** 待移动数据列表 */
    private Map cachedItems;
    
    MoveDeskCallback(MoveDeskItemPreActivity activity){
    	this.activity=activity;
    }

	@Override
    public final void onItemsLoaded() {
		activity.items = activity.presenter.getItems();
        // Null and empty lists are handled alike, so a failed desk lookup ends the activity the
        // same way as having no targets.
        if (activity.items == null || activity.items.size() == 0) { // 没有可选的目标桌面
        	MessageHelper.showShortToast(activity.context,
    				activity.context.getString(R.string.settings_advanced_move_home_no_available));
        	activity.finish();
        } else {
        	// A single candidate skips the chooser: the progress dialog is shown and loading
        	// starts straight away, so the list never appears.
        	if (activity.items.size() == 1) {
        		activity.showProgress();
				activity.selectedItem = (DeskItem) activity.items.get(0);
				activity.presenter.notifyResult(activity.selectedItem);
			}else {
				activity.state = 10000;
		        MoveDeskItemPreActivity.bindItemList(activity);
				MoveDeskItemPreActivity.updateStateViews(activity);
			}
		}
    }

	@Override
	public final void onMoveDataReady() {
		// cachedItems is reused across calls and cleared rather than reallocated, then replaced by
		// whatever the planner returns, which may be null.
		if (this.cachedItems == null) {
            this.cachedItems = new HashMap();
        } else {
            this.cachedItems.clear();
        }
        // A planner failure is only logged; if it happens before getScreenItems, cachedItems stays
        // the empty map cleared above and the no-data branch runs.
        try {
        	activity.itemLoader = MoveDeskFactory.createPlanner(activity.context,
        			activity.selectedItem, null);
        	activity.itemLoader.reload();
            this.cachedItems = activity.itemLoader.getScreenItems();
        } catch (Exception e) {
            Log.e("com.nd.hilauncherdev", "desktop move failed!", e);
        }
        if (this.cachedItems == null || this.cachedItems.size() == 0) {
        	// 数据为空
        	MessageHelper.showShortToast(activity.context,
					activity.context.getText(R.string.settings_advanced_move_home_no_data));
        	activity.finish();
        } else {
        	activity.selectedIndex = activity.itemLoader.getHomeScreen();
            int cellCountX = activity.itemLoader.getCellCountX();
            int cellCountY = activity.itemLoader.getCellCountY();
            // The preview binder is created once and then reused, unless some other kind of loader
            // has been installed.
            if (activity.previewLoader == null
            		|| !(activity.previewLoader instanceof MoveDeskItemBinder)) {
            	activity.previewLoader = new MoveDeskItemBinder(activity.context,activity.fromFirstMove);
			}
            // The state advances to preview only when showPreview reports success; otherwise the
            // activity keeps its current state.
            if (activity.showPreview(this.cachedItems, cellCountX, cellCountY)) {
            	activity.state = 10002;
				activity.loading = true;
				MoveDeskItemPreActivity.updateStateViews(activity);
			}
        }
    }

	@Override
	public final void onMoveFinished() {
		activity.state = 10004;
        StatisticsUtil.submitEvent(activity.context, 14021210);
        MoveDeskItemPreActivity.updateStateViews(activity);
	}

	@Override
	public final void onRefresh() {
		activity.postFinishedMessage();
	}

}
