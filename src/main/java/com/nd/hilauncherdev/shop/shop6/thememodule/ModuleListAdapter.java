/*
 * Grid adapter for the module list. It keeps the items shown and filters out ids already in the
 * owner's searchParams map, so an item appears at most once until clear(). Each bind sets click
 * handlers for icon, download area and star. It loads icons only while the grid is not scrolling
 * and maps displayStyle to an install label, a price or a download progress. The scroll listener
 * it registers tracks the last visible index and scrolling state; receivers push status changes in
 * through updateItemStatus.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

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

final class ModuleListAdapter extends BaseAdapter {
    /**
     * Item ids as strings, appended in the same order as items.
     */
    private final ArrayList itemIds;
    AsyncImageLoader imageLoader;
    private List items;
    /**
     * Index of the last visible cell, written by the scroll listener's onScroll.
     */
    int lastVisibleIndex = 0;
    /**
     * Set by the low-memory confirm dialog; once true, download clicks skip that dialog.
     */
    boolean loadingMore;
    AbsListView.OnScrollListener onScrollListener;
    GridView rankGridView;
    /**
     * True during touch scroll or fling; makes getView use only cached icons.
     */
    boolean scrollFlag;

    final ThemeShopV6ModuleList owner;

    public ModuleListAdapter(ThemeShopV6ModuleList owner, GridView rankGridView2) {
        this.itemIds = new ArrayList();
        this.scrollFlag = false;
        this.loadingMore = false;
        this.onScrollListener = new ModuleListScrollListener(this);
        this.owner = owner;
        this.rankGridView = rankGridView2;
        this.imageLoader = new AsyncImageLoader();
        this.items = new ArrayList();
        // Registration here means the grid's scroll events drive scrollFlag and load-more.
        rankGridView2.setOnScrollListener(this.onScrollListener);
    }

    /**
     * The seen-id check and insert happen inside the loop, so duplicates within one batch are also
     * dropped. Example: seen {5}, batch [5, 7, 7] adds only 7, once.
     */
    public final void addItems(List newItems) {
        List childList = new ArrayList();
        for (int i = 0; i < newItems.size(); i++) {
            ThemeItem listData = (ThemeItem)newItems.get(i);
            String theid = "" + listData.id;
            if (this.owner.searchParams.get(theid) == null) {
                this.owner.searchParams.put(theid, theid);
                childList.add(listData);
            }
        }
        this.items.addAll(childList);
        for (int i = 0; i < childList.size(); i++) {
            this.itemIds.add("" + ((ThemeItem)childList.get(i)).id);
        }
    }

    public final void clear() {
        this.items.clear();
        this.itemIds.clear();
        // The owner's map must be cleared with the lists, or items loaded again after a clear
        // would be filtered out as already seen.
        this.owner.searchParams.clear();
    }

    public final List getItems() {
        return this.items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items shift.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ModuleItemViewHolder holder;
        if (convertView == null) {
            // The layout is chosen by the owner's threeColumns flag when inflating. A recycled
            // view keeps the layout it was inflated with.
            convertView = this.owner.inflater.inflate(this.owner.threeColumns ? R.layout.theme_shop_v6_theme_module_list_grid_item_three : R.layout.theme_shop_v6_theme_module_list_grid_item_two, null);
            holder = new ModuleItemViewHolder(this.owner, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ModuleItemViewHolder) convertView.getTag();
        }
        ThemeItem item = (ThemeItem) this.items.get(position);
        holder.item = item;
        // New listener objects are built on every bind so a recycled cell acts on its current
        // item.
        holder.themeIcon.setTag(item.packageName);
        holder.themeIcon.setOnClickListener(new ModuleItemOpenListener(this, item));
        if (holder.container != null) {
            holder.container.setOnClickListener(new ModuleItemDownloadListener(this, item));
        }
        if (holder.themeStar != null) {
            holder.themeStar.setSelected(item.stars == 1);
            holder.themeStar.setOnClickListener(new ModuleItemFavoriteListener(this, item));
        }
        Drawable d = null;
        // At rest, the loader fetches or returns the icon and the callback refreshes the grid.
        // While scrolling, only a weakly cached drawable is used, and a missing or cleared one
        // shows the placeholder.
        if (!this.scrollFlag) {
            d = this.imageLoader.loadDrawable(item.packageName, new GridImageCallback(rankGridView));
        } else if (this.imageLoader.cache.containsKey(item.packageName)) {
            WeakReference<Drawable> drawableRef = (WeakReference) this.imageLoader.cache.get(item.packageName);
            d = drawableRef.get();
            if (d == null) {
                d = null;
            }
        }
        if (d == null) {
            holder.themeIcon.setImageResource(R.drawable.theme_shop_v6_theme_no_find_small);
        } else {
            holder.themeIcon.setImageDrawable(d);
        }
        holder.themePrice.setVisibility(View.GONE);
        holder.themeProgress.setVisibility(View.GONE);
        // Style 3 shows the install label with the installed icon.
        if (item.displayStyle == 3) {
            holder.displayText.setTextColor(this.owner.getResources().getColor(R.color.theme_shop_v6_price_free));
            holder.displayText.setText(R.string.shop_theme_install);
            
            holder.download.setVisibility(View.GONE);
            holder.installed.setVisibility(View.VISIBLE);
        } else if (item.displayStyle == 3 || item.displayStyle == 6 || item.displayStyle == 1 || item.displayStyle == 7 || item.displayStyle == 2) {
            String price = item.price + "";
            // The download and installed icons are set here only in two-column mode.
            if (!this.owner.threeColumns) {
                holder.download.setVisibility(View.VISIBLE);
                holder.installed.setVisibility(View.GONE);
            }
            if (ShopUtils.isFree(price)) {
                holder.displayText.setText(ShopUtils.getString(R.string.shop_price_free));
                holder.displayText.setTextColor(this.owner.getResources().getColor(R.color.theme_shop_v6_price_free));
            } else if (item.rating < Integer.valueOf(price).intValue()) {
                ShopCountViewHelper.bindCountText(this.owner.context, item.rating, false, holder.displayText, holder.themePrice, holder.themeProgress, price);
            } else {
                holder.displayText.setText(String.format(ShopUtils.getString(R.string.shop_price_coins), new Object[]{price}));
                holder.displayText.setTextColor(this.owner.getResources().getColor(R.color.theme_shop_v6_price_charge));
                holder.themePrice.setVisibility(View.GONE);
                holder.themeProgress.setVisibility(View.GONE);
            }
        } else {
            // Every other style shows progress from mode: 0 waiting, 100 downloaded, anything else
            // as a percentage, e.g. 42 becomes "42%".
            holder.download.setVisibility(View.VISIBLE);
            holder.installed.setVisibility(View.GONE);
            holder.displayText.setTextColor(this.owner.getResources().getColor(R.color.theme_shop_v6_price_free));
            if (item.mode == 0) {
                holder.displayText.setText(R.string.shop_waiting);
            } else if (item.mode == 100) {
                holder.displayText.setText(R.string.shop_theme_downloaded);
            } else {
                holder.displayText.setText(item.mode + "%");
            }
        }
        holder.themeName.setText(item.name);
        return convertView;
    }

    /**
     * Linear search by id, ignoring case. The first match gets the new status and progress and the
     * grid is refreshed. A null id or no match changes nothing.
     */
    public final void updateItemStatus(String id, int progress, int stauts) {
        ThemeItem itemInfo = null;
        if (id != null) {
            if (id != null) {
                int i = 0;
                while (i < this.items.size()) {
                    itemInfo = (ThemeItem)this.items.get(i);
                    if (id.equalsIgnoreCase("" + itemInfo.id)) {
                        break;
                    }
                    i++;
                    // Resetting on each miss leaves itemInfo null when the loop ends without a
                    // match.
                    itemInfo = null;
                }
            }
            if (itemInfo != null) {
                itemInfo.displayStyle = stauts;
                itemInfo.mode = progress;
                notifyDataSetChanged();
            }
        }
    }
}
