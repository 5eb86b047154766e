package com.nd.hilauncherdev.shop.model;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;

public final class ThemeInfo implements SlidingItem {
    // REM: 标题
    public String title;
    // REM: 摘要信息
    public String summary;
    // REM: 图标
    public String iconUrl;
    // REM: 权重
    public int priority;
    // REM: 类型
    public int type;

    public int count;

    @Override
    public boolean isItemSelected() {
        return false;
    }

    @Override
    public void setItemIndex(int i) {
    }

    @Override
    public int getItemIndex() {
        return 0;
    }
}
