/*
 * Feeds preview image URLs, held in a SparseArray by position, to a Gallery as fixed-size
 * ImageViews. Each view is sized once, when first created, from the screen height minus the bottom
 * panel and a 120dp title allowance. Images come from an AsyncImageLoader, which is given a
 * ScenePreviewImageCallback for the target view. getCount uses images.size() while lookups use
 * images.get(position), so positions map correctly only when the keys run from 0 to size-1.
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

final class ScenePreviewAdapter extends BaseAdapter {

        final SceneShopDetailActivity activity;
        AsyncImageLoader imageLoader;
        SparseArray<String> images;

        public ScenePreviewAdapter(SceneShopDetailActivity activity, SparseArray<String> images) {
            this.activity = activity;
            this.images = images;
            this.imageLoader = new AsyncImageLoader();
        }

        @Override
        public final int getCount() {
            return images.size();
        }

        @Override
        public final Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public final long getItemId(int position) {
            String url = images.get(position);
            // The URL's hash serves as the item id, falling back to the position for an empty or
            // missing URL; different URLs can share a hash.
            return (!TextUtils.isEmpty(url) ? url.hashCode()
                    : position);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {

            View result = convertView;

            if (null == result) {
                ImageView iv = new ImageView(activity);

                int activityBottomH = activity.findViewById(R.id.shop_preview_bg).getLayoutParams().height;
                int titleBarH = ScreenUtil.dipToPx(activity, 120);
                int restHeight = activityBottomH + titleBarH;
                int screenHeight = ScreenUtil.getPortraitHeight(activity);
                // Height is whatever remains after the panel and title, but never less than half
                // the screen. Example: screen 1280, panel 300, title 240 leaves 740, and the width
                // is 740 / 1.5 = 493. With 700 taken, the 580 left is under 640, so 640 is used.
                int rHeight = Math.max(screenHeight - restHeight, (int) (screenHeight * 0.5f));
                iv.setLayoutParams(new Gallery.LayoutParams((int) (rHeight / 1.5f), rHeight));
                result = iv;
            }
            String url = images.get(position);
            ImageView iv = (ImageView) result;
            // An empty URL sets no image, so a recycled view keeps whatever image it showed last.
            if (!TextUtils.isEmpty(url)) {
                Drawable d = this.imageLoader.loadDrawable(url,
                        new ScenePreviewImageCallback(this, iv));
                // A null drawable shows the default preview image; the result from the image
                // loader arrives later through the callback passed above.
                if (d == null) {
                    ((ImageView) result)
                            .setImageResource(R.drawable.more_theme_preview_default);
                } else {
                    ((ImageView) result).setImageDrawable(d);

                }
            }
            return result;
        }

    }
