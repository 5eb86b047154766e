package com.nd.hilauncherdev.launcher.drag;

/**
 * One delayed step of moving cells out of the way of a drag, run by an AnimationQueue once its
 * delay has passed. An implementation overrides either run() or animateCells().
 */
public interface DockLayoutStep extends Runnable {

    default void animateCells() {
        run();
    }

    @Override
    default void run() {
        animateCells();
    }
}
