/*
 * Forwards to a UsageSource: getScore returns the source's getCount result and getItems returns
 * its list, with nothing cached.
 */
package com.nd.hilauncherdev.myphone.battery.estimate;

import java.util.List;

public final class ItemsProvider {
    private UsageSource source;

    public ItemsProvider(UsageSource source) {
        this.source = source;
    }

    public final int getScore() {
    	return this.source.getCount();    	
    }
    
    public final List getItems() {
    	return this.source.getItems();
    }
}
