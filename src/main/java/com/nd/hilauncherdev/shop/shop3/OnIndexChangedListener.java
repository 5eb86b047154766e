/*
 * Callback interface that is handed an int index when an index changes.
 */
package com.nd.hilauncherdev.shop.shop3;

public interface OnIndexChangedListener {
    public void onIndexChanged(int index);
}
