package com.nd.hilauncherdev.launcher.edit;

import android.view.View;

/**
 * Forwards a click on the title to the edit view's onTitleClicked.
 */
class EditViewClickListener implements View.OnClickListener {

    final LauncherEditView this$0;

    EditViewClickListener(LauncherEditView launchereditview) {
        this$0 = launchereditview;

    }

    /**
     * The clicked view is ignored; every attached view triggers the same handler.
     */
    public void onClick(View view)
    {
        this$0.handleBackPress();
    }
}
