/*
 * Lists per-app battery usage. Each row shows an AppInfo's icon and label, its usage percent both
 * as a bar and as text, and whether the app is running. The list reference comes from the
 * constructor or from setItems, and setItems also redraws. Row views are cached in a
 * UsageViewHolder stored as the row's tag.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.mybattery.model.AppInfo;
import com.nd.hilauncherdev.myphone.battery.mybattery.view.PercentBarView;

import java.util.ArrayList;
import java.util.List;

// 电池耗电分析
public final class BatteryUsageAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this with its argument, so the field can end up null; getCount then
     * reports zero.
     */
    private List items = new ArrayList();
    private LayoutInflater inflater;

    public BatteryUsageAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Typed access for callers; returns null for a null or empty list.
     */
    public AppInfo getItemAt(int position) {
        return this.items != null && this.items.size() > 0 ? (AppInfo) this.items.get(position) : null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        UsageViewHolder holder;

        // Views are looked up only when a row is first inflated, and recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.battery_usage_item, null);
            holder = new UsageViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.usage_iconView);
            holder.titleView = (TextView) convertView.findViewById(R.id.usage_titleView);
            holder.divider = convertView.findViewById(R.id.usage_up_summary_divider);
            holder.activityNameView = (TextView) convertView.findViewById(R.id.usage_activityName);
            holder.statusView = (TextView) convertView.findViewById(R.id.usage_hidden_statusView);
            holder.percentBar = (PercentBarView) convertView.findViewById(R.id.usage_percentBar);
            convertView.setTag(holder);
        } else {
            holder = (UsageViewHolder) convertView.getTag();
        }

        AppInfo appInfo = (AppInfo) this.items.get(position);
        holder.iconView.setImageDrawable(appInfo.getIcon());
        holder.titleView.setText(appInfo.getLabel());
        holder.percentBar.setPercent(appInfo.getPercent());
        holder.activityNameView.setText(appInfo.getPercentText());
        // Running apps get plain text. Other apps get the invisible-status string parsed as HTML,
        // so any markup in it renders as styling.
        if (appInfo.isRunning()) {
            holder.statusView.setText(this.context.getString(R.string.usage_item_status_visible));
        } else {
            holder.statusView.setText(Html.fromHtml(this.context
                    .getString(R.string.usage_item_status_invisible)));
        }

        return convertView;
    }

    /**
     * Swaps the list reference and redraws at once, unlike the constructor.
     */
    public void setItems(List list) {
        this.items = list;
        this.notifyDataSetChanged();
    }

}
