/*
 * Feeds a grid with template thumbnails. setItems replaces the backing list and refreshes the
 * grid. getView then reads entries straight from that list by position, reusing row views through
 * a holder kept in each view's tag.
 */
package com.nd.hilauncherdev.widget.variety;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

import java.util.List;

public final class TemplateAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;

    protected TemplateAdapter() {
        this.inflater = LayoutInflater.from(AppContextHolder.getContext());
    }

    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A list that was never set counts as empty, so getView is not asked for rows before
        // setItems runs.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Items and ids are not exposed through the adapter; code that needs an entry reads the
        // list by position itself.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in; the holder caches the image
        // view so findViewById runs once per row.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.variety_templates_grid_item, parent, false);
            holder = new ViewHolder(this);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.preview_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Template item = (Template) this.items.get(position);
        Bitmap preview = null;
        if (item != null) {
            preview = item.getPreview();
        }
        // Null entries and templates without a preview show the launcher icon instead.
        if (preview != null) {
            holder.thumbnail.setImageBitmap(preview);
        } else {
            holder.thumbnail.setImageResource(R.drawable.ic_launcher);
        }
        return convertView;
    }
}
