/*
 * Opens the edit panel with argument 3 only when the panel's visibility is not 0, which is
 * View.VISIBLE.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.view.View;

final class ShowPanelClickListener implements View.OnClickListener {
    final SceneEditView editView;

    ShowPanelClickListener(SceneEditView view) {
        editView = view;
    }

    public final void onClick(View view) {
        if (editView.editPanel.getVisibility() != 0) {
            editView.showPanel(3);
        }
    }
}
