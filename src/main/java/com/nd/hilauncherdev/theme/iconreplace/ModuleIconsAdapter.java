/*
 * List adapter for ModuleIconsPreviewActivity that shows each Drawable of its list in a
 * theme_icon_item row, reusing rows through a view holder kept in the row's tag. recycleIcons
 * frees the bitmaps in the activity's icons list and empties it.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;

import java.util.List;

// 模块图标列表的适配器
final class ModuleIconsAdapter extends BaseAdapter{
	
	final ModuleIconsPreviewActivity activity;
	private List<Drawable> items ;
	
	// 参数不能为空
	public ModuleIconsAdapter(ModuleIconsPreviewActivity activity, List<Drawable> listItems) {
		this.activity = activity;
		this.items = listItems;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Items and ids carry no data here; getView reads the list directly by position.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup arg2) {
		ModuleIconsViewHolder holder = null;
		// A new row is inflated once and its ImageView cached in the holder; a recycled row reuses
		// the holder from its tag, so no findViewById runs on scroll.
		if (convertView == null) {
			convertView = View.inflate(activity.context, R.layout.theme_icon_item, null);
			holder = new ModuleIconsViewHolder(this);

			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ModuleIconsViewHolder) convertView.getTag();
		}
		
		holder.icon.setImageDrawable(items.get(position));
		return convertView;
	}
	
	/**
	 * Works on activity.icons rather than items; if both are the same list, getCount drops to zero
	 * after this, and any view still holding a recycled drawable must not be redrawn with it.
	 */
	public final void recycleIcons() {
		for (int i = 0; i < activity.icons.size(); i++)
			BitmapUtils.recycleDrawable((Drawable) activity.icons.get(i)) ;
		activity.icons.clear() ; 
	}
}
