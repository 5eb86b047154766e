/*
 * Updates the theme detail screen from broadcasts about a theme's download and install. onReceive
 * maps each intent to a state code: the install-fail action forces 7, the install action forces 3,
 * and any other action takes the state extra (default 6), with 3 turned into 0. Only intents whose
 * theme ID matches the activity's themeData or themeInfo are acted on. Then 3 shows an apply
 * button or the installed label, 8 resets the progress bar, 0 shows download progress, and 7, 1 or
 * 2 restore the purchase view. The receiver reads and writes the activity's fields and views
 * directly.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ThemeTrial;
import com.nd.hilauncherdev.shop.helper.ToastHelper;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftManager;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.model.ThemeInfo;

final class ThemeInstallReceiver extends BroadcastReceiver {
        final ThemeShopV6DetailActivity activity;

        ThemeInstallReceiver(ThemeShopV6DetailActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String serverThemeID;
            String themeId;
            if (intent.getAction() != null) {
                int state = intent.getIntExtra("state", 6);
                if ("com.baidu.android.launcher.response.theme.apt.install.fail".equals(intent.getAction())) {
                    // A failure is ignored once the price label already shows the installed text,
                    // so no failure toast appears for a theme that is shown as installed.
                    if (activity.getString(R.string.theme_shel_theme_is_install_tag).equals(activity.priceText.getText())) {
                        return;
                    }
                    serverThemeID = intent.getStringExtra("serverThemeID");
                    themeId = intent.getStringExtra("themeid");
                    ToastHelper.showToast(activity.context, R.string.theme_apply_failed);
                    // Sends the failure to the branch shared with states 1 and 2, which restores
                    // the purchase view.
                    state = 7;
                } else if ("com.baidu.android.launcher.response.theme.apt.install".equals(intent.getAction())) {
                    state = 3;
                    serverThemeID = intent.getStringExtra("serverThemeID");
                    themeId = intent.getStringExtra("themeid");
                } else {
                    // Other actions identify the theme by the identification extra and carry no
                    // local theme id; a state of 3 from them is handled as 0, so only the install
                    // action reaches the installed branch.
                    serverThemeID = intent.getStringExtra("identification");
                    themeId = null;
                    if (state == 3) {
                        state = 0;
                    }
                }
                // Acts only when the ID is non-empty and matches the shown theme through either
                // themeData or themeInfo; state 6 and other unlisted codes change nothing.
                if (!StringUtils.isEmpty(serverThemeID) && activity.themeData != null && (serverThemeID.equals(activity.themeData.getId()) || (activity.themeInfo != null && serverThemeID.equals(activity.themeInfo.getId())))) {
                    if (state == 3) {
                        ThemeInfo themeInfo = ThemeManager.getInstance().getThemeById(themeId);
                        // isFree is set by whether the just-installed local theme is still in its
                        // trial period.
                        activity.isFree = ThemeTrial.isInTrial(themeInfo);
                        // A trial theme with payStatus 0 keeps its buy button, relabelled as
                        // apply, and themeKey records the installed id.
                        if (activity.isFree && activity.themeData.getPayStatus() == 0) {
                            activity.contentLayout.setVisibility(View.VISIBLE);
                            activity.loadingLayout.setVisibility(View.GONE);
                            activity.progressBar.setVisibility(View.GONE);
                            // The progress bar's background is read back as a frame animation and
                            // stopped only when it is present.
                            activity.frameAnimation = (AnimationDrawable) activity.progressBar.getBackground();
                            if(activity.frameAnimation != null)
                            	activity.frameAnimation.stop();
                            activity.buyButton.setText(activity.getString(R.string.theme_shel_theme_apply_tag));
                            activity.buyButton.setTextColor(android.graphics.Color.WHITE);
                            activity.buyButton.setBackgroundResource(R.drawable.theme_apply_btn_selector);
                            activity.themeKey = themeId;
                        } else {
                            // Otherwise the buy button is hidden unless the theme is on trial, and
                            // the price area turns into the installed label.
                            if(!activity.isFree)
                            	activity.buyButton.setVisibility(View.GONE);
                            activity.contentLayout.setVisibility(View.VISIBLE);
                            activity.loadingLayout.setVisibility(View.GONE);
                            activity.priceText.setText(activity.getString(R.string.theme_shel_theme_is_install_tag));
                            activity.originalPriceText.setVisibility(View.GONE);
                            activity.discountIcon.setVisibility(View.GONE);
                            // Loads the newly installed themeId, which is also stored as themeKey
                            // below.
                            activity.loadTheme(themeId);
                            activity.priceLayout.setBackgroundResource(R.drawable.theme_apply_btn_selector);
                            activity.themeKey = themeId;
                            if(activity.frameAnimation != null)
                            	activity.frameAnimation.stop();
                        }
                    } else if (state == 8) {
                        activity.loadingLayout.setVisibility(View.VISIBLE);
                        activity.progressBar.setVisibility(View.VISIBLE);
                        // State 8 shows the loading area and restarts the bar at 0%.
                        activity.progressBar.reset();
                        activity.titleText.setText("0%");
                        activity.progressBar.setProgress(0);
                    } else if (state == 0) {
                        if (!activity.priceLabel.equals("0") || !activity.getString(R.string.download_free_tag).equals(activity.priceLabel)) {
                            activity.contentLayout.setVisibility(View.GONE);
                            activity.loadingLayout.setVisibility(View.VISIBLE);
                        }
                        int progress = intent.getIntExtra("progress", 0);
                        // Progress is shown only once 2000 ms have passed since startTime, except
                        // for 100%, which always goes through; for example, 45% arriving at 1.5 s
                        // is not shown.
                        if (System.currentTimeMillis() - activity.startTime >= 2000 || progress == 100) {
                            // The recommendation is shown on a 0% update, and appSoftLoaded keeps
                            // it from being shown again once it succeeds.
                            if (!activity.appSoftLoaded && progress == 0 && !activity.shouldSkipRecommend()) {
                                activity.appSoftLoaded = AppSoftManager.getInstance().showRecommend(activity.context, activity.themeData.getId(), activity.shouldSkipRecommend());
                            }
                            String text = progress + "%";
                            if (progress == 100) {
                                text = activity.getString(R.string.shop_theme_download_loading_install_text);
                            }
                            activity.titleText.setText(text);
                            activity.progressBar.setProgress(progress);
                            if (progress == 100) {
                                // At 100% the bar switches to a second frame animation; stop comes
                                // before start so that the animation plays from its first frame.
                                activity.progressBar.finish();
                                activity.progressBar.hideProgress();
                                activity.progressBar.setBackgroundResource(R.drawable.theme_detail_progress_animation2);
                                activity.progressBar.setProgress(progress);
                                activity.frameAnimation = (AnimationDrawable) activity.progressBar.getBackground();
                                activity.frameAnimation.stop();
                                activity.frameAnimation.start();
                            }
                        }
                    } else if (state == 7 || state == 1 || state == 2) {
                        activity.contentLayout.setVisibility(View.VISIBLE);
                        activity.loadingLayout.setVisibility(View.GONE);
                        // A paid theme (price neither "0" nor the free tag) with payStatus 0 keeps
                        // its current price display; any other theme gets the purchase label and
                        // button background.
                        if (!"0".equals(activity.priceLabel) && !activity.getString(R.string.download_free_tag).equals(activity.priceLabel) && activity.themeData.getPayStatus() == 0) {
                            return;
                        }
                        activity.priceText.setText(activity.getString(R.string.shop_theme_purchase_text_tag));
                        activity.originalPriceText.setVisibility(View.GONE);
                        activity.discountIcon.setVisibility(View.GONE);
                        activity.priceLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.theme_purchase_btn_selector));
                    }
                }
            }
        }
    }
