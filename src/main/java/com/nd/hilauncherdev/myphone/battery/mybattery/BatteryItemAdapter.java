/*
 * Binds RepeatDays entries to rows that show a start~end time range, the repeat-day text, a name
 * and an on/off switch image. Rows are inflated only when convertView is null, and they reuse a
 * TimeSwitchHolder kept in the view's tag. Each bind attaches new click listeners for the switch
 * area and the info area, built around the current RepeatDays, so a recycled row never acts on the
 * entry it showed before.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.RepeatDays;

import java.util.List;

/**
 * 时间开关的适配器
 */
public final class BatteryItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List items;
    /**
     * Package-visible context, passed to getRepeatText when forming the repeat-day text.
     */
    Context context;

    public BatteryItemAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
        context = ctx;
    }

    /**
     * Stores the given list reference; a null list makes getCount return 0.
     */
    public final void setItems(List l) {
        items = l;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // When convertView is not null, we can reuse it directly, there is no need to re-inflate it.
        TimeSwitchHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.menuitem_warn, null);
            holder = new TimeSwitchHolder(this);
            holder.switchBox = (CheckBox) convertView.findViewById(R.id.item_switch);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_time);
            holder.daysText = (TextView) convertView.findViewById(R.id.item_days);
            holder.labelText = (TextView) convertView.findViewById(R.id.item_label);
            holder.switchLayout = convertView.findViewById(R.id.switch_layout);
            holder.infoLayout = convertView.findViewById(R.id.info_layout);
            convertView.setTag(holder);
        } else {
            holder = (TimeSwitchHolder) convertView.getTag();
        }

        RepeatDays item = (RepeatDays) items.get(position);
        // Both values go in through String.valueOf and append, with no padding. If startTime
        // prints as 22:00 and endTime as 06:00, the text reads "22:00~06:00".
        holder.timeText.setText(new StringBuilder(String.valueOf(item.startTime)).
                append("~").
                append(item.endTime).toString());
        holder.daysText.setText(item.getRepeatText(context));
        holder.labelText.setText(item.name);
        // The background is set in both branches because a recycled row may still carry the
        // previous entry's image.
        if (item.open) {
            holder.switchBox.setBackgroundResource(R.drawable.time_on);
        } else {
            holder.switchBox.setBackgroundResource(R.drawable.time_off);
        }

        holder.switchLayout.setOnClickListener(new TimeSwitchItemToggleListener(this, item));
        holder.infoLayout.setOnClickListener(new TimeSwitchEditListener(this, item));

        return convertView;
    }
}
