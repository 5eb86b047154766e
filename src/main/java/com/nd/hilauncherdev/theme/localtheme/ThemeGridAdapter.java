/*
 * Grid adapter listing local themes for LocalThemeManagerView. Its items are ThemeItemConfig
 * objects, and position 0 is always drawn as the built-in theme. getView binds each cell through a
 * ThemeItemViewHolder and marks the cell whose position equals managerView.selectedIndex.
 * Thumbnails come from a ThumbnailLoader, with a ThemeImageFadeListener passed as callback.
 * removeTheme and clear change the list but leave notifyDataSetChanged to callers.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.shop.shop3.ThumbnailLoader;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

final class ThemeGridAdapter extends BaseAdapter {
	
	final LocalThemeManagerView managerView;
	
	/**
	 * The constructor stores the caller's list itself, so the adapter and its caller share one
	 * list.
	 */
	private List items = new ArrayList();

	private ThumbnailLoader iconCache;
	
	GridView grid;

	public ThemeGridAdapter(LocalThemeManagerView managerView, List items, GridView grid) {
		this.managerView = managerView;
		this.grid = grid;
		this.iconCache = new ThumbnailLoader();
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.getTheme(position);
	}

	/**
	 * Keeps selectedIndex on the same theme. With selectedIndex 5, removing the item at 2 makes it
	 * 4, and removing the item at 5 or later leaves it 5. A theme not in the list gives index -1
	 * and changes nothing.
	 */
	public final void removeTheme(ThemeItemConfig theme) {
		int index = items.indexOf(theme);
		items.remove(theme);
		if (-1 != index) {
			if (managerView.selectedIndex > index) {
				managerView.selectedIndex--;
			}
		}
	}
	
	/**
	 * Before emptying the list, detaches the callback from each thumbnail drawable still reachable
	 * through thumbnailRef.
	 */
	public final void clear() {
		for (int i=0; i<items.size(); i++) {
			ThemeItemConfig theme = (ThemeItemConfig) items.get(i);
			if (theme.thumbnailRef!=null) {
				Drawable drawable = (Drawable) theme.thumbnailRef.get();
				if (drawable != null) {
					drawable.setCallback(null);
				}
			}
		}
		items.clear();
	}
	
	public final ThemeItemConfig getTheme(int position) {
		// Positions at or past the end yield null, which getView treats as an empty cell.
		if (position >= this.items.size()) {
			return null;
		}
		return (ThemeItemConfig) this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ThemeItemViewHolder vh;
		// A holder is built once per inflated cell and reused through the view tag when the cell
		// is recycled.
		if (convertView == null) {
			convertView = View.inflate(managerView.context,
					R.layout.local_theme_manager_gridview_item_layout, null);
			vh = new ThemeItemViewHolder(managerView);
			vh.thumbnail1 = (ImageView) convertView.findViewById(R.id.gridview_item_icon_1);
			vh.thumbnail2 = (ImageView) convertView.findViewById(R.id.gridview_item_icon_2);
			vh.thumbnail3 = (ImageView) convertView.findViewById(R.id.gridview_item_icon_3);
			vh.thumbnail4 = (ImageView) convertView.findViewById(R.id.gridview_item_icon_4);
			vh.titleView = (TextView) convertView.findViewById(R.id.gridview_item_name);
			convertView.setTag(vh);
		} else {
			vh = (ThemeItemViewHolder) convertView.getTag();
		}
		ThemeItemConfig themeItem = this.getTheme(position);
		if (themeItem == null) {
			return convertView;
		}
		final ThemeItemConfig finalItem = themeItem;
		// Reset first because a recycled cell may still show the info icon of another theme.
		vh.thumbnail3.setVisibility(View.GONE);
		if (themeItem.showInfoIcon) {
			vh.thumbnail3.setVisibility(View.VISIBLE);
			vh.thumbnail3.setOnClickListener(new ThemeGridItemClickListener(this, finalItem));
		}
		if (AppContextHolder.isChineseLocale()) {
			vh.titleView.setText(themeItem.name);
		} else {
			vh.titleView.setText(themeItem.englishName);
		}
		// Type 3 shows the fourth icon; other types make it INVISIBLE, so it still keeps its
		// layout space.
		if (3 == themeItem.type) {
			vh.thumbnail4.setVisibility(View.VISIBLE);
		} else {
			vh.thumbnail4.setVisibility(View.INVISIBLE);
		}
		if (managerView.selectedIndex == position) {
			vh.thumbnail2.setVisibility(View.VISIBLE);
		} else {
			vh.thumbnail2.setVisibility(View.INVISIBLE);
		}
		// Position 0 clears the tag and uses the default icon without asking the loader.
		if (position == 0) {// 内置
			vh.thumbnail1.setTag(null);
			vh.thumbnail1.setImageDrawable(managerView.context.getResources().getDrawable(
					R.drawable.default_theme_icon));
		} else {
			String picName = ThemeUtils.getThumbnailName(
					themeItem.id, themeItem.type);
			// The tag records which thumbnail this cell now expects.
			vh.thumbnail1.setTag(picName);
			Drawable draw = this.iconCache.loadThumbnail(picName,
					themeItem.id, new ThemeImageFadeListener(this));
			if (draw == null) {
				// 图片缓存不存在,设置默认图片
				vh.thumbnail1.setImageResource(R.drawable.detail_local_theme_reflect_backgroud);
				// Template themes replace the generic placeholder with the template icon.
				if (ThemeUtils.isTemplateTheme(themeItem.type, themeItem.id, themeItem.path)) {
					vh.thumbnail1.setImageResource(R.drawable.default_templete_theme_icon);
				}
			} else {
				vh.thumbnail1.setImageDrawable(draw);
			}
			
			// For a theme that needs an update and has thumbnailRef set, the update icon overrides
			// whatever was drawn above.
			if (themeItem.needsUpdate && themeItem.thumbnailRef != null) {
				vh.thumbnail1.setImageResource(R.drawable.default_updatetime_theme_icon);
			}
		}
		return convertView;
	}
}
