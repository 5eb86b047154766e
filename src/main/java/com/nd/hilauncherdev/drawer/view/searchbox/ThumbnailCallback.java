/*
 * Image-load callback used for rows with codes 1, 2 and 12; it sets the loaded bitmap as the row
 * icon.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.ImageLoadCallback;

final class ThumbnailCallback implements ImageLoadCallback {
    private final ResultViewHolder holder;
    final SearchResultAdapter adapter;

    ThumbnailCallback(SearchResultAdapter adapter,
            ResultViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String resourceUri) {
        // The row may have been rebound since the load started. Only a non-null bitmap whose URI
        // equals the current item's image URI is applied.
        if ((bitmap != null) && (resourceUri != null)
                && (resourceUri.equals(((SearchResult) this.holder.item).getImageUri()))) {
            this.holder.icon.setImageBitmap(bitmap);
        }
    }
}
