/*
 * Binds search results to list rows, choosing layout, icon and tap actions from each result's
 * priority code. Items live in one list owned by the adapter. The add methods append without
 * notifying the view, so callers call notifyDataSetChanged themselves; clearItems notifies and
 * clearSilently does not. getView reuses row views through a holder stored as the view tag, and
 * resets shared visibility on every bind before applying the per-priority branch.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

public final class SearchItemAdapter extends BaseAdapter {
	/**
	 * Live backing list; getItems hands out this same list, so changes made through it change what
	 * the adapter shows.
	 */
	private List items;
	Context context;
	com.nd.hilauncherdev.drawer.view.searchbox.SearchResultManager searchManager;
	private com.nd.hilauncherdev.launcher.IconCache iconCache;
	Activity launchActivity;

	public SearchItemAdapter(Context context, com.nd.hilauncherdev.drawer.view.searchbox.SearchResultManager searchManager,
							 com.nd.hilauncherdev.launcher.IconCache iconCache, Activity launchActivity) {
		this.context = context;
		this.searchManager = searchManager;
		this.iconCache = iconCache;
		this.launchActivity = launchActivity;
		items = new ArrayList();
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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			view = View.inflate(context, R.layout.search_app_search_item, null);
			holder = new ItemViewHolder();
			holder.titleView = (TextView) view.findViewById(R.id.search_item_app_name);
			holder.descriptionView = (TextView) view.findViewById(R.id.search_item_app_desc);
			holder.iconView = (ImageView) view.findViewById(R.id.search_item_app_icon);
			holder.addIconLayout = view.findViewById(R.id.layoutaddicon);
			holder.addSplitter = view.findViewById(R.id.addsplitter);
			holder.addImage = (ImageView) view.findViewById(R.id.add);
			holder.addIcon = (ImageView) view.findViewById(R.id.addicon);
			holder.localLayout = (LinearLayout) view
					.findViewById(R.id.local_item_linearlayout);
			holder.emptyLayout = (LinearLayout) view
					.findViewById(R.id.empty_item_linearlayout);
			holder.rootLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
			view.setTag(holder);
		} else {
			holder = (ItemViewHolder) view.getTag();
		}

		SearchResult item = (SearchResult) items.get(position);

		// Priority 19 rows show only the empty layout on a plain background, and every other
		// priority shows the local layout. Both branches set all three properties because a
		// recycled row may carry the other state.
		if(item.priority == 19){
			holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.searchbox_background));
			holder.localLayout.setVisibility(View.GONE);
			holder.emptyLayout.setVisibility(View.VISIBLE);
		}else{
			holder.rootLayout.setBackgroundResource(R.drawable.searchbox_suggest_item_bg);
			holder.localLayout.setVisibility(View.VISIBLE);
			holder.emptyLayout.setVisibility(View.GONE);
		}

		holder.titleView.setText(Html.fromHtml(item.getHighlightedText()));
		if (!TextUtils.isEmpty(item.getDescription())) {
			holder.descriptionView.setVisibility(View.VISIBLE);
			holder.descriptionView.setText(Html.fromHtml(item.getDescription()));
		} else {
			holder.descriptionView.setVisibility(View.GONE);
		}
		// These three are reset to visible on every bind because an earlier binding of a recycled
		// row may have hidden them.
		holder.addSplitter.setVisibility(View.VISIBLE);
		holder.addIconLayout.setVisibility(View.VISIBLE);
		holder.iconView.setVisibility(View.VISIBLE);
		Bitmap icon = null;
		switch (item.priority) {
			case 1:
			case 2: {
				final SearchResult copyItem = item;

				// A null return falls back to the default app icon below; the callback is given
				// this row's holder.
				icon = com.nd.hilauncherdev.drawer.view.searchbox.suggest.ThumbnailLoader.getInstance().loadThumbnail(context, item.getImageUri(), 101,
						new ThumbnailCallback(this, holder));
				holder.addIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.searchbox_menu_browser));
				holder.addImage.setImageDrawable(context.getResources().getDrawable(R.drawable.searchbox_local_message_call_icon));
				// The splitter area opens the result and the add-icon area picks it, each through
				// its own listener holding the same result.
				holder.addSplitter.setOnClickListener(new SearchItemOpenListener(this, copyItem));
				holder.addIconLayout.setOnClickListener(new SearchItemPickListener(this, copyItem));

				break;
			}
			case 3:
			case 10:
				// Priorities 3 and 10 always show the contact label as description and hide the
				// add area, overriding any description the result carries.
				holder.descriptionView.setVisibility(View.VISIBLE);
				holder.addIconLayout.setVisibility(View.GONE);
				holder.descriptionView.setText(context.getString(R.string.searchbox_menu_phone_contact));
				holder.addIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.searchbox_local_message_phone_cantact_icon));
				holder.addSplitter.setOnClickListener(new SearchItemLaunchListener(this, item));
				// Priority 10 takes the result's own bitmap, else the icon of the shortcut matched
				// by its intent, else the default icon.
				if(item.priority == 10){
					if(item.icon != null){
						icon = item.icon;
					}else{
						ShortcutInfo itemInfo = com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts.findByIntent(context, item.getIntent());
						if(itemInfo!=null && itemInfo.icon != null){
							icon = itemInfo.icon;
						}else{
							icon =  com.nd.hilauncherdev.kitset.util.BitmapUtils.getDefaultIcon(context.getResources());
						}
					}
					break;
				}
				// Priority 3 apps marked hidden get a tinted hidden-app icon, built once and then
				// kept on the result's icon field for later binds. Visible apps take their icon
				// from the icon cache.
				if(com.nd.hilauncherdev.drawer.prefs.AppHideHelper.isHidden(item.key)){
					if(item.icon == null){
						item.icon = com.nd.hilauncherdev.kitset.util.BitmapUtils.tintBitmap(((BitmapDrawable)context.getResources().getDrawable(com.nd.hilauncherdev.drawer.prefs.AppHideHelper.hiddenIconResId)).getBitmap(), com.nd.hilauncherdev.datamodel.AppContextHolder.getTintColor());
					}
					icon = item.icon;
				}else{
					icon = iconCache.getIcon(item.getIntent());
				}
				break;
			case 18:
				// Because of the fall-through, a priority 18 row still ends with splitter, add
				// area and icon hidden by the 19 branch; only the add-icon image set here remains.
				holder.addIcon.setImageResource(R.drawable.searchbox_local_message_icon);
				holder.iconView.setVisibility(View.VISIBLE);
				holder.addIconLayout.setVisibility(View.VISIBLE);
				// falls through
			case 19:
				holder.addSplitter.setVisibility(View.GONE);
				holder.addIconLayout.setVisibility(View.GONE);
				holder.iconView.setVisibility(View.GONE);
				// falls through
			default:
				icon = null;
				break;
		}
		// Rows left without a bitmap get a per-priority placeholder: 1 or 2 the default app icon,
		// 9 the market icon, 8 the widget icon, 12 the SMS icon. Other priorities clear the image,
		// so a recycled row shows no stale icon.
		if (icon == null) {
			if (item.priority == 2
					|| item.priority == 1) {
				holder.iconView.setImageResource(R.drawable.searchbox_icon_app_default);
			} else if (item.priority == 9) {
				holder.iconView.setImageResource(R.drawable.app_market_default_icon);
			} else if (item.priority == 8) {
				holder.iconView.setImageResource(R.drawable.edit_mode_add_system_widget);
			} else if (item.priority == 12) {
				holder.iconView.setImageResource(R.drawable.navigation_search_icon_sms);
			} else {
				holder.iconView.setImageBitmap(null);
			}
		} else {
			holder.iconView.setImageBitmap(icon);
		}
		return view;
	}


	public final void addItems(List items) {
		if (items != null)
			this.items.addAll(items);
	}

	public final void addItem(SearchResult item) {
		if (item != null)
			this.items.add(item);
	}

	/**
	 * Notifies invalidation so attached lists drop the old rows; clearSilently empties the same
	 * list without telling the view.
	 */
	public final void clearItems() {
		this.items.clear();
		notifyDataSetInvalidated();
	}

	public final void clearSilently() {
		this.items.clear();
	}
	public final List getItems(){
		return items;
	}
}
