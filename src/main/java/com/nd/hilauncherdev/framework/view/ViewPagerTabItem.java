/*
 * Mutable per-tab record for a ViewPagerTab, holding an icon, a label and float left, right, top
 * and bottom values. Only owner is final, set once at construction.
 */
package com.nd.hilauncherdev.framework.view;

import android.graphics.drawable.Drawable;

/**
 * 标签项对象
 */
final class ViewPagerTabItem {
    Drawable icon;       //图标对象
    String text;         //标题文本
    float left;
    float right;
    float top;
    float bottom;
    
    /**
     * 所属标签栏
     */
    final ViewPagerTab owner;
    
    /**
     * 构造方法
     * @param owner 所属标签栏
     */
    ViewPagerTabItem(ViewPagerTab owner) {
        this.owner = owner;
    }
}
