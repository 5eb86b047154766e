/*
 * Mirror of the first-row listener for the second row. A click checks the second box and clears
 * the first, and a click while it is already checked has no effect.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import android.view.View;
import android.widget.CheckBox;

final class SelectSecondCheckListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        if(cb2.isChecked() ^ true)
        {
            cb2.setChecked(true);
            cb1.setChecked(false);
        }
    }

	final BackupDialogClickListener parent;
    private final CheckBox cb2;
    private final CheckBox cb1;

    SelectSecondCheckListener(BackupDialogClickListener imstart1, CheckBox checkbox, CheckBox checkbox1)
    {
        super();
        parent = imstart1;
        cb2 = checkbox;
        cb1 = checkbox1;
    }
}
