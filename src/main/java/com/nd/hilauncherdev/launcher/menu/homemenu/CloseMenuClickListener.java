/*
 * Click handler that hides the layout's home menu and does nothing when no menu is attached.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;

final class CloseMenuClickListener implements View.OnClickListener {

    final TogglesLayout layout;

    CloseMenuClickListener(TogglesLayout t) {
        layout = t;
    }

    @Override
    public final void onClick(View view) {
        if (layout.homeMenu != null)
            layout.homeMenu.hideMenu(false);
    }

}
