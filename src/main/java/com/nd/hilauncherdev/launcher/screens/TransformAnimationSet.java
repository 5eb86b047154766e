/*
 * Animation set that keeps its children's own interpolators and reports changing the
 * transformation matrix but never the view bounds.
 */
package com.nd.hilauncherdev.launcher.screens;

import android.view.animation.AnimationSet;

final class TransformAnimationSet extends AnimationSet {
    
    TransformAnimationSet() {
        super(false);
    }

    @Override
    public final boolean willChangeTransformationMatrix() {
        return true;
    }
    
    @Override
    public final boolean willChangeBounds() {
        return false;
    }
}
