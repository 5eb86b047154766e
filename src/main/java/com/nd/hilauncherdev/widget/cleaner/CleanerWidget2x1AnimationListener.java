/*
 * Brackets the clean animation. While it runs, the blue animation icon is visible. When it ends,
 * the icon is hidden, the clean button is re-enabled, the widget repaints with a result toast via
 * showResult(true) and a refresh broadcast goes out.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.Intent;
import android.view.animation.Animation;
import android.widget.ImageView;

final class CleanerWidget2x1AnimationListener implements Animation.AnimationListener {

    final CleanerWidget2x1 widget;

    CleanerWidget2x1AnimationListener(CleanerWidget2x1 widget2x) {
        this.widget = widget2x;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        widget.animIcon.setVisibility(ImageView.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        widget.animIcon.setVisibility(ImageView.INVISIBLE);
        widget.cleanButton.setEnabled(true);
        widget.showResult(true);

        // This widget's own receiver also listens for this action, so it runs refreshUsage() again
        // and the next delta is measured from the reading just shown.
        widget.getContext().sendBroadcast(new Intent("com.nd.pandahome.cleaners.refresh"));
    }
}
