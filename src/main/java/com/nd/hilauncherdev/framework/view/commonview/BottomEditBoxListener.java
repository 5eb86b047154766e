package com.nd.hilauncherdev.framework.view.commonview;

/**
 * The screen that owns a BottomEditBoxLayout.
 */
public interface BottomEditBoxListener {
}
