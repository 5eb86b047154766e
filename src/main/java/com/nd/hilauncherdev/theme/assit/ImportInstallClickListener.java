/*
 * Click handler for the installing progress dialog: it installs the importer's pending modules,
 * then its pending theme folders, and turns off the local-theme reminder when both succeed.
 */
package com.nd.hilauncherdev.theme.assit;

import android.view.View;

import com.nd.hilauncherdev.theme.settings.ThemeSettings;

final class ImportInstallClickListener implements android.view.View.OnClickListener {
    final ImportPromptConfirmListener owner;

    ImportInstallClickListener(ImportPromptConfirmListener importpromptconfirmlistener) {
        owner = importpromptconfirmlistener;
    }

    @Override
    public final void onClick(View view) {
        boolean flag;
        boolean flag1;
        // Results start true, so a null or empty list counts as success; no modules plus a failed
        // theme install keeps the reminder on.
        flag = true;
        if (owner.owner.owner.pendingInstalls == null || owner.owner.owner.pendingInstalls.size() == 0)
            flag1 = flag;
        else
            flag1 = owner.owner.owner.installPendingThemes();
        if (owner.owner.owner.pendingFiles != null && owner.owner.owner.pendingFiles.size() != 0)
            flag = owner.owner.owner.installPendingFiles();
        if (flag1 && flag)
            ThemeSettings.getInstance(owner.owner.owner.activity).disableRemindExistLocalTheme();
    }
}
