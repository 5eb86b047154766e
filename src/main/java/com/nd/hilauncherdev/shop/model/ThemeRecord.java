package com.nd.hilauncherdev.shop.model;

/**
 * One bought resource of the user (ShopApi.getPurchasedThemes).
 */
public final class ThemeRecord {
    public int resId;
    public String resName;
    public int resType;
    public String payTime;
    public int coinPrice;
}
