/*
 * Per-row holder that caches a thumbnail ImageView and the adapter that created it.
 */
package com.nd.hilauncherdev.widget.variety;

import android.widget.BaseAdapter;
import android.widget.ImageView;

final class ViewHolder {
    final BaseAdapter adapter;

    ViewHolder(BaseAdapter templateAdapter) {
        this.adapter = templateAdapter;
    }

    protected ImageView thumbnail;
}
