/*
 * Confirm handler that drops a folder's saved password and closes the chooser activity with a
 * result describing the cleared folder.
 */
package com.nd.hilauncherdev.folder.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;

//文件夹锁选择界面的，“清除”确认对话框的点击事件
final class ClearConfirmListener implements DialogInterface.OnClickListener {
    final FolderEncriptTypeChooseActivity activity;

    ClearConfirmListener(FolderEncriptTypeChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
        FolderPasswordManager fns = FolderPasswordManager.getInstance();
        // Uses the password manager singleton and passes both the activity's folder id and folder
        // type to remove that folder's password.
        fns.removePassword(activity.folderId, activity.folderType);
        Intent it = new Intent();
        it.putExtra("id", activity.folderId);
        it.putExtra("type", activity.folderType);
        // The true isClear flag, sent with the id and type, marks this result as a clear rather
        // than a newly set lock.
        it.putExtra("isClear", true);
        // The result has to be set before finish() so that it is delivered to the activity that
        // started this one.
        activity.setResult(Activity.RESULT_OK, it);
        activity.finish();
    }
}
