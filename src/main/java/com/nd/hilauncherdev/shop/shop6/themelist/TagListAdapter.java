/*
 * Grid adapter for tag entries. addItems appends only tags whose id is not yet in the screen's
 * tagCache, and getView binds each entry's name and icon, showing a placeholder when the loader
 * has no drawable ready. The constructor installs the adapter's own scroll listener on the grid.
 * That listener reads lastVisiblePos, which its onScroll keeps current, to decide when to fetch
 * another page.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nd.hilauncherdev.shop.model.TagItem;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

final class TagListAdapter extends BaseAdapter {
    /**
     * Built with a reference back to this adapter so it can read getCount and lastVisiblePos.
     */
    AbsListView.OnScrollListener scrollListener = new TagListScrollListener(this);
    /**
     * Index of the last grid cell on screen, written by the scroll listener's onScroll; starts at
     * 0.
     */
    int lastVisiblePos = 0;
    final ThemeShopV6TagList tagList;
    GridView gridView;
    private List items;
    /**
     * Ids of the tags accepted by addItems, as decimal strings, in the order they were added.
     */
    private final ArrayList loadedIds = new ArrayList();
    private AsyncImageLoader loader;
    
    public TagListAdapter(ThemeShopV6TagList themeShopV6TagList, GridView gridView) {
        this.tagList = themeShopV6TagList;
        this.gridView = gridView;
        this.loader = new AsyncImageLoader();
        this.items = new ArrayList();
        this.gridView.setOnScrollListener(scrollListener);
    }

    public final void addItems(List list) {
        int i;
        List arrayList = new ArrayList();
        for (i = 0; i < list.size(); i++) {
            TagItem tagItem2 = (TagItem) list.get(i);
            // The dedupe key is the tag id as a decimal string, e.g. id 42 gives "42". The cache
            // lives on the tag screen, so a tag already shown is skipped when it reappears on a
            // later page. A second copy within the same list is skipped too, because the first
            // copy is put before the second is checked.
            String key = new StringBuilder(String.valueOf(tagItem2.tagId)).toString();
            if (tagList.tagCache.get(key) == null) {
                tagList.tagCache.put(key, key);
                arrayList.add(tagItem2);
            }
        }
        // Accepted tags are appended and never replace items, so earlier positions keep their
        // cells.
        this.items.addAll(arrayList);
        for (i = 0; i < arrayList.size(); i++) {
            loadedIds.add(new StringBuilder(String.valueOf(((TagItem) arrayList.get(i)).tagId)).toString());
        }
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

    public final View getView(int position, View convertView, ViewGroup parent) {
        TagListViewHolder tagListViewHolder;
        if (convertView == null) {
            convertView = this.tagList.inflater.inflate(R.layout.theme_shop_v6_theme_ranking_list_grid_item_two, null);
            tagListViewHolder = new TagListViewHolder(this.tagList, convertView);
            convertView.setTag(tagListViewHolder);
        } else {
            tagListViewHolder = (TagListViewHolder) convertView.getTag();
        }
        // Recycled views are rebound here, so the holder's item, the thumbnail tag, the title, the
        // image and the click listener are all reset for the item at this position.
        TagItem tagItem2 = (TagItem)this.items.get(position);
        tagListViewHolder.item = tagItem2;
        tagListViewHolder.thumbView.setTag(tagItem2.iconUrl);
        tagListViewHolder.titleView.setText(tagItem2.name);

        Drawable drawable = this.loader.loadDrawable(tagItem2.iconUrl, new GridImageCallback(this.gridView));

        // A null from loadDrawable falls back to the placeholder resource.
        if (drawable == null) {
            tagListViewHolder.thumbView.setImageResource(R.drawable.theme_shop_v6_theme_no_find_small);
        } else {
            tagListViewHolder.thumbView.setImageDrawable(drawable);
        }

        // A fresh listener on each bind ties the click to the item shown now, not to the one a
        // recycled view held before.
        tagListViewHolder.thumbView.setOnClickListener(new TagItemClickListener(this, tagItem2));
        return convertView;
    }
}
