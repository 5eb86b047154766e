package com.nd.hilauncherdev.shop.model;

/**
 * A resource whose state or details are asked of the shop (ShopApi.getResourceStatus).
 */
public final class ResRequestItem {
    public String resId;
    public String identifier;
    public int resType;
    public int isV6;
    public String category;
}
