/*
 * Handles the first dialog's button by opening a second, loading-style dialog with the delete
 * title and hint. That dialog's confirm button is wired to DeleteThemeConfirmListener, which
 * performs the actual deletion.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.view.LoadingDialog;

final class DeleteThemeDialogListener implements DialogInterface.OnClickListener {
    final LocalThemeSeriesDetailActivity activity;

    DeleteThemeDialogListener(LocalThemeSeriesDetailActivity imported) {
        activity = imported;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This object is passed in so the confirm listener can reach the series detail activity
        // through its activity field.
        new LoadingDialog(activity.context, activity.context.getResources().getString(R.string.hi_sdk_delete_theme_dialog_title), activity.context.getResources().getString(R.string.hi_sdk_delete_theme_hint), new DeleteThemeConfirmListener(this));
    }
}
