/*
 * Supplies gallery pages of theme preview images and keeps the activity's row of preview indicator
 * images in step with them. Before data arrives, initPlaceholder adds one placeholder item so the
 * gallery shows a single default page. setThemeInfo replaces the items with preview URLs and sets
 * up at most six indicators. getView loads each page's image through an ImageLoader and tags the
 * ImageView with its URL so ThumbnailLoadCallback can find it when the image arrives. release
 * drops the gallery reference, the items and the loader's images.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.shop.api.model.ThemeInfo;
import com.nd.hilauncherdev.shop.api.data.DataLoader;
import com.nd.hilauncherdev.shop.shop3.ImageLoader;

import java.util.ArrayList;
import java.util.List;

final class ThemeGalleryAdapter extends BaseAdapter {
    private ThemeInfo source;
    final ThemeShopV6DetailActivity activity;
    private List items = new ArrayList();
    /**
     * True while only the placeholder is shown; setThemeInfo clears it, and that is what lets
     * getView start loading images.
     */
    private boolean loaded = true;

    Gallery gallery;
    private ImageLoader imageLoader;

    public ThemeGalleryAdapter(ThemeShopV6DetailActivity activity, Gallery gd) {
        this.activity = activity;
        this.gallery = gd;
        imageLoader = new ImageLoader();
    }

    public final void initPlaceholder() {
        loaded = true;
        this.items.add("init");
    }

    public final void setThemeInfo(ThemeInfo v6ThemeInfo) {
        loaded = false;
        source = v6ThemeInfo;
        this.items.clear();
        this.items.addAll(source.getPreviewUrls());
        LinearLayout imageSeq = (LinearLayout) activity.findViewById(R.id.shop_theme_detail_v6_preview_count_ll);
        // The indicator count is capped at 6 to fit the six-slot previewImages array; for example,
        // 9 preview URLs give 6 indicators.
        activity.imageIndex = getCount();
        if (activity.imageIndex > 6) {
        	activity.imageIndex = 6;
        }
        if (activity.imageIndex > 0) {
            // On a repeat call, every earlier indicator is hidden and the gallery jumps back to
            // page 0 before only as many as the new theme needs are shown again.
            if (activity.previewImages != null) {
                for (int i = 0; i < activity.previewImages.length; i++) {
                    if (activity.previewImages[i] != null) {
                    	activity.previewImages[i].setVisibility(View.INVISIBLE);
                    }
                }
                
                gallery.setSelection(0);
            } else {
            	activity.previewImages = new ImageView[6];
            }

            for (int i = 0; i < activity.imageIndex; i++) {
            	activity.previewImages[i] = (ImageView) imageSeq.getChildAt(i);
            	activity.previewImages[i].setVisibility(View.VISIBLE);
            	activity.previewImages[i].setEnabled(true);
            	activity.previewImages[i].setTag(i);
            }

            // The first indicator is disabled to mark page 0 as the current page, matching the
            // selection at 0.
            activity.imageCount = 0;
            activity.previewImages[activity.imageCount].setEnabled(false);
        }
    }

    public final void release() {
        gallery = null;
        items.clear();
        imageLoader.clear();
    }

    @Override
    public int getCount() {
        // Before initPlaceholder the list is empty, so this is 0; with the placeholder it is 1;
        // after setThemeInfo it is the number of preview URLs.
        return (!loaded && source == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View myView = null;
        ThemeDetailHolder holder = null;

        if (convertView == null) {
            myView = activity.layoutInflater.inflate(R.layout.shop_theme_detail_v6_theme_grid_item, null);
            holder = new ThemeDetailHolder(activity, myView);
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            layoutParams.width = ScreenUtil.getScreenWidth(activity.context);
            // The height is 1.67 times the screen width; for example, a 720 px wide screen gives
            // 720 * 1.67 = 1202.4, truncated to 1202 px.
            layoutParams.height = (int) ((ScreenUtil.getScreenWidth(activity.context)) * 1.67);
            holder.imageView.setLayoutParams(layoutParams);
            myView.setTag(holder);
        } else {
            myView = convertView;
            holder = (ThemeDetailHolder) myView.getTag();
        }

        // True only after setThemeInfo, when loaded is false and source is set, so placeholder
        // pages load nothing.
        if ((loaded || source != null) && !loaded) {
            String cacheImage = "";
            // A position past the end leaves an empty name, which is still passed to
            // buildImageUrl.
            if (position < items.size()) {
                cacheImage = (String) items.get(position);
            }
            cacheImage = DataLoader.buildImageUrl(cacheImage);

            holder.imageView.setTag(cacheImage);
            Drawable cacheImageDrawable = null;
            // Until the activity reports dataLoaded, only page 0 requests its image, and the other
            // pages show the default image.
            if (position == 0 || activity.dataLoaded) {
                cacheImageDrawable = imageLoader.loadDrawable(cacheImage, new ThumbnailLoadCallback(this));
            }
            if (cacheImageDrawable == null) {
                holder.imageView.setImageResource(R.drawable.theme_detail_gallery_defaut_image);
            } else {
                holder.imageView.setImageDrawable(cacheImageDrawable);
            }
            myView.setTag(source);
        }
        return myView;
    }
}
