package com.nd.hilauncherdev.app.view;

/**
 * Told when a drawer icon has finished loading.
 */
public interface MaskListener {
    void onFinish();
}
