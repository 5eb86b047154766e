/*
 * Feeds a GridView of category tiles for ThemeShopV6ModuleCategoryView. addItems appends only
 * categories whose typeId is not yet recorded in the owner's cache, and getView binds each tile's
 * cover image, name and content count. Cover images come from an AsyncImageLoader, and a loading
 * drawable is shown until a GridImageCallback on the grid takes over. Tile height is derived from
 * the tile width and the loading drawable's aspect ratio, so tiles keep that drawable's
 * proportions. Clicking a tile's icon passes its category to the owner through
 * CategoryItemClickListener.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.shop.model.CategoryType;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.shop.shop6.themelist.GridImageCallback;

import java.util.ArrayList;
import java.util.List;

final class CategoryGridAdapter extends BaseAdapter {

    final ThemeShopV6ModuleCategoryView owner;
    private List<CategoryType> items;
    /**
     * typeId strings of the added categories, kept in the same order as items.
     */
    private final ArrayList<String> keys = new ArrayList<String>();
    GridView gridView;
    AsyncImageLoader imageLoader;
    /**
     * Last nonzero measured icon width, reused for tiles whose icon has not been measured yet.
     */
    private int itemWidth;
    private int lastWidth = 0;
    /**
     * Width divided by height of the loading drawable; for example, a 300x200 drawable gives 1.5.
     */
    private double aspectRatio;

    @SuppressWarnings("unchecked")
    public CategoryGridAdapter(ThemeShopV6ModuleCategoryView owner, GridView gridView) {
        super();
        this.owner = owner;
        this.gridView = gridView;
        this.imageLoader = new AsyncImageLoader();
        this.items = new ArrayList();
        // The drawable is read only to get its intrinsic size, which sets the aspect ratio for
        // every tile.
        Drawable defaultDrawable = owner.getContext().getResources().getDrawable(R.drawable.theme_shop_v6_module_loading);
        // Multiplying by 1.0 forces floating-point division; integer division would turn 300/200
        // into 1.
        aspectRatio = defaultDrawable.getIntrinsicWidth() / (defaultDrawable.getIntrinsicHeight() * 1.0);
    }

    /**
     * owner.cache is marked before the simple-mode check. A category seen in an earlier call, or
     * earlier in the same list, is therefore dropped, and so is one skipped in simple mode, until
     * the cache is cleared.
     */
    public final void addItems(List<CategoryType> list) {
        List<CategoryType> _tmp = new ArrayList<CategoryType>();
        for (int i = 0; i < list.size(); i++) {
            CategoryType item = list.get(i);
            String key = item.typeId + "";
            if (owner.cache.get(key) == null) {
                owner.cache.put(key, key);
                if (AppContextHolder.isSimpleMode() &&
                        (item.typeId == 3 || item.typeId == 80014)) {
                    continue;
                }
                _tmp.add(item);
            }
        }
        // addItems does not notify the grid, so the new tiles only appear after
        // notifyDataSetChanged is called.
        items.addAll(_tmp);
        for (int i = 0; i < _tmp.size(); i++) {
            keys.add(_tmp.get(i).typeId + "");
        }
    }

    public final List<CategoryType> getItems() {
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
        CategoryViewHolder holder;
        // Cells are inflated once and recycled, and the holder is stored in the view's tag so
        // later binds skip the view lookups.
        if (convertView == null) {
            convertView = owner.inflater.inflate(
                    R.layout.theme_shop_v6_theme_module_cata_list_item, null);
            holder = new CategoryViewHolder(owner, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        CategoryType item = items.get(position);
        holder.item = item;
        holder.iconView.setTag(item.coverUrl);
        // A new listener is built on every bind, so a recycled cell opens the category it shows
        // now, not the one it showed before.
        holder.iconView.setOnClickListener(new CategoryItemClickListener(this, item));

        Drawable thumbDrawable = imageLoader.loadDrawable(item.coverUrl, new GridImageCallback(gridView));
        // A null result means the image is not available yet, so the loading drawable fills the
        // tile.
        if (thumbDrawable == null) {
            holder.iconView.setImageResource(R.drawable.theme_shop_v6_module_loading);
        } else {
            holder.iconView.setImageDrawable(thumbDrawable);
        }

        // Before the first layout pass the measured width is 0, so the cached itemWidth is used.
        // If both are 0, the inflated layout params are kept. For example, a width of 240 with a
        // ratio of 1.5 gives a height of 160.
        int measuredWidth = holder.iconView.getMeasuredWidth();
        if (measuredWidth != 0 || itemWidth != 0) {
            if (measuredWidth != 0) {
                itemWidth = measuredWidth;
            }
            int itemHeight = (int) (itemWidth / aspectRatio);
            holder.iconView.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
        }
        holder.nameView.setText(item.name);
        holder.countView.setText("(" + item.contentCount + ")");
        return convertView;
    }
}
