/*
 * Supplies the rows of the checkable list dialog and keeps them in step with the selection held by
 * the owning ListDialog. Multi-select uses the dialog's selectedItems list. Single-select uses its
 * selectedItem field, with selectedPosition here recording that item's row. An ItemClickListener
 * is created for each bound row to change this state, and getView shows it on the next draw.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class ItemListAdapter extends BaseAdapter {
    final ListDialog dialog;
    List items;
    private LayoutInflater inflater;
    private final boolean multiSelect;
    /**
     * Stays -1 until a selected row is drawn or tapped, and ItemClickListener checks it against
     * the list bounds before using it.
     */
    int selectedPosition = -1;

    public ItemListAdapter(ListDialog listDialogView, Context context, List items, boolean bl) {
        this.dialog = listDialogView;
        this.multiSelect = bl;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        // Multi-select starts from the items whose checked flag is set, replacing whatever the
        // dialog's list held before.
        if (bl) {
            listDialogView.selectedItems.clear();
            for (PatternOption patternOption : (List<PatternOption>) items) {
                if (!patternOption.checked) continue;
                listDialogView.selectedItems.add(patternOption);
            }
        }
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        PatternOption patternOption;
        ItemViewHolder holder;
        // Rows are inflated once and then recycled, and the view holder kept in the tag saves
        // repeated findViewById calls.
        if (view == null) {
            holder = new ItemViewHolder(this);
            view = this.inflater.inflate(2130903075, null);
            holder.textView = (TextView)view.findViewById(2131165343);
            holder.iconView = (ImageView)view.findViewById(2131165344);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder)view.getTag();
        }
        holder.textView.setText((patternOption = (PatternOption)this.items.get(n)).text);
        int n2;
        // Multi-select icons come from selectedItems, single-select icons from the dialog's
        // selectedItem, or from the item's checked flag while nothing is selected yet.
        if (this.multiSelect) {
            n2 = this.dialog.selectedItems.contains(patternOption) ? 2130837729 : 2130837731;
        } else if (this.dialog.selectedItem != null ? this.dialog.selectedItem == patternOption : patternOption.checked) {
            n2 = 2130838391;
            this.selectedPosition = n;
            this.dialog.selectedItem = patternOption;
        } else {
            n2 = 2130838392;
            patternOption.checked = false;
        }
        holder.iconView.setImageResource(n2);
        // A new listener is attached on every bind, so it carries this position and item rather
        // than those of the row the view was first used for.
        view.setOnClickListener(new ItemClickListener(this, this.multiSelect, patternOption, holder, n));
        return view;
    }

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int n) {
        return null;
    }

    @Override
    public final long getItemId(int n) {
        return 0L;
    }
}
