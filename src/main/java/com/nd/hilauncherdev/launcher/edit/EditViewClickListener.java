/*
 * Click listener that treats a click on its view the same as a back press in the edit view.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;

class EditViewClickListener implements View.OnClickListener {

    final LauncherEditView editView;

    EditViewClickListener(LauncherEditView launchereditview) {
        editView = launchereditview;

    }

    public void onClick(View view)
    {
        editView.handleBackPress();
    }
}
