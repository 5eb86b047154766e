/*
 * Watches an animation on a delete-zone view. At start it claims the view's drop-handler lock. At
 * end it posts a PostAnimationRunnable carrying the drag source, four coordinates and the drag
 * data, so the follow-up runs on the view's message queue after the callback returns.
 */
package com.nd.hilauncherdev.launcher.view;

import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.drag.DragSource;

final class AnimationEndListener implements android.view.animation.Animation.AnimationListener {

    /**
     * Package-visible so PostAnimationRunnable can reach the view, its launcher and its drop
     * handler through owner.view.
     */
    final BaseDeleteZoneTextView view;
    private final DragSource source;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final Object data;
    private final boolean notifyListeners;

    AnimationEndListener(BaseDeleteZoneTextView baseDeleteZoneTextView, DragSource dragsource, int i, int j, int k, int l, Object obj, boolean flag) {
        view = baseDeleteZoneTextView;
        source = dragsource;
        left = i;
        top = j;
        right = k;
        bottom = l;
        data = obj;
        notifyListeners = flag;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Posting instead of calling directly defers the drag re-entry until the animation
        // callback has returned.
        view.post(new PostAnimationRunnable(this, source, left, top, right, bottom, data, notifyListeners));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Taken when the animation starts, so the drop handler is locked for the whole animation.
        view.dropHandler.claimLock();
    }

}
