/*
 * Starts a memory clean from the clean button. The click is refused with a toast when the scanned
 * list is null or empty, or when nothing is selected. Otherwise it shows the progress dialog and
 * hands the adapter's selected items to a CleanTask on the cached executor pool.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;

import java.util.List;

final class CleanButtonClickListener
    implements android.view.View.OnClickListener
{
    final MycleanerMemoryActivity activity;
    
    CleanButtonClickListener(MycleanerMemoryActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View v)
    {
        // A null list means LoadItemsTask has not yet assigned the scan result, so an early click
        // takes this branch.
        if(activity.items == null || activity.items.size() == 0)
        {
            DeviceUtils.showToast(activity.context, activity.getString(R.string.mycleaner_progressdialog_cleaning_no_items));
            return;
        }
        if(activity.adapter.getSelectedItems().size() == 0)
        {
            DeviceUtils.showToast(activity.context, activity.getString(R.string.mycleaner_button_noaction));
            return;
        } else
        {
            // The dialog is shown on the UI thread before the background task starts, and the
            // handler's clean-finished message dismisses it.
            activity.progressDialog.show();
        	List selectedItems = activity.adapter.getSelectedItems();
            ExecutorPools.executeCached(new CleanTask(this, selectedItems));
            return;
        }
    }
}
