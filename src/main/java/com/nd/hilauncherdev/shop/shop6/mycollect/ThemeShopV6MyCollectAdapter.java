/*
 * Feeds a ListView with the user's collected categories, keeping only those whose userFavCount is
 * above zero, and renders each one as a row through CollectViewHolder. For categories whose
 * clientMarker ThemeShopHelper.isSupportedType accepts, up to three preview items fill slots row1
 * to row3. Other categories show up to two items in row4 and row5. The owning activity's bindItem
 * draws each preview item using this adapter's AsyncImageLoader and ListView, and tapping a row
 * opens the matching store through MyCollectItemClickListener.
 */
package com.nd.hilauncherdev.shop.shop6.mycollect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nd.hilauncherdev.shop.model.CategoryType;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the collected categories in v6 theme shop.
 */
public final class ThemeShopV6MyCollectAdapter extends BaseAdapter {
    final ThemeShopV6MyCollectActivity activity;

    private final ArrayList emptyItems = new ArrayList();

    private AsyncImageLoader loader;

    private List items;

    private ListView listView;

    public ThemeShopV6MyCollectAdapter(ThemeShopV6MyCollectActivity activity, ListView listView) {
        super();

        this.activity = activity;
        this.listView = listView;

        // Initialize the image loader
        loader = new AsyncImageLoader();
        items = new ArrayList();
    }

    /**
     * Appends and never replaces, so items build up across calls; passing the same list twice adds
     * each kept category twice. Null or empty input does nothing, and entries with userFavCount of
     * 0 or less are skipped. For example, counts 3, 0, 1 keep the first and third entries.
     */
    public final void addItems(List datas) {
        if (datas != null && datas.size() > 0) {
            // Only keep categories that contain items
            for (int i = 0; i < datas.size(); i++) {

                CategoryType item = (CategoryType) datas.get(i);
                if(item.userFavCount > 0){
                    items.add(item);
                }
            }
        }
    }

    /**
     * Returns the backing list itself, so changes made through it show up in getCount and getView.
     */
    public final List getItems() {
        return items;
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
        // The position doubles as the id, so an id follows the slot, not the category.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CollectViewHolder holder = null;
        // A recycled row already carries its holder as a tag; a new row inflates the layout and
        // stores its holder as the tag so later reuse can find it.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.theme_shop_v6_categorylist_item, null);
            // Build holder instance
            holder = new CollectViewHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CollectViewHolder) convertView.getTag();
        }

        // Get item object
        CategoryType entity = (CategoryType) items.get(position);

        // Title
        if (entity != null && entity.name != null) {
            // Shows the name followed by the favourite count in parentheses, for example
            // "Lock(4)". A null name leaves the title from the recycled row unchanged.
            holder.rowTitle.setText(entity.name + "(" + entity.userFavCount + ")");
        }

        // Row click opens the matching store
        holder.rowRoot.setOnClickListener(new MyCollectItemClickListener(this, entity));

        // Bind items to view
        if (ThemeShopHelper.isSupportedType(entity.clientMarker)) {
            // Supported types use the action layout with three preview slots. A slot beyond the
            // item count is made INVISIBLE rather than GONE, so it keeps its space in the row.
            holder.rowInfoLayout.setVisibility(View.GONE);
            holder.rowActionLayout.setVisibility(View.VISIBLE);

            // Visibility is set in every branch because a recycled row may still show the state of
            // another category.
            if (entity.items.size() > 0) {
                holder.rowDivider.setVisibility(View.VISIBLE);
                ThemeItem item = (ThemeItem) entity.items.get(0);
                if (item != null) {
                    activity.bindItem(entity, item.packageName, holder.row1Icon, listView, loader, item, holder.row1Name, holder.row1Size, holder.row1Count, holder.row1Lock);
                }
            } else {
                holder.rowDivider.setVisibility(View.INVISIBLE);
            }

            if (entity.items.size() > 1) {
                holder.row2Root.setVisibility(View.VISIBLE);
                ThemeItem item = (ThemeItem) entity.items.get(1);
                if (item != null) {
                    activity.bindItem(entity, item.packageName, holder.row2Icon, listView, loader, item, holder.row2Name, holder.row2Size, holder.row2Count, holder.row2Lock);
                }
            } else {
                holder.row2Root.setVisibility(View.INVISIBLE);
            }

            if (entity.items.size() > 2) {
                holder.row3Root.setVisibility(View.VISIBLE);
                ThemeItem item = (ThemeItem) entity.items.get(2);
                if (item != null) {
                    activity.bindItem(entity, item.packageName, holder.row3Icon, listView, loader, item, holder.row3Name, holder.row3Size, holder.row3Count, holder.row3Lock);
                }
            } else {
                holder.row3Root.setVisibility(View.INVISIBLE);
            }
        } else {
            // Other types use the info layout with up to two slots. When the category has no
            // items, the empty branch hides the info layout again.
            holder.rowInfoLayout.setVisibility(View.VISIBLE);
            holder.rowActionLayout.setVisibility(View.GONE);

            if (entity.items.size() > 0) {
                ThemeItem item = (ThemeItem) entity.items.get(0);
                if (item != null) {
                    activity.bindItem(entity, item.packageName, holder.row4Icon, listView, loader, item, holder.row4Name, holder.row4Size, holder.row4Count, holder.row4Lock);
                }
            } else {
                holder.rowInfoLayout.setVisibility(View.GONE);
            }

            // row5 is hidden first and shown only when a non-null second item exists, so a
            // recycled row never keeps a stale second entry visible.
            holder.row5Root.setVisibility(View.INVISIBLE);
            if (entity.items.size() > 1) {
                ThemeItem item = (ThemeItem) entity.items.get(1);

                if (item != null) {
                    holder.row5Root.setVisibility(View.VISIBLE);
                    activity.bindItem(entity, item.packageName, holder.row5Icon, listView, loader, item, holder.row5Name, holder.row5Size, holder.row5Count, holder.row5Lock);
                }
            }
        }
        return convertView;
    }
}
