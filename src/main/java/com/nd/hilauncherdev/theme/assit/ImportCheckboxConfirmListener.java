/*
 * Dialog button listener for the import prompt that turns off the reminder about existing local
 * themes when the prompt's checkbox is ticked at click time.
 */
package com.nd.hilauncherdev.theme.assit;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.nd.hilauncherdev.theme.settings.ThemeSettings;

final class ImportCheckboxConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ImportPromptHandler owner;
    private final View view;

    ImportCheckboxConfirmListener(ImportPromptHandler importprompthandler, View view1) {
        super();
        owner = importprompthandler;
        view = view1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // view is the inflated dialog layout, so this reads the checkbox that was shown to the
        // user.
        if (((CheckBox) view.findViewById(R.id.girl)).isChecked())
            ThemeSettings.getInstance(owner.owner.activity).disableRemindExistLocalTheme();
    }
}
