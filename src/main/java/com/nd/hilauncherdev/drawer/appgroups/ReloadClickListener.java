/*
 * Click handler that hides the launcher's overlay if it is showing, shows a non-cancelable
 * progress dialog stored on the drawer view, and queues a ReloadDialogRunnable through
 * BackgroundExecutors.runSerialSecondary. The dialog is created once and reused on later clicks,
 * with its message set again each time.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;

/**
 * 点击后显示进度框并在后台重新加载应用列表.
 */
final class ReloadClickListener implements View.OnClickListener {

    private final DrawerMainView drawerView;

    private final Context context;

    ReloadClickListener(final DrawerMainView drawerView, final Context context) {
        this.drawerView = drawerView;
        this.context = context;
    }

    @Override
    public final void onClick(final View v) {
        if (drawerView.launcher.getOverlayController().isShowing()) {
            drawerView.launcher.getOverlayController().hide();
        }

        // setCancelable is called only when the dialog is first created; later clicks keep that
        // setting and only set the message text resource again.
        if (drawerView.progressDialog == null) {
            drawerView.progressDialog = new ProgressDialog(this.context);
            drawerView.progressDialog
                    .setMessage(this.context.getText(2131429857));
            drawerView.progressDialog.setCancelable(false);
        } else {
            drawerView.progressDialog
                    .setMessage(this.context.getText(2131429857));
        }
        drawerView.progressDialog.show();
        Runnable r = new ReloadDialogRunnable(this, drawerView, this.context);
        // Nothing in this class dismisses the dialog. The queued runnable ends by sending message
        // 1002 to the drawer's handler.
        BackgroundExecutors.runSerialSecondary(r);
    }
}
