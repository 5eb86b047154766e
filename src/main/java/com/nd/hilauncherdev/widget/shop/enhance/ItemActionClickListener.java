/*
 * Click listener that `WidgetListAdapter.getView` creates for every row's subtitle view, holding
 * the adapter that built it.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.view.View;

final class ItemActionClickListener implements View.OnClickListener {
	final WidgetListAdapter adapter;

	ItemActionClickListener(WidgetListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public final void onClick(View view) {
	}
}
