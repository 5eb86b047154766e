/*
 * Opens the full-screen preview viewer with all of the module's preview urls, starting at the
 * tapped position.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.shop.shop3.customview.switchview.ScrollPreviewImgActivity;

import java.util.ArrayList;

/**
 * A tap on a preview opens the module's previews full screen, at the one tapped.
 */
final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeShopV6ModuleDetailActivity activity;

    GalleryItemClickListener(ThemeShopV6ModuleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Before the detail has loaded, there are no previews to show, so the tap is ignored.
        if (activity.themeInfo == null || activity.themeInfo.items == null)
            return;
        Intent intent = new Intent(activity, ScrollPreviewImgActivity.class);
        // Copying into a new ArrayList gives putStringArrayListExtra the ArrayList type it needs,
        // whatever list type items is.
        intent.putStringArrayListExtra("imageUrlList", new ArrayList<String>(activity.themeInfo.items));
        intent.putExtra("curImagePostion", position);
        activity.startActivity(intent);
    }
}
