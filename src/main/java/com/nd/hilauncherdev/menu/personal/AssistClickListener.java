/*
 * Click listener that starts PersonalAssistActivity. It builds the intent from the activity's
 * stored context and launches it through the activity itself.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.menu.personal.assist.PersonalAssistActivity;

/**
 * Opens the assist screen in a new task.
 */
final class AssistClickListener
    implements android.view.View.OnClickListener
{

    AssistClickListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        Intent intent = new Intent(activity.context, PersonalAssistActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    final PersonalCenterActivity activity;
}
