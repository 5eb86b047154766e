/*
 * Reacts to a hide animation ending by taking one TextView out of the layout and stopping it from
 * taking clicks; start and repeat events do nothing.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

final class HideViewAnimationListener implements Animation.AnimationListener {
    final HotwordCloudView cloudView;
    private final TextView textView;

    HideViewAnimationListener(HotwordCloudView cloudView, TextView textView) {
        this.cloudView = cloudView;
        this.textView = textView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        textView.setOnClickListener(null);
        textView.setClickable(false);
        textView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
