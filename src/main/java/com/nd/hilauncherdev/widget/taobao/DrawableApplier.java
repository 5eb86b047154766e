/*
 * Main-thread half of a theme refresh. It receives four drawables that were loaded on another
 * thread and puts them into the widget's logo, charge, lottery and search-background slots.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;

/**
 * Drawable设置线程
 */
final class DrawableApplier implements Runnable {

    final DrawableLoader loader;
    private final Drawable logoDrawable;
    private final Drawable chargeDrawable;
    private final Drawable lotteryDrawable;
    private final Drawable searchBgDrawable;

    DrawableApplier(DrawableLoader loader, Drawable logo, Drawable charge, Drawable lottery, Drawable searchBg) {
        this.loader = loader;
        logoDrawable = logo;
        chargeDrawable = charge;
        lotteryDrawable = lottery;
        searchBgDrawable = searchBg;
    }

    @Override
    public final void run() {
        // Each old drawable is passed to the recycle helper and then replaced by the next setter
        // at once. Keeping each pair adjacent, and on the UI thread, stops the view from drawing a
        // drawable that has already been handed off.
        BitmapUtils.recycleDrawable(loader.widget.logoView.getDrawable());
        loader.widget.logoView.setImageDrawable(logoDrawable);
        BitmapUtils.recycleDrawable(loader.widget.chargeView.getDrawable());
        loader.widget.chargeView.setImageDrawable(chargeDrawable);
        BitmapUtils.recycleDrawable(loader.widget.lotteryView.getDrawable());
        loader.widget.lotteryView.setImageDrawable(lotteryDrawable);
        BitmapUtils.recycleDrawable(loader.widget.searchLayout.getBackground());
        loader.widget.searchLayout.setBackgroundDrawable(searchBgDrawable);
    }
}
