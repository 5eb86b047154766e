package com.nd.hilauncherdev.shop.model;

/**
 * A category tag of the shop (ShopApi.getTagCategories).
 */
public final class ResTag {
    public int id;
    public String name;
    public int catalogId;
    public String iconUrl;
}
