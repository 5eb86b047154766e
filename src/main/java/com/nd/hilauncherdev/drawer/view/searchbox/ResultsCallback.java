/*
 * Callback type that receives a list of results in one call.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import java.util.List;

public interface ResultsCallback {
    void onResults(List results);
}
