package com.nd.hilauncherdev.shop.model;

/**
 * A newer version of an installed resource (ShopApi.checkResUpdates); id is its identifier.
 */
public final class NewResInfo {
    public String id;
    public String version;
    public int resType;
    public String downloadUrl;
    public String description;
}
