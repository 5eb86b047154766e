/*
 * Updates the action area of the theme-module detail screen from download and install broadcasts.
 * onReceive reads a state and a progress value from the intent. It forces the state to 7 for the
 * install-failure action and to 3 for the install action, and turns a state of 3 into 0 for any
 * other action. It then acts only when the broadcast's id matches the shown item's themeInfo id or
 * themeBean id. State 3 shows the install button, state 0 updates the progress text and bar, and
 * states 7, 1 and 2 bring back the download button.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;

final class DetailDownloadStateReceiver extends BroadcastReceiver {
    /**
     * The detail screen whose views and fields this receiver reads and changes.
     */
    final ThemeShopV6ModuleDetailActivity activity;

    DetailDownloadStateReceiver(final ThemeShopV6ModuleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null) {
            String identification;
            // A missing "state" defaults to 6, which no branch below handles, so such a broadcast
            // changes nothing unless one of the install actions overwrites the state.
            int state = intent.getIntExtra("state", 6);
            int progress = intent.getIntExtra("progress", 0);
            String pkgName = null;
            Log.d("ThemeDownloadStateReceiver", "intent.getAction()=" + intent.getAction() + ";state="
                    + state + ";progress=" + progress);
            if ("com.baidu.android.launcher.response.theme.apt.install.fail".equals(intent
                    .getAction())) {
                // If the action label already shows the install text, a failure report is dropped
                // here, before any toast or reset to the download button.
                if (activity.getString(R.string.shop_theme_install).equals(
                        activity.actionText.getText())) {
                    return;
                }
                identification = intent.getStringExtra("serverThemeID");
                pkgName = intent.getStringExtra("themeid");
                // The toast is posted through the activity's handler instead of being shown from
                // inside onReceive.
                activity.handler.post(new ToastRunnable(activity));
                // Forcing state 7 sends this broadcast into the last branch below, which puts the
                // download button back.
                state = 7;
            } else if ("com.baidu.android.launcher.response.theme.apt.install"
                    .equals(intent.getAction())) {
                identification = intent.getStringExtra("serverThemeID");
                pkgName = intent.getStringExtra("themeid");
                Log.d("ThemeDownloadStateReceiver", "state=3");
                state = 3;
            } else {
                // Plain download broadcasts carry the id under "identification". A download state
                // of 3 is shown as progress (state 0), so only the install action switches the
                // screen to the install button.
                identification = intent.getStringExtra("identification");
                if (state == 3) {
                    state = 0;
                }
            }
            // Without an id there is nothing to match against, so the broadcast is dropped.
            if (!StringUtils.isEmpty(identification)) {
            } else {
                return;
            }
            // The themeInfo id is turned into a string before comparing, so id 123 matches "123".
            // The themeBean id is compared as it is. Nothing happens when themeInfo is null, even
            // if themeBean matches.
            if (identification != null
                    && activity.themeInfo != null
                    && (identification.equals(activity.themeInfo.id + "") || (activity.themeBean != null && identification
                            .equals(activity.themeBean.getId())))) {
                if (state == 3) {
                    activity.downloadLayout.setVisibility(View.VISIBLE);
                    activity.installLayout.setVisibility(View.GONE);
                    activity.actionText.setText(activity
                            .getString(R.string.shop_theme_install));
                    activity.statusText.setVisibility(View.GONE);
                    activity.statusIcon.setVisibility(View.GONE);
                    // loadThemeInfo receives the packageName held before this broadcast; the
                    // broadcast's pkgName is stored only after the call.
                    activity.loadThemeInfo(activity.packageName);
                    activity.packageName = pkgName;
                } else if (state == 0) {
                    // Any price other than "0" swaps the download button for the progress layout.
                    // price must not be null here.
                    if (!activity.price.equals("0")) {
                        activity.downloadLayout.setVisibility(View.GONE);
                        activity.installLayout.setVisibility(View.VISIBLE);
                    }
                    progress = intent.getIntExtra("progress", 0);
                    // Skip intermediate progress updates within 2 seconds of the last click
                    if(System.currentTimeMillis() - activity.lastClickTime < 2000 && progress!=100){
                        return;
                    }
                    String progressStr = progress + "%";
                    // Progress 45 shows "45%", but 100 shows the installing string instead of
                    // "100%".
                    if (progress == 100 ){
                        progressStr = activity.getString(
                                R.string.shop_theme_install_ing);
                    }
                    activity.progressText.setText(progressStr);
                    activity.percentBar.setPercent(progress);

                } else if (state == 7
                        || state == 1
                        || state == 2) {
                    activity.downloadLayout.setVisibility(View.VISIBLE);
                    activity.installLayout.setVisibility(View.GONE);
                    activity.actionText.setText(activity
                            .getString(R.string.shop_theme_download));
                    activity.statusText.setVisibility(View.GONE);
                    activity.statusIcon.setVisibility(View.GONE);
                }
            }
        }
    }
}
