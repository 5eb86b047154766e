package com.nd.hilauncherdev.drawer.widget;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.launcher.item.ItemInfo;

/**
 * Widget 基本信息
 */
public class WidgetItem extends ItemInfo implements SlidingItem {

    // 标题
    protected String name = "";
    // 标签
    protected CharSequence label;
    // 所属类别
    protected int category;
    // widget 类型
    protected int widgetType;
    // widget 大小
    protected String size;
    // widget 图标
    protected Drawable icon;

    // 拼音, for the search box; made from the title when first searched
    protected CharSequence pinyin;

    /** The title searches show: the widget's name. */
    public final String getTitle() {
        return name;
    }

    /** The text searches show after the title: the widget's size. */
    public final String getSubtitle() {
        return size;
    }

    public final CharSequence getPinyin() {
        return pinyin;
    }

    public final void setPinyin(CharSequence pinyin) {
        this.pinyin = pinyin;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final String getSize() {
        return size;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final int getWidgetType() {
        return widgetType;
    }

    public final void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    public final int getCategory() {
        return category;
    }

    public final CharSequence getLabel() {
        return label;
    }

    public final void setLabel(CharSequence label) {
        this.label = label;
    }

    @Override
    public final int getRank() {
        // Every widget item reports item type 0 and is never locked. setCellPosition intentionally
        // keeps no position.
        return 0;
    }

    @Override
    public final void setRank(int index) {
    }

    @Override
    public final boolean isShortcutOrFolder() {
        return false;
    }
}
