/*
 * Mutable per-tab record for a MyPhoneViewPagerTab. It holds an icon, a label, float left, right,
 * top and bottom values and a textX/textY position, all as package-visible fields. Only owner is
 * fixed at construction.
 */
package com.nd.hilauncherdev.framework.view;

import android.graphics.drawable.Drawable;

/**
 * 标签项对象
 */
final class PhoneTabItem {
    Drawable icon;       //图标对象
    String text;         //标题文本
    float left;
    float right;
    float top;
    float bottom;
    float textY;
    float textX;
    
    /**
     * 所属标签栏
     */
    final MyPhoneViewPagerTab owner;
    
    /**
     * 构造方法
     * @param owner 所属标签栏
     */
    PhoneTabItem(MyPhoneViewPagerTab owner) {
        this.owner = owner;
    }
}
