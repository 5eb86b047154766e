/*
 * Grid adapter for themes. addItems appends only new, active entries, and getView binds each cell.
 * GridScrollListener, set on the grid in the constructor, turns image loading off while the grid
 * moves and asks for more pages near the end. Cells show a preview image, a name, and a status
 * line chosen by the theme's sort order and visibility; icon, container and favorite taps go to
 * their own listeners.
 */
package com.nd.hilauncherdev.shop.shop6.themegrid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.shop.shop6.themelist.GridImageCallback;
import com.nd.hilauncherdev.shop.util.ShopCountViewHelper;
import com.nd.hilauncherdev.shop.widget.HeaderGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ThemeGridAdapter extends BaseAdapter {
    /**
     * Theme ids in the order they were added, parallel to items; getIds returns this same list,
     * not a copy.
     */
    private final ArrayList ids = new ArrayList();
    Context context;
    HeaderGridView gridView;
    /**
     * Theme ids already accepted, used as a set to drop duplicates across pages.
     */
    private HashMap seenKeys = new HashMap();
    private List items;
    private LayoutInflater inflater = null;
    private AsyncImageLoader imageLoader;

    int initialPosition = -1;
    /**
     * True while the grid is touched or flung; getView then reads only the image cache and starts
     * no loads.
     */
    boolean scrolling = false;
    int lastVisibleIndex = 0;
    PageLoader pageLoader;
    LinearLayout loadingView;

    AbsListView.OnScrollListener scrollListener = new GridScrollListener(this);

    public ThemeGridAdapter(HeaderGridView gridView, LinearLayout load, Context context, PageLoader pageLoader) {
        this.gridView = gridView;
        imageLoader = new AsyncImageLoader();
        items = new ArrayList();
        gridView.setOnScrollListener(scrollListener);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.pageLoader = pageLoader;
        this.loadingView = load;
    }

    public final ArrayList getIds() {
        return ids;
    }

    /**
     * Keeps an entry only if its status is 1 and its theme id has not been seen, so a page that
     * repeats ids adds nothing twice. For example, ids A, B, A with statuses 1, 0, 1 add only the
     * first A. It does not notify the grid; callers call notifyDataSetChanged.
     */
    public final void addItems(List dataItems) {
        List newItems = new ArrayList();
        for (int i = 0; i < dataItems.size(); i++) {
            ThemeBase item = (ThemeBase) dataItems.get(i);
            if (item.getStatus() == 1 && seenKeys.get(item.getThemeId()) == null) {
                seenKeys.put(item.getThemeId(), item.getThemeId());
                newItems.add(item);
            }
        }
        items.addAll(newItems);
        for (int i = 0; i < newItems.size(); i++) {
            ids.add(((ThemeBase) newItems.get(i)).getThemeId());
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;

        // Inflates a cell and its holder only when no recycled view is given; otherwise it reuses
        // the holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_theme_gird, null);
            holder = new GridViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        ThemeBase item = (ThemeBase) items.get(position);
        holder.item = item;
        // Tags are reset on every bind because a recycled cell may have held another theme; the
        // background tag carries a "_bg" suffix.
        holder.icon.setTag(item.getPreviewUrl());
        holder.background.setTag(item.getPreviewUrl() + "_bg");

        String id = holder.item.getThemeId();
        View.OnClickListener icClickListener = new ThemeClickListener(this, id, position);
        holder.icon.setOnClickListener(icClickListener);

        if (holder.container != null) {
            holder.container.setOnClickListener(new DownloadClickListener(this, item));
        }

        if (holder.favoriteIcon != null) {
            holder.favoriteIcon.setSelected(item.getPriceLevel() == 1);
            holder.favoriteIcon.setOnClickListener(new FavoriteClickListener(this, item));
        }

        Drawable cachedImage = null;
        // When idle, loadDrawable may return a cached image and is given a callback on the grid.
        // While scrolling, only a cache hit whose weak reference is still alive is used, and
        // anything else shows the default preview.
        if (!scrolling) {
            cachedImage = imageLoader.loadDrawable(item.getPreviewUrl(),
                    new GridImageCallback(gridView));
        } else if (imageLoader.cache.containsKey(item.getPreviewUrl())) {
            WeakReference weakReference = (WeakReference) imageLoader.cache
                    .get(item.getPreviewUrl());
            cachedImage = (Drawable) weakReference.get();
            if (cachedImage == null) {
                cachedImage = null;
            }
        }

        if (cachedImage == null) {
            holder.icon.setImageResource(R.drawable.shop3_preview_default);
        } else {
            holder.icon.setImageDrawable(cachedImage);
        }

        // Hidden first on every bind because a recycled cell may still show them from an earlier
        // theme; only the count branch passes them on to ShopCountViewHelper.
        holder.sizeText.setVisibility(View.GONE);
        holder.overlayIcon.setVisibility(View.GONE);

        // Sort order 3 shows the paid text, and orders 1, 2, 6 and 7 show a count from the detail
        // URL. Any other order shows a visibility state: 0 is free, 100 is downloaded, and for
        // example 42 shows "42%".
        if (holder.item.sortOrder == 3) {
            holder.statusText.setText(R.string.shop3_pay_theme);
        } else if (holder.item.sortOrder == 3 || holder.item.sortOrder == 6
                || holder.item.sortOrder == 1 || holder.item.sortOrder == 7
                || holder.item.sortOrder == 2) {
            String cp = item.getDetailUrl();

            if (ShopUtils.isEmptyValue(cp)) {
                String strCopies = ShopUtils.getStringById(R.string.shop_stat_empty);
                holder.statusText.setText(strCopies);
                holder.statusText.setTextColor(context.getResources().getColor(
                        R.color.shop3_res_star));
            } else {
                int downCount = item.getDownloadCount();
                // Integer.valueOf throws NumberFormatException if the detail URL text is not a
                // whole number. With cp "500", 120 downloads go to ShopCountViewHelper, while 500
                // or more show the sold-copies text with "500".
                if (downCount < Integer.valueOf(cp).intValue()) {
                    ShopCountViewHelper.bindCountText(context, downCount, true,
                            holder.statusText, holder.sizeText, holder.overlayIcon, cp);
                } else {
                    String strCopies = String.format(ShopUtils
                            .getStringById(R.string.shop3_sold_copies), cp);
                    holder.statusText.setText(strCopies);
                    holder.statusText.setTextColor(context.getResources().getColor(
                            R.color.shop3_freecontent));
                    holder.sizeText.setVisibility(View.GONE);
                    holder.overlayIcon.setVisibility(View.GONE);
                }
            }
        } else {
            if (holder.item.visibility == 0) {
                holder.statusText.setText(R.string.shop3_fuitime_free);
            } else if (holder.item.visibility == 100) {
                holder.statusText.setText(R.string.shop3_has_downloaded);
            } else {
                holder.statusText
                        .setText(holder.item.visibility + "%");
            }
        }

        holder.titleText.setText(item.getName());

        return convertView;
    }
}
