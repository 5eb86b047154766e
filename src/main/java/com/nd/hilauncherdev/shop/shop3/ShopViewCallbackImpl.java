/*
 * Shows the view's banner 300 ms after the shop starts and hides it when it stops, keeping at most
 * one pending show task.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

final class ShopViewCallbackImpl implements ShopActionListener {
    final ThemeShopV2ForCategoryView view;
    /**
     * The last posted show task, kept so a later onStarted or onStopped can cancel it before it
     * runs; several starts within 300 ms therefore show the banner once.
     */
    private Runnable showBanner;

    ShopViewCallbackImpl(ThemeShopV2ForCategoryView categoryview) {
        view = categoryview;
    }

    @Override
    public final void onStarted() {
        if (showBanner != null) {
            view.removeCallbacks(showBanner);
        }
        showBanner = new Runnable() {
            @Override
            public void run() {
                view.bannerImage.setVisibility(View.VISIBLE);
                view.playEntryAnimation(view.bannerImage);
            }
        };
        view.postDelayed(showBanner, 300L);
    }

    @Override
    public final void onStopped() {
        if (showBanner != null) {
            view.removeCallbacks(showBanner);
        }
        // INVISIBLE keeps the banner's layout space.
        view.bannerImage.setVisibility(View.INVISIBLE);
    }
}
