/*
 * Dialog button handler that removes a picker item in one of several ways, chosen by the item's
 * order value; the pressed button index is not consulted.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.framework.view.LoadingDialog;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.edit.picker.model.ExtendedPickerItem;

final class UninstallClickListener implements DialogInterface.OnClickListener {

    final LauncherEditView editView;
    private final ExtendedPickerItem item;
    private final SlidingDataSource bean;
    private final int position;

    UninstallClickListener(LauncherEditView editView, ExtendedPickerItem item, SlidingDataSource bean, int position) {
        this.editView = editView;
        this.item = item;
        this.bean = bean;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Orders 0 and 3 open a LoadingDialog with a confirm listener
        // (UninstallConfirmClickListener and ThemeDeleteClickListener respectively). Order 2
        // starts the system uninstall screen for the package named item.name, and any other order
        // does nothing.
        switch (this.item.order) {
            case 0:
                new LoadingDialog(editView.getContext(), editView.getContext().getResources().getString(R.string.launcher_edit_theme_handle_title), editView.getContext().getResources().getString(R.string.launcher_edit_theme_handle_uninstall_title), new UninstallConfirmClickListener(this, this.item, this.bean, this.position));
                break;
            case 2:
                // Here item.name is used as a package name; for example, "com.example.theme"
                // becomes the URI package:com.example.theme.
                Uri packageURI = Uri.fromParts("package", this.item.name, null);
                Intent uninstallIntent = new Intent("android.intent.action.DELETE", packageURI);
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from the view's context even when
                // that context is not an Activity.
                uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                editView.getContext().startActivity(uninstallIntent);
                break;
            case 3:
                new LoadingDialog(editView.getContext(), editView.getContext().getResources().getString(R.string.launcher_edit_theme_handle_title), editView.getContext().getResources().getString(R.string.launcher_edit_theme_handle_uninstall_title), new ThemeDeleteClickListener(this, item, bean, position));
                break;
        }
    }

}
