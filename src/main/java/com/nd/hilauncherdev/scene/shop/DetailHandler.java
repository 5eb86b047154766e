/*
 * Maps integer message codes from background work onto UI actions of the scene detail activity,
 * running them on this handler's looper thread. Codes 2 and 3 open the same loading dialog with
 * different text. Code 4 dismisses activity.loadingDialog directly with no null check, so that
 * field must already be set before a 4 is sent.
 */
package com.nd.hilauncherdev.scene.shop;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.scene.SceneStatus;
import com.nd.hilauncherdev.scene.SceneManager;

final class DetailHandler extends Handler {

    final SceneShopDetailActivity activity;

    DetailHandler(SceneShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // Message codes: 1 shows the detail, 2 and 3 open the loading dialog (applying, installing),
        // 4 closes it, 5 re-evaluates the scene state, 6 to 9 offer a retry dialog for each failure
        // kind, 16 is the download toast, and 17 and 18 are scene errors.
        super.handleMessage(msg);
        // The generic load-error text is only a default: codes 2 and 3 replace it before use, and
        // every other branch ignores it.
        String tip = activity.getResources().getString(R.string.scene_error_load);
        switch (msg.what) {
            case 1:
                // Binds whatever sceneInfo holds when the message is handled; the detail-loading
                // runnable fills that object in on its worker thread.
                activity.bindSceneDetail(activity.sceneInfo);
                break;
            case 2:
                tip = activity.getResources().getString(R.string.scene_error_server2);
                activity.showLoadingDialog(tip);
                break;
            case 3:
                tip = activity.getResources().getString(R.string.scene_error_server1);
                activity.showLoadingDialog(tip);
                break;
            case 4:
                activity.loadingDialog.dismiss();
                break;
            case 5:
                activity.refreshSceneState();
                break;
            case 6:
                // Codes 6 to 9 differ only in the message resource; the dialog and its retry
                // action belong to the activity.
                activity.showRefreshNetworkDialog(R.string.scene_interface_network_error);
                break;
            case 7:
                activity.showRefreshNetworkDialog(R.string.scene_interface_server_error);
                break;
            case 8:
                activity.showRefreshNetworkDialog(R.string.scene_interface_data_error);
                break;
            case 9:
                activity.showRefreshNetworkDialog(R.string.scene_interface_unknow_reason);
                break;
            case 16:
                MessageHelper.showShortToastById(activity, R.string.scene_show_download);
                break;
            case 17:
                SceneManager.showErrorToast(
                        activity.getApplicationContext(), SceneStatus.ERROR_SCENE_NOT_EXITS);
                break;
            case 18:
                SceneManager.showErrorToast(
                        activity.getApplicationContext(), SceneStatus.ERROR_SCENE_INVALID);
                break;
            default:
                break;
        }
    }
}
