/*
 * Drives the theme trial dialog from three kinds of broadcast, reading the trial state from shared
 * preferences. An install response for the trial theme ends the trial, drops its stored price and
 * closes the dialog. A trial broadcast carrying the DismissDialog command only closes it. Every
 * other delivery reopens the dialog when the current theme is the trial theme. The dialog lives in
 * the registry's dialog field, so later deliveries can find and close it.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ThemeTrial;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.model.ThemeInfo;

/**
 * 主题试用广播
 *
 */
final class TrialThemeReceiver implements BroadcastReceiverListener{
	final LauncherReceiverRegistry owner;
	TrialThemeReceiver(LauncherReceiverRegistry receiverRegistry)
	{this.owner = receiverRegistry;}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Multi-process mode makes these preferences reload values written by other processes.
		SharedPreferences pref = context.getSharedPreferences("shopdataprefs",
				Context.MODE_MULTI_PROCESS);
		String trialNewThemeID = pref.getString("TrialNewThemeID", "");
		String themeID = null;
		if(intent != null && "com.baidu.android.launcher.response.theme.apt.install".equals(intent.getAction()))
			themeID = intent.getStringExtra("themeid");
		if(trialNewThemeID.equals(themeID)){
			ThemeTrial.finishTrial(context);
			pref.edit().remove("TrialPrice_"+trialNewThemeID).commit();
			if(owner.dialog!=null){
				// Restores mShowing to true, undoing the false a purchase click wrote, before the
				// dismiss.
				LauncherReceiverRegistry.setDialogShowing(owner.dialog, true);
				owner.dialog.dismiss();
				owner.dialog = null;
			}
		}else if(intent!=null && "com.nd.android.pandahome2.themetrial".equals(intent.getAction())
				&& "DismissDialog".equals(intent.getStringExtra("TrialCommand"))){
			if(owner.dialog!=null){
				LauncherReceiverRegistry.setDialogShowing(owner.dialog, true);
				owner.dialog.dismiss();
				owner.dialog = null;
			}
		}else{
			Handler handler = new Handler();
			String oldThemeId = pref.getString("TrialOldThemeID", "");
			String newThemeId = trialNewThemeID;
			String currentThemeId = ThemeManager.getInstance().getCurrentTheme().getId();
			
			// A null current theme id also opens the dialog.
			if(currentThemeId==null || currentThemeId.equals(newThemeId)){
				
				String price = pref.getString("TrialPrice_"+newThemeId, "");
				String message; 
				String title = context.getString(R.string.myphone_dialog_trial_nomal_message);
				price = price.trim();
				// Example: a stored price of " 3 " trims to "3" and is formatted into
				// pay_reminder. With no stored price, the generic message is used.
				if(!"".equals(price) && currentThemeId!=null && currentThemeId.equals(newThemeId)){
					String remindMessage = context.getString(R.string.pay_reminder);
					message = String.format(remindMessage, price);
				}else{
					message = title;
				}
				String themeNameStr = ThemeManager.getInstance().getCurrentTheme().getName();
				ThemeInfo themeInfo = ThemeManager.getInstance().getThemeInfo(newThemeId);
				
				TrialDialogClickListener tryButtonListener = new TrialDialogClickListener(this, context, handler, newThemeId, themeInfo);
					
				TrialRestoreClickListener restoreButtonListener = new TrialRestoreClickListener(this, context, oldThemeId, handler);
				// Any earlier dialog is closed first, so the registry never keeps two.
				if(owner.dialog!=null){
					LauncherReceiverRegistry.setDialogShowing(owner.dialog, true);
					owner.dialog.dismiss();
					owner.dialog = null;
				}
				owner.dialog = ViewFactory.createLabeledDialog(context, context.getString(R.string.myphone_dialog_trial_title_default),
							String.format(context.getString(R.string.myphone_dialog_trial_message_default), themeNameStr),
							context.getString(R.string.myphone_dialog_trial_trial_title), message,
							restoreButtonListener,
							tryButtonListener);
				// Back and outside touches cannot cancel the dialog, so only its two buttons close
				// it.
				owner.dialog.setCanceledOnTouchOutside(false);
				owner.dialog.setCancelable(false);
				owner.dialog.show();
				
			}
		}
	}
}
