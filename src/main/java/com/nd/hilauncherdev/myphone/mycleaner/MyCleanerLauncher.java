/*
 * Entry points for the cleaner: one starts MyCleanerActivity on a page chosen by root access, the
 * other shows a low-storage dialog whose buttons open the cleaner's download page or dismiss after
 * calling the caller's listener.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.RootUtils;

public final class MyCleanerLauncher {

    public static void launchCleaner(final Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.nd.hilauncherdev.myphone.mycleaner.MyCleanerActivity");
        if (RootUtils.isRooted()) {
            intent.putExtra("target_activity", "MycleanerMemoryActivity");
        } else {
            intent.putExtra("target_activity", "DepthCleanActivity");
        }
        // NEW_TASK lets a context that is not an activity, such as an application context, start
        // the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLauncher.startActivitySafely(context, intent);
    }

    /**
     * Returns true only when the dialog was shown; the caller's listener is reached only through
     * the second button's DismissClickListener.
     */
    public static boolean showStorageDialog(final Context context, DialogInterface.OnClickListener listener) {
        boolean shouldShowDialog = false;
        long availMemory = DeviceUtils.getAvailableMemory();
        long totalMemory = DeviceUtils.getTotalMemory();
        // A reading of -1, or free memory above total, counts as unknown and suppresses the
        // dialog. Example: total 1000 and free 40 give 960/1000 = 0.96, so the dialog shows; free
        // 60 gives 0.94, so it does not.
        boolean invalidMemory = (availMemory == -1L) || (totalMemory == -1L) || (totalMemory < availMemory);
        // Offer cleaning once at least 95% is in use
        if (!invalidMemory && !((float) (totalMemory - availMemory) / totalMemory < 0.95F)) {
            shouldShowDialog = true;
        }
        if (shouldShowDialog) {
            ViewFactory.createButtonDialog(context,
                    context.getString(R.string.myphone_storage_low_title),
                    context.getString(R.string.myphone_storage_low_content),
                    context.getString(R.string.myphone_storage_low_clean),
                    context.getString(R.string.myphone_storage_low_later),
                    new DownloadDialogClickListener(context),
                    new DismissClickListener(listener)
            ).show();
            return true;
        } else {
            return false;
        }
    }


}
