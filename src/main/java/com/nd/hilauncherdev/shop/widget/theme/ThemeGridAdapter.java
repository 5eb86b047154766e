/*
 * Lays out themes as list rows: row 0 shows item 0 as a large header and each later row shows up
 * to three items. appendItems drops themes whose id was already added and keeps items, themeIds
 * and the id map in step, so an item's index is also its index in the id list handed to the detail
 * page. getView binds each row and attaches click listeners that read the adapter's context,
 * placeId, shopConfig and themeIds when clicked. updateThemeProgress writes a status and a
 * progress value into one theme and redraws, and setCacheOnly limits images to those already
 * cached.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeListCallback;
import com.nd.hilauncherdev.shop.util.ShopCountViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ThemeGridAdapter extends BaseListAdapter {
    private List items;
    /**
     * Theme ids in the same order as items; every click listener passes this list by reference to
     * the detail page.
     */
    final ArrayList themeIds = new ArrayList();
    /**
     * Used as a set: each key maps to itself and marks an id already added.
     */
    private HashMap themeIdSet = new HashMap();
    /**
     * When true, getView never starts an image load and only shows drawables still held by the
     * loader's cache.
     */
    private boolean cacheOnly = false;
    /**
     * -1 until setPlaceId is called; sent to the detail page and stamped on themes before
     * download.
     */
    int placeId = -1;
    Context context;
    private int columnCount = 3; // 列数为3
    private AsyncImageLoader imageLoader;
    private LayoutInflater inflater = null;
    ModuleCategoryInfo shopConfig;
    ListView listView;
    ThemeListType themeType = ThemeListType.THEME;
    ThemeListCallback themeList;

    public ThemeGridAdapter(Context context, ListView listView, ThemeListCallback themeList, ThemeListType type, ModuleCategoryInfo shopConfig) {
        this.context = context;
        this.listView = listView;
        this.themeList = themeList;
        this.imageLoader = new AsyncImageLoader();
        this.shopConfig = shopConfig;
        if (type != null) {
            themeType = type;
        }
        items = new ArrayList();
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount() {
        // Row 0 holds one item and each later row holds columnCount, so rows = ceil((n - 1) /
        // columnCount) + 1; with columnCount 3 and n = 7 this is (7 + 1) / 3 + 1 = 3.
        return items.size() == 0 ? 0 : ((items.size() + (columnCount - 2)) / columnCount + 1);
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Returns the flat index of the first item in a grid row: row 1 starts at 1, row 2 at 4,
        // row 3 at 7; row 0 maps to item 0, the header.
        return position == 0 ? 0 : ((position - 1) * (columnCount) + 1);
    }

    @Override
    public final void appendItems(List list) {
        // Duplicates are dropped both against earlier appends and within this list, keeping only
        // the first theme for each id.
        ArrayList newItems = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            ThemeBase tb = (ThemeBase) list.get(i);
            String id = tb.getThemeId();
            if (themeIdSet.get(id) == null) {
                themeIdSet.put(id, id);
                newItems.add(tb);
            }
        }
        items.addAll(newItems);

        // themeIds gets the same new items in the same order, which keeps its indexes equal to
        // item indexes.
        for (int i = 0; i < newItems.size(); i++)
            themeIds.add(((ThemeBase) newItems.get(i)).getThemeId());
    }

    @Override
    public final void clearItems() {
        // The image cache is cleared along with all three collections, so the id map never blocks
        // ids that are no longer shown.
        imageLoader.clearCache();
        items.clear();
        themeIds.clear();
        themeIdSet.clear();
    }

    @Override
    public final void updateThemeProgress(String themeid, int progressValue, int status) {
        ThemeBase curTheme = null;
        if (themeid != null) {
            if (themeid != null) {
                // Finds the first item whose id matches case-insensitively; a null id or no match
                // changes nothing and skips the redraw.
                for (int i = 0; i < items.size(); i++) {
                    curTheme = (ThemeBase) items.get(i);
                    if (themeid.equalsIgnoreCase(curTheme.getThemeId())) {
                        break;
                    }
                    curTheme = null;
                }
            }
            if (curTheme != null) {
                // status is stored in sortOrder and progressValue in visibility, the two fields
                // getView reads to pick a cell's count text.
                curTheme.sortOrder = status;
                curTheme.visibility = progressValue;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void setCacheOnly(boolean cacheOnly) {
        this.cacheOnly = cacheOnly;
    }

    @Override
    public final void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    @Override
    public final List getItems() {
        return items;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        RowViewHolder rowViewHolder;
        // Rows are recycled: a new row view and holder are made only when none is passed in;
        // otherwise the holder comes back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.theme_row, null);
            rowViewHolder = new RowViewHolder(this, view);
            view.setTag(rowViewHolder);
        } else {
            rowViewHolder = (RowViewHolder) view.getTag();
        }
        if (position == 0) {
            // 如果是第一行，使用header
            rowViewHolder.headerContainer.setVisibility(View.VISIBLE);
            rowViewHolder.gridContainer.setVisibility(View.GONE);

            // A new header holder is built on every bind, so the view lookups run each time this
            // row is drawn.
            HeaderViewHolder2 holder = new HeaderViewHolder2(this, rowViewHolder.headerContainer);

            // getCount returns 0 for an empty list, so this row is only requested when at least
            // one item exists.
            holder.theme = (ThemeBase) items.get(0);

            // set preview image
            holder.coverImage.setTag(holder.theme.getPreviewUrl());
            String themeId = holder.theme.getThemeId();

            // 大封面点击事件
            holder.coverImage.setOnClickListener(new HeaderImageClickListener(this, themeId));
            // 点击背景条也会跳转到详细页面
            holder.layout.setOnClickListener(new HeaderLayoutClickListener(this, themeId));

            // set preview image
            Drawable cachedImage = null;
            // Outside cache-only mode the loader returns a drawable or null and is given a
            // callback; in cache-only mode only a cache entry whose weak reference still holds its
            // drawable is used, else the logo_theme placeholder shows.
            if (!cacheOnly) {
                cachedImage = imageLoader.loadImage(holder.theme.getPreviewUrl(), new HeaderImageLoadCallback(this));
            } else if (imageLoader.cache.containsKey(holder.theme.getPreviewUrl())) {
                WeakReference weakReference = (WeakReference) imageLoader.cache.get(holder.theme.getPreviewUrl());
                cachedImage = (Drawable) weakReference.get();
                if (cachedImage == null) {
                    cachedImage = null;
                }
            }
            if (cachedImage == null) {
                holder.coverImage.setImageResource(R.drawable.logo_theme);
            } else {
                holder.coverImage.setImageDrawable(cachedImage);
            }
            holder.discountText.setVisibility(View.GONE);
            holder.badgeImage.setVisibility(View.GONE);
            // The header fills price text only for sortOrder 6, 1, 7 or 2; other values leave the
            // reused price view's text as it was.
            if (holder.theme.sortOrder != 3) {
                if (holder.theme.sortOrder == 3
                        || holder.theme.sortOrder == 6
                        || holder.theme.sortOrder == 1
                        || holder.theme.sortOrder == 7
                        || holder.theme.sortOrder == 2) {
                    // The detail URL holds a download threshold here: an empty value shows the
                    // full-price string; otherwise it must parse as an integer, or Integer.valueOf
                    // throws NumberFormatException out of getView.
                    String priceInfo = holder.theme.getDetailUrl();
                    if (ShopUtils.isEmpty(priceInfo)) {
                        String str = ShopUtils.getString(R.string.theme_shop_grid_item_special_detail_n_full_price);
                        holder.priceText.setText(str);
                    } else {
                        int downloadCount = holder.theme.getDownloadCount();
                        int fullcout = Integer.valueOf(priceInfo);
                        String price = String.format(ShopUtils.getString(R.string.theme_shop_grid_item_special_detail), priceInfo);
                        // Example: threshold 500 with 620 downloads shows the formatted detail
                        // string with 500; with 300 downloads ShopCountViewHelper binds the price,
                        // discount and badge views instead.
                        if (downloadCount >= fullcout) {
                            String str = String.format(ShopUtils.getString(R.string.theme_shop_grid_item_special_detail), priceInfo);
                            holder.priceText.setText(str);
                            holder.discountText.setVisibility(View.GONE);
                            holder.badgeImage.setVisibility(View.GONE);
                        } else {
                            ShopCountViewHelper.bindCountText(context, downloadCount, false, holder.priceText, holder.discountText, holder.badgeImage, priceInfo);
                        }
                    }
                } else {
                    if (holder.theme.visibility != 0) {
                        int percent = holder.theme.visibility;
                    }
                }
            }
            holder.nameText.setText(holder.theme.getBannerUrl());
            holder.authorText.setText(holder.theme.getIconUrl());
        } else {
            // 如果是其他行，使用grid的行显示
            rowViewHolder.headerContainer.setVisibility(View.GONE);
            rowViewHolder.gridContainer.setVisibility(View.VISIBLE);
            // A new ThemeRowHolder is built per bind; its views, layouts, titles and images arrays
            // are indexed by column.
            ThemeRowHolder holder = new ThemeRowHolder(this, rowViewHolder.gridContainer);
            // pos 第一个元素Index
            int pos = (int) getItemId(position);
            // 遍历每一个item
            for (int itemCount = 0; itemCount < columnCount; itemCount++) {

                View v = holder.views[itemCount];

                if (v != null) {
                    // Cells past the end of items are hidden along with their rank label, as in a
                    // short last row.
                    if (pos + itemCount < items.size()) {
                        v.setVisibility(View.VISIBLE);
                        // Rank labels use one-based numbers: indexes 0 to 2 get shop_label_3, 3 to
                        // 9 get shop_label_10, and 10 onward hide the label; row 1 shows 2 and 3
                        // with shop_label_3 and 4 with shop_label_10.
                        if (pos + itemCount < 3) {
                            holder.layouts[itemCount].setVisibility(View.VISIBLE);
                            holder.titles[itemCount].setText("" + (pos + 1 + itemCount));
                            holder.images[itemCount].setBackgroundResource(R.drawable.shop_label_3);
                        } else if (pos + itemCount < 10) {
                            holder.layouts[itemCount].setVisibility(View.VISIBLE);
                            holder.titles[itemCount].setText("" + (pos + 1 + itemCount));
                            holder.images[itemCount].setBackgroundResource(R.drawable.shop_label_10);
                        } else {
                            holder.layouts[itemCount].setVisibility(View.GONE);
                        }

                        int itemPosition = pos + itemCount;

                        v.setVisibility(View.VISIBLE);
                        ThemeItemViewHolder holder2 = new ThemeItemViewHolder(this, v);
                        holder2.item = (ThemeBase) items.get(itemPosition);
                        // set preview image
                        holder2.thumbnail.setTag(holder2.item.getPreviewUrl());
                        String themeId = holder2.item.getThemeId();
                        // Listeners are created per bind and capture the theme id and flat index,
                        // so a recycled cell always reports the item it was last bound to.
                        holder2.thumbnail.setOnClickListener(new GridItemClickListener(this, themeId, itemPosition));
                        // 按钮区
                        holder2.divider.setOnClickListener(new GridItemButtonClickListener(this, themeId, itemPosition));

                        if (holder2.container != null) {
                            holder2.container.setOnClickListener(new DownloadClickListener(this, holder2.item));
                        }
                        if (holder2.badgeImage != null) {
                            // The badge's selected state is set from priceLevel 1 on every bind,
                            // so recycled cells do not keep another theme's state.
                            holder2.badgeImage.setSelected(holder2.item.getPriceLevel() == 1);
                            holder2.badgeImage.setOnClickListener(new FavoriteClickListener(this, holder2.item, themeId));
                        }

                        // set preview image

                        Drawable cachedImage = null;
                        if (!cacheOnly) {
                            cachedImage = imageLoader.loadImage(holder2.item.getPreviewUrl(), new ItemImageLoadCallback(this));
                        } else if (imageLoader.cache.containsKey(holder2.item.getPreviewUrl())) {
                            WeakReference weakReference = (WeakReference) imageLoader.cache.get(holder2.item.getPreviewUrl());
                            Drawable drawable = (Drawable) weakReference.get();
                            cachedImage = drawable;
                            if (drawable == null) {
                                drawable = null;
                            }
                        }
                        if (cachedImage == null) {
                            holder2.thumbnail.setImageResource(R.drawable.logo_theme);
                        } else {
                            holder2.thumbnail.setImageDrawable(cachedImage);
                        }
                        // apply content
                        holder2.authorText.setVisibility(View.GONE);
                        holder2.icon.setVisibility(View.GONE);
                        // sortOrder 3 shows the jingxuan text; 6, 1, 7 and 2 show threshold-based
                        // price text; any other value shows progress from visibility.
                        if (holder2.item.sortOrder == 3) {
                            holder2.countText.setText(R.string.theme_shop_grid_item_jingxuan);
                        } else if (holder2.item.sortOrder == 3
                                || holder2.item.sortOrder == 6
                                || holder2.item.sortOrder == 1
                                || holder2.item.sortOrder == 7
                                || holder2.item.sortOrder == 2) {
                            String priceInfo = holder2.item.getDetailUrl();
                            if (ShopUtils.isEmpty(priceInfo)) {
                                String str = ShopUtils.getString(R.string.theme_shop_grid_item_special_detail_n_full_price);
                                holder2.countText.setText(str);
                                holder2.countText.setTextColor(context.getResources().getColor(R.color.text_small));
                            } else {
                                // priceInfo must parse as an integer, as in the header; the text
                                // colour differs depending on whether downloads reached the
                                // threshold.
                                int downloadCount = holder2.item.getDownloadCount();
                                int fullcout = Integer.valueOf(priceInfo);
                                if (downloadCount >= fullcout) {
                                    String str = String.format(ShopUtils.getString(R.string.theme_shop_grid_item_special_detail), priceInfo);
                                    holder2.countText.setText(str);
                                    holder2.countText.setTextColor(context.getResources().getColor(R.color.text_theme_color));
                                    holder2.authorText.setVisibility(View.GONE);
                                    holder2.icon.setVisibility(View.GONE);
                                } else {
                                    ShopCountViewHelper.bindCountText(context, downloadCount, true, holder2.countText, holder2.authorText, holder2.icon, priceInfo);
                                }
                            }
                        } else {
                            // visibility 0 shows the new text, 100 shows the fi text, and other
                            // values show a percentage, e.g. 45 becomes "45%".
                            if (holder2.item.visibility == 0) {
                                holder2.countText.setText(R.string.theme_shop_grid_item_new);
                            } else if (holder2.item.visibility == 100) {
                                holder2.countText.setText(R.string.theme_shop_grid_item_fi);
                            } else {
                                holder2.countText.setText(new StringBuilder(String.valueOf(holder2.item.visibility)).append("%").toString());
                            }
                        }
                        holder2.nameText.setText(holder2.item.getIconUrl());
                    } else {
                        if (v != null) {
                            v.setVisibility(View.GONE);
                        }
                        if (holder.layouts[itemCount] != null) {
                            holder.layouts[itemCount].setVisibility(View.GONE);
                        }
                    }

                }
            }
        }
        return view;
    }

}
