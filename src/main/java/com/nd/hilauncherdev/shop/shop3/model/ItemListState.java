/*
 * Adds an untyped list of items to the page and finish state kept by ItemState.
 */
package com.nd.hilauncherdev.shop.shop3.model;

import java.util.ArrayList;

public final class ItemListState extends ItemState {

    private ArrayList items;

    public final void setItems(final ArrayList items) {
        this.items = items;
    }

    public final ArrayList getItems() {
        return items;
    }
}
