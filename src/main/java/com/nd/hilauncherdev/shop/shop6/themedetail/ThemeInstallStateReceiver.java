/*
 * Keeps the detail screen's buy, progress and apply controls in step with install and download
 * broadcasts. Each intent is reduced to a state code and a source id. The install-failure action
 * gives 7 and the install action gives 3; any other action reads its own state extra, with 3
 * turned into 0. Intents whose id matches neither the product's theme id nor the local theme's
 * server id are dropped. The state then chooses the branch, which writes straight to the
 * activity's views and fields.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TrialUtil;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeDbBase;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

final class ThemeInstallStateReceiver extends BroadcastReceiver {

    final ThemeShopV6DetailActivity activity;

    ThemeInstallStateReceiver(ThemeShopV6DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null) {
            String sourceIdentification = null;
            String installedThemeId = null;
            // Default when the extra is missing; no branch below handles 6, so such an intent
            // changes nothing.
            int state = 6;

            /* 安装不允许 */
            if ("com.baidu.android.launcher.response.theme.apt.install.fail".equals(intent.getAction())) {
                state = 7;
                // A failure is ignored once the price label shows the install text, which the
                // installed branch sets.
                if (activity.getString(R.string.shop_theme_install).equals(
                        activity.priceText.getText())) {
                    return;
                }
                sourceIdentification = intent.getStringExtra("serverThemeID");
                installedThemeId = intent.getStringExtra("themeid");
                ShopNetworkUtil.showToast(activity.context, R.string.shop6_theme_install_failed);
            } else if ("com.baidu.android.launcher.response.theme.apt.install".equals(intent.getAction())) {
                state = 3;
                sourceIdentification = intent.getStringExtra("serverThemeID");
                installedThemeId = intent.getStringExtra("themeid");
            } else {
                // Mapping 3 to 0 sends that state into the progress branch, so the installed
                // branch is reached only through the install action.
                state = intent.getIntExtra("state", 6);
                sourceIdentification = intent.getStringExtra("identification");
                if (state == 3) {
                    state = 0;
                }
            }

            // Example: id "123" against a product theme id of "456" with no local theme returns
            // here before any view changes.
            if (StringUtils.isEmpty(sourceIdentification)
                    || activity.productInfo == null
                    || (!sourceIdentification.equals(activity.productInfo.getThemeId()) && (activity.theme == null || !sourceIdentification
                    .equals(activity.theme.getServerThemeId())))) {
                return;
            }

            if (state == 3) { // installed
                // installedThemeId comes from the install action's extra, and isPaid comes from
                // TrialUtil.isInProbation on the stored theme.
                ThemeDbBase themeDetailInfo = ThemeManager.getInstance().getThemeById(installedThemeId);
                activity.isPaid = TrialUtil.isInProbation(themeDetailInfo);
                // Trial themes in mode 0 get the apply button; all other cases switch the price
                // label to the install text and load the theme by id.
                if (activity.isPaid && activity.productInfo.getMode() == 0) {
                    activity.buyLayout.setVisibility(View.VISIBLE);
                    activity.noticeLayout.setVisibility(View.GONE);
                    activity.percentBarView.setVisibility(View.GONE);
                    // The bar's background is used as an AnimationDrawable so its animation can be
                    // stopped; a null background skips the stop.
                    activity.loadingAnimation = (AnimationDrawable) activity.percentBarView.getBackground();
                    if (activity.loadingAnimation != null) {
                        activity.loadingAnimation.stop();
                    }
                    activity.downloadButton.setText(activity.getString(R.string.shop_theme_apply));
                    activity.downloadButton.setTextColor(Color.WHITE);
                    activity.downloadButton.setBackgroundResource(R.drawable.theme_shop_v6_theme_applybtn_selector);
                    activity.themePath = installedThemeId;
                } else {
                    // Outside the trial the download button is hidden, leaving only the price row.
                    if (!activity.isPaid) {
                        activity.downloadButton.setVisibility(View.GONE);
                    }

                    activity.buyLayout.setVisibility(View.VISIBLE);
                    activity.noticeLayout.setVisibility(View.GONE);
                    activity.priceText.setText(activity.getString(R.string.shop_theme_install));
                    activity.originalPriceText.setVisibility(View.GONE);
                    activity.discountIcon.setVisibility(View.GONE);
                    activity.loadThemeById(installedThemeId);
                    activity.actionLayout.setBackgroundResource(R.drawable.theme_shop_v6_theme_applybtn_selector);
                    activity.themePath = installedThemeId;
                    if (activity.loadingAnimation != null) {
                        activity.loadingAnimation.stop();
                    }
                }
            } else if (state == 8) {
                // Shows the progress row with fresh bar drawables, reset to 0%.
                activity.noticeLayout.setVisibility(View.VISIBLE);
                activity.percentBarView.setVisibility(View.VISIBLE);
                activity.percentBarView.initDrawables();
                activity.tipText.setText("0%");
                activity.percentBarView.setPercent(0);
            } else if (state == 0) { // download progress
                // This check passes for any price unless the value equals both "0" and the free
                // label.
                if (!activity.priceValue.equals("0") || !activity.getString(R.string.shop_price_free).equals(activity.priceValue)) {
                    activity.buyLayout.setVisibility(View.GONE);
                    activity.noticeLayout.setVisibility(View.VISIBLE);
                }

                int progress = intent.getIntExtra("progress", 0);
                String s = new StringBuilder(String.valueOf(progress)).append("%").toString();

                // Updates within 2000 ms of activity.timestamp are skipped except 100. Example:
                // with timestamp 10000 and now 11500, progress 40 is dropped but 100 is shown.
                if (System.currentTimeMillis() - activity.timestamp < 2000 && progress != 100) {
                    return;
                }
                // At 100 the text becomes the finished label and the bar switches to an
                // indeterminate animation.
                if (progress == 100) {
                    s = activity.getString(R.string.shop6_theme_download_finished);
                }

                activity.tipText.setText(s);
                activity.percentBarView.setPercent(progress);

                if (progress == 100) {
                    activity.percentBarView.useEmptyBackground();
                    activity.percentBarView.useEmptyProgress();
                    activity.percentBarView.setBackgroundResource(R.drawable.theme_shop_v6_progressbar_indeterminate);
                    activity.percentBarView.setPercent(progress);
                    // Stopping before starting restarts the animation from its first frame.
                    activity.loadingAnimation = (AnimationDrawable) activity.percentBarView.getBackground();
                    activity.loadingAnimation.stop();
                    activity.loadingAnimation.start();
                }
            } else if (state == 2) {
                // When opened from the trial notification, the path is the current theme id and
                // the theme id is looked up from it. Otherwise the path is the download record's
                // display name for the theme id.
                if (activity.fromSource != null
                        && "ThemeTrialNotify".equals(activity.fromSource)) {
                    ThemeManager2.init(activity.context);
                    activity.themePath = ThemeManager2.getCurrentThemeId();
                    activity.themeId = DownloadTaskDb.getInstance(
                            activity.context).getThemeIdByNewId(activity.themePath);
                } else {
                    activity.themePath = DownloadTaskDb.getInstance(
                            activity.context).getDisplayName(
                            activity.themeId);
                }
                // A found path ends handling here; only a missing one restores the buy row.
                if (null == activity.themePath) {
                } else {
                    return;
                }
                activity.buyLayout.setVisibility(View.VISIBLE);
                activity.noticeLayout.setVisibility(View.GONE);
                // A "0" price, the free label or a non-zero mode shows the free-download label and
                // blue button; a priced mode-0 theme keeps its display.
                if ("0".equals(activity.priceValue) || activity.getString(R.string.shop_price_free).equals(activity.priceValue) || activity.productInfo.getMode() != 0) {
                    activity.priceText.setText(activity.getString(R.string.shop_free_download));
                    activity.originalPriceText.setVisibility(View.GONE);
                    activity.discountIcon.setVisibility(View.GONE);
                    activity.actionLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.theme_shop_v6_theme_downloadbtn_blue_selector));
                }
            } else if (state == 7 || state == 1 || state == 2) {
                // States 7 and 1 bring the buy row back, hide progress and apply the same
                // free-price rule.
                activity.buyLayout.setVisibility(View.VISIBLE);
                activity.noticeLayout.setVisibility(View.GONE);
                if ("0".equals(activity.priceValue) || activity.getString(R.string.shop_price_free).equals(activity.priceValue) || activity.productInfo.getMode() != 0) {
                    activity.priceText.setText(activity.getString(R.string.shop_free_download));
                    activity.originalPriceText.setVisibility(View.GONE);
                    activity.discountIcon.setVisibility(View.GONE);
                    activity.actionLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.theme_shop_v6_theme_downloadbtn_blue_selector));
                }
            }
        }
    }
}
