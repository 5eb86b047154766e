/*
 * Hides the tapped button first, then passes the adapter's item, cast to WidgetInfo, to
 * WidgetShopApi for uninstalling.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.view.View;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;

/**
 * The delete button of a row was tapped: uninstalls the row's widget.
 */
final class DeleteButtonClickListener implements View.OnClickListener {
	final InstallWidgetAdapter adapter;
	private final WidgetItemHolder holder;

	DeleteButtonClickListener(InstallWidgetAdapter adapter, WidgetItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		view.setVisibility(View.INVISIBLE);
		// holder.position is read when clicked, not when the listener is built.
		WidgetShopApi.uninstallWidget(view.getContext(), (WidgetInfo) adapter.getItem(holder.position));
	}
}
