/*
 * Holds one list row's child views together with the AppInfo currently bound to it.
 * ViewHolderBinder fills in the views, loadItemData sets item, and the holder serves as the row's
 * key in the view's itemMap.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.apps.AppInfo;

/**
 * 应用列表项的View对象
 *
 */
final class ViewHolder {

    final AppSoftAdapter adapter;

    /** 根视图 */
    public View root;

    /** 主图标 */
    public ImageView icon;

    /** 应用名称 */
    public TextView titleView;

    /** 应用相关简要信息 */
    public TextView subtitleView;

    /** 下载或升级按钮 */
    public Button actionButton;
    
    /** 列表项的点击区域 */
    public View clickArea;

    /** 当前渲染的应用 */
    public AppInfo item;

    ViewHolder(AppSoftAdapter adapter) {
        this.adapter = adapter;
    }
}
