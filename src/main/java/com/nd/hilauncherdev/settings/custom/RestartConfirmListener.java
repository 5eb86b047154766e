/*
 * Handles the restart dialog's confirm button. It shows a progress dialog, then passes a
 * RebootTask holding this listener and the shell session to ExecutorPools.executeCached.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.settings.assit.ShellSession;

final class RestartConfirmListener implements DialogInterface.OnClickListener {
	
	final SystemFontStylePreference preference;
	private final ShellSession shell;
	
	RestartConfirmListener(SystemFontStylePreference systemfontstylepreference, ShellSession shellsession)
    {
        super();
        preference = systemfontstylepreference;
        shell = shellsession;
    }
	
	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The progress dialog is shown before the task is submitted and is not dismissed here.
        DeviceUtils.createProgressDialog(preference.context, "\u6B63\u5728\u91CD\u542F\u624B\u673A...", false).show();
        ExecutorPools.executeCached(new RebootTask(this, shell));
    }
}
