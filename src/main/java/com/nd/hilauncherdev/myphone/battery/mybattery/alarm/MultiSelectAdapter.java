/*
 * Supplies the rows of MultiSelectDialog from a list of OptionItem objects and keeps the selection
 * in the dialog's own fields. In multi mode the chosen items live in dialog.selectedItems, seeded
 * from each item's selected flag. In single mode the item flags mark the choice, and
 * selectedPosition plus dialog.selectedItem follow the row last drawn or tapped as selected. Each
 * row gets a MultiSelectItemListener that changes this state.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.launcher.R;

import java.util.List;

final class MultiSelectAdapter extends BaseAdapter {
    List items;
    /**
     * Position of the single-mode choice, or -1 until a selected row has been drawn or tapped.
     */
    int selectedPosition = -1;

    final MultiSelectDialog dialog;
    private final boolean multiSelect;
    private LayoutInflater inflater;

    public MultiSelectAdapter(MultiSelectDialog dialog,
                                     Context context, List items, boolean multi) {
        this.dialog = dialog;
        this.multiSelect = multi;
        inflater = LayoutInflater.from(context);
        this.items = items;

        // Selection initialization
        if (multi) {
            // Runs once, when the dialog builds the adapter, so selectedItems starts from the
            // items' flags; later taps change only the list, not the flags. Every element must be
            // an OptionItem or the cast throws.
            dialog.selectedItems.clear();
            for (Object o : items) {
                OptionItem item = (OptionItem) o;
                if (item.selected) {
                    dialog.selectedItems.add(item);
                }
            }
        }
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the holder is reused, but the label, icon and click listener are
        // set again for each position, since the item and position change.
        MultiSelectViewHolder holder = null;
        if (convertView == null) {
            holder = new MultiSelectViewHolder(this);
            convertView = inflater.inflate(R.layout.battery_dialog, null);
            holder.label = (TextView) convertView
                    .findViewById(R.id.dialog_select_line);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.dialog_select_item_desc);
            convertView.setTag(holder);
        } else {
            holder = (MultiSelectViewHolder) convertView.getTag();
        }

        OptionItem item = (OptionItem) items.get(position);
        holder.label.setText(item.title);

        int res = 0;
        if (multiSelect) {
            if (dialog.selectedItems.contains(item)) {
                res = R.drawable.common_dialog_btn_right_normal;
            } else {
                res = R.drawable.common_header_back_normal;
            }
        } else {
            // Drawing a flagged row also records it as the dialog's current choice, so confirming
            // without any tap still reports the preselected item.
            if (item.selected) {
                res = R.drawable.myphone_radiobtn_unselected;
                selectedPosition = position;
                dialog.selectedItem = item;
            } else {
                res = R.drawable.myphone_reflesh_icon;
            }
        }
        holder.icon.setImageResource(res);

        // 设置监听事件
        convertView
                .setOnClickListener(new MultiSelectItemListener(
                        this, multiSelect, item, holder, position));

        return convertView;
    }
}
