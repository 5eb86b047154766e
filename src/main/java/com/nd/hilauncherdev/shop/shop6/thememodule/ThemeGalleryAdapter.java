/*
 * Adapter for the detail screen's full-screen screenshot gallery, whose items are image URL
 * strings. addItems appends URLs. getView reuses item views through a GalleryViewHolder, sizes
 * each image to the portrait screen width by the portrait height minus the status bar, and asks
 * DetailImageLoader for the drawable. A drawable returned at once is shown directly; otherwise a
 * loading placeholder is shown and a GalleryImageCallback built on this adapter is passed to the
 * loader.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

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

final class ThemeGalleryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private DetailImageLoader imageLoader;
    /**
     * Raw list of String URLs. addItems appends without clearing, so calling it twice with the
     * same list shows every URL twice.
     */
    private List items = new ArrayList();
    Gallery gallery;
    final ThemeShopV6ModuleDetailActivity activity;

    /**
     * Constructor.
     * 
     * @param context
     *            Context。
     */
    public ThemeGalleryAdapter(ThemeShopV6ModuleDetailActivity activity, Context context,
            Gallery gallery) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.imageLoader = new DetailImageLoader();
        this.gallery = gallery;
    }

    /**
     * 添加数据。
     * 
     * @param list
     *            列表数据。
     */
    public void addItems(List list) {
        items.addAll(list);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing.
        if (position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        GalleryViewHolder holder = null;
        // Only new views are inflated and resized; a reused view keeps its size and gets its
        // holder back from the tag.
        if (convertView == null) {
            itemView = inflater.inflate(R.layout.theme_shop_v6_detail_gallery_item,
                    null);
            holder = new GalleryViewHolder(activity, itemView);
            // 修改ImageView大小，以手机屏幕为准
            ViewGroup.LayoutParams vlp = holder.imageView.getLayoutParams();
            vlp.width = ScreenUtil.getPortraitWidth(activity.context);
            // For example, a portrait height of 1920 with a 60-pixel status bar gives an image
            // height of 1860.
            vlp.height = ScreenUtil.getPortraitHeight(activity.context)
                    - StatusBarUtil.getStatusBarHeight(activity);
            holder.imageView.setLayoutParams(vlp);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (GalleryViewHolder) itemView.getTag();
        }
        // The cast requires every item to be a String.
        String imageUrl = (String) items.get(position);
        // The URL is stored as the image view's tag, so a reused view's tag always names the image
        // it is now meant to show.
        holder.imageView.setTag(imageUrl);
        Drawable image = imageLoader.loadDrawable(imageUrl,
                new GalleryImageCallback(this));
        if (image == null) {
            holder.imageView.setImageResource(R.drawable.theme_loading);
        } else {
            holder.imageView.setImageDrawable(image);
        }
        return itemView;
    }
}
