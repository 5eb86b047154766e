/*
 * Supplies the detail screen's preview gallery with one ImageView per stored preview path. A view
 * is sized only when it is first created, so recycled views keep the size they were given. Images
 * come from an AsyncImageLoader. A drawable it returns at once is shown directly; otherwise a
 * default background is shown and GalleryImageCallback swaps in the real image when it arrives.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;

// Adapter for the preview image gallery
final class GalleryImageAdapter extends BaseAdapter {

    final SceneShopDetailActivity detailActivity;

    AsyncImageLoader imageLoader;

    /**
     * Preview path strings; the gallery shows them in ascending key order, so a gap in the keys
     * leaves no empty slot.
     */
    SparseArray paths;

    public GalleryImageAdapter(SceneShopDetailActivity activity, SparseArray paths) {
        detailActivity = activity;
        this.paths = paths;
        imageLoader = new AsyncImageLoader();
    }

    @Override
    public final int getCount() {
        return paths.size();
    }

    @Override
    public final Object getItem(int position) {
        return (String) paths.valueAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from the path's hash, so they follow the image rather than its slot. An empty
        // path falls back to the position.
        String path = (String) paths.valueAt(position);
        long id = position;
        if (!TextUtils.isEmpty(path)) {
            id = path.hashCode();
        }

        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = new ImageView(detailActivity);

            // Compute gallery item dimensions
            int bottomHeight = detailActivity.findViewById(
                    R.id.scene_detail_bottom_layout).getLayoutParams().height;
            int topHeight = ScreenUtil.dipToPx(detailActivity, 120.0f);
            int screenHeight = ScreenUtil.getScreenHeight(detailActivity);
            // Example: on a 1280px screen with a 100px bottom bar and a 240px top (120dip at
            // density 2), the height is 940, which beats the half-screen floor of 640. If the bars
            // took more than half the screen, the floor of 640 would be used.
            int itemHeight = Math.max(screenHeight - (bottomHeight + topHeight),
                    (int) (screenHeight * 0.5f));
            Gallery.LayoutParams layoutParams =
                    new Gallery.LayoutParams((int) (itemHeight / 1.5f), itemHeight);
            view.setLayoutParams(layoutParams);
        }

        String previewPath = (String) paths.valueAt(position);
        // An empty path skips loading entirely, so a recycled view keeps whatever image it last
        // showed.
        if (!TextUtils.isEmpty(previewPath)) {
            Drawable drawable =
                    imageLoader.loadDrawable(previewPath, new GalleryImageCallback(this, (ImageView) view));

            if (drawable == null) {
                ((ImageView) view)
                        .setImageResource(R.drawable.apk_default_bg);
            } else {
                ((ImageView) view).setImageDrawable(drawable);
            }
        }

        return view;
    }

}
