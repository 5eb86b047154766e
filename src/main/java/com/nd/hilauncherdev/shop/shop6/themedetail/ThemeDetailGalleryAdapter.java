/*
 * Adapter for the detail screen's preview gallery. It starts out waiting; setData swaps in the
 * theme's image URLs and sizes the page indicator. Each view is tagged with its signed URL so
 * GalleryImageCallback can find it. Only position 0 requests its image until the activity's
 * pendingNotify is set. Every notify adjusts the gallery margin first.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.shop3.DetailImageLoader;

import java.util.ArrayList;
import java.util.List;

final class ThemeDetailGalleryAdapter extends BaseAdapter {

    final ThemeShopV6DetailActivity activity;
    Gallery gallery;
    private ThemeDetail dataSource;
    private List items = new ArrayList();
    /**
     * True until setData runs; while waiting, rows are inflated but left blank.
     */
    private boolean waiting = true;
    private DetailImageLoader imageLoader;

    public ThemeDetailGalleryAdapter(ThemeShopV6DetailActivity activity, Gallery gallery) {
        this.activity = activity;
        this.gallery = gallery;
        imageLoader = new DetailImageLoader();
    }

    public final void reset() {
        waiting = true;
        // Adds a placeholder so the waiting gallery has a row to draw; each call adds another.
        items.add("init");
    }

    public final void setData(ThemeDetail data) {
        waiting = false;
        dataSource = data;
        // Clearing also drops the placeholders added by reset.
        items.clear();
        items.addAll(dataSource.getItemList());
        // 初始化分页指示器
        activity.previewWidth = getCount();
        // previewWidth ends up as the image count; with none, the indicator is hidden.
        if (activity.previewWidth > 0) {
            activity.pageControl.setPageCount(activity.previewWidth);
            activity.pageControl.setCurrentPage(0);
        } else {
            activity.pageControl.setVisibility(View.GONE);
        }
    }

    @Override
    public final void notifyDataSetChanged() {
        ThemeShopV6DetailActivity.adjustGalleryMargin(activity, gallery, this);
        super.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Not waiting with no data counts as empty.
        return !waiting && dataSource == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int i) {
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View v, ViewGroup parent) {
        ImageHolder holder;

        if (v == null) {
            v = activity.layoutInflater.inflate(R.layout.theme_shop_v6_theme_detail_large_image_item, null);
            holder = new ImageHolder(activity, v);
            v.setTag(holder);
        } else {
            holder = (ImageHolder) v.getTag();
        }

        if (!waiting && dataSource == null) {
            // this is empty result
            return v;
        }

        if (!waiting) {
            // An out-of-range position falls back to an empty string, which is still signed and
            // used as the tag.
            String url = position < items.size() ? (String) items.get(position) : "";
            url = ShopApi.appendSign(url);
            holder.image.setTag(url);
            Drawable drawable;
            // Other positions show the not-found image until pendingNotify lets them load.
            if (position == 0 || activity.pendingNotify) {
                drawable = imageLoader.loadDrawable(url, new GalleryImageCallback(this));
            } else {
                drawable = null;
            }
            // A null drawable shows the small not-found image.
            if (drawable == null) {
                holder.image.setImageResource(R.drawable.theme_shop_v6_theme_no_find_small);
            } else {
                holder.image.setImageDrawable(drawable);
            }
            v.setTag(dataSource);
        }

        return v;
    }

    public final void clear() {
        // With gallery null, GalleryImageCallback skips images that arrive after clearing.
        gallery = null;
        items.clear();
        imageLoader.clearCache();
    }
}
