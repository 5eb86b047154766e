/*
 * Runs the banner's appearance animation. It makes the banner visible, cancels any animation still
 * held in owner.showAnimator, then animates scale and alpha from 0 to 1 while moving the banner up
 * by half its height, over 500 ms. The new animator is stored back in owner.showAnimator so the
 * next run can cancel it, and a ShowAnimatorListener receives its events.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

final class ShowViewAnimator implements Runnable {
    final DelayedShowCallback parent;

    ShowViewAnimator(final DelayedShowCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.owner.bannerImage.setVisibility(View.VISIBLE);
        final ThemeShopV2ForCategoryView owner = parent.owner;
        View view = parent.owner.bannerImage;
        if (owner.showAnimator != null) {
            owner.showAnimator.cancel();
        }
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.0F, 1.0F);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.0F, 1.0F);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F);
        // For example, a banner at top 100 with height 80 starts at y 140 and ends at y 100.
        // Height and top are read from the current layout, so a banner with height 0 only scales
        // and fades in place.
        int halfHeight = view.getHeight() / 2;
        int top = view.getTop();
        // 从半高处缩放、淡入并上移到原位置
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleY, scaleX,
                PropertyValuesHolder.ofFloat("y", halfHeight + top, top), alpha);
        animator.setDuration(500L);
        animator.addListener(new ShowAnimatorListener(owner));
        animator.start();
        owner.showAnimator = animator;
    }
}
