/*
 * Samples CPU usage for the scanner's process ids and copies every entry with a non-null key and
 * value into the activity's labelMap. It then sends message 4 so the list redraws its CPU column.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.util.Iterator;
import java.util.Map;

final class UsageLoaderTask
    implements Runnable
{
    final MycleanerMemoryActivity activity;
    
    UsageLoaderTask(MycleanerMemoryActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void run()
    {
        // firstResume acts as a busy flag: it is cleared while sampling and restored afterwards,
        // so a run that starts meanwhile returns without doing anything.
        if(activity.firstResume)
        {
            activity.firstResume = false;
            Map map = activity.labelResolver.sampleUsage(activity.scanner.getPids());
            // The map is cleared even when sampling returns nothing, so old figures do not survive
            // and rows fall back to 0.
            activity.labelMap.clear();
            if(map != null && map.size() > 0)
            {
                for(Iterator iterator = map.keySet().iterator(); iterator.hasNext();)
                {
                    String s = (String)iterator.next();
                    String s1 = (String)map.get(s);
                    if(s != null && s1 != null)
                    	activity.labelMap.put(s, s1);
                }

            }
            activity.handler.sendEmptyMessage(4);
            activity.firstResume = true;
        }
    }
}
