/*
 * Handles declining the set-default guide in the second panel. It hides the ok/no buttons and the
 * set-default text, reveals the 'not set' part with a 150 ms slide from the right, then marks the
 * guide as shown and logs 'no'. Unlike the accept path in HomeSettingsClickListener, the menu
 * stays open.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.store.LauncherPrefs;

/**
 * 首屏布局设置拒绝点击监听器
 */
final class PrivacyDeclineClickListener implements View.OnClickListener {
    // 关联的首屏菜单
    final LauncherHomeMenu menu;

    /**
     * 构造函数
     *
     * @param menu 关联的首屏菜单
     */
    PrivacyDeclineClickListener(LauncherHomeMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        menu.secondPanel.findViewById(R.id.ok_or_no_button).setVisibility(View.GONE);
        menu.secondPanel.findViewById(R.id.home_settings_set_default)
                .setVisibility(View.GONE);

        View showPart = menu.secondPanel.findViewById(R.id.home_settings_not_set);
        showPart.setVisibility(View.VISIBLE);

        // The part starts one own width to the right (from-X 1) and ends at its place (to-X 0).
        // With fillAfter false no transformation is kept after the end, which here is the resting
        // position anyway.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);

        mTranslateAnimation.setFillAfter(false);
        mTranslateAnimation.setDuration(150);
        showPart.startAnimation(mTranslateAnimation);

        // This is marked on decline as well as on accept, so either answer counts as the guide
        // having been shown.
        LauncherPrefs.getInstance().markHomeMenuSetDefaultGuideShown();
        StatisticsUtil.logEvent(menu.getContext(), 62000313, "no");
    }

}
