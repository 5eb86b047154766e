/*
 * Opens FolderRenameActivity with the current title under "name" and request code 2, which the
 * activity's onActivityResult handles.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.folder.activity.FolderRenameActivity;

final class RenameClickListener implements View.OnClickListener {
    final AppChooseDialogActivity activity;

    RenameClickListener(AppChooseDialogActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("name", activity.titleView.getText());
        data.setClass(activity, FolderRenameActivity.class);
        activity.startActivityForResult(data, 2);
    }
}
