/*
 * Swaps the four theme images of the Taobao widget on the thread of the handler it is posted to.
 * Before handing each view the new drawable loaded by TaobaoImageLoader, it recycles that view's
 * old drawable.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;

final class ImageUpdateTask implements Runnable {
    final TaobaoImageLoader loader;
    private final Drawable logo;
    private final Drawable chargeIcon;
    private final Drawable lotteryIcon;
    private final Drawable searchBackground;

    /**
     * Holds the four drawables fetched by the loader until run places them into the widget's
     * views.
     */
    ImageUpdateTask(TaobaoImageLoader loader,
                    Drawable logo,
                    Drawable chargeIcon,
                    Drawable lotteryIcon,
                    Drawable searchBackground) {
        this.loader = loader;
        this.logo = logo;
        this.chargeIcon = chargeIcon;
        this.lotteryIcon = lotteryIcon;
        this.searchBackground = searchBackground;
    }

    /**
     * Each pair reads the current drawable before replacing it. In the reverse order, the getter
     * would return the new image and recycle the one just set.
     */
    @Override
    public final void run() {
        DrawableUtils.recycleDrawable(loader.widget.logoImage.getDrawable());
        loader.widget.logoImage.setImageDrawable(logo);
        DrawableUtils.recycleDrawable(loader.widget.chargeImage.getDrawable());
        loader.widget.chargeImage.setImageDrawable(chargeIcon);
        DrawableUtils.recycleDrawable(loader.widget.lotteryImage.getDrawable());
        loader.widget.lotteryImage.setImageDrawable(lotteryIcon);
        // The old background is read from searchLayout, where the new one is set.
        DrawableUtils.recycleDrawable(loader.widget.searchLayout.getBackground());
        loader.widget.searchLayout.setBackgroundDrawable(searchBackground);
    }
}
