/*
 * Click listener that ignores every click, so a view holding it reacts to taps with no action.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

final class NavigationNoOpClickListener implements View.OnClickListener {
    final NavigationHotwordCloudView owner;

    NavigationNoOpClickListener(NavigationHotwordCloudView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
    }
}
