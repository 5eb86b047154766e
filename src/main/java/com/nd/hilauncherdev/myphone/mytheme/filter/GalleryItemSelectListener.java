/*
 * Copies the selected gallery position into the preview activity's currentIndex and currentItem.
 * It then refreshes the header title and the buttons for that filter.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.view.View;
import android.widget.AdapterView;

/** Paging the gallery makes the shown filter the current one: title and buttons follow it. */
final class GalleryItemSelectListener implements AdapterView.OnItemSelectedListener {
    final OnlineFilterPreviewActivity activity;

    GalleryItemSelectListener(OnlineFilterPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // A position at or past the end of items is ignored, so the previous filter stays current.
        if (position < activity.items.size()) {
            activity.currentIndex = position;
            activity.currentItem = (WallpaperItem) activity.items.get(position);
            activity.headerView.setTitle(activity.getTitleText());
            activity.refreshState();
        }
    }

    /**
     * Nothing changes here: the last selected filter stays current.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
