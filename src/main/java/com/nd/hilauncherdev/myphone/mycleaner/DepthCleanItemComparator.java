/*
 * Sorts running apps by memory, largest first, and breaks ties by comparing labels with the
 * default-locale Collator.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.text.Collator;
import java.util.Comparator;

import com.nd.hilauncherdev.myphone.mycleaner.process.RunningAppItem;

final class DepthCleanItemComparator
    implements Comparator
{
    final DepthCleanActivity activity;
    
    public int compare(Object obj, Object obj1)
    {
        RunningAppItem info0 = (RunningAppItem)obj;
        RunningAppItem info1 = (RunningAppItem)obj1;
        // For example, 50 MB sorts before 20 MB, and two 30 MB items are ordered by
        // Collator.compare on their labels.
        if(info0.memory < info1.memory)
            return 1;
        if(info0.memory > info1.memory)
            return -1;
        else
            return Collator.getInstance().compare(info0.label, info1.label);
    }

    private DepthCleanItemComparator(DepthCleanActivity activity)
    {
        super();
        this.activity = activity;
    }

    // Package-visible entry point for the private constructor
    DepthCleanItemComparator(DepthCleanActivity activity, byte b)
    {
        this(activity);
    }

}
