/*
 * Runs off the UI thread to stop each selected app by package name. It uses the shell-based kill
 * when root access is available and the background-process kill otherwise. It then posts message 2
 * so the handler shows the result on the UI thread.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.RootUtils;
import com.nd.hilauncherdev.myphone.mycleaner.process.ProcessKiller;
import com.nd.hilauncherdev.myphone.mycleaner.process.RunningAppItem;

import java.util.Iterator;
import java.util.List;

final class CleanTask
    implements Runnable
{
    final CleanButtonClickListener owner;
    
    public void run()
    {
    	Context context = owner.activity.context;
        // Root is checked once before the loop, so every item in one run uses the same kill
        // method.
        boolean hasRoot = RootUtils.hasRootAccess();
        RunningAppItem item;
        for(Iterator iterator = items.iterator(); iterator.hasNext();)
        {
            item = (RunningAppItem)iterator.next();
            if(hasRoot)
              ProcessKiller.getInstance(owner.activity.context).killProcessViaShell(item.packageName);
            else
              ProcessKiller.getInstance(owner.activity.context).killBackgroundProcess(item.packageName);
        }
        owner.activity.handler.sendEmptyMessage(2);
    }

    CleanTask(CleanButtonClickListener listener, List items)
    {
        super();
        owner = listener;
        this.items = items;
    }

    private final List items;
}
