/*
 * Click handler for an uninstall confirmation. It dismisses the dialog, shows a progress dialog on
 * the drawer, and starts the uninstall chain. UninstallItemTask runs on the secondary serial
 * background executor and then posts UninstallDoneTask, which dismisses that same progress dialog.
 * The progress dialog lives on the drawer view, so every uninstall shares a single instance.
 */
package com.nd.hilauncherdev.drawer.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

final class UninstallConfirmListener implements android.content.DialogInterface.OnClickListener {

    final DrawerMainView drawerView;
    private final Context context;
    private final PageState dragInfo;
    private final ShortcutInfo launcherItem;

    UninstallConfirmListener(DrawerMainView view, Context ctx, PageState state, ShortcutInfo item) {
        drawerView = view;
        context = ctx;
        dragInfo = state;
        launcherItem = item;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        // Created on first use only. setCancelable(false) is only called here, and a reused dialog
        // keeps whatever cancelable setting it already has.
        if (drawerView.progressDialog == null) {
            drawerView.progressDialog = new ProgressDialog(context);
            drawerView.progressDialog.setMessage(context.getText(R.string.drawer_uninstall_progress));
            drawerView.progressDialog.setCancelable(false);
        } else {
            // A reused dialog still gets the uninstall message, since another step may have set a
            // different one.
            drawerView.progressDialog.setMessage(context.getText(R.string.drawer_uninstall_progress));
        }
        drawerView.progressDialog.show();
        // The removal runs through the serial executor, so uninstalls queued from several clicks
        // are handled one after another.
        BackgroundExecutors.runSerialSecondary(new UninstallItemTask(this, dragInfo, launcherItem, context));
    }
}
