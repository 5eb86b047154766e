/*
 * Click handler that closes the memory-clean screen by calling finish on its activity.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class MemoryCleanFinishListener
    implements android.view.View.OnClickListener
{
    final MycleanerMemoryActivity activity;
    
    MemoryCleanFinishListener(MycleanerMemoryActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.finish();
    }
}
