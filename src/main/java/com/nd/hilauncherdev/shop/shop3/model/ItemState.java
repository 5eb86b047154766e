/*
 * Holds the PageInfo of a loaded item together with a finished flag.
 */
package com.nd.hilauncherdev.shop.shop3.model;

import com.nd.hilauncherdev.shop.api.PageInfo;

public class ItemState {

    private PageInfo item;

    private boolean isFinished;

    public final PageInfo getItem() {
        return item;
    }

    public final void setItem(final PageInfo item) {
        this.item = item;
    }

    public final boolean isFinished() {
        return isFinished;
    }

    /**
     * The flag only goes from false to true; nothing here clears it.
     */
    public final void markFinished() {
        this.isFinished = true;
    }
}
