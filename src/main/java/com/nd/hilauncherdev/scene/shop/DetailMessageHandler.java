/*
 * Turns numbered messages for SceneShopDetailActivity into UI actions on that activity. The
 * actions are applying its scene, showing a dialog with a resource string, dismissing its progress
 * dialog, deleting the scene, or showing a toast or a SceneStatus error. It reads the activity's
 * fields directly, so those fields must be set before a matching message arrives.
 */
package com.nd.hilauncherdev.scene.shop;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.ToastUtils;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.SceneStatus;

final class DetailMessageHandler extends Handler {
    private final SceneShopDetailActivity activity;

    DetailMessageHandler(SceneShopDetailActivity sceneShopDetailActivity) {
        this.activity = sceneShopDetailActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String message = activity.getResources().getString(2131429767);

        // Codes 10 to 15, like any other unlisted value, fall to the empty default and are
        // ignored.
        switch (msg.what) {

            case 1:
                // Uses the activity's scene field as it is when the message is handled, not as it
                // was when the message was sent.
                activity.applyScene(activity.scene);
                break;

            case 2:
                message = activity.getResources().getString(2131429764);
                activity.showCurrentDialog(message);
                break;

            case 3:
                message = activity.getResources().getString(2131429765);
                activity.showCurrentDialog(message);
                break;

            case 4:
                // progressDialog must be non-null when message 4 arrives.
                activity.progressDialog.dismiss();
                break;

            case 5:
                activity.deleteScene();
                break;

            case 6:
                activity.showToast(2131429759);
                break;

            case 7:
                activity.showToast(2131429776);
                break;

            case 8:
                activity.showToast(2131429780);
                break;

            case 9:
                activity.showToast(2131429778);
                break;

            case 16:
                ToastUtils.showShortToast(activity, 2131429797);
                break;

            case 17:
                // Codes 17 and 18 report their status errors against the application context
                // rather than the activity.
                SceneManager.showStatusError(activity.getApplicationContext(), SceneStatus.ERROR_SCENE_NOT_EXITS);
                break;

            case 18:
                SceneManager.showStatusError(activity.getApplicationContext(), SceneStatus.ERROR_SCENE_INVALID);
                break;
            default:

        }
    }

}
