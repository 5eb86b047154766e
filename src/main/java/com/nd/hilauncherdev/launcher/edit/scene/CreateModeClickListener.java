package com.nd.hilauncherdev.launcher.edit.scene;

import android.view.View;

/**
 * Footer "back" button of the scene edit view: keeps the chosen holes and returns to the edit tabs.
 */
final class CreateModeClickListener implements View.OnClickListener {
    final SceneEditView editView;

    CreateModeClickListener(final SceneEditView editView) {
        this.editView = editView;
    }

    @Override
    public final void onClick(View v) {
        editView.productViewRespond(3);
    }
}
