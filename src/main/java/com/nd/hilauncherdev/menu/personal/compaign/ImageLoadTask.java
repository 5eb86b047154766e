/*
 * Background job that fetches one banner image for CompaignSlidingView and hands it back to the
 * view's handler. run loads a Drawable from the item's summary string and, when one comes back,
 * posts an ImageSetTask carrying the target ImageView to owner.handler. Blank summaries, null
 * results and exceptions all leave the placeholder in place.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.model.ThemeInfo;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;

final class ImageLoadTask implements Runnable {

    private final ThemeInfo item;
    private final ImageView imageView;
    final CompaignSlidingView owner;

    ImageLoadTask(CompaignSlidingView view, ThemeInfo themeinfo, ImageView imageview) {
        super();
        owner = view;
        item = themeinfo;
        imageView = imageview;
    }

    @Override
    public final void run() {
        try {
            if (item.summary != null && !item.summary.trim().equals("")) {
                Drawable drawable = AsyncImageLoader.loadDrawable(item.summary, (String) null);
                if (drawable != null) {
                    owner.handler.post(new ImageSetTask(this, imageView, drawable));
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
