/*
 * Backs the deep-clean list, one row per running app with its icon, label, formatted memory and a
 * CPU figure from the activity's labelMap. There are no checkboxes here. A click on the whole row
 * and a click on its action view both open the app's system details page. updateItems swaps in new
 * data and rebuilds selectedItems with the same preselection rule as the memory-clean list.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.text.Html;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ConfigStore;
import com.nd.hilauncherdev.myphone.mycleaner.process.RunningAppItem;
import com.nd.hilauncherdev.myphone.mycleaner.process.RunningAppLister;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class DepthCleanAdapter extends BaseAdapter
{
    final DepthCleanActivity activity;
    
    private List items;

    /**
     * Rebuilt by every updateItems call from the package states and the importance threshold.
     */
    private List selectedItems;
    
    DepthCleanAdapter(DepthCleanActivity activity)
    {
        super();
        selectedItems = new ArrayList();
        this.activity = activity;
    }

    public int getCount()
    {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position)
    {
        // Rows are read directly from items by position, so these return fixed placeholders.
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        DepthCleanViewHolder viewHolder;
        // A new row is inflated and its child views are cached in a DepthCleanViewHolder tag; a
        // recycled row reuses that tag.
        if(convertView == null)
        {
            viewHolder = new DepthCleanViewHolder(this);
            convertView = activity.inflater.inflate(R.layout.layout_clean_item, null);
            viewHolder.icon = (ImageView)convertView.findViewById(R.id.icon);
            viewHolder.name = (TextView)convertView.findViewById(R.id.name);
            viewHolder.size = (TextView)convertView.findViewById(R.id.item_size);
            viewHolder.cpuUsage = (TextView)convertView.findViewById(R.id.cpu_usage);
            viewHolder.actionView = convertView.findViewById(R.id.operator);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (DepthCleanViewHolder)convertView.getTag();
        }
        RunningAppItem item = (RunningAppItem)items.get(position);
        viewHolder.icon.setImageDrawable(item.icon);
        viewHolder.name.setText(item.label);
        viewHolder.size.setText(Formatter.formatFileSize(activity.context, item.memory));
        // Lookup order is package name, then process name, then "0", so an app with no sample
        // shows CPU:0.0%.
        String s1 = (String)activity.labelMap.get(item.packageName);
        if(s1 == null)
        {
            if(item.processName != null)
                s1 = (String)activity.labelMap.get(item.processName);
            if(s1 == null)
                s1 = "0";
        }
        float f = RunningAppLister.parseFloatOrZero(s1);
        // Only a value above zero is rendered in red through HTML, for example 12.0 becomes a red
        // CPU:12.0%.
        if(f > 0.0F)
            viewHolder.cpuUsage.setText(Html.fromHtml((new StringBuilder()).append("CPU:<font color=\"red\">").append(f).append("%</font>").toString()));
        else
            viewHolder.cpuUsage.setText((new StringBuilder()).append("CPU:").append(f).append("%").toString());
        // Both listeners are rebound on every call so that a recycled row opens the details of its
        // current item.
        convertView.setOnClickListener(new DepthCleanItemClickListener(this, item));
        viewHolder.actionView.setOnClickListener(new DepthCleanActionClickListener(this, item));
        return convertView;
    }

    public void updateItems(List items)
    {
        // Cleared first so that an empty or null update leaves no stale selection.
        selectedItems.clear();
        if(items != null && items.size() > 0)
        {
            Map map = ConfigStore.getInstance(activity.context).getPackageStates();
            Iterator<RunningAppItem> iterator = items.iterator();
            while(iterator.hasNext()) 
            {
                RunningAppItem item = iterator.next();
                // Packages with a stored state are skipped, and importance must be at least 200,
                // so an item with importance 100 is never added.
                if(!map.containsKey(item.packageName) && item.importance >= 200)
                    selectedItems.add(item);
            }

            this.items = items;
        } else
        {
            this.items = items;
        }
    }

}
