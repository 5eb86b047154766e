/*
 * Feeds a list of AppEntry rows, each wrapping an OptimizeTask. getView binds the title, an
 * optional subtitle, and either a status icon or a checkbox, chosen from the task's availability
 * and the entry's hidden flag. Check state mirrors selectedApps of the shared PowerSaveManager,
 * which the per-row listeners toggle before posting message 2 to the handler and redrawing the
 * list.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.PowerSaveManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.AppEntry;
import com.nd.hilauncherdev.myphone.battery.mybattery.tasks.OptimizeTask;

import java.util.List;

/** 应用优化列表适配器 * */

public final class AppListAdapter2 extends BaseAdapter {

  /**
   * Raw list that getView casts element by element to AppEntry, so it must hold only AppEntry
   * objects; null until setItems is called.
   */
  private List items = null;
  
  private LayoutInflater inflater = null;
  
  Handler handler;
  
  private Context context;
  
  PowerSaveManager selection;

  public AppListAdapter2(Context c, Handler h) {
    inflater = LayoutInflater.from(c);
    handler = h;
    context = c;
    // The field has no initializer, so it is null here in every construction and always takes the
    // PowerSaveManager singleton.
    if (selection == null) {
      selection = PowerSaveManager.getInstance();
    }
  }

  public final void setItems(List items) {
    this.items = items;
  }

  @Override
  public final int getCount() {
    return (items == null || items.size() <= 0)
                  ? 0
                  : items.size();
  }

  @Override
  public final Object getItem(int position) {
    return (items == null || items.size() <= 0) ? items
                  : items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }

  @Override
  public final View getView(int position, View convertView,
                  ViewGroup parent) {
    final AppRowHolder holder;
    // A fresh row is inflated and its holder stored as the view tag; a recycled row reuses the
    // holder from its tag instead of looking up views again.
    if (convertView == null) {
      convertView =
                    inflater.inflate(
                                  2130903208, null);
      holder = new AppRowHolder(this, convertView);
      convertView.setTag(holder);
    } else {
      holder = (AppRowHolder) convertView.getTag();
    }
    final AppEntry info = (AppEntry) items.get(position);
    final OptimizeTask item = info.task;
    holder.title.setText(item.getTitle());
    if (info.selected) {
      holder.subtitle.setVisibility(View.VISIBLE);
      holder.subtitle.setText(info.label);
    } else {
      holder.subtitle.setVisibility(View.GONE);
    }
    // Available tasks get one fixed icon and no checkbox, unavailable hidden entries get another
    // icon, and only unavailable entries that are not hidden show a checkbox.
    if (item.isAvailable()) {
      holder.checkBox.setVisibility(View.GONE);
      holder.iconView.setVisibility(View.VISIBLE);
      holder.iconView.setBackgroundDrawable(context
                    .getResources().getDrawable(
                                  2130838754));
    } else {
      if (info.hidden) {
        holder.checkBox.setVisibility(View.GONE);
        holder.iconView.setVisibility(View.VISIBLE);
        holder.iconView.setBackgroundDrawable(context
                      .getResources().getDrawable(
                                    2130838793));
      } else {
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.iconView.setVisibility(View.GONE);
      }
    }
    // Check state is set in both branches on every bind, so a recycled row never keeps the check
    // of the entry it showed before.
    if(selection.selectedApps.contains(info)){
      holder.checkBox.setChecked(true);
    }else{
      holder.checkBox.setChecked(false);
    }
    // New listeners are made on each bind so they hold the entry now at this position, not one
    // bound earlier to the recycled view.
    holder.checkBox.setOnClickListener(new CheckToggleListener(this,info));
    holder.container.setOnClickListener(new RowClickListener(this,info,item));
    return convertView;
  }
}
