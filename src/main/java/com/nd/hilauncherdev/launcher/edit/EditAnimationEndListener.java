/*
 * Animation listener that tells the edit view its hide animation has finished by calling
 * onHideAnimationEnd; it ignores the start and repeat events.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

class EditAnimationEndListener implements Animation.AnimationListener {

    final LauncherEditView editView;

    EditAnimationEndListener(LauncherEditView launchereditview) {
        editView = launchereditview;

    }

    public void onAnimationEnd(Animation animation)
    {
        editView.onHideAnimationEnd();
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
