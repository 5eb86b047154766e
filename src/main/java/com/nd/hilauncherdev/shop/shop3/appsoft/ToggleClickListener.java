/*
 * Flips the view's showSections flag on each click and passes the new value to updateExpandState,
 * so the sections show and hide in turn.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final ThemeAppSoftsView view;

    ToggleClickListener(ThemeAppSoftsView themeAppSoftView) {
        this.view = themeAppSoftView;
    }

    @Override
    public final void onClick(View view) {
        this.view.showSections = !this.view.showSections;
        this.view.updateExpandState(this.view.showSections);
    }
}
