/*
 * Click handler bound to one tag thumbnail; on click it passes the owning adapter's tag screen and
 * the TagItem it captured to ThemeShopV6TagList.onTagClick.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.View;

import com.nd.hilauncherdev.shop.model.TagItem;

final class TagItemClickListener implements View.OnClickListener {
    private final TagItem item;
    final TagListAdapter adapter;
    TagItemClickListener(TagListAdapter tagListAdapter, TagItem tagItem2) {
        this.adapter = tagListAdapter;
        this.item = tagItem2;
    }

    public final void onClick(View v) {
        ThemeShopV6TagList.onTagClick(adapter.tagList, item);
    }

}
