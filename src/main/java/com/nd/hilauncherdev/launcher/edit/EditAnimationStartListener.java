/*
 * Animation listener that switches the edit view to the tab named by targetName when the animation
 * starts, so the tab changes at the start of the animation rather than after it ends.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

class EditAnimationStartListener implements Animation.AnimationListener {

    final LauncherEditView this$0;
    private final String val$targetName;

    EditAnimationStartListener(LauncherEditView launchereditview, String s) {
        this$0 = launchereditview;


        val$targetName = s;
    }

    public void onAnimationEnd(Animation animation)
    {
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
        this$0.showTab(val$targetName);
    }
}
