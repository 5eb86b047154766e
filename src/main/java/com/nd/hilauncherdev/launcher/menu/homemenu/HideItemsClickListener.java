/*
 * Handles a tap on the dismiss control of the notification notice in the menu's fourth panel. It
 * hides the open button, the close button and the title, then shows the alternative part and
 * slides it in from the right. The choice is then recorded through LauncherPrefs, and the menu
 * stays open.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.kitset.store.LauncherPrefs;

/**
 * 小米通知不使用点击监听器，处理点击事件
 */
final class HideItemsClickListener implements View.OnClickListener {
    // 关联的首屏菜单
    final LauncherHomeMenu menu;

    /**
     * 构造函数
     *
     * @param menu 关联的首屏菜单
     */
    HideItemsClickListener(LauncherHomeMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        menu.fourthPanel.findViewById(R.id.miui_notification_open_button)
                .setVisibility(View.GONE);
        menu.fourthPanel.findViewById(R.id.miui_notification_close_button)
                .setVisibility(View.GONE);
        menu.fourthPanel.findViewById(R.id.miui_notification_title).setVisibility(View.GONE);

        View showPart = menu.fourthPanel
                .findViewById(R.id.miui_notification_not_used);
        showPart.setVisibility(View.VISIBLE);

        // From-X is one own width and to-X is 0, and Y stays at 0. A part 300 px wide starts 300
        // px right of its place and reaches it in 150 ms.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);

        mTranslateAnimation.setFillAfter(false);
        mTranslateAnimation.setDuration(150);
        showPart.startAnimation(mTranslateAnimation);

        LauncherPrefs.getInstance().markMiuiNotificationMessageServer();
    }

}
