/*
 * Data holder for one item on a turnplate: its image, on-screen view, index, angle and scale, plus
 * the TurnplateView it belongs to.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 转盘上的Item，每一个Item中包括一个图片引用和一个显示在界面上的View引用
 */
final class TurnplateItem {
    /**
     * 代表该Item资源的图片
     */
    Bitmap image;
    /**
     * 显示在界面上的View引用
     */
    View view;
    /**
     * Item在转盘上的索引
     */
    int index;
    /**
     * Item在转盘上的角度
     */
    double angle;
    /**
     * Item在X方向上的缩放比率
     */
    float scaleX;
    /**
     * Item在Y方向上的缩放比率
     */
    float scaleY;
    /**
     * Set once at construction, so an item stays tied to the same turnplate.
     */
    final TurnplateView turnplate;

    TurnplateItem(TurnplateView turnplate) {
        this.turnplate = turnplate;
    }
}
