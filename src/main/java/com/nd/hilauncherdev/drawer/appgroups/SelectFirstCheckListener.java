/*
 * Makes the first option row behave like a radio button. A click checks the first box and clears
 * the second, and clicking while it is already checked changes nothing, so a checked box cannot be
 * cleared from its own row.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import android.view.View;
import android.widget.CheckBox;

final class SelectFirstCheckListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        if(cb1.isChecked() ^ true)
        {
            cb1.setChecked(true);
            cb2.setChecked(false);
        }
    }

	final BackupDialogClickListener parent;
    private final CheckBox cb1;
    private final CheckBox cb2;

    SelectFirstCheckListener(BackupDialogClickListener imstart1, CheckBox checkbox, CheckBox checkbox1)
    {
        super();
        parent = imstart1;
        cb1 = checkbox;
        cb2 = checkbox1;
    }
}
