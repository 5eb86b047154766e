/*
 * Dialog click listener that opens ThemeShopV2MainActivity from the launcher, with the fixed
 * integer extras init_showView_Id set to 1 and init_childView_Id set to 4.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

final class ThemeShopLaunchListener implements DialogInterface.OnClickListener {
    
    final Launcher launcher;
    
    ThemeShopLaunchListener(Launcher pLauncher) {
        launcher = pLauncher;
    }
    
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Neither dialog nor which is read, so every button wired to this listener opens the same
        // screen.
        Intent intent = new Intent(launcher, ThemeShopV2MainActivity.class);
        intent.putExtra("init_showView_Id", 1);
        intent.putExtra("init_childView_Id", 4);
        launcher.startActivity(intent);
    }
}
