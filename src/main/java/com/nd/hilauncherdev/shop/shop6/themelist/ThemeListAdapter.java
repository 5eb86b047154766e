/*
 * Grid adapter for theme entries on ThemeShopV6ThemeList. addItems appends only themes whose id is
 * not yet in the screen's extras map, and clear empties items, loadedIds and that map together so
 * the three stay in step. getView binds recycled cells; while the scrolling flag is set by the
 * scroll listener, it reads only the image cache and starts no loads. The listener clears the flag
 * and calls notifyDataSetChanged when the grid stops. updateItem lets outside code change one
 * theme's sortOrder and visibility by id and redraw.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.shop.util.ShopCountViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

final class ThemeListAdapter extends BaseAdapter {
    /**
     * Theme ids accepted by addItems, in insertion order; getLoadedIds returns this same list, so
     * callers see later additions and clears.
     */
    private final ArrayList loadedIds = new ArrayList();
    private List items;
    AbsListView.OnScrollListener scrollListener = new ThemeListScrollListener(this);
    final ThemeShopV6ThemeList themeList;
    int lastVisiblePos = 0;
    GridView gridView;
    AsyncImageLoader loader;
    /**
     * True during a touch scroll or fling, set by the scroll listener; while it is set, getView
     * avoids starting image loads.
     */
    boolean scrolling = false;
    
    public ThemeListAdapter(ThemeShopV6ThemeList themeShopV6ThemeList, GridView gridView) {
        this.themeList = themeShopV6ThemeList;
        this.gridView = gridView;
        this.loader = new AsyncImageLoader();
        this.items = new ArrayList();
        this.gridView.setOnScrollListener(scrollListener);
    }

    public final ArrayList getLoadedIds() {
        return this.loadedIds;
    }

    public final void addItems(List list) {
        int i = 0;
        List arrayList = new ArrayList();
        for (int j = 0; j < list.size(); j++) {
            ThemeBase themeBase = (ThemeBase) list.get(j);
            String themeId = themeBase.getThemeId();
            // The theme id is the key in the screen's extras map, so a theme seen on an earlier
            // page, or twice in this list, is skipped.
            if (themeList.extras.get(themeId) == null) {
                themeList.extras.put(themeId, themeId);
                arrayList.add(themeBase);
            }
        }
        this.items.addAll(arrayList);
        while (i < arrayList.size()) {
            this.loadedIds.add(((ThemeBase) arrayList.get(i)).getThemeId());
            i++;
        }
    }

    /**
     * All three stores are cleared together. If only items were cleared, extras would still hold
     * old ids, and addItems would reject those themes when they came back.
     */
    public final void clear() {
        this.items.clear();
        this.loadedIds.clear();
        this.themeList.extras.clear();
    }

    public final List getItems() {
        return this.items;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View themeListView, ViewGroup viewGroup) {
        ThemeListViewHolder theme;
        if (themeListView == null) {
            // The layout is chosen by useThreeColumns only when a cell is inflated; a recycled
            // view keeps the layout it was first inflated with.
            themeListView = this.themeList.inflater.inflate(this.themeList.useThreeColumns ? R.layout.theme_shop_v6_theme_module_list_grid_item_three : R.layout.theme_shop_v6_theme_module_list_grid_item_two, null);
            theme = new ThemeListViewHolder(this.themeList, themeListView);
            themeListView.setTag(theme);
        } else {
            theme = (ThemeListViewHolder) themeListView.getTag();
        }
        ThemeBase themeBase = (ThemeBase) this.items.get(position);
        // state is true when the weight is 2. It selects the local thumbnail path, shows the check
        // view and picks the weight-2 price branch below.
        boolean state = 2 == themeBase.getWeight();
        theme.item = themeBase;
        theme.thumbView.setTag(themeBase.getPreviewUrl());
        // The divider is tagged with the preview URL plus "_bg", e.g. "p.jpg" gives "p.jpg_bg".
        theme.divider.setTag(new StringBuilder(String.valueOf(themeBase.getPreviewUrl())).append("_bg").toString());
        String themeId = theme.item.getThemeId();
        // Listeners are recreated on each bind so they refer to the theme now at this position;
        // the position is passed twice.
        theme.thumbView.setOnClickListener(new ThemeItemClickListener(this, themeBase, themeId, position, position));
        // container and favoriteView are null when the inflated layout lacks those ids, so they
        // are bound only when present.
        if (theme.container != null) {
            theme.container.setOnClickListener(new ThemeContainerClickListener(this, themeBase));
        }
        if (theme.favoriteView != null) {
            // A price level of 1 shows the favorite view as selected.
            theme.favoriteView.setSelected(themeBase.getPriceLevel() == 1);
            theme.favoriteView.setOnClickListener(new ThemeActionClickListener(this, themeBase, themeId));
        }
        Drawable drawable;
        // While scrolling, only the loader's map of weak references is read. A missing key or a
        // cleared reference gives null and so the placeholder, and the idle redraw later binds the
        // cell again.
        if (this.scrolling) {
            if (loader.imageCache.containsKey(themeBase.getPreviewUrl())) {
                drawable = (Drawable) ((WeakReference) loader.imageCache.get(themeBase.getPreviewUrl())).get();
                if (drawable == null) {
                    drawable = null;
                }
            } else {
            	drawable = null;
            }
        } else {
        	String localPath;
            // For weight-2 themes the loader also gets THEME_DIR + themeId + "/thumbnail.b", e.g.
            // id "t1" gives THEME_DIR + "t1/thumbnail.b"; other themes pass null.
            if (state) {
                 localPath = new StringBuilder(String.valueOf(LauncherContextHolder.THEME_DIR)).append(themeBase.getThemeId()).append("/thumbnail.b").toString();
            } else {
            	localPath = null;
            }
            drawable = loader.loadDrawableWithLocalPath(themeBase.getPreviewUrl(), new GridImageCallback(this.gridView), localPath);
        }
        if (drawable == null) {
            theme.thumbView.setImageResource(R.drawable.theme_shop_v6_theme_no_find_small);
        } else {
            theme.thumbView.setImageDrawable(drawable);
        }
        if (state) {
        	// INVISIBLE keeps the slot's place in the layout.
        	theme.checkView.setVisibility(View.VISIBLE);
        } else {
        	theme.checkView.setVisibility(View.INVISIBLE);
        }
        theme.nameView.setText(themeBase.getName());
        // Status text and icon are reset to hidden on each bind, so a recycled cell starts without
        // them; the count helper below receives both views.
        theme.statusView.setVisibility(View.GONE);
        theme.iconView.setVisibility(View.GONE);
        // sortOrder picks the price text. A value of 3 shows install, and 6, 1, 7 or 2 show a
        // price. Any other value falls through to the visibility-based progress text.
        if (theme.item.sortOrder == 3) {
        	theme.priceView.setText(R.string.shop_theme_install);
        } else if (theme.item.sortOrder == 3 || theme.item.sortOrder == 6 || theme.item.sortOrder == 1 || theme.item.sortOrder == 7 || theme.item.sortOrder == 2) {
        	// Weight-2 themes use status and discount: status 1 shows free text; otherwise the
        	// discount times 10 is formatted, e.g. 0.8 passes "8.0" to formatDecimal.
        	if (2 == themeBase.getWeight()) {
                if (1 == themeBase.getStatus()) {
                	theme.priceView.setText(R.string.shop_price_free);
                	theme.priceView.setTextColor(themeList.getResources().getColor(R.color.theme_shop_v6_price_free));
                } else {
                    themeId = String.format(themeList.context.getResources().getString(R.string.shop6_discount_format), StringUtils.formatDecimal(String.valueOf(themeBase.getDiscount() * 10.0)));
                    theme.priceView.setText(themeId);
                    theme.priceView.setTextColor(themeList.getResources().getColor(R.color.theme_shop_v6_price_charge));
                }
            } else {
                // Other themes read a number from the detail URL field. A blank value means free;
                // otherwise the value must parse as a decimal integer, because Integer.valueOf
                // throws NumberFormatException on any other text.
                String detailUrl = themeBase.getDetailUrl();
                if (ShopUtils.isBlank(detailUrl)) {
                	themeId = ShopUtils.getString(R.string.shop_price_free);
                	theme.priceView.setText(themeId);
                	theme.priceView.setTextColor(themeList.getResources().getColor(R.color.theme_shop_v6_price_free));
                } else {
                    int downloadCount = themeBase.getDownloadCount();
                    // Example: a download count of 30 against "50" goes to the count helper. A
                    // count of 50 or more shows the coin price, with the status text and icon
                    // hidden.
                    if (downloadCount < Integer.valueOf(detailUrl).intValue()) {
                        ShopCountViewHelper.bindCountText(themeList.context, downloadCount, true, theme.priceView, theme.statusView, theme.iconView, detailUrl);
                    } else {
                        themeId = String.format(ShopUtils.getString(R.string.shop_price_coins), new Object[]{detailUrl});
                        theme.priceView.setText(themeId);
                        theme.priceView.setTextColor(themeList.getResources().getColor(R.color.theme_shop_v6_price_charge));
                        theme.statusView.setVisibility(View.GONE);
                        theme.iconView.setVisibility(View.GONE);
                    }
                }
            }
        } else if (theme.item.visibility == 0) {
        	// Visibility is shown as a percentage: 0 shows waiting, 100 shows downloaded, and any
        	// other value shows the number with %, e.g. 45 gives "45%".
        	theme.priceView.setText(R.string.shop_waiting);
        } else if (theme.item.visibility == 100) {
        	theme.priceView.setText(R.string.shop_theme_downloaded);
        } else {
        	theme.priceView.setText(new StringBuilder(String.valueOf(theme.item.visibility)).append("%").toString());
        }
        return themeListView;
    }

    /**
     * Finds the first item whose id matches themeId, ignoring case. It stores order into sortOrder
     * and visibility into visibility, then redraws. A null id or no match changes nothing and
     * skips the redraw.
     */
    public final void updateItem(String themeId, int visibility, int order) {
        ThemeBase themeBase = null;
        if (themeId != null) {
            if (themeId != null) {
                int i = 0;
                while (i < this.items.size()) {
                    ThemeBase themeBase2 = (ThemeBase) this.items.get(i);
                    if (themeId.equalsIgnoreCase(themeBase2.getThemeId())) {
                        themeBase = themeBase2;
                        break;
                    }
                    i++;
                }
            }
            if (themeBase != null) {
                themeBase.sortOrder = order;
                themeBase.visibility = visibility;
                notifyDataSetChanged();
            }
        }
    }
}
