/*
 * Feeds menu rows to a list view from a raw List set through setItems: each row shows an entry's
 * icon bitmap and title, and stores the entry's tag on the row view. Rows are reused through
 * convertView, so each call rewrites every bound field.
 */
package com.nd.hilauncherdev.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.hilauncherdev.app.view.FontableTextView;

import java.util.List;

/**
 * Adapts a list of MenuEntry entries to menu rows; every element must be a MenuEntry or getView
 * fails on the cast.
 */
public final class MenuAdapter extends BaseAdapter {
    private List items;

    private LayoutInflater inflater;

    public MenuAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public final void setItems(List list) {
        items = list;
    }

    @Override
    public final int getCount() {
        // Before setItems is called, or after null is passed to it, the adapter reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is only the position, so an entry's id changes when the list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.menu_listitem_group2, null);
        }

        MenuEntry pi = (MenuEntry) items.get(position);

        FontableTextView titleView = (FontableTextView) convertView.findViewById(R.id.item_icon);
        ((ImageView) convertView.findViewById(R.id.menu_listitem_img)).setImageBitmap(pi.icon);
        convertView.setTag(pi.tag);
        titleView.setTextWithFont(pi.title);

        return convertView;
    }
}
