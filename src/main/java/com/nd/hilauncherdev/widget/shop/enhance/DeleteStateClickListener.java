package com.nd.hilauncherdev.widget.shop.enhance;

import android.view.View;

/**
 * The delete mark of a row was tapped: shows or hides the row's delete button.
 */
final class DeleteStateClickListener implements View.OnClickListener {
	final InstallWidgetAdapter adapter;
	private final WidgetItemHolder holder;

	DeleteStateClickListener(InstallWidgetAdapter adapter, WidgetItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		holder.deleteButton.setVisibility(holder.deleteButton.getVisibility() == View.VISIBLE ? View.INVISIBLE
				: View.VISIBLE);
	}
}
