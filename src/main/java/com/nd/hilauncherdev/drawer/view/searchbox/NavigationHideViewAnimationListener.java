/*
 * Reacts to a hide animation ending by removing one TextView from the layout and clearing its
 * click handling. Start and repeat events are ignored, and the owning cloud view is only stored.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

final class NavigationHideViewAnimationListener implements
        Animation.AnimationListener {
    final NavigationHotwordCloudView owner;
    private final TextView textView;

    NavigationHideViewAnimationListener(NavigationHotwordCloudView owner,
                                        TextView textView) {
        this.owner = owner;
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
