/*
 * Lists running apps with icon, label, memory size and a check box, and keeps its own
 * selectedItems list of checked AppInfo objects. setItems resets the selection; on the first load,
 * it pre-checks every app whose package has no entry in ConfigStore's package states. Row clicks
 * go to a PowerAppClickListener built with the adapter, the app and the row's holder. The activity
 * reads getSelectedItems to decide which apps to kill.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ConfigStore;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class PowerAppAdapter extends BaseAdapter {
    final MyBatteryPowerAppActivity activity;
    private List items;
    /**
     * Membership is tested with contains, so it depends on AppInfo equality.
     */
    List selectedItems;

    PowerAppAdapter(MyBatteryPowerAppActivity activity) {
        this.selectedItems = new ArrayList();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PowerAppViewHolder holder;

        if (convertView == null) {
            holder = new PowerAppViewHolder(this);
            convertView = activity.inflater.inflate(R.layout.battery_manager_iteminfo, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.sizeView = (TextView) convertView.findViewById(R.id.item_size);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.fifeitem_img);
            convertView.setTag(holder);
        } else {
            holder = (PowerAppViewHolder) convertView.getTag();
        }

        AppInfo appInfo = (AppInfo) items.get(position);
        holder.iconView.setImageDrawable(appInfo.getIcon());
        holder.titleView.setText(appInfo.getLabel());
        holder.sizeView.setText(Formatter.formatFileSize(activity.context, appInfo.getMemory()));
        // Set on every bind so a recycled row doesn't keep another app's check.
        holder.checkBox.setChecked(selectedItems.contains(appInfo));
        // A new listener per bind ties the click to this row's current app and holder.
        convertView.setOnClickListener(new PowerAppClickListener(this, appInfo, holder));

        return convertView;
    }

    public void setItems(List items, boolean isInit) {
        // The selection is cleared on every call, even for a null or empty list.
        this.selectedItems.clear();

        if (items != null && items.size() > 0) {
            // Only the initial load pre-checks apps; later calls leave nothing selected. For
            // example, apps A, B and C with B in the package states start with A and C checked.
            if (isInit) {
                Map ignoredMap = ConfigStore.getInstance(activity.context).getPackageStates();
                Iterator it = items.iterator();
                AppInfo app;
                while (it.hasNext()) {
                    app = (AppInfo) it.next();
                    if (!ignoredMap.containsKey(app.getPackageName())) {
                        this.selectedItems.add(app);
                    }
                }
            }

            this.items = items;
        } else {
            this.items = items;
        }
    }

    public List getSelectedItems() {
        return this.selectedItems;
    }
}
