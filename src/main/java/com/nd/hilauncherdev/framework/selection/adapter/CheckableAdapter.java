/*
 * Array adapter that lists ListItem rows with a name, an icon and a check box, and caps how many
 * can be checked at totalCount. CheckBoxClickListener and RowClickListener change checkedCount and
 * each item's checked flag. Once the count equals totalCount, getView hides the boxes of unchecked
 * rows and gives them no listeners.
 */
package com.nd.hilauncherdev.framework.selection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.FrameworkMarker;

import java.util.List;

public final class CheckableAdapter extends ArrayAdapter {
    /**
     * 保存该列表中checkbox被选中的总数
     */
    int checkedCount = 0;

    /**
     * 该列表中最多可选中的数量
     */
    int totalCount;

    FrameworkMarker selectionListener;

    private LayoutInflater inflater;

    Context context;

    /**
     * This class never inflates the -1 resource id; getView builds rows from its own layout.
     */
    public CheckableAdapter(int totalCount, Context context, List data) {
        super(context, -1, data);
        this.totalCount = totalCount;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ViewHolder; convertView is not reused.
        ViewHolder holder = new ViewHolder(this);
        View rowView = inflater.inflate(R.layout.list_row_with_check_box, null);
        holder.nameView = (TextView) rowView.findViewById(R.id.name);
        holder.checkBox = (CheckBox) rowView.findViewById(R.id.check_box);
        holder.iconView = (ImageView) rowView.findViewById(R.id.icon);
        rowView.setTag(holder);

        ListItem listItem = (ListItem) this.getItem(position);

        // At the limit, an unchecked row gets an invisible box and no listeners, so neither the
        // box nor the row responds to taps.
        if (checkedCount == totalCount && !listItem.checked) {
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(listItem.checked);
            holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, listItem));
            rowView.setOnClickListener(new RowClickListener(this, listItem, holder));
        }

        holder.nameView.setText(listItem.info.title);
        holder.iconView.setImageBitmap(listItem.info.icon);
        return rowView;
    }
}
