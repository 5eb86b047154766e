/*
 * Click listener that opens CompaignPluginActivity in a new task. It forwards whichever launch
 * details the personal center holds.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.CuidParams;
import com.nd.hilauncherdev.menu.personal.icompaign.CompaignPluginActivity;

final class CampaignClickListener
    implements android.view.View.OnClickListener
{

    CampaignClickListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        Intent intent = new Intent(activity.context, CompaignPluginActivity.class);
        // The shared static postUrl is passed only when the center was opened from the launcher.
        if(activity.fromLauncher)
            intent.putExtra("postUrl", PersonalCenterActivity.postUrl);
        // fromSource is forwarded only when it equals "HotWordProvider". Any other value, or null,
        // adds no extra.
        if(activity.fromSource != null && "HotWordProvider".equals(activity.fromSource))
            intent.putExtra("fromSource", "HotWordProvider");
        intent.putExtra("cuid", CuidParams.getDeviceId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started through the stored context rather than the activity, so the new-task flag set
        // above matters.
        activity.context.startActivity(intent);
    }

    final PersonalCenterActivity activity;
}
