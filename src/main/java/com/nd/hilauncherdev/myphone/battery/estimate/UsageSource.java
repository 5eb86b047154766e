package com.nd.hilauncherdev.myphone.battery.estimate;

import java.util.List;

/**
 * Supplies the list of usage items for the battery views.
 */
public interface UsageSource {
    /** How many usage items there will be, in total. */
    int getCount();

    /**
     * Returns the usage items.
     * @return a list of usage items
     */
    List getItems();
}
