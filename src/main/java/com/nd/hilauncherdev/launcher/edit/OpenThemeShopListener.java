/*
 * Dialog button handler that closes the dialog and then opens the theme shop. It starts
 * ThemeShopV2MainActivity with the extra init_showView_Id set to 1, using the edit view's context,
 * and goes through ActivityLauncher.startActivitySafely instead of starting the activity directly.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

class OpenThemeShopListener implements DialogInterface.OnClickListener
{

    final LauncherEditView editView;

    OpenThemeShopListener(LauncherEditView launchereditview)
    {
        editView = launchereditview;

    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        Intent intent = new Intent(editView.getContext(), ThemeShopV2MainActivity.class);
        intent.putExtra("init_showView_Id", 1);
        ActivityLauncher.startActivitySafely(editView.getContext(), intent);
    }
}
