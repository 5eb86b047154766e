/*
 * Supplies rows for the plain list dialog, using the same row layout and view ids as
 * ItemListAdapter but keeping no selection state. Each bound row gets a SimpleItemClickListener
 * that carries the shared DownloadTaskListener and that row's item, and that listener handles the
 * tap.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class SimpleListAdapter extends BaseAdapter {
    final SimpleListDialog dialog;
    List items;
    private final DownloadTaskListener listener;
    private LayoutInflater inflater;

    public SimpleListAdapter(SimpleListDialog simpleListDialogView, Context context, List items, DownloadTaskListener downloadTaskListener) {
        this.dialog = simpleListDialogView;
        this.listener = downloadTaskListener;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        SimpleItemViewHolder holder;
        if (view == null) {
            holder = new SimpleItemViewHolder(this);
            view = this.inflater.inflate(2130903075, null);
            holder.textView = (TextView)view.findViewById(2131165343);
            holder.iconView = (ImageView)view.findViewById(2131165344);
            view.setTag(holder);
        } else {
            holder = (SimpleItemViewHolder)view.getTag();
        }
        // The icon view's visibility is set on every bind, so recycled rows get the same setting
        // as new ones.
        holder.iconView.setVisibility(8);
        PatternOption patternOption = (PatternOption)this.items.get(n);
        holder.textView.setText(patternOption.text);
        // A new listener on each bind ties the click to the item now shown in the recycled view.
        view.setOnClickListener(new SimpleItemClickListener(this, this.listener, patternOption));
        return view;
    }

    @Override
    public final int getCount() {
        // A null list gives an empty dialog rather than an exception.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int n) {
        return null;
    }

    @Override
    public final long getItemId(int n) {
        return 0L;
    }
}
