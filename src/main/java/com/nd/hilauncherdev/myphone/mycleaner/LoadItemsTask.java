/*
 * Runs the scan off the UI thread. It stores the running apps in activity.items, sorts them with
 * SizeNameComparator, then sends message 1 so the handler binds the list.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.util.Collections;

final class LoadItemsTask
    implements Runnable
{
    final MycleanerMemoryActivity activity;
    
    LoadItemsTask(MycleanerMemoryActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void run()
    {
        activity.items = activity.scanner.listRunningApps();
        Collections.sort(activity.items, new SizeNameComparator(activity, (byte) 0));
        activity.handler.sendEmptyMessage(1);
    }
}
