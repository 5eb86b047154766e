/*
 * Button handler that dismisses its dialog. Dismissing also fires any OnDismissListener registered
 * on that dialog.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    CancelDialogClickListener(SceneOperator sceneOperator) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
