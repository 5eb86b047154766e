/*
 * Click listener that `WidgetListAdapter.getView` creates for every row's badge image, holding the
 * adapter that built it.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.view.View;

final class ItemIconClickListener implements View.OnClickListener {
	final WidgetListAdapter adapter;

	ItemIconClickListener(WidgetListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public final void onClick(View view) {
	}
}
