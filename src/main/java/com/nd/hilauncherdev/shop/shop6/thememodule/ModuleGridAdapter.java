/*
 * Backs the module store's GridView. It appends theme items not yet present in the store's cache,
 * and it binds each cell's icon, name and status text, which is chosen from the item's
 * displayStyle, mode and price. It also updates an item's status when download progress arrives.
 * It owns the grid's scroll listener, which toggles the scrolling flag: during a drag or fling,
 * getView only reads icons that are already cached, and it loads icons again once the grid is
 * idle. Icon, container and star clicks go to their own listeners, each built for the item bound
 * at that moment.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.shop.shop6.themelist.GridImageCallback;
import com.nd.hilauncherdev.shop.util.ShopCountViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

final class ModuleGridAdapter extends BaseAdapter {

    final ThemeShopV6ModuleStore store;
    GridView gridView;
    private List<ThemeItem> items;
    /**
     * Position of the last visible cell. ModuleScrollListener.onScroll writes it and compares it
     * with the last index when deciding whether to load the next page.
     */
    int lastVisibleIndex = 0;
    private final ArrayList<String> keys = new ArrayList<String>();
    AsyncImageLoader imageLoader;
    /**
     * True while the grid is being dragged or is flinging. It is set by ModuleScrollListener.
     */
    boolean scrolling = false;
    /**
     * Once this is true, ModuleItemActionListener skips the low-memory dialog. clear does not
     * reset it.
     */
    boolean allowMobileDownload = false;
    AbsListView.OnScrollListener scrollListener = new ModuleScrollListener(this);
    /**
     * displayText's colors as first inflated. They are restored for download-progress text,
     * because a recycled cell may still carry a price color.
     */
    private ColorStateList defaultTextColors;

    @SuppressWarnings("unchecked")
    public ModuleGridAdapter(ThemeShopV6ModuleStore store, GridView gridView) {
        super();
        this.store = store;
        this.gridView = gridView;
        this.imageLoader = new AsyncImageLoader();
        this.items = new ArrayList();
        // Installing the listener here replaces any scroll listener that was set on the grid
        // before.
        this.gridView.setOnScrollListener(scrollListener);
    }

    /**
     * Items are deduplicated by id through store.cache, across calls and within one list. Each
     * newly added item gets stars set to 1, which later marks its star view as selected.
     */
    public final void addItems(List<ThemeItem> list) {
        List<ThemeItem> _tmp = new ArrayList<ThemeItem>();
        for (int i = 0; i < list.size(); i++) {
            ThemeItem item = list.get(i);
            String key = item.id + "";
            if (store.cache.get(key) == null) {
                store.cache.put(key, key);
                item.stars = 1;
                _tmp.add(item);
            }
        }
        items.addAll(_tmp);
        for (int i = 0; i < _tmp.size(); i++) {
            keys.add(_tmp.get(i).id + "");
        }
    }

    /**
     * Items, keys and the store's id cache are cleared together. Clearing the cache is what allows
     * the same ids to be added again after a reload.
     */
    public final void clear() {
        items.clear();
        keys.clear();
        store.cache.clear();
    }

    public final List<ThemeItem> getItems() {
        return items;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        StoreItemViewHolder holder;
        if (convertView == null) {
            // The column layout is chosen only when a cell is inflated. Recycled cells keep their
            // layout, so a later change to useDefaultColumns only affects new cells.
            int layoutRes = this.store.useDefaultColumns ? R.layout.theme_shop_v6_theme_module_list_grid_item_three : R.layout.theme_shop_v6_theme_module_list_grid_item_two;
            convertView = this.store.inflater.inflate(layoutRes, null);
            holder = new StoreItemViewHolder(this.store, convertView);
            defaultTextColors = holder.displayText.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (StoreItemViewHolder) convertView.getTag();
        }

        ThemeItem item = items.get(position);
        holder.item = item;
        holder.themeIcon.setTag(item.packageName);
        holder.themeIcon.setOnClickListener(new ModuleItemClickListener(this, item));
        // container and themeStar are checked for null because the inflated layout may not contain
        // them.
        if (holder.container != null) {
            holder.container.setOnClickListener(new ModuleItemActionListener(this, item));
        }
        if (holder.themeStar != null) {
            holder.themeStar.setSelected(item.stars == 1);
            holder.themeStar.setOnClickListener(new ModuleItemMenuListener(this, item));
        }

        // The image URL comes from item.packageName, which also tags the icon.
        String downloadUrl = item.packageName;
        Drawable drawable = null;
        // While scrolling, only images already in imageCache are used, through their weak
        // references, so no new load starts. A missing entry or a cleared reference shows the
        // placeholder until the idle rebind.
        if (!this.scrolling) {
            drawable = imageLoader.loadDrawable(downloadUrl, new GridImageCallback(gridView));
        } else {
            if (imageLoader.imageCache.containsKey(downloadUrl)) {
                WeakReference<?> reference = (WeakReference<?>) imageLoader.imageCache.get(downloadUrl);
                drawable = (Drawable) reference.get();
                if (drawable == null) {
                    drawable = null;
                }
            }
        }

        if (drawable == null) {
            holder.themeIcon.setImageResource(R.drawable.theme_shop_v6_theme_no_find_small);
        } else {
            holder.themeIcon.setImageDrawable(drawable);
        }

        // The price and progress views are hidden on every bind so a recycled cell does not show
        // stale values. Only the branch that calls ShopCountViewHelper passes these views on.
        holder.themePrice.setVisibility(View.GONE);
        holder.themeProgress.setVisibility(View.GONE);
        // Style 3 shows the install label in the free color, and shows the installed marker
        // instead of the download marker.
        if (holder.item.displayStyle == 3) {
            holder.displayText.setTextColor(this.store.getResources().getColor(R.color.theme_shop_v6_price_free));
            holder.displayText.setText(R.string.shop_theme_install);
            holder.download.setVisibility(View.GONE);
            holder.installed.setVisibility(View.VISIBLE);
        } else if (holder.item.displayStyle != 3
                    && holder.item.displayStyle != 6
                    && holder.item.displayStyle != 1
                    && holder.item.displayStyle != 7
                    && holder.item.displayStyle != 2) {
            holder.download.setVisibility(View.VISIBLE);
            holder.installed.setVisibility(View.GONE);
            holder.displayText.setTextColor(defaultTextColors);
            if (holder.item.mode == 0) {
                holder.displayText.setText(R.string.shop_waiting);
            } else if (holder.item.mode == 100) {
                holder.displayText.setText(R.string.shop_theme_downloaded);
            } else {
                holder.displayText.setText(holder.item.mode + "%");
            }
        } else {
            String price = item.price + "";
            if (!store.useDefaultColumns) {
                holder.download.setVisibility(View.VISIBLE);
                holder.installed.setVisibility(View.GONE);
            }

            if (ShopUtils.isFree(price)) {
                String progressMessage = ShopUtils.getString(R.string.shop_price_free);
                holder.displayText.setText(progressMessage);
                holder.displayText.setTextColor(this.store.getResources().getColor(R.color.theme_shop_v6_price_free));
            } else {
                // If item.rating is at least the price, the coin price is shown in the charge
                // color; for example, rating 50 and price 30 shows the coin text for 30. Otherwise
                // ShopCountViewHelper fills the text, price and progress views.
                int rating = item.rating;
                if (rating >= Integer.valueOf(price)) {
                    String progressMessage = String.format(ShopUtils.getString(R.string.shop_price_coins), new Object[] {
                        price
                    });
                    holder.displayText.setText(progressMessage);
                    holder.displayText.setTextColor(this.store.getResources().getColor(R.color.theme_shop_v6_price_charge));
                    holder.themePrice.setVisibility(View.GONE);
                    holder.themeProgress.setVisibility(View.GONE);
                } else {
                    ShopCountViewHelper.bindCountText(this.store.context, rating, true, holder.displayText, holder.themePrice, holder.themeProgress, price);
                }
            }
        }

        holder.themeName.setText(item.name);
        return convertView;
    }

    /**
     * appPkgName is compared, ignoring case, with each item's id as a string. The first match gets
     * the new displayStyle and progress, and the grid is redrawn. A null value or no match changes
     * nothing. notifyDataSetChanged means this must be called on the main thread.
     */
    public final void updateItemStatus(String appPkgName, int downloadProgress, int displayStyle) {
        ThemeItem item = null;
        if (appPkgName != null) {
            if (appPkgName != null) {
                for (int i = 0; i < items.size(); i++) {
                    ThemeItem temp = items.get(i);
                    if (appPkgName.equalsIgnoreCase(temp.id + "")) {
                        item = temp;
                        break;
                    }
                }
            }
            if (item != null) {
                item.displayStyle = displayStyle;
                item.mode = downloadProgress;
                notifyDataSetChanged();
            }
        }
    }
}
