/*
 * Static entry points for the cleaner. One shows a low-memory dialog when usage is high. The other
 * opens the memory cleaner or the depth cleaner in a new task, depending on
 * RootUtils.canUseMemoryCleaner.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.RootUtils;

public final class CleanerLauncher {

	public static boolean showLowMemoryDialog(Context context, DialogInterface.OnClickListener listener) {
		boolean isShow = false;
		long availMemory = DeviceUtils.getAvailableMemory();
		long totalMemory = DeviceUtils.getTotalMemory();

		// Both readings must be known (not -1) and available must not exceed total. The dialog
		// appears when used memory is at least 95% of total: total 1000 with 40 available gives
		// 0.96 and shows it, while 60 available gives 0.94 and does not.
		if (availMemory != -1 && totalMemory != -1 && 
				totalMemory >= availMemory && 
				!((float) (totalMemory - availMemory) / (float) totalMemory < 0.95f)) {
			 isShow = true;
			 Dialog dialog = ViewFactory.createDialogWithButtons(
					 context,
						context.getString(R.string.mycleaner_lostmoney_title),
						context.getString(R.string.mycleaner_memory_low_content),
						context.getString(R.string.mycleaner_clean_now),
						context.getString(R.string.cancel),
						new ApkDownloadClickListener(context),
						new DialogDismissClickListener(listener));
			 dialog.show();
		}
		
		// The caller's listener is wired only to the cancel button; the other button opens the
		// cleaner.
		return isShow;
		
	}
	
	public static void startCleanerActivity(Context context) {
		Intent intent = new Intent();
		if (RootUtils.canUseMemoryCleaner()) {
			intent.setClassName(context, "com.nd.hilauncherdev.myphone.mycleaner.MycleanerMemoryActivity");
		}else {
			intent.setClassName(context, "com.nd.hilauncherdev.myphone.mycleaner.DepthCleanActivity");
		}
		// NEW_TASK allows the start from a context that may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLauncher.startActivitySafely(context, intent);
	}
}
