/*
 * The shop image loader calls this with the address it loaded. The list's ImageView tagged with
 * that address is found and given the drawable.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

/** Shows a loaded thumbnail in the list's image that still waits for that address. */
final class ImageLoadCallback implements com.nd.hilauncherdev.shop.shop3.ImageLoadCallback {
    final FilterWallPaperActivity activity;
    private final ListView listView;

    ImageLoadCallback(FilterWallPaperActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String url) {
        // A null lookup means no view in the list carries this tag now, and the image is dropped;
        // a null drawable leaves the view as it was.
        ImageView image = (ImageView) listView.findViewWithTag(url);
        if (image != null && drawable != null) {
            image.setImageDrawable(drawable);
        }
    }
}
