/*
 * Opens DepthCleanActivity on top of the memory-clean screen; the current activity is not
 * finished, so Back returns to it.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.view.View;

final class OpenDepthCleanClickListener
    implements View.OnClickListener
{
    final MycleanerMemoryActivity activity;
    
    OpenDepthCleanClickListener(MycleanerMemoryActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View v)
    {
        Intent i = new Intent(activity.context, DepthCleanActivity.class);
        activity.startActivity(i);
    }
}
