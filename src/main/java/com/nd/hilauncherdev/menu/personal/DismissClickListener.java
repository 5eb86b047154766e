/*
 * Dialog button listener that only dismisses the dialog and leaves the message list untouched.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

final class DismissClickListener
    implements android.content.DialogInterface.OnClickListener
{

    DismissClickListener(PersonalMessageCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    final PersonalMessageCenterActivity activity;
}
