/*
 * Holds the icon and name views of one recommended app's row, found once in the row's root view;
 * AppIconLoadCallback sets loaded icons on iconView.
 */
package com.nd.hilauncherdev.shop.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one recommended app in RecommendApps.
 */
final class AppItemHolder {
    final RecommendApps owner;
    final ImageView iconView;
    final TextView nameText;

    AppItemHolder(RecommendApps owner, View root) {
        this.owner = owner;
        // Both casts hold only when these ids name an ImageView and a TextView in the row's
        // layout.
        iconView = (ImageView) root.findViewById(R.id.recommend_app_icon);
        nameText = (TextView) root.findViewById(R.id.recommend_app_name);
    }
}
