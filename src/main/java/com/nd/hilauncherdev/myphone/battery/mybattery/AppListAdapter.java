/*
 * Binds the activity's app entries to rows of the lock list. Each row view keeps an AppViewHolder
 * in its tag so it can be reused. On each bind the row's icon, label and checkbox are set, with
 * the checkbox reflecting itemMap. A new click listener tied to that entry and holder is also
 * attached.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class AppListAdapter extends BaseAdapter {
    final CleanLockActivity activity;
    private List items;
    private LayoutInflater inflater;

    public AppListAdapter(CleanLockActivity cleanlockactivity, Context context, List items) {
        activity = cleanlockactivity;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int arg0) {
        // Returns null for every position. getView reads entries straight from the list instead.
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int arg0) {
        return 0;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder;
        // Only a new row inflates the layout and looks up its child views. A recycled row takes
        // its holder from the tag.
        if (convertView == null) {
            holder = new AppViewHolder(this);
            convertView = inflater.inflate(R.layout.cleanlock_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageview);
            holder.label = (TextView) convertView.findViewById(R.id.textview1);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_lock);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }
        AppEntry app = (AppEntry) this.items.get(position);
        holder.icon.setBackgroundDrawable(app.icon);
        holder.label.setText(app.label);
        holder.checkBox.setChecked(activity.itemMap.containsKey(app.packageName));
        // The listener is replaced on every bind. Without this, a recycled view would still toggle
        // the entry it showed before.
        convertView.setOnClickListener(new AppItemClickListener(this, app, holder));
        return convertView;
    }
}
