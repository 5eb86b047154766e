package com.nd.hilauncherdev.widget.variety;

import android.widget.ImageView;

/**
 * Per-row cache of the thumbnail view, stored as the row tag.
 */
final class ViewHolder {
    final VarietyTemplateAdapter adapter;

    ViewHolder(VarietyTemplateAdapter templateAdapter) {
        this.adapter = templateAdapter;
    }

    protected ImageView thumbnail;
}
