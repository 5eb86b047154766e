/*
 * Lists processes from UsageItem elements, each row with an icon, a name, a percent bar and the
 * percent as text. The list is set only by the constructor, since the adapter has no setter, so
 * the caller's list decides what is shown. Views are cached in ProcessViewHolder tags.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.mybattery.model.UsageItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.view.PercentBarView;

import java.util.ArrayList;
import java.util.List;

// 进程列表
public final class ProcessListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The constructor replaces this with its argument, so a null argument leaves it null and
     * getCount reports zero.
     */
    private List items = new ArrayList();

    public ProcessListAdapter(Context context, List list) {
        this.inflater = LayoutInflater.from(context);
        this.items = list;
    }

    public int getCount() {
        return this.items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ProcessViewHolder holder;
        if (convertView == null) {
            // Views are looked up once per inflation, and recycled rows reuse the holder.
            convertView = this.inflater.inflate(R.layout.battery_mem_process_item, null);
            holder = new ProcessViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.process_iconView);
            holder.titleView = (TextView) convertView.findViewById(R.id.process_titleView);
            holder.dividerView = convertView.findViewById(R.id.process_up_summary_divider);
            holder.summaryView = (TextView) convertView.findViewById(R.id.process_summary);
            holder.percentBar = (PercentBarView) convertView.findViewById(R.id.process_percentBar);
            convertView.setTag(holder);
        } else {
            holder = (ProcessViewHolder) convertView.getTag();
        }

        // The percent drives the percent bar and the row summary shows it as text.
        UsageItem item = (UsageItem) this.items.get(position);
        holder.iconView.setImageDrawable(item.getIcon());
        holder.titleView.setText(item.getName());
        holder.percentBar.setPercent(item.getPercent());
        holder.summaryView.setText(item.getPercentText());
        // Only the divider gets a click listener, a new one on each bind, and the listener is
        // given the adapter alone, not the row's item or position.
        holder.dividerView.setOnClickListener(new ProcessRowClickListener(this));

        return convertView;
    }

}
