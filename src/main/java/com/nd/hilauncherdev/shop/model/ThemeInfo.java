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

    // Banner fields (ShopApi.getBanners, getTagBanners, mergeBannerAds).
    public int id;
    public String name;
    public String linkUrl;
    public int placeId;

    @Override
    public boolean isShortcutOrFolder() {
        return false;
    }

    @Override
    public void setRank(int i) {
    }

    @Override
    public int getRank() {
        return 0;
    }
}
