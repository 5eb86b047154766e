/*
 * Supplies rows for SingleSelectDialog from a list of OptionItem objects, showing only each title.
 * Every row gets a SingleSelectItemListener bound to its item, so one tap reports that item and
 * closes the dialog.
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

final class SingleSelectAdapter extends BaseAdapter {
    final SingleSelectDialog dialog;
    List items;

    private final SelectionCallback callback;
    private LayoutInflater inflater;

    public SingleSelectAdapter(SingleSelectDialog dialog,
                                      Context context, List items,
                                      SelectionCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final int getCount() {
        // A null list gives an empty dialog instead of an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int i) {
        // getItem and getItemId return fixed values; row data is read straight from items.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Views are recycled through the holder kept in the tag. The label and listener are set
        // again for each position.
        SingleSelectViewHolder holder = null;
        if (view == null) {
            holder = new SingleSelectViewHolder(this);
            view = inflater.inflate(R.layout.battery_dialog, null);
            holder.label = (TextView) view
                    .findViewById(R.id.dialog_select_line);
            holder.icon = (ImageView) view
                    .findViewById(R.id.dialog_select_item_desc);
            view.setTag(holder);
        } else {
            holder = (SingleSelectViewHolder) view.getTag();
        }

        // The icon is always hidden, since this dialog marks no choice.
        holder.icon.setVisibility(View.GONE);

        // Every element must be an OptionItem or the cast throws.
        OptionItem item = (OptionItem) items.get(position);
        holder.label.setText(item.title);

        // 设置监听事件
        view
                .setOnClickListener(new SingleSelectItemListener(
                        this, callback, item));

        return view;
    }
}
