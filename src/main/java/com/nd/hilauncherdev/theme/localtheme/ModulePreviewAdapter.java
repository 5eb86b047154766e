/*
 * Supplies full-screen preview images for a gallery in LocalModuleDetailActivity, one for each URL
 * string in the given list. A view is inflated only when none is given for reuse, and it keeps a
 * GalleryImageHolder in its tag. The image view is tagged with its URL so that the image can be
 * matched to its view once DetailImageLoader's callback, PreviewImageLoadListener, fires.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.shop.shop3.DetailImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表加载
 */
final class ModulePreviewAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;
    private DetailImageLoader imageLoader;
    final LocalModuleDetailActivity activity;
    Gallery gallery;
    /**
     * The caller's list is kept as it is; getItem returns null past its end, while getView indexes
     * it directly.
     */
    public ModulePreviewAdapter(LocalModuleDetailActivity board, Context context, Gallery gallery,
            List arrayList) {
        this.items = new ArrayList();
        activity = board;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new DetailImageLoader();
        this.gallery = gallery;
        this.items = arrayList;
    }

    @Override
    public final Object getItem(int i) {
        return i < this.items.size() ? this.items.get(i) : null;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        GalleryImageHolder imageLoad = null;
        if (view == null) {
            view = this.inflater.inflate(R.layout.theme_detail_gallery_item,
                    null);
            imageLoad = new GalleryImageHolder(activity, view);
            ViewGroup.LayoutParams layoutParams = imageLoad.imageView.getLayoutParams();
            // The size is set once at inflation to the portrait screen width and the portrait
            // height minus the status bar, so reused views keep that size.
            layoutParams.width = ScreenUtil
                    .getPortraitWidth(activity.context);
            layoutParams.height = ScreenUtil
                    .getPortraitHeight(activity.context)
                    - StatusBarUtil.getStatusBarHeight(activity);
            imageLoad.imageView.setLayoutParams(layoutParams);
            view.setTag(imageLoad);
        } else {
            imageLoad = (GalleryImageHolder) view.getTag();
        }
        // Each element is cast to String, so the list must hold only URL strings.
        String url = (String) this.items.get(i);
        // Retagging on every bind means a reused view matches only the URL it shows now, so a
        // lookup by its old URL no longer finds it.
        imageLoad.imageView.setTag(url);
        Drawable loadDrawable = this.imageLoader
                .loadDrawable(url, new PreviewImageLoadListener(this));
        // When the loader returns no drawable yet, the default product thumbnail is shown.
        if (loadDrawable == null) {
            imageLoad.imageView
                    .setImageResource(R.drawable.theme_detail_product_thumb_default);
        } else {
            imageLoad.imageView.setImageDrawable(loadDrawable);
        }
        return view;
    }
}
