/*
 * Reloads the navigation hot word cloud when it is tapped. Without a network connection the owner
 * is switched to its fourth state and nothing is loaded. Otherwise a new load task starts, unless
 * the owner reports the tap as a repeated click.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

final class NavigationHotwordClickListener implements View.OnClickListener {
    final NavigationHotwordCloudBox owner;

    NavigationHotwordClickListener(NavigationHotwordCloudBox navigationHotwordCloudBox) {
        this.owner = navigationHotwordCloudBox;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!this.owner.isNetworkAvailable(this.owner.context)) {
            this.owner.showState4();
        } else if (!NavigationHotwordCloudBox.isRepeatedClick(this.owner)) {
            new NavigationHotwordLoadTask(this.owner, (byte) 0).execute(new Integer[0]);
        }
    }
}
