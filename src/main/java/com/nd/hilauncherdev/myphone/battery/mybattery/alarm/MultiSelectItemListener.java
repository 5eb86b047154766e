/*
 * Handles a tap on one row of MultiSelectDialog, bound to that row's item, view holder and
 * position.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.view.View;
import com.baidu.android.launcher.R;

final class MultiSelectItemListener implements View.OnClickListener {
    final MultiSelectAdapter adapter;

    private final boolean multiSelect;
    private final OptionItem item;
    private final MultiSelectViewHolder holder;
    private final int position;

    MultiSelectItemListener(MultiSelectAdapter adapter,
                                   boolean multi, OptionItem item,
                                   MultiSelectViewHolder holder, int position) {
        this.adapter = adapter;
        this.multiSelect = multi;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (multiSelect) {
            // Multi mode toggles list membership and swaps the icon in place. No redraw is needed,
            // since only this row changes.
            if (adapter.dialog.selectedItems.contains(item)) {
                adapter.dialog.selectedItems.remove(item);
                holder.icon.setImageResource(R.drawable.common_header_back_normal);
            } else {
                adapter.dialog.selectedItems.add(item);
                holder.icon.setImageResource(R.drawable.common_dialog_btn_right_normal);
            }
        } else {
            // Tapping the row that is already chosen does nothing. Otherwise the old row's flag is
            // cleared if selectedPosition is in range (it is -1 before any selected row was
            // drawn), and then the new row is flagged. Example: with selectedPosition 2, tapping
            // row 4 clears item 2, flags item 4 and sets selectedPosition to 4. The caller's
            // OptionItem flags change at once, even if the dialog is later cancelled.
            if (!item.selected) {
                // Update list data
                if (adapter.selectedPosition >= 0
                        && adapter.selectedPosition < adapter.items.size()) {
                    ((OptionItem) adapter.items
                            .get(adapter.selectedPosition)).selected = false;
                }
                item.selected = true;
                adapter.selectedPosition = position;
                adapter.dialog.selectedItem = item;
                // Redraws all rows so the old choice loses its mark.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
