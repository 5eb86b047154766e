/*
 * Long-click listener for one row of CleanItemAdapter. It passes that row's package name, with the
 * adapter's activity context, to PackageUtil.showAppDetails.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.myphone.mycleaner.process.RunningAppItem;

final class ItemLongClickListener implements android.view.View.OnLongClickListener {

    final CleanItemAdapter adapter;
    private final RunningAppItem item;

    ItemLongClickListener(CleanItemAdapter cleanitemadapter, RunningAppItem runningappitem) {
        adapter = cleanitemadapter;
        item = runningappitem;
    }

    @Override
    public final boolean onLongClick(View view) {
        PackageUtil.showAppDetails(adapter.activity.context, item.packageName);
        // Returns false, so the long click is reported to the framework as not consumed.
        return false;
    }
}
