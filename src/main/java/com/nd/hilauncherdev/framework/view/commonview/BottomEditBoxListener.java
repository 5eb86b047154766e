package com.nd.hilauncherdev.framework.view.commonview;

/**
 * The screen that owns a BottomEditBoxLayout; while one is set, the box answers clicks.
 */
public interface BottomEditBoxListener {
}
