/*
 * List adapter that shows one thumbnail per Template in a list supplied by setItems. It inflates
 * each row once and keeps the ImageView in a ViewHolder tag, so recycled rows skip the lookup.
 */
package com.nd.hilauncherdev.widget.variety;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.hilauncherdev.datamodel.LauncherHelper;

import java.util.List;

public final class VarietyTemplateAdapter extends BaseAdapter {
    /**
     * Elements are cast to Template in getView, so the list must hold only Template objects or
     * nulls.
     */
    private List items;
    private LayoutInflater inflater;

    protected VarietyTemplateAdapter() {
        this.inflater = LayoutInflater.from(LauncherHelper.getAppContext());
    }

    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, which makes getView safe to skip before setItems is called.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns no item and a constant id. Callers have to keep their own reference to the list.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view. Otherwise the holder stored
        // in the view's tag is reused.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.variety_preview_item, parent,
                    false);
            holder = new ViewHolder(this);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.thumbnail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Template template = (Template) this.items.get(position);
        // A null template, or one without a preview, falls back to the default gallery thumbnail.
        final Bitmap bitmap = template != null ? template.getPreview() : null;
        if (bitmap != null) {
            holder.thumbnail.setImageBitmap(bitmap);
        } else {
            holder.thumbnail
                    .setImageResource(R.drawable.gallery_default_thumbnail);
        }
        return convertView;
    }
}
