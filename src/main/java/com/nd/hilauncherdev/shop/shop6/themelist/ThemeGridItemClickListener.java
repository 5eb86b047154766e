/*
 * Opens the detail activity for a tapped store theme with the store's context, passing the theme
 * id, the position given at construction and the adapter's selected ids.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;

/**
 * A tap on a store theme: opens its detail page, with the grid's ids to page through.
 */
final class ThemeGridItemClickListener implements View.OnClickListener {
	final ThemeGridAdapter adapter;
	private final String themeId;
	private final int position;

	ThemeGridItemClickListener(ThemeGridAdapter adapter, String themeId, int position) {
		this.adapter = adapter;
		this.themeId = themeId;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent().setClass(adapter.store.context, ThemeShopV6DetailActivity.class);
		intent.putExtra("themeid", themeId);
		// The ids come from getSelectedIds, so the detail screen pages through that list.
		intent.putStringArrayListExtra("listViewThemeIDs", adapter.getSelectedIds());
		intent.putExtra("curThemePostion", position);
		adapter.store.context.startActivity(intent);
	}
}
