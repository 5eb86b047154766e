/*
 * Shows the banner image by posting ShowViewAnimator on the owner with a 300 ms delay, and hides
 * it at once by making it invisible.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

final class DelayedShowCallback implements ViewAnimationCallback {
    final ThemeShopV2ForCategoryView owner;

    DelayedShowCallback(final ThemeShopV2ForCategoryView owner1) {
        owner = owner1;
    }

    @Override
    public final void showDelayed() {
        owner.postDelayed(new ShowViewAnimator(this), 300l);
    }

    @Override
    public final void hide() {
        owner.bannerImage.setVisibility(View.INVISIBLE);
    }
}
