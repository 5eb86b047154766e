/*
 * Opens the full-screen preview viewer at the tapped image, passing the URL list of the
 * ThemeDetail stored on the clicked view.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.shop3.customview.switchview.ScrollPreviewImgActivity;

import java.util.ArrayList;

/**
 * 预览图点击.
 */
final class ImagePreviewItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The Activity.
     */
    final ThemeShopV6DetailActivity activity;

    ImagePreviewItemClickListener(ThemeShopV6DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        // The clicked view's tag must be a ThemeDetail; any other or missing tag ends the click
        // without doing anything.
        Object tag = view.getTag();
        if (tag == null || !(tag instanceof ThemeDetail))
            return;
        ThemeDetail item = (ThemeDetail) tag;
        ArrayList<String> urlList = item.getItemList();

        // The viewer gets the whole URL list plus the tapped position; the key spelling
        // "curImagePostion" is used as is and must match wherever it is read.
        Intent intent = new Intent(activity.context,
                ScrollPreviewImgActivity.class);
        intent.putStringArrayListExtra("imageUrlList", urlList);
        intent.putExtra("curImagePostion", position);
        activity.context.startActivity(intent);
    }
}
