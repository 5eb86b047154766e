/*
 * Click listener that toggles the edit view's delete mode on every click of the view it is set on.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    final LauncherEditView editView;
    ActionClickListener(LauncherEditView editView) {
        this.editView = editView;
    }

    public void onClick(View v) {
        this.editView.toggleDeleteMode();
    }

}
