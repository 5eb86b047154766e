/*
 * Toggles an item when its whole row is clicked. It flips the row's checkbox through the holder,
 * then updates the adapter's shared checked count and the item's flag just as the checkbox
 * listener does. A click on an unchecked row is ignored once the count has reached the cap.
 */
package com.nd.hilauncherdev.framework.checklist;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ToastUtils;

final class RowClickListener
        implements View.OnClickListener {
    final CheckListAdapter adapter;
    private final CheckableItem item;
    private final ViewHolder holder;

    RowClickListener(CheckListAdapter adapter, CheckableItem paramCheckableItem, ViewHolder viewholder) {
        this.adapter = adapter;
        this.item = paramCheckableItem;
        this.holder = viewholder;
    }

    public final void onClick(View view) {
        boolean b = (adapter.checkedCount == adapter.totalCount);

        // Example: totalCount 2, count 2, item unchecked gives no change; any other combination
        // toggles.
        if (!(b && !item.checked)) {


            if (b) {
                adapter.notifyDataSetChanged();
                ToastUtils.showToast(adapter.context, "notifyDataSetChanged!!!");
            }

            // The box is flipped first and then read back, so its new state decides whether the
            // count goes up or down.
            holder.checkBox.setChecked(!holder.checkBox.isChecked());

            if (holder.checkBox.isChecked()) {
                adapter.checkedCount++;

            } else {
                adapter.checkedCount--;

            }
            if (adapter.checkedCount < 0) {
                adapter.checkedCount = 0;

            }
            item.checked = holder.checkBox.isChecked();

            if (adapter.checkedCount == adapter.totalCount) {
                adapter.notifyDataSetChanged();
                ToastUtils.showToast(adapter.context, "notifyDataSetChanged");
            }
        }
    }
}
