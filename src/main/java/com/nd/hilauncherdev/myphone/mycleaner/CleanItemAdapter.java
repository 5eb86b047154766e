/*
 * Backs the memory-clean list, one row per running app with its icon, label, formatted memory, a
 * CPU figure from the activity's labelMap, and a checkbox bound to selectedItems. updateItems
 * replaces the data and preselects candidates. Row clicks toggle the selection through
 * ItemCheckClickListener, and CleanButtonClickListener reads the selection to start a clean.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.text.Html;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ConfigStore;
import com.nd.hilauncherdev.myphone.mycleaner.process.RunningAppItem;
import com.nd.hilauncherdev.myphone.mycleaner.process.RunningAppLister;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class CleanItemAdapter extends BaseAdapter
{
    private List items;
    final MycleanerMemoryActivity activity;
    /**
     * Package-visible so ItemCheckClickListener can edit it directly; membership uses
     * List.contains, so it depends on RunningAppItem equality.
     */
    List selectedItems;
    
    CleanItemAdapter(MycleanerMemoryActivity activity)
    {
        super();
        selectedItems = new ArrayList();
        this.activity = activity;
    }

    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position)
    {
        // Rows are read from items by position in getView, so these return fixed placeholders.
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        // Recycled rows reuse the ViewHolder stored in their tag; only a new row is inflated and
        // has its child views looked up.
        if(convertView == null)
        {
            viewHolder = new ViewHolder(this);
            convertView = activity.inflater.inflate(R.layout.layout_clean_mem_item, null);
            viewHolder.icon = (ImageView)convertView.findViewById(R.id.icon);
            viewHolder.nameText = (TextView)convertView.findViewById(R.id.name);
            viewHolder.sizeText = (TextView)convertView.findViewById(R.id.item_size);
            viewHolder.detailText = (TextView)convertView.findViewById(R.id.cpu_usage);
            viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.check);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        RunningAppItem item = (RunningAppItem)items.get(position);
        viewHolder.icon.setImageDrawable(item.icon);
        viewHolder.nameText.setText(item.label);
        viewHolder.sizeText.setText(Formatter.formatFileSize(activity.context, item.memory));
        // The checkbox is recomputed from selectedItems on every bind, because a recycled row may
        // still show the previous item's state.
        viewHolder.checkBox.setChecked(selectedItems.contains(item));
        // The CPU text is looked up by package name, then by process name, and falls back to "0",
        // so a missing entry shows CPU:0.0%.
        String s = (String)activity.labelMap.get(item.packageName);
        if(s == null)
        {
            if(item.processName != null)
                s = (String)activity.labelMap.get(item.processName);
            if(s == null)
                s = "0";
        }
        float f = RunningAppLister.parseFloatOrZero(s);
        // Only a positive value is wrapped in red HTML, for example "3.5" shows CPU:3.5% in red,
        // while 0 stays plain.
        if(f > 0.0F)
            viewHolder.detailText.setText(Html.fromHtml((new StringBuilder()).append("CPU:<font color=\"red\">").append(f).append("%</font>").toString()));
        else
            viewHolder.detailText.setText((new StringBuilder()).append("CPU:").append(f).append("%").toString());
        // Fresh listeners are bound on each call so that a recycled row acts on its current item.
        convertView.setOnClickListener(new ItemCheckClickListener(this, item, viewHolder));
        convertView.setOnLongClickListener(new ItemLongClickListener(this, item));
        return convertView;
    }

    public void updateItems(List items)
    {
        selectedItems.clear();
        if(items != null && items.size() > 0)
        {
            Map map = ConfigStore.getInstance(activity.context).getPackageStates();
            Iterator<RunningAppItem> iterator = items.iterator();
            while(iterator.hasNext()) 
            {
                RunningAppItem item = iterator.next();
                // An item is preselected only if its package has no stored state and its
                // importance is 200 or more, so importance 100 stays unchecked.
                if(!map.containsKey(item.packageName) && item.importance >= 200)
                    selectedItems.add(item);
            }
            this.items = items;
        } else
        {
            this.items = items;
        }
    }

    public List getSelectedItems()
    {
        return selectedItems;
    }
}
