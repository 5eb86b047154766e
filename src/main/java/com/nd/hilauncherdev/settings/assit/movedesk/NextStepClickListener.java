/*
 * Footer next-button handler that moves the activity through its steps and ignores taps while the
 * activity is busy. In the chooser state it either starts loading a newly selected desk or, when
 * that desk is already loaded, jumps straight to preview. From preview it goes on to the confirm
 * step, or for a first move starts the move directly. The confirm step starts the move with the
 * checkbox's push flag.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.view.View;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.MessageHelper;

final class NextStepClickListener implements View.OnClickListener {

	final MoveDeskItemPreActivity activity;
	
	NextStepClickListener(MoveDeskItemPreActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		if (!activity.idle) {
            return;
        }
		switch (activity.state) {
        case 10000:// 选择目标桌面
        	if (activity.cellAdapter.getSelected() == null) {
				MessageHelper.showShortToast(activity.context, activity.context
						.getText(R.string.settings_advanced_move_home_dialog_toast));
				break;
			}
        	// This is a reference comparison: a different desk releases the old preview resources
        	// and picks a layout, simple with no screen selected for a first move, grid at the
        	// launcher's current screen otherwise.
        	if (activity.selectedItem != activity.cellAdapter
					.getSelected()) {
        		activity.presenter.notifyPrepared();
				activity.loading = false;
				if (activity.fromFirstMove) {
					activity.previewSource = new MoveDeskSimpleLayout(
							activity.context);
					activity.selectedIndex = -1;
				}else {
					activity.previewSource = new MoveDeskGridLayout(
							activity.context);
					LauncherSettings.getInstance();
					activity.selectedIndex = LauncherSettings.getCurrentScreen();// 获取当前桌面的位置
				}
				

				activity.presenter.setListener(activity.previewSource);
				activity.presenter.notifyResult(activity.cellAdapter
						.getSelected());
				activity.selectedItem = activity.cellAdapter
						.getSelected();
				activity.showProgress();
			}else {
				activity.state = 10002;
				MoveDeskItemPreActivity.updateStateViews(activity);
			}
            break;
        case 10002:// 预览
        	activity.postFinishedMessage();
        	if (activity.fromFirstMove) {
        		activity.presenter.startMove(activity.itemLoader, false);
			} else {
				activity.state = 10003;
				MoveDeskItemPreActivity.updateStateViews(activity);
			}
            break;
        case 10003:// 执行移桌
        	boolean mPush = activity.checkBox.isChecked();
        	activity.presenter.startMove(activity.itemLoader, mPush);
        	break;
    	default:
                break;
        }
        
		
	}

}
