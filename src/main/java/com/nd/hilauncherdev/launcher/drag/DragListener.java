package com.nd.hilauncherdev.launcher.drag;

/**
 * Told by DragController when a drag starts and when it is over.
 */
public interface DragListener {
    default void onDragStart() {
    }

    default void onDragEnd() {
    }
}
