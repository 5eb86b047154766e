/*
 * Keeps the page dots in step with the preview gallery by marking the selected page.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;
import android.widget.AdapterView;

/**
 * Moves the page dots with the module's preview gallery.
 */
final class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ThemeShopV6ModuleDetailActivity activity;

    GalleryItemSelectedListener(ThemeShopV6ModuleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The gallery position is used directly as the dot index.
        activity.pageControl.setCurrentPage(position);
    }

    /**
     * With nothing selected, the dots stay where they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
