/*
 * Supplies an untyped list of hotword items through a single getter.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import java.util.List;

public interface HotwordListProvider {
    List getItems();
}
