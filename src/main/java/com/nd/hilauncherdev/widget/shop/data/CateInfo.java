/*
 * Holds one shop category as an id and a display name; WidgetShopApi.fetchCategories builds one
 * per entry of the category response from its cateId and cateName fields, and both stay null until
 * set.
 */
package com.nd.hilauncherdev.widget.shop.data;

public final class CateInfo {

    private String cateId;
    private String cateName;

    public CateInfo() {
    }

    public CateInfo(String cateId, String cateName) {
        this.cateId = cateId;
        this.cateName = cateName;
    }

    public final String getCateId() {
        return cateId;
    }

    public final void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public final String getCateName() {
        return cateName;
    }

    public final void setCateName(String cateName) {
        this.cateName = cateName;
    }

}
