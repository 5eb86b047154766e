/*
 * Spins its view three full turns around its own center. On every animation frame it also writes
 * interpolated used and freed memory values from CleanerForThirdLauncher into the two text views,
 * so the numbers count along with the rotation.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

final class CleanerForThirdLauncherRotateAnimation extends RotateAnimation {

    final CleanerForThirdLauncher owner;

    public CleanerForThirdLauncherRotateAnimation(CleanerForThirdLauncher launcher) {
        // Three full turns around its own center
        super(0, 1080, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.owner = launcher;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // super computes this frame's rotation first; the text updates reuse the same per-frame
        // callback and the same interpolatedTime.
        super.applyTransformation(interpolatedTime, t);

        int r1 = CleanerForThirdLauncher.getAnimatedUsedMemory(owner, interpolatedTime);
        owner.usedText.setText(new StringBuilder(String.valueOf(r1)).toString());

        int r2 = CleanerForThirdLauncher.getAnimatedFreedMemory(owner, interpolatedTime);
        owner.freeText.setText(new StringBuilder(String.valueOf(r2)).toString());
    }
}
