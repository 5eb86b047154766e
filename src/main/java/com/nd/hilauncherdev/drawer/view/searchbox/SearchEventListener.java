/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

public interface SearchEventListener {
}
