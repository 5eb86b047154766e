/*
 * Binds per-province H7N9Record rows (province, cases, deaths, cures) to list items for
 * H7N9Widget's ListView. Rows use the view-holder pattern: a new item view is inflated only when
 * none is recycled, and its holder is kept in the view's tag. setItems swaps in a whole new list
 * and triggers a redraw; H7N9Handler calls it with fetched results. Text colours are read from the
 * current theme on each bind.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

final class H7N9Adapter extends BaseAdapter {

    /**
     * Holds H7N9Record objects; getView casts each entry to that type.
     */
    private List items = new ArrayList();

    final H7N9Widget widget;

    /**
     * Instantiates a new H7N9 adapter.
     *
     * @param widget the widget
     */
    public H7N9Adapter(H7N9Widget widget) {
        this.widget = widget;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup v) {
        H7N9ViewHolder holder = null;

        // A recycled view already carries its holder in its tag, so lookups by id happen only once
        // per inflated view.
        if (convertView == null) {
            holder = new H7N9ViewHolder(widget);

            convertView = View.inflate(widget.getContext(), R.layout.h7n9_listview_item, null);

            holder.provinceText = (TextView) convertView.findViewById(R.id.h7n9_item_province);
            holder.diagnosticText = (TextView) convertView.findViewById(R.id.h7n9_item_cases);
            holder.deathText = (TextView) convertView.findViewById(R.id.h7n9_item_deaths);
            holder.cureText = (TextView) convertView.findViewById(R.id.h7n9_item_cure);

            convertView.setTag(holder);
        } else {
            holder = (H7N9ViewHolder) convertView.getTag();
        }

        H7N9Record record = (H7N9Record) this.items.get(position);
        holder.record = record;
        holder.provinceText.setText(record.province);
        holder.diagnosticText.setText(Integer.toString(record.diagnostic));
        holder.deathText.setText(Integer.toString(record.death));
        holder.cureText.setText(Integer.toString(record.cure));
        // The theme colour is looked up again for every bind, so rows pick up a theme change as
        // they are rebound.
        holder.provinceText.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getString("panda_widget_text_color")));
        holder.diagnosticText.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getString("panda_widget_text_color")));
        holder.deathText.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getString("panda_widget_text_color")));
        holder.cureText.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getString("panda_widget_text_color")));
        return convertView;
    }

    /**
     * Sets the items.
     *
     * @param items the new items
     */
    public final void setItems(List items) {
        // The list is stored as given and may be null; the count and lookup methods replace null
        // with an empty list first.
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        ensureItems();

        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        ensureItems();

        return position > this.items.size() ? null : this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        ensureItems();

        // The record id is parsed as a long, so a non-numeric id throws NumberFormatException.
        return position > this.items.size() ? -1L : Long.parseLong(((H7N9Record) this.items.get(position)).id);
    }

    /**
     * 确保items不为空
     */
    private void ensureItems() {
        if (items == null) {
            items = new ArrayList();
        }
    }
}
