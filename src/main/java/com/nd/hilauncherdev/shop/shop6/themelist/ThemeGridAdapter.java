/*
 * Backs the store's grid with themes appended page by page, skipping ids already in the store's
 * loadedIds, and keeps a parallel list of accepted ids. getView binds each tile through a
 * ThemeViewHolder: preview image, click listeners, name and a status line chosen from the theme's
 * download fields. While the scrolling flag is set, only cached previews are shown.
 * updateDownloadState, called from DownloadStateReceiver, writes broadcast progress into the
 * matching theme and redraws.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.shop.util.ShopCountViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

final class ThemeGridAdapter extends BaseAdapter {
    AsyncImageLoader imageLoader;

    AbsListView.OnScrollListener scrollListener;
    /**
     * Read by getView: when true, only previews already in the loader's cache are shown.
     */
    boolean scrolling;
    GridView gridView;
    int pageCount;
    /**
     * Theme ids in the same order as themes, exposed through getSelectedIds and cleared together
     * with themes.
     */
    private final ArrayList ids;
    private List themes;

    final ThemeShopV6ThemeStore store;

    public ThemeGridAdapter(ThemeShopV6ThemeStore shopV6ThemeStore, GridView themelistGrid) {
        pageCount = 0;
        ids = new ArrayList();
        scrolling = false;
        store = shopV6ThemeStore;
        scrollListener = new ThemeStoreScrollListener(this);
        this.gridView = themelistGrid;
        imageLoader = new AsyncImageLoader();
        themes = new ArrayList();
        this.gridView.setOnScrollListener(scrollListener);
        return;
    }

    public final ArrayList getSelectedIds () {
        return ids;
    }

    /**
     * Skips themes whose id is already in the store's loadedIds, including repeats inside the same
     * page. A null pageThemes throws.
     */
    public final void addThemes(List pageThemes) {
        List accepted = new ArrayList();
        for(int j = 0; j < pageThemes.size(); ++j) {
            ThemeBase theme = (ThemeBase) pageThemes.get(j);
            String s = theme.getThemeId();
            if(store.loadedIds.get(s) != null)
                continue;
            // Recording the id before the next iteration is what skips repeats within one page:
            // with loadedIds holding A, a page [A, B, B] accepts only one B.
            store.loadedIds.put(s, s);
            accepted.add(theme);
        }
        themes.addAll(accepted);
        for(int k = 0; k < accepted.size(); ++k)
            ids.add(((ThemeBase)accepted.get(k)).getThemeId());
    }

    public final void clearThemes() {
        themes.clear();
        ids.clear();
        store.loadedIds.clear();
    }

    public final List getThemes() {
        return themes;
    }


    @Override
    public final int getCount() {
        return themes.size();
    }

    @Override
    public final Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ThemeViewHolder viewHolder;

        // Rows are recycled: a new view and holder are made only when the grid passes no
        // convertView, and the layout depends on store.threeColumns.
        if (null == convertView) {
            convertView = store.inflater.inflate(store.threeColumns ? R.layout.shop6_themelist_grid_theme_item : R.layout.shop6_themelist_list_theme_item, null);
            viewHolder = new ThemeViewHolder(store, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ThemeViewHolder) convertView.getTag();
        }

        final ThemeBase theme = (ThemeBase) themes.get(position);
        viewHolder.theme = theme;

        viewHolder.iconView.setTag(theme.getPreviewUrl());

        String themeId = viewHolder.theme.getThemeId();
        viewHolder.iconView.setOnClickListener(new ThemeGridItemClickListener(this, themeId, position));

        if (viewHolder.containerView != null) {
            viewHolder.containerView.setOnClickListener(new ThemeDownloadClickListener(this, theme));
        }
        if (viewHolder.favoriteView != null) {
            viewHolder.favoriteView.setSelected(theme.getPriceLevel() == 1);
            viewHolder.favoriteView.setOnClickListener(new ThemeStoreItemClickListener(this, theme, themeId));
        }


        Drawable drawable;
        // Not scrolling: the loader is asked for the preview and given a GridImageCallback tied to
        // the grid.
        if(!scrolling) {
             drawable = imageLoader.loadDrawable(theme.getPreviewUrl(),  new GridImageCallback(this.gridView));
         } else if (imageLoader.imageCache.containsKey(theme.getPreviewUrl())) {
            // while scrolling only use images that are already cached
            drawable = (Drawable) ((WeakReference) imageLoader.imageCache.get(theme.getPreviewUrl())).get();
        } else {
            drawable = null;
        }
        // A null drawable, whether from the loader, a cache miss while scrolling or a cleared weak
        // reference, shows the default background.
        if(drawable == null)  {
            viewHolder.iconView.setImageResource(R.drawable.theme_item_default_bg);
        } else {
            viewHolder.iconView.setImageDrawable(drawable);
        }

        // Price and badge start hidden on every bind so a recycled row never keeps a previous
        // theme's values; only bindCountText below may show them again.
        viewHolder.priceView.setVisibility(View.GONE);
        viewHolder.badgeView.setVisibility(View.GONE);
        // The status line depends on sortOrder, which updateDownloadState fills with the broadcast
        // state, and on visibility, which holds the progress.
        if (viewHolder.theme.sortOrder == 3) {
            viewHolder.statusView.setText(R.string.shop4_themeshop_download_preparing);
        } else if (viewHolder.theme.sortOrder != 3
                && viewHolder.theme.sortOrder != 6
                && viewHolder.theme.sortOrder != 1 && viewHolder.theme.sortOrder != 7
                && viewHolder.theme.sortOrder != 2) {
            // Example: sortOrder 5 with visibility 42 shows "42%", with visibility 100 the
            // finished text, and with 0 the download text.
            if (viewHolder.theme.visibility == 0) {
                viewHolder.statusView.setText(R.string.shop4_common_download);
            } else if (viewHolder.theme.visibility == 100) {
                viewHolder.statusView.setText(R.string.shop6_download_finish);
            } else {
                viewHolder.statusView.setText(viewHolder.theme.visibility + "%");
            }
        } else {
            // For sortOrder 1, 2, 6 and 7, the detail URL string is parsed as an integer and
            // compared with the download count.
            String downloadCount = theme.getDetailUrl();
            if (ShopUtils.isEmpty(downloadCount)) {
                String txt = ShopUtils.getString(R.string.shop4_themeshop_score_free);
                viewHolder.statusView.setText(txt);
                viewHolder.statusView.setTextColor(store.getResources().getColor(R.color.theme_shop_detail_text_price));
            } else {
                int count = theme.getDownloadCount();
                int price = Integer.valueOf(downloadCount).intValue();
                // Example: count 3 against value 10 goes to ShopCountViewHelper; count 10 against
                // value 10 shows the formatted value with price and badge hidden.
                if (count < price) {
                    ShopCountViewHelper.bindCountText(store.context,
                            count, true, viewHolder.statusView, viewHolder.priceView,
                            viewHolder.badgeView, downloadCount);
                } else {
                    String value = String.format(ShopUtils.getString(R.string.shop4_common_colon_integer_appstore), downloadCount);
                    viewHolder.statusView.setText(value);
                    viewHolder.statusView.setTextColor(store.getResources().getColor(R.color.theme_shop_detail_text_price_free));
                    viewHolder.priceView.setVisibility(View.GONE);
                    viewHolder.badgeView.setVisibility(View.GONE);
                }

            }
        }
        viewHolder.nameView.setText(theme.getName());
        return convertView;
    }

    /**
     * Finds the first theme whose id equals identification, ignoring case; with a null id or no
     * match nothing changes and no redraw happens.
     */
    public final void updateDownloadState(String identification, int progress, int state) {
        ThemeBase selectedTheme = null;
        if (identification != null) {
            if (identification != null) {
                for (int i = 0; i < themes.size(); i++) {
                    ThemeBase theme = (ThemeBase) themes.get(i);
                    if (identification.equalsIgnoreCase(theme.getThemeId())) {
                        selectedTheme = theme;
                        break;
                    }
                }
            }
            if (null != selectedTheme) {
                // State and progress are stored in the theme's sortOrder and visibility fields,
                // which getView reads to pick the status text.
                selectedTheme.sortOrder = state;
                selectedTheme.visibility = progress;
                notifyDataSetChanged();
            }
        }
    }
}
