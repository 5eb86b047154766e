/*
 * Single-method callback whose onScrollStateChanged hook takes no arguments and returns nothing.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

public interface FolderSlidingCallback {
    void onScrollStateChanged();
}
