/*
 * Handles a tap on one row of the checkable list dialog and updates the selection state that the
 * adapter shares with its ListDialog.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    private final PatternOption item;
    private final boolean multiSelect;
    private final int position;
    private final ItemViewHolder holder;

    ItemClickListener(ItemListAdapter adapter, boolean bl, PatternOption item, ItemViewHolder holder, int n) {
        this.adapter = adapter;
        this.multiSelect = bl;
        this.item = item;
        this.holder = holder;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        // In multi-select mode a tap toggles the item's membership in the dialog's selectedItems
        // and swaps this row's icon directly, without redrawing the list.
        if (this.multiSelect) {
            if (this.adapter.dialog.selectedItems.contains(this.item)) {
                this.adapter.dialog.selectedItems.remove(this.item);
                this.holder.iconView.setImageResource(2130837731);
            } else {
                this.adapter.dialog.selectedItems.add(this.item);
                this.holder.iconView.setImageResource(2130837729);
            }
        } else if (!this.item.checked) {
            if (this.adapter.selectedPosition >= 0 && this.adapter.selectedPosition < this.adapter.items.size()) {
                ((PatternOption)this.adapter.items.get(this.adapter.selectedPosition)).checked = false;
            }
            this.item.checked = true;
            this.adapter.selectedPosition = this.position;
            this.adapter.dialog.selectedItem = this.item;
            this.adapter.notifyDataSetChanged();
        }
    }
}
