/*
 * Caches one deep-clean row's child views so that getView can rebind a recycled row without
 * calling findViewById again.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class DepthCleanViewHolder
{
    public ImageView icon;
    public TextView name;
    public TextView size;
    public TextView cpuUsage;
    public View actionView;
    final DepthCleanAdapter adapter;

    DepthCleanViewHolder(DepthCleanAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
