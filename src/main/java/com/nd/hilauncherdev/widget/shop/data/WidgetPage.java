/*
 * Bundles one page of a widget listing: the parsed items, paging data, and the latestTime and
 * refreshTime values that WidgetShopApi reads from the response's Result object.
 */
package com.nd.hilauncherdev.widget.shop.data;

import com.nd.hilauncherdev.shop.api.PageInfo;

import java.util.ArrayList;

public final class WidgetPage {

    private PageInfo pageInfo;
    /**
     * Raw list of WidgetInfo; fetchWidgetsByCategory and fetchUpdates leave it null when the
     * response Code is nonzero, while fetchHome attaches an empty list first.
     */
    private ArrayList items;
    private String latestTime;
    private int refreshTime;

    public final void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public final ArrayList getItems() {
        return items;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final String getLatestTime() {
        return latestTime;
    }

    public final void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public final int getRefreshTime() {
        return refreshTime;
    }

    public final void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

}
