/*
 * Posted by PressFeedback on release to clear its pressed flag and redraw the view, ending the
 * single pressed frame.
 */
package com.nd.hilauncherdev.launcher.view;

import android.view.View;

final class ResetPressRunnable
        implements Runnable {
    final PressFeedback owner;
    private final View view;

    ResetPressRunnable(PressFeedback pressfeedback, View view1) {
        owner = pressfeedback;
        view = view1;
    }

    @Override
    public final void run() {
        owner.pressed = false;
        view.invalidate();
    }

}
