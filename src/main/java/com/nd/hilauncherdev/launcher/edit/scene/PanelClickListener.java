/*
 * Shared by the proxy and action buttons. A proxy click is forwarded through performClick to the
 * action button, which runs this same listener again; that click adds a point to the display view
 * and updates the hint.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {

    final SceneCreateDialog dialog;

    PanelClickListener(SceneCreateDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (view == dialog.proxyButton) {
            dialog.actionButton.performClick();
        } else if (view == dialog.actionButton) {
            dialog.displayView.addPoint();
            dialog.showHint(R.string.sceneedit_custom_hint2);
        }
    }
}
