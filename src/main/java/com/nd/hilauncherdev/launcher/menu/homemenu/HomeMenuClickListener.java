/*
 * Click handler for the home menu's search field: it hides the menu and then posts a
 * SearchOpenTask to run 165 ms later.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;

final class HomeMenuClickListener implements android.view.View.OnClickListener {
    
    final LauncherHomeMenu menu;
    
    HomeMenuClickListener(LauncherHomeMenu menu) {
        this.menu = menu;
    }
    
    @Override
    public final void onClick(View v) {
        menu.hide();
        menu.postDelayed(new SearchOpenTask(this), 165L);
    }
}
