/*
 * Holds a product cell's image, title and price views in the cell's tag, so a reused cell skips
 * findViewById.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

    public ImageView image;
    public TextView title;
    public TextView price;

    final ProductAdapter adapter;

    ViewHolder(ProductAdapter adapter) {
        this.adapter = adapter;
    }
}
