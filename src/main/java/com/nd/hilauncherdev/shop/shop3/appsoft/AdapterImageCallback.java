/*
 * Delivers an icon that finished loading in the background to the list row whose icon view is
 * tagged with that icon URL. AppSoftAdapter.loadItemData creates one of these for each icon
 * request.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.ImageLoadCallback;

final class AdapterImageCallback implements ImageLoadCallback {

    final AppSoftAdapter adapter;

    /**
     * @param adapter the owning adapter
     */
    AdapterImageCallback(AppSoftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onImageLoaded(Drawable loadedImage, String iconUrl) {

        if (adapter.listView != null) {
            // The lookup goes by tag because rows are recycled: a row rebound to another app has a
            // new URL tag, so the old URL no longer matches and that row keeps its own icon.
            ImageView imageView = (ImageView) adapter.listView.findViewWithTag(iconUrl);
            if ((imageView != null) && (loadedImage != null)) {
                imageView.setImageDrawable(loadedImage);
                return;
            }
        }
    }
}
