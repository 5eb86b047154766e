/*
 * Dispatches button indices from the scene-action dialogs on the shop's main screen to the
 * matching apply step of SceneShopMainActivity for one captured scene. The dialog id captured at
 * construction selects the mapping. The two default-setting dialogs offer three choices, starting
 * with a pre-apply step. The two more-settings dialogs offer only the theme and apply choices, so
 * the same index means different actions.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.DialogInterface;

final class MainDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final SceneShopMainActivity activity;
    private final int dialogId;
    private final SceneInfo scene;

    MainDialogClickListener(SceneShopMainActivity activity, int dialogId, SceneInfo scene) {
        this.activity = activity;
        this.dialogId = dialogId;
        this.scene = scene;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 设置默认对话框
        if ((dialogId == R.id.dialog_set_default) || (dialogId == R.id.dialog_download_set_default)) {
            String logText = "No default scene dialog, which : " + which;
            // Example: index 1 here runs executeApplySceneTheme, while in the more-settings
            // dialogs below index 1 runs executeApplySceneApply.
            switch (which) {
                case 0:
                    activity.executeApplyScenePre(scene);
                    break;
                case 1:
                    activity.executeApplySceneTheme(scene);
                    break;
                case 2:
                    activity.executeApplySceneApply(scene);
                    break;
                default:
                    break;
            }

        }

        // 更多设置对话框
        if ((dialogId == R.id.dialog_more_setting) || (dialogId == R.id.dialog_more_download_setting)) {
            String logText = "Default scene dialog, which : " + which;
            switch (which) {
                case 0:
                    activity.executeApplySceneTheme(scene);
                    break;
                case 1:
                    activity.executeApplySceneApply(scene);
                    break;
                default:
                    break;
            }
        }
    }
}
