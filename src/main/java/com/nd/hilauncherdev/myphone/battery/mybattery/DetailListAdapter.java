/*
 * Shows the activity's items list as two-line rows, with the title on the first line and the value
 * on the second. The list is read from the activity on every call, so changes there appear after
 * the next redraw. getItem and getItemId carry no data.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class DetailListAdapter extends BaseAdapter {
    final MyBatteryPowerAppDetailActivity activity;
    private LayoutInflater inflater;

    public DetailListAdapter(MyBatteryPowerAppDetailActivity activity) {
        this.activity = activity;
        // The inflater comes from the activity's stored context.
        this.inflater = (LayoutInflater) activity.context.getSystemService("layout_inflater");
    }

    public int getCount() {
        // activity.items must be non-null whenever the list asks for its count.
        return activity.items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_two_rows, null);
            holder = new DetailViewHolder(this.activity, (byte) 0);
            holder.titleView = (TextView) convertView.findViewById(R.id.first_row);
            holder.valueView = (TextView) convertView.findViewById(R.id.second_row);
            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }

        // Each element is cast to DetailItem. Title and value are written on every bind, so
        // recycled rows always show current data.
        DetailItem item = (DetailItem) activity.items.get(position);
        holder.titleView.setText(item.title);
        holder.valueView.setText(item.value);

        return convertView;
    }
}
