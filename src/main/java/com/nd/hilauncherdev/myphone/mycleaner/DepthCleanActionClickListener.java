/*
 * Row action handler for the deep-clean list. It runs DeviceUtils.prepareForLaunch on the activity
 * context, then opens the system app-details page for the item's package, which was captured when
 * the row was bound.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.myphone.mycleaner.process.RunningAppItem;

final class DepthCleanActionClickListener
    implements android.view.View.OnClickListener
{
    private final RunningAppItem item;
    final DepthCleanAdapter adapter;

    DepthCleanActionClickListener(DepthCleanAdapter adapter, RunningAppItem item)
    {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v)
    {
        DeviceUtils.prepareForLaunch(adapter.activity.context);
        PackageUtil.openAppDetails(adapter.activity.context, item.packageName);
    }
}
