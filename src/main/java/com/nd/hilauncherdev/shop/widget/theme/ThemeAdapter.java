/*
 * Feeds a ListView with themes in a ranking layout: row 0 shows one featured theme, and each later
 * row shows columnCount themes side by side. addThemes appends deduplicated themes,
 * updateThemeStatus changes one theme's state and redraws, and getView maps rows to theme indexes
 * through getItemId. Each bind reuses the row view and its HeaderViewHolder tag, but builds fresh
 * cell holders and click listeners. Those listeners call back into the adapter's context,
 * pageParams, placeId and openThemeDetail. Cover images come from AsyncImageLoader, or only from
 * its weak-reference cache when cacheEnabled is set.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeListCallback;
import com.nd.hilauncherdev.shop.util.ShopActivityLauncher;
import com.nd.hilauncherdev.shop.util.ShopCountViewHelper;
import com.nd.hilauncherdev.shop.util.ShopStatistics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ThemeAdapter extends BaseListAdapter {
    Context context;
    ListView listView;
    ThemeListCallback listController;
    /**
     * Ids of the added themes in the order they were added, passed whole to the detail screen as
     * listViewThemeIDs; only clearThemes empties it.
     */
    final ArrayList loadedThemeIds = new ArrayList();
    private AsyncImageLoader imageLoader;
    private List themes;
    /**
     * Used as a set of the theme ids already added; each key is stored with itself as the value.
     */
    private HashMap seenThemeIds = new HashMap();
    /**
     * When true, getView never starts a load and shows only images already held in the loader's
     * cache.
     */
    private boolean cacheEnabled = false;
    /**
     * Stays -1 until setPlaceId is called; it is forwarded to the detail screen and to downloads
     * as sortIndex.
     */
    int placeId = -1;
    /**
     * Must not exceed the three slots of GridViewHolder.
     */
    private int columnCount = 2;
    private LayoutInflater inflater = null;
    ModuleCategoryInfo pageParams;
    DisplayType displayType = DisplayType.THEME;
    Handler handler = new Handler();
    /**
     * While false, a download tap first offers the low-memory dialog.
     */
    boolean loginVerified = false;

    public ThemeAdapter(Context context, ListView listView, ThemeListCallback listController,
                        DisplayType DisplayType, ModuleCategoryInfo pageParams) {
        this.context = context;
        this.listView = listView;
        this.listController = listController;
        this.imageLoader = new AsyncImageLoader();
        this.pageParams = pageParams;
        // A null display type keeps the THEME default.
        if (DisplayType != null) {
            this.displayType = DisplayType;
        }
        this.themes = new ArrayList();
        this.inflater = LayoutInflater.from(this.context);
    }

    // The first row shows a single featured theme, every further row shows columnCount themes.
    @Override
    public final int getCount() {
        // With columnCount 2, five themes give (5 + 0) / 2 + 1 = 3 rows: theme 0 alone, then
        // themes 1-2 and 3-4. A single theme gives 1 row, and an empty list gives 0 rows rather
        // than a lone header row.
        return this.themes.size() == 0 ? 0 : (this.themes.size() + (this.columnCount - 2)) / this.columnCount + 1;
    }

    @Override
    public final Object getItem(int position) {
        // Indexes the theme list directly by the given value, without the row mapping that
        // getItemId applies.
        return this.themes.get(position);
    }

    // Index of the first theme shown in the given row.
    @Override
    public final long getItemId(int position) {
        // With columnCount 2, row 1 starts at theme 1, row 2 at theme 3 and row 3 at theme 5.
        return position == 0 ? 0L : (position - 1) * this.columnCount + 1;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder headerViewHolder;
        final GridViewHolder gridViewHolder;
        // Rows are recycled: the HeaderViewHolder is stored as the tag once, while the featured
        // and grid holders below are rebuilt on every bind.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.shop_theme_list_row, null);
            headerViewHolder = new HeaderViewHolder(this, convertView);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        // Row 0 shows the featured block and hides the grid block (0 is VISIBLE, 8 is GONE), and
        // other rows do the reverse, since a recycled view may come from either kind of row.
        if (position == 0) {
            headerViewHolder.firstView.setVisibility(0);
            headerViewHolder.secondView.setVisibility(8);
            View container = headerViewHolder.firstView;
            Drawable bitmap;

            FeaturedViewHolder holder = new FeaturedViewHolder(this, container);
            ThemeBase theme = (ThemeBase) this.themes.get(position);
            holder.theme = theme;
            holder.icon.setTag(holder.theme.getPreviewUrl());
            String str = holder.theme.getThemeId();
            // The cover and the progress area both open the same detail screen for this theme id.
            holder.icon.setOnClickListener(new ThemeTitleClickListener(this, str));
            holder.progressLayout.setOnClickListener(new ThemeImageClickListener(this, str));

            // Without caching, the loader is asked for the image and given ThemeImageCallback.
            // With caching, only an existing cache entry is read, and a cleared weak reference
            // yields null.
            if (!this.cacheEnabled) {
                bitmap = this.imageLoader.loadDrawable(theme.getPreviewUrl(), new ThemeImageCallback(this));
            } else if (this.imageLoader.imageCache.containsKey(theme.getPreviewUrl())) {
                bitmap = (Drawable) ((WeakReference) this.imageLoader.imageCache.get(theme.getPreviewUrl())).get();
                if (bitmap == null) {
                    bitmap = null;
                }
            } else {
                bitmap = null;
            }

            // Any null result shows the placeholder picture instead.
            if (bitmap == null) {
                holder.icon.setImageResource(R.drawable.ic_shop_top_picture);
            } else {
                holder.icon.setImageDrawable(bitmap);
            }
            // Both status views start hidden on each bind so a recycled row does not keep them
            // from an earlier theme.
            holder.statusView.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.GONE);
            // In the featured row the detail URL is read as a price and the download count as the
            // progress. This is why the value is read with ShopUtils.parseInt, as it may be neither
            // a number nor free.
            if (holder.theme.sortOrder != 3) {
                // Only sort orders 1, 2, 6 and 7 reach the price logic, since 3 is excluded above;
                // any other value leaves the reused price view's text untouched.
                if (holder.theme.sortOrder == 3 || holder.theme.sortOrder == 6 || holder.theme.sortOrder == 1 || holder.theme.sortOrder == 7 || holder.theme.sortOrder == 2) {
                    String detailUrl = theme.getDetailUrl();
                    if (ShopUtils.isFreePrice(detailUrl)) {
                        holder.priceView.setText(ShopUtils.getString(R.string.common_free));
                    } else {
                        int downloadCount = theme.getDownloadCount();
                        int intValue = ShopUtils.parseInt(detailUrl);
                        String.format(ShopUtils.getString(R.string.shop_theme_top_price_format), detailUrl);
                        // A download count below the parsed price passes the count, price text and
                        // both status views to ShopCountViewHelper. Otherwise the formatted price
                        // is shown with the status views hidden. For example, a count of 40
                        // against a price of 100 takes the helper path.
                        if (downloadCount < intValue) {
                            ShopCountViewHelper.bindCountText(this.context, downloadCount, false, holder.priceView,
                                    holder.statusView, holder.stateIcon, detailUrl);
                        } else {
                            holder.priceView.setText(String.format(ShopUtils.getString(R.string.shop_theme_top_price_format), detailUrl));
                            holder.statusView.setVisibility(8);
                            holder.stateIcon.setVisibility(8);
                        }
                    }
                } else if (holder.theme.visibility != 0) {
                    int i = holder.theme.visibility;
                }
            }

            // Title and subtitle are filled for every sort order, from getBannerUrl and
            // getIconUrl.
            holder.title.setText(theme.getBannerUrl());
            holder.subtitle.setText(theme.getIconUrl());
            return convertView;
        } else {
            headerViewHolder.firstView.setVisibility(8);
            headerViewHolder.secondView.setVisibility(0);
            // The grid holder is built on the grid block, so its ids are looked up only inside
            // that block.
            gridViewHolder = new GridViewHolder(this, headerViewHolder.secondView);
            int itemId = (int) getItemId(position);
            // Only the first columnCount slots are bound; with columnCount 2 the third slot keeps
            // the visibility its layout gives it.
            for (int count = 0; count < this.columnCount; ++count) {
                // A slot that is missing from the layout is skipped entirely.
                if (gridViewHolder.itemViews[count] != null) {
                    if (itemId + count < this.themes.size()) {
                        gridViewHolder.itemViews[count].setVisibility(View.VISIBLE);
                        View cell;
                        // Ranking badge: highlighted for the top three, plain up to ten, hidden afterwards.
                        if (itemId + count < 3) {
                            gridViewHolder.itemLayouts[count].setVisibility(View.VISIBLE);
                            gridViewHolder.titleViews[count].setText(String.valueOf(itemId + 1 + count));
                            gridViewHolder.iconViews[count].setBackgroundResource(R.drawable.ic_shop_list_number);
                        } else if (itemId + count < 10) {
                            gridViewHolder.itemLayouts[count].setVisibility(View.VISIBLE);
                            gridViewHolder.titleViews[count].setText(String.valueOf(itemId + 1 + count));
                            gridViewHolder.iconViews[count].setBackgroundResource(R.drawable.ic_shop_list_number_default);
                        } else {
                            gridViewHolder.itemLayouts[count].setVisibility(View.GONE);
                        }

                        int i = itemId + count;
                        cell = gridViewHolder.itemViews[count];
                        cell.setVisibility(View.VISIBLE);
                        // Each cell gets a new item holder built from its slot view.
                        ThemeItemViewHolder2 themeItemViewHolder2 = new ThemeItemViewHolder2(this, cell);
                        ThemeBase theme = (ThemeBase) themes.get(i);
                        // The ThemeBase is copied into a ThemeItem for the cell and its listeners.
                        // The id and price are parsed from the theme id and detail URL with
                        // ShopUtils.parseInt, rating comes from the download count, packageName
                        // from the preview URL, displayStyle from sortOrder and mode from
                        // visibility. A null list entry leaves a fresh ThemeItem with its
                        // defaults.
                        ThemeItem themeItem = new ThemeItem();
                        if (theme != null) {
                            themeItem.id = ShopUtils.parseInt(theme.getThemeId());
                            themeItem.name = theme.getIconUrl();
                            themeItem.level = theme.getStatus();
                            themeItem.price = ShopUtils.parseInt(theme.getDetailUrl());
                            themeItem.rating = theme.getDownloadCount();
                            themeItem.packageName = theme.getPreviewUrl();
                            themeItem.coverUrl = theme.getBannerUrl();
                            themeItem.previewUrl = theme.getTags();
                            themeItem.displayStyle = theme.sortOrder;
                            themeItem.mode = theme.visibility;
                            themeItem.iconUrl = theme.getAuthor();
                        }
                        themeItemViewHolder2.theme = themeItem;
                        // packageName holds the preview URL here, so it serves as both the cover's
                        // tag and the image cache key.
                        themeItemViewHolder2.cover.setTag(themeItemViewHolder2.theme.packageName);
                        // Cover taps open a module page for the item id, container taps go to the
                        // download listener, and checkbox taps go to ThemeSelectClickListener; the
                        // container and the checkbox are optional in the layout.
                        themeItemViewHolder2.cover.setOnClickListener(new ModuleClickListener(this, themeItem));
                        if (themeItemViewHolder2.container != null) {
                            themeItemViewHolder2.container.setOnClickListener(new ThemeDownloadClickListener(this, themeItem));
                        }
                        if (themeItemViewHolder2.checkBox != null) {
                            themeItemViewHolder2.checkBox.setSelected(themeItem.stars == 1);
                            themeItemViewHolder2.checkBox.setOnClickListener(new ThemeSelectClickListener(this, themeItem));
                        }

                        Drawable bitmapDrawable;
                        // The same load-or-cache choice as the featured row, using
                        // ItemImageCallback.
                        if (!cacheEnabled) {
                            bitmapDrawable = imageLoader.loadDrawable(themeItem.packageName, new ItemImageCallback(this));
                        } else if (imageLoader.imageCache.containsKey(themeItem.packageName)) {
                            bitmapDrawable = (Drawable) ((WeakReference) imageLoader.imageCache.get(themeItem.packageName)).get();
                            if (bitmapDrawable == null) {
                                bitmapDrawable = null;
                            }
                        } else {
                            bitmapDrawable = null;
                        }

                        if (bitmapDrawable == null) {
                            themeItemViewHolder2.cover.setImageResource(R.drawable.ic_shop_top_picture);
                        } else {
                            themeItemViewHolder2.cover.setImageDrawable(bitmapDrawable);
                        }

                        // Both are reset on every bind before the state branches below decide what
                        // to show.
                        themeItemViewHolder2.statusView.setVisibility(8);
                        themeItemViewHolder2.badge.setVisibility(8);

                        // displayStyle 3 marks the theme as installed: a fixed label, the new icon
                        // hidden and the finished icon shown.
                        if (themeItemViewHolder2.theme.displayStyle == 3) {
                            Log.e("LiveWallPaperListenService", i + "STATE_FINISHED=" + themeItemViewHolder2.theme.displayStyle);
                            themeItemViewHolder2.priceView.setTextColor(context.getResources().getColor(R.color.shop_price_view_status_and_color_untransparent));
                            themeItemViewHolder2.priceView.setText(R.string.shop_theme_installed);
                            themeItemViewHolder2.icon.setVisibility(8);
                            themeItemViewHolder2.stateIcon.setVisibility(View.VISIBLE);
                        } else if (themeItemViewHolder2.theme.displayStyle == 3 || themeItemViewHolder2.theme.displayStyle == 6 || themeItemViewHolder2.theme.displayStyle == 1 || themeItemViewHolder2.theme.displayStyle == 7 || themeItemViewHolder2.theme.displayStyle == 2) {
                            String valueOf = String.valueOf(themeItem.price);
                            themeItemViewHolder2.icon.setVisibility(View.VISIBLE);
                            themeItemViewHolder2.stateIcon.setVisibility(8);
                            if (ShopUtils.isFreePrice(valueOf)) {
                                themeItemViewHolder2.priceView.setText(ShopUtils.getString(R.string.common_free));
                                themeItemViewHolder2.priceView.setTextColor(context.getResources().getColor(R.color.shop_price_view_status_and_color_untransparent));
                            } else {
                                int rating = themeItem.rating;
                                // The price is already an int, so Integer.valueOf of its own
                                // decimal text cannot fail here.
                                int intValue = Integer.valueOf(valueOf).intValue();
                                // This is the same test as in the featured row, but it passes
                                // true. For example, a rating of 40 against a price of 100 goes to
                                // the helper, while a rating of 100 against a price of 100 shows
                                // the formatted price in the discount colour.
                                if (rating < intValue) {
                                    ShopCountViewHelper.bindCountText(context, rating, true, themeItemViewHolder2.priceView,
                                            themeItemViewHolder2.statusView, themeItemViewHolder2.badge, valueOf);
                                } else {
                                    themeItemViewHolder2.priceView.setText(String.format(ShopUtils.getString(R.string.shop_theme_top_price_format), valueOf));
                                    themeItemViewHolder2.priceView.setTextColor(context.getResources().getColor(R.color.shop_list_item_discount_price));
                                    themeItemViewHolder2.statusView.setVisibility(8);
                                    themeItemViewHolder2.badge.setVisibility(8);
                                }
                            }
                        } else {
                            // Any other display style shows progress from mode: 0 gives the
                            // waiting text, 100 the updating text, and any other value a
                            // percentage such as 45%.
                            themeItemViewHolder2.priceView.setTextColor(context.getResources().getColor(R.color.shop_price_view_status_and_color_untransparent));
                            if (themeItemViewHolder2.theme.mode == 0) {
                                themeItemViewHolder2.priceView.setText(R.string.wait_search_tips);
                            } else if (themeItemViewHolder2.theme.mode == 100) {
                                themeItemViewHolder2.priceView.setText(R.string.shop_theme_home_updating);
                            } else {
                                themeItemViewHolder2.priceView.setText(themeItemViewHolder2.theme.mode + "%");
                            }
                        }
                        // The title comes from name, which was copied from the theme's getIconUrl.
                        themeItemViewHolder2.title.setText(themeItem.name);
                    } else {
                        // Slots past the end of the list are hidden along with their badge. For
                        // example, with four themes, row 2 holds theme 3 and hides its second
                        // slot.
                        if (gridViewHolder.itemViews[count] != null) {
                            gridViewHolder.itemViews[count].setVisibility(8);
                        }
                        if (gridViewHolder.itemLayouts[count] != null) {
                            gridViewHolder.itemLayouts[count].setVisibility(8);
                        }
                    }
                }
            }
            return convertView;
        }
    }

    @Override
    public final void addThemes(List themeList) {
        // New themes are gathered first so that themes and loadedThemeIds grow by exactly the same
        // entries, in the same order.
        final List newThemes = new ArrayList();
        for (int i = 0; i < themeList.size(); ++i) {
            final ThemeBase theme = (ThemeBase) themeList.get(i);
            final String themeId = theme.getThemeId();
            // Every incoming theme, duplicate or not, gets the page name as its author; getView
            // later copies it into the item's iconUrl.
            if (this.pageParams != null) {
                theme.setAuthor(this.pageParams.pageName);
            }
            // An id is accepted only the first time it appears, within one batch or across
            // batches, until clearThemes. A null id is stored with a null value, so get keeps
            // returning null and every theme with a null id is accepted.
            if (this.seenThemeIds.get(themeId) == null) {
                this.seenThemeIds.put(themeId, themeId);
                newThemes.add(theme);
            }
        }
        // The adapter is not notified here, so the caller must call notifyDataSetChanged for the
        // new rows to appear.
        this.themes.addAll(newThemes);
        for (int i1 = 0; i1 < newThemes.size(); ++i1) {
            this.loadedThemeIds.add(((ThemeBase) newThemes.get(i1)).getThemeId());
        }
    }

    @Override
    public final void clearThemes() {
        // Clearing seenThemeIds lets the same ids be added again later. The image loader is
        // cleared as well, and no redraw is requested.
        this.imageLoader.clear();
        this.themes.clear();
        this.loadedThemeIds.clear();
        this.seenThemeIds.clear();
    }

    @Override
    public final void updateThemeStatus(String s, int currentStatus, int visibility) {
        ThemeBase base;
        // A null id changes nothing.
        if (s == null) {
            return;
        }
        int i = 0;
        if (s == null) {
            base = null;
        } else {
            base = null;
            // A case-insensitive linear search in which the first match wins; running past the end
            // resets base to null, so a miss returns without any change.
            while (i < themes.size()) {
                base = (ThemeBase) themes.get(i);
                if (s.equalsIgnoreCase(base.getThemeId())) {
                    break;
                }
                ++i;
            }
            if (i >= themes.size()) {
                base = null;
            }
        }
        if (base == null) {
            return;
        }
        // The arguments cross over: visibility is stored in sortOrder, which getView reads as the
        // display state, and currentStatus is stored in the visibility field, which getView reads
        // as progress. For example, (id, 45, 4) makes the cell show 45%.
        base.sortOrder = visibility;
        base.visibility = currentStatus;
        // Redraws the list so the changed cell is bound again.
        this.notifyDataSetChanged();
    }

    @Override
    public final void setCacheEnabled(boolean flag) {
        // Affects only later binds; images already shown are not reloaded.
        this.cacheEnabled = flag;
    }

    @Override
    public final void setPlaceId(int n) {
        this.placeId = n;
    }

    /**
     * Opens the screen for one theme id according to displayType. Any exception, such as a
     * non-numeric id under MODULE_THREE, is printed and otherwise ignored.
     */
    void openThemeDetail(String themeId) {
        try {
            ArrayList<String> loadedIds = this.loadedThemeIds;
            Log.e("curThemeid", "++++++++" + themeId);
            switch (this.displayType) {
                case THEME: {
                    // The detail screen receives the id, placeId, the full list of loaded ids and
                    // a fixed position of 0.
                    Intent intent = new Intent().setClass(this.context, ThemeShopV6DetailActivity.class);
                    intent.putExtra("themeid", themeId);
                    intent.putExtra("placeId", this.placeId);
                    intent.putStringArrayListExtra("listViewThemeIDs", loadedIds);
                    intent.putExtra("curThemePostion", 0);
                    this.context.startActivity(intent);
                    // The request type and statistics event depend on the page's list type and are
                    // set only after the activity has been started; other list types set nothing.
                    // A null pageParams throws here, after the screen has opened, and ends in the
                    // catch.
                    switch (this.pageParams.listType) {
                        case RANKING_COMP:
                            ThemeRequest.setRequestType(ThemeRequest.requestTypeSeven);
                            ShopStatistics.logEvent(this.context, "PHB1");
                            return;
                        case RANKING_BOUGHT:
                            ThemeRequest.setRequestType(ThemeRequest.requestTypeEight);
                            ShopStatistics.logEvent(this.context, "PHC1");
                            return;
                        case RANKING_FREE:
                            ThemeRequest.setRequestType(ThemeRequest.requestTypeSix);
                            ShopStatistics.logEvent(this.context, "PHA1");
                            return;
                        default:
                            return;
                    }
                }
                case MODULE_THREE: {
                    Context context = this.context;
                    // The id must parse as an integer, or NumberFormatException is thrown and
                    // caught below.
                    int intValue = Integer.valueOf(themeId).intValue();
                    int pageType = this.pageParams.pageType;
                    String pageName = this.pageParams.pageName;
                    int placeId = this.placeId;
                    ShopActivityLauncher.openPageByTwoIds(context, intValue, pageType, pageName);
                    return;
                }
                default: {
                    // Every other display type opens the detail screen as THEME does, but sets no
                    // request type and logs no event.
                    Intent intent3 = new Intent().setClass(this.context, ThemeShopV6DetailActivity.class);
                    intent3.putExtra("themeid", themeId);
                    intent3.putExtra("placeId", this.placeId);
                    intent3.putStringArrayListExtra("listViewThemeIDs", loadedIds);
                    intent3.putExtra("curThemePostion", 0);
                    this.context.startActivity(intent3);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final List getThemes() {
        // Returns the live list, so changes made through it change what the adapter shows.
        return this.themes;
    }

}
