/*
 * Toggles one memory-clean row: it adds the item to or removes it from the adapter's shared
 * selectedItems and sets the row's checkbox to match. This keeps the list and the view in step
 * without a full notifyDataSetChanged.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.process.RunningAppItem;

final class ItemCheckClickListener
    implements android.view.View.OnClickListener
{
    final CleanItemAdapter adapter;
    private final ViewHolder holder;
    private final RunningAppItem item;
    
    ItemCheckClickListener(CleanItemAdapter adapter, RunningAppItem item, ViewHolder holder)
    {
        super();
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    public void onClick(View v)
    {
        if(adapter.selectedItems.contains(item))
        {
            adapter.selectedItems.remove(item);
            holder.checkBox.setChecked(false);
        } else
        {
            adapter.selectedItems.add(item);
            holder.checkBox.setChecked(true);
        }
    }
}
