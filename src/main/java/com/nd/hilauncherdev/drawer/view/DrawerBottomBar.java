/*
 * Holds the drawer's bottom bar views, found in the drawer view's layout by initViews. One shared
 * click listener is attached to the open, theme and refresh buttons, and showPanel and hidePanel
 * switch the panel's visibility.
 */
package com.nd.hilauncherdev.drawer.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.android.launcher.R;

/**
 * 抽屉底栏封装
 *
 */
final class DrawerBottomBar {
    final DrawerMainView drawerView;
    public ViewGroup topBar;
    public ViewGroup panel;
    public ImageView openButton;
    public ImageView themeButton;
    public ImageView refreshButton;

    /**
     * 按钮点击监听器
     */
    View.OnClickListener clickListener;

    DrawerBottomBar(DrawerMainView view) {
        drawerView = view;
        // The listener is built here so that initViews can attach it; the listener reads this
        // holder's button fields to tell clicks apart.
        clickListener = new DrawerBottomBarListener(this);
    }

    /**
     * 初始化底栏视图组件
     */
    public final void initViews() {
        // initViews must run before showPanel or hidePanel, because panel and the buttons stay
        // null until then.
        topBar = (ViewGroup) drawerView.findViewById(R.id.bottom_bar);
        panel = (ViewGroup) drawerView.findViewById(R.id.bottom_bar_panel);
        // Clears any background set on the bar.
        topBar.setBackgroundDrawable(null);
        openButton = (ImageView) drawerView.findViewById(R.id.bottom_bar_btn_open);
        themeButton = (ImageView) drawerView.findViewById(R.id.bottom_bar_btn_more);
        refreshButton = (ImageView) drawerView.findViewById(R.id.bottom_bar_btn_refresh);

        openButton.setOnClickListener(clickListener);
        themeButton.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);
    }

    /**
     * 显示底栏面板
     */
    public final void showPanel() {
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏底栏面板
     */
    public final void hidePanel() {
        // GONE also frees the panel's space in the layout, unlike INVISIBLE.
        panel.setVisibility(View.GONE);
    }
}
