/*
 * Handles a tap on a row's check box: it updates the adapter's shared checkedCount and the item's
 * checked flag, and refreshes the list when the count reaches or leaves totalCount.
 */
package com.nd.hilauncherdev.framework.selection.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.nd.hilauncherdev.framework.FrameworkMarker;
import com.nd.hilauncherdev.kitset.util.MessageHelper;

final class CheckBoxClickListener implements View.OnClickListener {

    final CheckableAdapter adapter;

    private final ListItem item;

    CheckBoxClickListener(CheckableAdapter adapter, ListItem listItem) {
        this.adapter = adapter;
        this.item = listItem;
    }

    @Override
    public final void onClick(View v) {

        // At the limit, only checked rows show a box, so this tap is an uncheck; the refresh is
        // requested before the count drops.
        if (adapter.checkedCount == adapter.totalCount && item.checked) {
            adapter.notifyDataSetChanged();
            MessageHelper.showShortToast(adapter.context, "notifyDataSetChanged!!!");
        }

        // A CheckBox toggles itself before onClick runs, so isChecked() already returns the new
        // state.
        CheckBox cb = (CheckBox) v;
        if (cb.isChecked()) {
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

        item.checked = cb.isChecked();

        // Reaching the limit refreshes the list, so getView hides the boxes of unchecked items.
        if (adapter.checkedCount == adapter.totalCount) {
            adapter.notifyDataSetChanged();
            MessageHelper.showShortToast(adapter.context, "notifyDataSetChanged");
        }
    }
}
