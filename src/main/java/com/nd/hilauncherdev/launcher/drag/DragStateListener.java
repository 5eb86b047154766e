package com.nd.hilauncherdev.launcher.drag;

/**
 * A view that resets its drag state when a drag is done.
 */
public interface DragStateListener {
    default void onDragDone() {
    }

    default boolean onDragReset() {
        return false;
    }
}
