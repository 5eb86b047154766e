/*
 * Click listener that opens PersonalMessageCenterActivity in a new task, launched through the
 * personal center activity.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Intent;
import android.view.View;

final class MessageCenterClickListener
    implements android.view.View.OnClickListener
{

    MessageCenterClickListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        Intent intent = new Intent(activity.context, PersonalMessageCenterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    final PersonalCenterActivity activity;
}
