/*
 * Caches the child views of one row in LocalThemeManagerView, so that binding a reused row does
 * not repeat the view lookups.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 主题界面列表项
 */
final class ThemeItemViewHolder {
    final LocalThemeManagerView owner;
    ImageView thumbView; // 列表图标
    ImageView tagView; // 状态标志
    ImageView setButton; // 设置按钮
    ImageView badgeView;
    TextView nameView; // 名称
    ImageView thumbnail1;
    ImageView thumbnail2;
    ImageView thumbnail3;
    ImageView thumbnail4;
    TextView titleView;
    ThemeItemViewHolder(LocalThemeManagerView param) {
        owner = param;
    }
}
