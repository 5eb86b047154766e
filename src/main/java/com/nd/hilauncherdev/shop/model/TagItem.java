package com.nd.hilauncherdev.shop.model;

/**
 * A theme tag or topic of the shop (ShopApi.getTagList). type 0 opens the tag's theme list, 1 its
 * page, 888 an advertisement's action.
 */
public final class TagItem {
    public int tagId;
    public String name;
    public String desc;
    public String iconUrl;
    public int type;
    public String pageUrl;
    public int placeId;
}
