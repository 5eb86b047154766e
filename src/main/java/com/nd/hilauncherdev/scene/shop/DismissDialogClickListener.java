/*
 * Button handler that just dismisses its dialog, which also fires any dismiss listener set on that
 * dialog.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    DismissDialogClickListener(SceneOperator sceneOperator) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
