/*
 * Static helpers for folder encryption. One shows a two-button confirm dialog whose confirm button
 * asks the launcher's folder view to encrypt. The other starts the encryption entrance activity
 * for a folder and expects a result back.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.Intent;

import com.nd.hilauncherdev.folder.activity.FolderEncriptEntranceActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.item.FolderInfo;

public final class FolderLauncherHelper
{

    public FolderLauncherHelper()
    {
    }

    public static void showEncryptDialog(Launcher launcher1)
    {
        // LauncherDialogListener fixes the encryption mode at 1; the cancel button gets its own
        // listener.
        LauncherDialogListener launcherdialoglistener = new LauncherDialogListener(launcher1);
        CancelClickListener cancellistener = new CancelClickListener();
        ViewFactory.createTwoButtonDialog(launcher1, launcher1.getString(R.string.str_dialog_title_options), launcher1.getString(R.string.str_encrypt_confirm), launcherdialoglistener, cancellistener).show();
    }

    public static void startEncryptEntrance(Launcher launcher1, FolderInfo folderinfo, int i)
    {
        Intent intent = new Intent(launcher1, FolderEncriptEntranceActivity.class);
        intent.putExtra("id", folderinfo.id);
        intent.putExtra("type", i);
        intent.putExtra("name", folderinfo.title);
        // onActivityResult receives request code 2005 for this start; id, the caller's type value
        // i and the title travel as extras.
        ActivityLauncher.startForResult(launcher1, intent, 2005);
    }
}
