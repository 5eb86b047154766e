/*
 * Callback interface with one hook for a start and one for a stop.
 */
package com.nd.hilauncherdev.shop.shop3;

public interface ShopActionListener {
    void onStarted();

    void onStopped();
}
