/*
 * Row click handler for the deep-clean list. It runs DeviceUtils.prepareForLaunch, then opens the
 * system app-details page for the row's package, which is the same action as the row's action
 * view.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.myphone.mycleaner.process.RunningAppItem;

final class DepthCleanItemClickListener
    implements android.view.View.OnClickListener
{
    private final RunningAppItem item;
    final DepthCleanAdapter adapter;

    DepthCleanItemClickListener(DepthCleanAdapter adapter, RunningAppItem item)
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
