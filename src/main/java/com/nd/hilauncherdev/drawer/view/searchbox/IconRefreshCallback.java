/*
 * Receives a loaded bitmap for one result row and puts it into the row's icon view.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.ImageLoadCallback;

final class IconRefreshCallback implements ImageLoadCallback {
    private final ResultViewHolder holder;
    final SearchResultAdapter adapter;

    IconRefreshCallback(SearchResultAdapter adapter,
            ResultViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String resourceUri) {
        SearchResult item = (SearchResult) this.holder.item;
        String url = item.getImageUri();

        // Rows are reused, so holder.item may have changed since the load began. A null bitmap, or
        // one whose URI no longer matches that item's image URI, is ignored.
        if ((bitmap != null) && (resourceUri != null)
                && (resourceUri.equals(url))) {
            this.holder.icon.setImageBitmap(bitmap);
        }
    }
}
