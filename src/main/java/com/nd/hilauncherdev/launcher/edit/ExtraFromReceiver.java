/*
 * Broadcast receiver created with a reference to the LauncherEditView it belongs to; onReceive
 * looks at the intent but leaves the view's state unchanged.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExtraFromReceiver extends BroadcastReceiver
{

    final LauncherEditView editView;

    ExtraFromReceiver(LauncherEditView launchereditview)
    {
        super();
        editView = launchereditview;
    }

    public void onReceive(Context context, Intent intent)
    {
        intent.hasExtra("extra_from");
    }
}
