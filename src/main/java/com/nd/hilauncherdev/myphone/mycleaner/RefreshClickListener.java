/*
 * Click handler that only delegates to a static helper of MycleanerMemoryActivity, passing its
 * activity; it does no other work itself.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class RefreshClickListener
    implements android.view.View.OnClickListener
{
    final MycleanerMemoryActivity activity;
    
    RefreshClickListener(MycleanerMemoryActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View v)
    {
        MycleanerMemoryActivity.installQqSecure(activity);
    }
}
