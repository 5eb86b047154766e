/*
 * Starts OnlineFilterPreviewActivity with type 4, the tapped index as currentImageIndex and the
 * activity's dataHolder as listResult.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/** Opens the preview of the filter at index, with the loaded list to page through. */
final class ItemClickListener implements View.OnClickListener {
    final FilterWallPaperActivity activity;
    private final int index;
    private final ArrayList urls;

    ItemClickListener(FilterWallPaperActivity activity, int index, ArrayList urls) {
        this.activity = activity;
        this.index = index;
        this.urls = urls;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, OnlineFilterPreviewActivity.class);
        intent.putExtra("type", 4);
        // The preview opens at this position within the list passed as listResult.
        intent.putExtra("currentImageIndex", index);
        intent.putExtra("listResult", activity.dataHolder);
        activity.startActivity(intent);
    }
}
