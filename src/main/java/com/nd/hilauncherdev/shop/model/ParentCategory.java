package com.nd.hilauncherdev.shop.model;

import java.util.ArrayList;

/**
 * A top category of the shop with its sub categories (ShopApi.getParentCategories).
 */
public final class ParentCategory {
    public int id;
    public String name;
    public String coverUrl;
    public ArrayList children = new ArrayList();
}
