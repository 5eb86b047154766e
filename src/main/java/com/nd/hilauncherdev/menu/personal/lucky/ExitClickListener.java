/*
 * Dialog button handler that finishes the lucky main activity, whatever button index arrives as
 * which.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	/**
	 * 活动界面
	 */
    final LuckyMainActivity activity;
    
    ExitClickListener(LuckyMainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
