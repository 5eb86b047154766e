/*
 * Feeds a list view with rows of a title and a content string, taken from the AvailableTimeItem
 * entries passed to setItems. getView inflates a row layout only when no recycled view is given,
 * and keeps the two text views in an AvailableTimeViewHolder stored as the view's tag. For rows
 * flagged highlight, the content is rebuilt as a SpannableString. Every character of it is sized
 * to 15 dp, and each non-digit is tinted with the estimate word color, so digits keep the default
 * text color.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 续航时间列表适配器
 */
public final class AvailableTimeAdapter extends BaseAdapter {

    /**
     * Raw list whose elements getView casts to AvailableTimeItem. It stays null until setItems is
     * called, and getCount reports 0 meanwhile.
     */
    private List items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Log tag for errors caught while building highlighted text.
     */
    private String tag = "BsAvailiableTimeAdapter";

    public AvailableTimeAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
        context = ctx;
    }

    /**
     * Keeps the caller's list reference as it is, so changes made to that list later show on the
     * next getView pass.
     */
    public final void setItems(List l){
        items = l;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // When convertView is not null, we can reuse it directly, there is no need to re-inflate it.
        AvailableTimeViewHolder holder;

        if (convertView == null) {
            holder = new AvailableTimeViewHolder(this);
            convertView = inflater.inflate(R.layout.battery_intl_estimate_row, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.label);
            holder.contentView = (TextView) convertView.findViewById(R.id.estimate);

            convertView.setTag(holder);
        } else {
            holder = (AvailableTimeViewHolder) convertView.getTag();
        }

        AvailableTimeItem item = (AvailableTimeItem) items.get(position);
        if (items != null && items.size() >= position + 1) {
            if (item.highlight) {
                SpannableString content = null;
                try {
                    content = new SpannableString(item.content);
                    // For a highlighted content such as "2h30m", each of the five characters gets
                    // the 15 dp size span. Only 'h' and 'm' also get the color span, because they
                    // fall outside '0' to '9'.
                    for (int i = 0; item != null && item.content != null && i < item.content.length(); i++) {
                        char c = item.content.charAt(i);
                        // The second argument true makes 15 a dip size rather than pixels.
                        content.setSpan(new AbsoluteSizeSpan(15, true), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if ('0' > c || '9' < c) {
                            content.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.battery_intl_color_estimate_word)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } catch (Exception e) {
                    // A failure while spanning is logged under tag, and the row still gets its
                    // text set below.
                    Log.e(tag, e.toString());
                    e.printStackTrace();
                }
                holder.contentView.setText(content);
            } else {
                // Plain rows take the content string unchanged, with the layout's default size and
                // color.
                holder.contentView.setText(item.content);
            }

            holder.titleView.setText(item.title);
        }

        return convertView;
    }
}
