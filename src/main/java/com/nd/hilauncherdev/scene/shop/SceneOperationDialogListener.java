/*
 * Maps a tap in a scene options dialog to an action on the main shop activity. The options array
 * the dialog was built from, held in dialogType, decides how the tapped index is read. For the two
 * local_scene_options arrays, 0, 1 and 2 mean apply, install and delete. For
 * local_native_scene_options and the other listed array, 0 and 1 mean install and delete.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.DialogInterface;

// Callback for operation dialogs
final class SceneOperationDialogListener implements DialogInterface.OnClickListener {

    final SceneShopMainActivity activity;

    private final int dialogType;

    private final SceneInfo scene;

    SceneOperationDialogListener(SceneShopMainActivity activity, int dialogType,
            SceneInfo scene) {
        this.activity = activity;
        this.dialogType = dialogType;
        this.scene = scene;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Option lists with apply, install and delete
        if (dialogType == R.array.local_scene_options
                || dialogType == R.array.local_scene_options_2) {
            // Indexes outside a list's range are ignored, so the item order in each array must
            // match these cases.
            switch (which) {
                case 0:
                    activity.applyScene(scene);
                    break;
                case 1:
                    activity.installScene(scene);
                    break;
                case 2:
                    activity.deleteScene(scene);
                    break;
            }
        }

        // Option lists with install and delete
        if (dialogType == R.array.local_native_scene_options
                || dialogType == 2131361832) {
            switch (which) {
                case 0:
                    activity.installScene(scene);
                    break;
                case 1:
                    activity.deleteScene(scene);
                    break;
            }
        }
    }

}
