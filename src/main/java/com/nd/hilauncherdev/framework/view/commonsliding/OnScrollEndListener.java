package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * Declares a single no-argument callback, onScrollEnd(), for implementers to receive.
 */
public interface OnScrollEndListener {
    void onScrollEnd();

}
