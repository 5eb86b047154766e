/*
 * Turns the activity's numeric message codes into UI work on the thread whose Looper the handler
 * was created on. Codes 1 and 2 reload the local list and refresh the online one. Codes 3 to 6
 * show the progress dialog with different texts, and 7 dismisses it. Codes 8, 9, 16 and 17 set the
 * online load state to READY, REQUESTING, FAILURE or EMPTY, then redraw the online panels. Codes
 * 18 and 21 to 25 show messages or error toasts, and any other code does nothing further.
 */
package com.nd.hilauncherdev.scene.shop;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.scene.SceneStatus;
import com.nd.hilauncherdev.scene.SceneManager;

final class SceneShopMessageHandler extends Handler {
	
	final SceneShopMainActivity activity;
	
	/**
	 * The no-argument Handler constructor binds to the current thread's Looper, so this must be
	 * constructed on a thread that has one.
	 */
	SceneShopMessageHandler(SceneShopMainActivity aty) {
		this.activity = aty;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String defaultMsg = this.activity.getResources().getString(R.string.scene_please_wait);
		switch (msg.what) {
		case 1: {
			activity.reloadLocalScenes();
			break;
		}
		case 2: {
			activity.refreshOnlineScenes();
			break;
		}
		case 3: {
			String insufficientSpace = this.activity.getResources().getString(R.string.scene_loading);
			activity.showProgressDialog(insufficientSpace);
			break;
		}
		case 4: {
			String applyNotCompleted = this.activity.getResources().getString(R.string.scene_apply_scene_now);
			activity.showProgressDialog(applyNotCompleted);
			break;
		}
		case 5: {
			String applyNotiswaiting = this.activity.getResources().getString(R.string.scene_delete_scene_now);
			activity.showProgressDialog(applyNotiswaiting);
			break;
		}
		case 6: {
			String applyNotAuthenticated = this.activity.getResources().getString(R.string.scene_import_scene_now);
			activity.showProgressDialog(applyNotAuthenticated);
			break;
		}
		case 7: {
			activity.dismissProgressDialog();
			break;
		}
		case 8: {
			// Each load-state case sets state first, so updateOnlinePanels draws against the new
			// value.
			this.activity.state = SceneLoadState.READY;
			activity.updateOnlinePanels();
			break;
		}
		case 9: {
			this.activity.state = SceneLoadState.REQUESTING;
			activity.updateOnlinePanels();
			break;
		}
		case 16: {
			this.activity.state = SceneLoadState.FAILURE;
			activity.updateOnlinePanels();
			break;
		}
		case 17: {
			this.activity.state = SceneLoadState.EMPTY;
			activity.updateOnlinePanels();
			break;
		}
		case 18: {
			activity.showMessage(R.string.scene_apt_file_invalid);
			break;
		}
		case 21: {
			activity.showMessage(R.string.scene_network_not_available);
			break;
		}
		case 22: {
			activity.showMessage(R.string.scene_external_storage_no_found_for_apply);
			break;
		}
		case 23: {
			activity.showMessage(R.string.scene_external_storage_no_found_for_delete);
			break;
		}
		case 24: {
			SceneManager.showErrorToast(activity.getApplicationContext(), SceneStatus.ERROR_SCENE_NOT_EXITS);
			break;
		}
		case 25: {
			SceneManager.showErrorToast(activity.getApplicationContext(), SceneStatus.ERROR_SCENE_INVALID);
			break;
		}
		}
	}
}
