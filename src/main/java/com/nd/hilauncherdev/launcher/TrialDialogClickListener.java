/*
 * Handles the trial dialog's purchase button. It builds a ButtonProgressDialog given a
 * TrialPurchaseTask with the theme id and info, then closes the trial dialog and records a stats
 * event.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.nd.hilauncherdev.framework.view.ButtonProgressDialog;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.theme.model.ThemeInfo;

final class TrialDialogClickListener implements DialogInterface.OnClickListener {
	final TrialThemeReceiver owner;
	private final Context context;
	private final Handler handler;
	private final String themeId;
	private final ThemeInfo themeInfo;
	
	 TrialDialogClickListener(TrialThemeReceiver trialThemeReceiver, Context context, Handler handler, String newThemeId, ThemeInfo themeInfo)
	{
		this.owner = trialThemeReceiver;
		this.context = context;
		this.handler = handler;
		this.themeId = newThemeId;
		this.themeInfo = themeInfo;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ButtonProgressDialog(context, context.getString(R.string.myphone_dialog_progress_title), 
				new TrialPurchaseTask(this, context, handler, themeId, themeInfo));
		// mShowing is set to false before the dismiss. TrialThemeReceiver sets it back to true
		// whenever it later closes the dialog stored in the registry.
		LauncherReceiverRegistry.setDialogShowing(dialog, false);
		StatisticsUtil.onEvent(context, 63201412, "gm");
	}
}
