/*
 * On a dialog button press, shows a progress dialog and hands a RebootTask to a background
 * executor so the shell commands run off the UI thread. The ShellSession given here is passed
 * straight on to the task.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.settings.assit.ShellSession;

final class RebootClickListener implements DialogInterface.OnClickListener {

    RebootClickListener(SystemFontStylePreference preference, ShellSession shell) {
        this.preference = preference;
        this.shell = shell;
    }

    public void onClick(DialogInterface dialog, int which) {
        DeviceUtils.createProgressDialog(preference.context, "正在重启手机...", false).show();
        // The task receives this listener as its parent along with the shell session.
        BackgroundExecutors.runCached(new RebootTask(this, shell));
    }

    final SystemFontStylePreference preference;
    private final ShellSession shell;
}
