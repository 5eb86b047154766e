package com.nd.hilauncherdev.shop.model;

import java.util.ArrayList;

/**
 * A module category of the shop (ShopApi.getCategoryTypes) with its first modules.
 */
public final class CategoryType {
    public int typeId;
    public String name;
    public String coverUrl;
    public int contentCount;
    public String clientMarker;
    public int userFavCount;
    /** The user whose collection this is. */
    public String ownerId;
    /** ThemeItem of the category's first modules. */
    public ArrayList items = new ArrayList();
}
