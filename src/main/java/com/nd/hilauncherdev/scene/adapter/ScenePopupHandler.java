/*
 * Does the popup's view work on the thread whose Looper it was built with. Receivers, tasks and
 * callbacks post codes to it through ScenePopup.sendMessageWhat or sendMessageWithObject. Each
 * code maps to one step: attaching and sizing the grid, reloading or redrawing items, showing or
 * closing the progress dialog, dismissing the popup, or showing a toast or message.
 */
package com.nd.hilauncherdev.scene.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.scene.R;
import com.nd.hilauncherdev.scene.SceneStatus;
import com.nd.hilauncherdev.scene.SceneManager;

final class ScenePopupHandler extends Handler {
	/**
	 * The codes are only compared for equality in handleMessage, so the values just need to stay
	 * distinct.
	 */
	public static final int LOAD_SCENE = 1;
	public static final int START_DELETE = 2;
	public static final int RELOAD_LISTVIEW = 3;
	public static final int REFRESH_LISTVIEW = 4;
	public static final int REFRESH_GRIDVIEW = 5;
	public static final int APPLY_FAILED = 6;
	public static final int DELETE_SCENE_MSG = 7;
	public static final int APPLY_FINISH = 8;
	public static final int NO_SDCARD = 9;
	public static final int NOTIFY_ADAPTER = 16;
	public static final int REFRESH_ITEM = 17;
	public static final int APPLY_ERROR = 18;
	public static final int SCENE_NOT_EXITS = 19;
	public static final int SCENE_INVALID = 20;
	public static final int APPLY_FINISH_DISMISS = 21;


	private final ScenePopup panel;


	ScenePopupHandler(ScenePopup panel){
		this.panel = panel;
	}


	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String strReloading = panel.launcher.getResources().getString(com.nd.hilauncherdev.scene.R.string.scene_reloading);
		switch (msg.what) {
        case LOAD_SCENE:
            panel.gridView.setAdapter(panel.adapter);
            // Spacing and column width are first read here, so updateGridLayout computes a width
            // of zero until the first LOAD_SCENE has run.
            panel.spacing = (int) panel.launcher.getResources().getDimension(R.dimen.scene_horizontal_spacing);
            panel.columnWidth = (int) panel.launcher.getResources().getDimension(R.dimen.scene_item_width);
            panel.gridView.setColumnWidth(panel.columnWidth);
            panel.gridView.setPadding(panel.spacing, 0, 0, 0);
            panel.gridView.setHorizontalSpacing(panel.spacing);
            panel.gridView.setStretchMode(AbsListView.NO_STRETCH);
            // One column per item lays the grid out as a single horizontal row.
            panel.gridView.setNumColumns(panel.adapter.getCount());
            panel.updateGridLayout();
            panel.loadingView.setVisibility(View.GONE);
            panel.gridContainer.setVisibility(View.VISIBLE);
			break;
		case START_DELETE:
			strReloading = panel.launcher.getResources().getString(com.nd.hilauncherdev.scene.R.string.scene_delete_scene_msg);
			panel.progressDialog.setMessage(strReloading);
			panel.progressDialog.setCancelable(false);
			panel.progressDialog.show();
			// Removing the pending refreshTask first means repeated delete or failure messages
			// restart the three-second delay instead of queuing several runs.
			panel.handler.removeCallbacks(panel.refreshTask);
			panel.handler.postDelayed(panel.refreshTask,3000);
			break;
		case RELOAD_LISTVIEW:
			// Unlike REFRESH_LISTVIEW, this re-reads the data and recomputes the grid width,
			// because the item count may have changed.
			panel.adapter.reload();
			panel.adapter.notifyDataSetChanged();
            panel.updateGridLayout();
			break;
		case REFRESH_LISTVIEW:
			panel.adapter.notifyDataSetChanged();

			break;
		case REFRESH_GRIDVIEW:
            panel.updateGridLayout();
			break;
		case APPLY_FAILED:
			strReloading = panel.launcher.getResources().getString(com.nd.hilauncherdev.scene.R.string.scene_dialog_apply_failed);
			panel.progressDialog.setMessage(strReloading);
			panel.progressDialog.setCancelable(false);
			panel.progressDialog.show();
			panel.handler.removeCallbacks(panel.refreshTask);
			panel.handler.postDelayed(panel.refreshTask,3000);
			break;
		case NO_SDCARD:
			MessageHelper.showToastById(panel.launcher, com.nd.hilauncherdev.scene.R.string.scene_add_sdcard_notice);
			break;
		case APPLY_FINISH_DISMISS:
			panel.dismiss();
			break;
		// Only closes the progress dialog; the popup stays open unless APPLY_FINISH_DISMISS
		// follows.
		case APPLY_FINISH:
			panel.progressDialog.dismiss();
			break;
		case DELETE_SCENE_MSG:
			strReloading = panel.launcher.getResources().getString(com.nd.hilauncherdev.scene.R.string.scene_delete_scene_msg);
			panel.progressDialog.setMessage(strReloading);
			panel.progressDialog.setCancelable(false);
			panel.progressDialog.show();
			panel.handler.removeCallbacks(panel.refreshTask);
			panel.handler.postDelayed(panel.refreshTask,3000);
			break;
		case REFRESH_ITEM:
			// The payload must be the String scene id that sendMessageWithObject sends; any other
			// object is dropped.
			if (panel.adapter != null && msg.obj != null && (msg.obj instanceof String)) {
				String cursor = (String)msg.obj;
				panel.adapter.refreshItem(panel.gridView, cursor);
			}
			break;
		case NOTIFY_ADAPTER:
			if (panel.adapter != null) {
				panel.adapter.refreshVisibleItems(panel.gridView);
			}
			break;
		case APPLY_ERROR:
			// Closes the popup before showing the failure message.
			panel.dismiss();
			MessageHelper.showMessageById(panel.launcher, com.nd.hilauncherdev.scene.R.string.scene_apply_failed_notice);
			break;
		case SCENE_NOT_EXITS:
			SceneManager.showApplyResultToast(panel.launcher, SceneStatus.ERROR_SCENE_NOT_EXITS);
			break;
		case SCENE_INVALID:
			SceneManager.showApplyResultToast(panel.launcher, SceneStatus.ERROR_SCENE_INVALID);
			break;
		default:
			break;
		}
	}
}
