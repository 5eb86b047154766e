/*
 * Backs the app-selection list. Each row shows a ListItem's action title, an optional summary
 * line, and either a check box or an information or more icon. Selection is not kept here but in
 * the PowerSaveManager singleton: getView reads it on every bind, and toggleSelection writes it,
 * posts message 2 to the caller's Handler and redraws the list. Until setItems is called, getCount
 * reports zero, so no rows are bound.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hilauncherdev.myphone.battery.mybattery.actions.BaseAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.PowerSaveManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.ListItem;

import java.util.List;

// 应用选择页面显示数据管理
public final class AppSelectAdapter extends BaseAdapter {
    private Context context;
    /**
     * Receives what 2 after every selection toggle, so the owner of this handler can refresh
     * whatever depends on the selection.
     */
    Handler handler;
    private List items;
    private LayoutInflater inflater = null;
    PowerSaveManager manager;

    public AppSelectAdapter(Context context, Handler updateUI) {
        this.inflater = LayoutInflater.from(context);
        this.handler = updateUI;
        this.context = context;

        // The field is still null at this point in the constructor, so the singleton is always
        // fetched here.
        if (this.manager == null)
            this.manager = PowerSaveManager.getInstance();
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return this.items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With a null or empty list this returns the list itself rather than an element.
        return this.items != null && items.size() > 0 ? items.get(position) : this.items;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder viewHolder;

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.battery_select_process_row, null);
            viewHolder = new AppViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AppViewHolder) convertView.getTag();
        }

        // Every element is cast to ListItem, and its action supplies the row title.
        ListItem listItem = (ListItem) this.items.get(position);
        BaseAction item = listItem.action;

        viewHolder.nameView.setText(item.getTitle());

        // For hidden items, the summary line shows the item's own title under the action title.
        if (listItem.hidden) {
            viewHolder.summaryView.setVisibility(View.VISIBLE);
            viewHolder.summaryView.setText(listItem.title);
        } else {
            viewHolder.summaryView.setVisibility(View.GONE);
        }

        // Three row styles are chosen in priority order: an available action gets the information
        // icon, otherwise a removable item gets the more icon, otherwise the check box shows. For
        // example, an item that is both available and removable gets the information icon.
        if (item.isAvailable()) {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.battery_information_icon));
        } else if (listItem.removable) {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.more_icon));
        } else {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.iconView.setVisibility(View.GONE);
        }

        // The check state is set in both branches because a recycled row still carries the
        // previous item's state.
        if (manager.getSelectedApps().contains(listItem)) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        // Listeners are created on every bind so that a recycled row acts on its current item, not
        // the one it was inflated for.
        viewHolder.checkBox.setOnClickListener(new AppCheckListener(this, listItem));
        viewHolder.rowLayout.setOnClickListener(new AppRowClickListener(this, listItem, item));

        return convertView;
    }

    // 切换选中状态并通知界面刷新
    static void toggleSelection(AppSelectAdapter adapter, ListItem listItem) {
        if (adapter.manager.getSelectedApps().contains(listItem)) {
            adapter.manager.removeSelectedApp(listItem);
        } else {
            adapter.manager.addSelectedApp(listItem);
        }
        adapter.handler.sendEmptyMessage(2);
        adapter.notifyDataSetChanged();
    }

}
