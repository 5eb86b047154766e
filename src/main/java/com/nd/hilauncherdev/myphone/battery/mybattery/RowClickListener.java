/*
 * Click handler for a whole optimization row. A checked entry runs its task's apply; otherwise,
 * for an unavailable task only, the entry's membership in the shared selection is toggled, message
 * 2 is posted and the list redrawn, the same as a checkbox click.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.myphone.battery.mybattery.model.AppEntry;
import com.nd.hilauncherdev.myphone.battery.mybattery.tasks.OptimizeTask;

final class RowClickListener implements View.OnClickListener{
  
    final AppListAdapter2 adapter;

    private final AppEntry info;
    
    private final OptimizeTask item;

    RowClickListener(AppListAdapter2 adapter,AppEntry info,OptimizeTask item) {
        this.adapter = adapter;
        this.info = info;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (info.checked) {
            this.item.apply();
          } else {
            // Rows whose task is available and whose entry is unchecked ignore the click.
            if(!item.isAvailable())
            {
              if(adapter.selection.selectedApps.contains(info)){
                adapter.selection.selectedApps.remove(info);
              }else{
                adapter.selection.addSelectedApp(info);
              }
              adapter.handler
                      .sendEmptyMessage(2);
              adapter.notifyDataSetChanged();
            }
            
          }
    }

}
