/*
 * List adapter for setting search results. Each row shows the item's name with its matched
 * characters in red, its summary (hidden when empty), its parents' names and an icon resolved
 * through SettingSearchManager. Rows are recycled through a view holder stored as the view's tag,
 * so getView resets every text, visibility and icon on each call.
 */
package com.nd.hilauncherdev.settings.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public final class SearchResultAdapter extends BaseAdapter {
    private List items = null;
    private LayoutInflater inflater = null;
    private Context context;

    public SearchResultAdapter(Context context, List list) {
        this.context = context;
        items = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position also serves as the id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        TextView nameView, summaryView, parentsView;
        ImageView iconView;
        if (contentView == null) {
            // Inflated without a parent, so the root's layout width and height attributes are not
            // applied. The child views are looked up once and kept in the holder.
            contentView = inflater.inflate(R.layout.setting_search_result_item, null);
            nameView = (TextView) contentView.findViewById(R.id.name);
            summaryView = (TextView) contentView.findViewById(R.id.summary);
            parentsView = (TextView) contentView.findViewById(R.id.parents);
            iconView = (ImageView) contentView.findViewById(R.id.icon);

            SearchResultViewHolder holder = new SearchResultViewHolder(this);
            holder.titleView = nameView;
            holder.summaryView = summaryView;
            holder.parentView = parentsView;
            holder.iconView = iconView;
            contentView.setTag(holder);

        } else {
            SearchResultViewHolder holder = (SearchResultViewHolder) contentView.getTag();
            nameView = holder.titleView;
            summaryView = holder.summaryView;
            parentsView = holder.parentView;
            iconView = holder.iconView;
        }

        SettingSearchItem item = (SettingSearchItem) items.get(position);
        SpannableStringBuilder name = new SpannableStringBuilder(item.name);
        Integer[] matchPositions = item.matchIndexes;
        for (Integer index : matchPositions) {
            // Each index colours one character, and indexes at or past the end are skipped so
            // setSpan cannot throw. For the name "Wallpaper" with indexes [0, 4, 12], characters 0
            // ('W') and 4 ('p') turn red and 12 is ignored.
            if (index < name.length()) {
                name.setSpan(new ForegroundColorSpan(Color.RED), index, index + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        nameView.setText(name);
        summaryView.setText(item.summary);
        // Visibility is set in both cases because a recycled row may still be GONE from an earlier
        // item.
        if (item.summary.equals("")) {
            summaryView.setVisibility(View.GONE);
        } else {
            summaryView.setVisibility(View.VISIBLE);
        }

        parentsView.setText(item.parentsName);
        Drawable icon = SettingSearchManager.getInstance().loadIcon(context, item.iconSrc);
        // When no icon resolves, setting null clears the drawable that a recycled row still shows.
        if (icon != null) {
            iconView.setImageDrawable(icon);
        } else {
            iconView.setImageDrawable(null);
        }

        return contentView;
    }

}
