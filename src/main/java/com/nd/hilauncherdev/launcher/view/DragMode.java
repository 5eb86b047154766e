/*
 * Drag states: no drag, moving the whole item, or growing an edge.
 */
package com.nd.hilauncherdev.launcher.view;

enum DragMode {
    None,

    Move,

    /**
     * 移动边界
     */
    Grow,
}
