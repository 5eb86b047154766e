/*
 * Hides the home menu and opens ResolverActivityMiNotificationMessage through an explicit intent
 * built on the menu's context.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.resolver.ResolverActivityMiNotificationMessage;

/**
 * 小米通知点击监听器
 */
final class MiNotificationClickListener implements View.OnClickListener {
    // 关联的首屏菜单
    final LauncherHomeMenu menu;

    /**
     * 构造函数
     *
     * @param menu 关联的首屏菜单
     */
    MiNotificationClickListener(LauncherHomeMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the search, settings and present listeners, this one starts the activity directly
        // in the click handler, with no 165 ms delay after hide().
        menu.hide();

        Intent intent = new Intent();
        intent.setClass(menu.getContext(),
                ResolverActivityMiNotificationMessage.class);
        menu.getContext().startActivity(intent);
    }

}
