/*
 * Drives the purchase prompt for a theme on trial, sharing one dialog through the manager's
 * trialDialog field. An install response whose theme id matches the stored trial id ends the trial
 * and removes its stored price. A dismiss command closes the dialog. Any other delivery, when the
 * current theme is the trial theme or has no id, shows a non-cancellable dialog whose buttons are
 * handled by TrialBuyClickListener and TrialCancelClickListener.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.nd.hilauncherdev.framework.DialogHelper;
import com.nd.hilauncherdev.kitset.util.ThemeTrial;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastHandler;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.model.ThemeInfo;

final class ThemeTrialHandler implements BroadcastHandler {
    final LauncherBroadcastManager manager;

    private ThemeTrialHandler(LauncherBroadcastManager manager) {
        this.manager = manager;
    }

    ThemeTrialHandler(LauncherBroadcastManager manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Trial state lives in this preferences file: the trial theme id, the theme in use before
        // the trial, and a price stored under "TrialPrice_" plus the trial id.
        SharedPreferences sharedPreferences = context.getSharedPreferences("shopdataprefs", 4);
        String trialThemeId = sharedPreferences.getString("TrialNewThemeID", "");
        // The trial theme has been bought and installed
        if (trialThemeId.equals(intent != null
                && "com.baidu.android.launcher.response.theme.apt.install".equals(intent.getAction())
                ? intent.getStringExtra("themeid") : null)) {
            ThemeTrial.clearTrial(context);
            sharedPreferences.edit().remove("TrialPrice_" + trialThemeId).commit();
            // Closability is switched back on before dismissing, because the buy button switches
            // it off.
            if (manager.trialDialog != null) {
                LauncherBroadcastManager.setDialogClosable(manager.trialDialog, true);
                manager.trialDialog.dismiss();
                manager.trialDialog = null;
            }
        } else if (intent != null && "com.nd.android.pandahome2.themetrial".equals(intent.getAction())
                && "DismissDialog".equals(intent.getStringExtra("TrialCommand"))) {
            if (manager.trialDialog != null) {
                LauncherBroadcastManager.setDialogClosable(manager.trialDialog, true);
                manager.trialDialog.dismiss();
                manager.trialDialog = null;
            }
        } else {
            Handler handler = new Handler();
            String oldThemeId = sharedPreferences.getString("TrialOldThemeID", "");
            String currentThemeId = ThemeManager.getInstance().getCurrentTheme().getId();
            // A null current id also shows the dialog, but the priced button label below needs an
            // exact id match.
            if (currentThemeId == null || currentThemeId.equals(trialThemeId)) {
                String price = sharedPreferences.getString("TrialPrice_" + trialThemeId, "");
                String defaultBuyText = context.getString(2131430114);
                String trimmedPrice = price.trim();
                // Example: a stored price " 1.99 " trims to "1.99" and is formatted into the
                // priced label; an empty or blank price falls back to the default buy text.
                String buyText = !"".equals(trimmedPrice) && currentThemeId != null && currentThemeId.equals(trialThemeId)
                        ? String.format(context.getString(2131430082), trimmedPrice) : defaultBuyText;
                String themeName = ThemeManager.getInstance().getCurrentTheme().getName();
                ThemeInfo themeInfo = ThemeManager.getInstance().getThemeInfo(trialThemeId);
                TrialBuyClickListener buyListener = new TrialBuyClickListener(this, context, handler, trialThemeId, themeInfo);
                TrialCancelClickListener cancelListener = new TrialCancelClickListener(this, context, oldThemeId, handler);
                // Any earlier dialog is closed first, so the field refers to at most one trial
                // dialog.
                if (manager.trialDialog != null) {
                    LauncherBroadcastManager.setDialogClosable(manager.trialDialog, true);
                    manager.trialDialog.dismiss();
                    manager.trialDialog = null;
                }
                manager.trialDialog = DialogHelper.createDialog(context, context.getString(2131430080),
                        String.format(context.getString(2131430083), themeName), context.getString(2131430081), buyText,
                        cancelListener, buyListener);
                // Neither outside touches nor back presses close it; it stays until a button or a
                // later broadcast dismisses it.
                manager.trialDialog.setCanceledOnTouchOutside(false);
                manager.trialDialog.setCancelable(false);
                manager.trialDialog.show();
            }
        }
    }
}
