/*
 * Handler that, on any message, builds the import prompt dialog from the importer's activity and
 * shows it; one listener starts installation and the other reads the dialog's checkbox to silence
 * future reminders.
 */
package com.nd.hilauncherdev.theme.assit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;

final class ImportPromptHandler extends Handler {
    final ThemeImporter owner;

    ImportPromptHandler(ThemeImporter themeimporter) {
        super();
        owner = themeimporter;
    }

    @Override
    public final void handleMessage(Message message) {
        // The same inflated view goes to the dialog and to the checkbox listener, so both work
        // with one checkbox.
        View view = View.inflate(owner.activity, R.layout.dialog_personal_sex, null);
        CustomDialog commondialog = ViewFactory.createDialog(owner.activity, owner.activity.getString(R.string.theme_import_prompt_title), owner.activity.getString(R.string.theme_import_prompt_message), view, owner.activity.getText(R.string.button_ok), owner.activity.getText(R.string.button_cancel), new ImportPromptConfirmListener(this),
                new ImportCheckboxConfirmListener(this, view));
        if (owner.activity != null) {
            // An exception from show is printed and swallowed rather than escaping handleMessage.
            try {
                commondialog.show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
