/*
 * Click listener that calls SystemSwitchMainView.access$900 on its owning main view for every
 * click, whichever view was clicked.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.view.View;

final class MainViewClickListener implements View.OnClickListener {
    final SystemSwitchMainView owner;

    MainViewClickListener(SystemSwitchMainView toggleView) {
        this.owner = toggleView;
    }

    @Override
    public final void onClick(View v) {
        SystemSwitchMainView.access$900(owner);

    }

}
