/*
 * Keeps the detail screen's page indicator in step with the preview gallery by passing each newly
 * selected position to indicatorView. Clearing the selection leaves the indicator unchanged.
 */
package com.nd.hilauncherdev.scene.shop;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemSelectListener implements AdapterView.OnItemSelectedListener {

    final SceneShopDetailActivity detailActivity;

    GalleryItemSelectListener(SceneShopDetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView arg0, View arg1, int position, long arg3) {
        // Refresh the indicator
        detailActivity.indicatorView.setSelectedIndex(position);
    }

    @Override
    public final void onNothingSelected(AdapterView arg0) {}

}
