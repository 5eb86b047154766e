package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

/**
 * Refreshes the edit view only once the animation has fully ended.
 */
class EditAnimationEndListener implements Animation.AnimationListener {

    final LauncherEditView this$0;

    EditAnimationEndListener(LauncherEditView launchereditview) {
        this$0 = launchereditview;

    }

    public void onAnimationEnd(Animation animation)
    {
        // Repeat and start events are ignored; a repeating animation refreshes only at its final
        // end.
        this$0.onHideAnimationEnd();
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
