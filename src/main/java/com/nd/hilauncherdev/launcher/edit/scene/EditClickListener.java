package com.nd.hilauncherdev.launcher.edit.scene;

import android.view.View;

/**
 * Footer "cancel" button of the scene edit view: asks before leaving a chosen mode uncommitted.
 */
final class EditClickListener implements View.OnClickListener {
    final SceneEditView editView;

    EditClickListener(final SceneEditView editView) {
        this.editView = editView;
    }

    @Override
    public final void onClick(View v) {
        editView.productViewRespond(4);
    }
}
