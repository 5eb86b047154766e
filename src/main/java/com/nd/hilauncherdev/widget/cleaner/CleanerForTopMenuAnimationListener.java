/*
 * Drives the top-menu cleaner view around its clean animation. The sector view is hidden while the
 * animation runs. At the end the clean icon is hidden, the sector is shown again, the view is
 * re-enabled and refreshed through refreshWithNotification, and a refresh broadcast goes out.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class CleanerForTopMenuAnimationListener implements Animation.AnimationListener {

    final CleanerForTopMenu owner;

    CleanerForTopMenuAnimationListener(CleanerForTopMenu menu) {
        this.owner = menu;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.sectorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.cleanIcon.setVisibility(ImageView.INVISIBLE);
        owner.sectorView.setVisibility(View.VISIBLE);
        owner.setEnabled(true);
        CleanerForTopMenu.refreshWithNotification(owner);
        // CleanerWidget2x1 registers a receiver for this same action, so it reloads its memory
        // usage after a clean here.
        owner.getContext().sendBroadcast(new Intent("com.nd.pandahome.cleaners.refresh"));
    }
}
