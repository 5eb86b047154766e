/*
 * Holds one untyped list alongside whatever BaseModel carries; the setter stores and the getter
 * returns the same reference, with no copy.
 */
package com.nd.hilauncherdev.shop.shop3.bean;

import java.util.ArrayList;

public final class ItemListHolder extends BaseModel {

    private ArrayList items;

    public final ArrayList getItems() {
        return this.items;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

}
