/*
 * Confirm button of the restore dialog built by ClassifyMenuListener, and the all-apps box wins if
 * both boxes are ticked. That branch shows the drawer's shared progress dialog and hands
 * ClassifyRestoreTask to ExecutorPools.executeSerialSecond. The user-apps branch instead rebuilds
 * the app page inside onClick from a sorted query, then shows the folder bottom bar. With neither
 * box ticked, only the dialog closes.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.ordering.AppSortComparator;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;

import java.util.Collections;
import java.util.List;

final class ClassifyConfirmListener implements View.OnClickListener {
    final ClassifyMenuListener menuListener;
    private final Dialog dialog;
    private final CheckBox allAppsCheck;
    private final DrawerMainView drawerView;
    private final Context context;
    private final CheckBox userAppsCheck;

    ClassifyConfirmListener(ClassifyMenuListener menuListener, Dialog dialog, CheckBox allAppsCheck, DrawerMainView drawerView, Context context, CheckBox userAppsCheck) {
        this.menuListener = menuListener;
        this.dialog = dialog;
        this.allAppsCheck = allAppsCheck;
        this.drawerView = drawerView;
        this.context = context;
        this.userAppsCheck = userAppsCheck;
    }

    public final void onClick(android.view.View v) {
        this.dialog.dismiss();
        if (this.allAppsCheck.isChecked()) {
            // The progress dialog is shared on the drawer view and created once; later uses only
            // reset its message. It is not cancelable, so it stays up until code run for the
            // queued task dismisses it.
            if (this.drawerView.progressDialog == null) {
                this.drawerView.progressDialog = new ProgressDialog(this.context);
                this.drawerView.progressDialog.setMessage(this.context.getText( R.string.drawer_classify_progress));
                this.drawerView.progressDialog.setCancelable(false);
            } else {
                this.drawerView.progressDialog.setMessage(this.context.getText( R.string.drawer_classify_progress));
            }
            this.drawerView.progressDialog.show();
            ExecutorPools.executeSerialSecond(new ClassifyRestoreTask(this, this.context, this.drawerView));
        } else if (this.userAppsCheck.isChecked()) {
            AppDataFactory.getInstance();
            List items = AppDataFactory.queryAppItems(this.context, false);
            Collections.sort(items, AppSortComparator.comparator);
            List pageList = this.drawerView.getAppPage().getAppList();
            // The page's list is refilled in place rather than replaced, and then the sliding
            // view's pages are cleared and laid out again.
            pageList.clear();
            pageList.addAll(items);
            FolderDialogs.pendingFolders.addAll(items);
            this.drawerView.getSlidingView().clearPages();
            this.drawerView.getSlidingView().relayout();
            FolderDialogs.showBottomBar(this.drawerView);
        }
    }
}
