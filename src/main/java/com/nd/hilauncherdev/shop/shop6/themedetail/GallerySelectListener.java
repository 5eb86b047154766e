/*
 * Keeps the page indicator in step with the preview gallery selection.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.view.View;
import android.widget.AdapterView;

/**
 * 预览图选择监听.
 */
final class GallerySelectListener implements AdapterView.OnItemSelectedListener {
    /**
     * The Activity.
     */
    final ThemeShopV6DetailActivity activity;

    GallerySelectListener(ThemeShopV6DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position,
                                     long id) {
        // The position must lie in 0..previewWidth-1 and differ from previewHeight, which holds
        // the last selected index here; with previewWidth 4, position 4 is ignored.
        if (position >= 0
                && position <= activity.previewWidth - 1
                && activity.previewHeight != position) {
            activity.previewHeight = position;
            activity.pageControl.setCurrentPage(position);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
