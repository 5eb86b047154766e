package com.nd.hilauncherdev.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题分区信息
 */
public final class ThemeSection {

    // REM: 分区标题
    public String title;
    // REM: 构成列表的元素信息
    public List items = new ArrayList();
    // Day of the section, and its themes (ShopApi.getThemeCalendar).
    public String date;
    public List themes = new ArrayList();

}
