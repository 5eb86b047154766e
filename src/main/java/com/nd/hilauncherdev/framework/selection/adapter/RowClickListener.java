/*
 * Handles a tap anywhere on a row by toggling its check box in code, then applies the same count
 * and flag updates as CheckBoxClickListener.
 */
package com.nd.hilauncherdev.framework.selection.adapter;

import android.view.View;

import com.nd.hilauncherdev.framework.FrameworkMarker;
import com.nd.hilauncherdev.kitset.util.MessageHelper;

final class RowClickListener implements android.view.View.OnClickListener {

	final CheckableAdapter adapter;
	private final ListItem item;
	private final ViewHolder viewHolder;

	RowClickListener(CheckableAdapter adapter, ListItem item, ViewHolder viewHolder) {
		this.adapter = adapter;
		this.item = item;
		this.viewHolder = viewHolder;
	}

	@Override
	public final void onClick(View v) {

		// Unchecked rows at the limit may not be checked, so the tap is ignored.
		if (adapter.checkedCount == adapter.totalCount && !item.checked) return;

		// Past the guard, being at the limit means this tap unchecks a row, so the list is
		// refreshed to show the hidden boxes again.
		if (adapter.checkedCount == adapter.totalCount) {
			adapter.notifyDataSetChanged();
			MessageHelper.showShortToast(adapter.context, "notifyDataSetChanged!!!");
		}

		// setChecked does not fire the box's OnClickListener, so CheckBoxClickListener does not
		// count this toggle a second time.
		viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
		if (viewHolder.checkBox.isChecked()) {
			adapter.checkedCount++;
		} else {
			adapter.checkedCount--;
		}
		if (adapter.checkedCount < 0) {
			adapter.checkedCount = 0;
		}
		if (null != adapter.selectionListener) {
			FrameworkMarker listener = adapter.selectionListener;
			int count = adapter.checkedCount;
		}

		item.checked = viewHolder.checkBox.isChecked();

		// Reaching the limit triggers a refresh that hides the boxes of unchecked rows.
		if (adapter.checkedCount == adapter.totalCount) {
			adapter.notifyDataSetChanged();
			MessageHelper.showShortToast(adapter.context, "notifyDataSetChanged");
		}
	}
}
