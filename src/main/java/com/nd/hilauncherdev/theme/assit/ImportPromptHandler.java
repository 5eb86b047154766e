package com.nd.hilauncherdev.theme.assit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;

/**
 * Shows the local theme import prompt on the main thread when the scan thread posts a message; the
 * message contents are ignored.
 */
final class ImportPromptHandler extends Handler {
    final ThemeImporter owner;

    ImportPromptHandler(ThemeImporter themeimporter) {
        super();
        owner = themeimporter;
    }

    @Override
    public final void handleMessage(Message message) {
        View view = View.inflate(owner.activity, 2130903088, null);
        CustomDialog commondialog = ViewFactory.createDialog(owner.activity, owner.activity.getString(2131429215), owner.activity.getString(2131429216), view, owner.activity.getText(2131427373), owner.activity.getText(2131427374), new ImportPromptConfirmListener(this),
                new ImportCheckboxConfirmListener(this, view));
        // The dialog is built before this check, so a null activity fails earlier; show errors are
        // only printed.
        if (owner.activity != null) {
            try {
                commondialog.show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
