/*
 * Caches the icon, name, size and checkbox views of one PowerAppAdapter row; the constructor sets
 * only the adapter.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

// 项目列表缓冲
final class PowerAppRowHolder {

    final PowerAppAdapter adapter;

    PowerAppRowHolder(PowerAppAdapter adapter){
        this.adapter = adapter;
    }

    public ImageView icon;

    public TextView size;

    public CheckBox checkBox;

    public TextView name;
}
