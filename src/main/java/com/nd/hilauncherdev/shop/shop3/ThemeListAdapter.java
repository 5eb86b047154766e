/*
 * Feeds a list view with one text row per ParentCategory, showing its name; rows are reused
 * through a view holder.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.model.ParentCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表Adapter
 */
public final class ThemeListAdapter extends BaseAdapter {
    private List<ParentCategory> items = new ArrayList<ParentCategory>();
    private Context context;

    public ThemeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored as given, not copied, and the view is told to redraw; null is not
     * allowed, since getCount would then fail.
     */
    public void setItems(List<ParentCategory> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;

        // A new row is inflated once and its TextView is kept in the tag; a recycled row reuses
        // that holder and skips the findViewById lookup.
        if (convertView == null) {
            holder = new ListViewHolder();
            convertView = View.inflate(context, R.layout.shop_v2_practical_category_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.category_item_textview);
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }

        holder.textView.setText(items.get(position).name);
        return convertView;
    }

    static final class ListViewHolder {
        TextView textView;
    }
}
