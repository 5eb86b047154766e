/*
 * Opens MyCleanerLockActivity with startActivityForResult under request code 1, which identifies
 * this launch when the result returns.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.view.View;

final class LockActivityClickListener
    implements android.view.View.OnClickListener
{
    final MycleanerMemoryActivity activity;
    
    LockActivityClickListener(MycleanerMemoryActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(activity.context, MyCleanerLockActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
