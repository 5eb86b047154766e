/*
 * An adapter that shows the string array held by a NewUserViewThree as a list, with one inflated
 * row per string and every "<br/>" tag removed from the text. It reads the array from the outer
 * view on every call instead of keeping its own copy.
 */
package com.nd.hilauncherdev.readme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 欢迎页adapter
 */
final class NewUserViewThreeAdapter extends BaseAdapter {
    //外部类
    final NewUserViewThree viewThree;
    private LayoutInflater inflater = null;
    // 上下文
    private Context context = null;

    /**
     * @param context 上下文
     */
    public NewUserViewThreeAdapter(NewUserViewThree viewThree, Context context) {
        this.viewThree = viewThree;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount() {
        // A null or empty array gives zero rows.
        return (viewThree.items != null && viewThree.items.length > 0) ? viewThree.items.length : 0;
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
        NewUserViewHolder holder;
        // A new row builds its holder once and keeps it in the row's tag, and a recycled row
        // reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.readme_item_view, null);
            holder = new NewUserViewHolder(viewThree, convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewUserViewHolder) convertView.getTag();
        }
        // If the position is past the end of the array, a recycled row keeps the text it showed
        // before.
        if (viewThree.items.length > position) {
            holder.textView.setText(viewThree.items[position].replace("<br/>", ""));
        }
        return convertView;
    }
}
