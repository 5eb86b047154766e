/*
 * Shows CheckableItem rows with a title, icon and checkbox, and caps how many can be checked at
 * totalCount. checkedCount is shared state that starts at zero regardless of the items' own flags.
 * The two click listeners created in getView adjust it and the item flags, then call
 * notifyDataSetChanged when the cap is reached or left. getView reads the count to decide each
 * row's look, so once the cap is hit, unchecked rows lose their visible checkbox and their click
 * handling.
 */
package com.nd.hilauncherdev.framework.checklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome2.R;

import java.util.List;

/**
 * 带复选框的项目适配器
 */
public final class CheckListAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    Context context;
    int checkedCount = 0;   //选中项目总数
    int totalCount;     //可选中的项目上限

    /**
     * CheckListAdapter
     *
     * @param totalCount   可选中的项目上限
     * @param context   上下文运行环境
     * @param checkableItems    CheckableItem元素集合
     */
    public CheckListAdapter(int totalCount, Context context, List<CheckableItem> checkableItems) {
        super(context, -1, checkableItems);
        this.totalCount = totalCount;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public final View getView(int position, View view, ViewGroup viewgroup) {
        // A new row is inflated on every call and the passed-in view is not reused, so the holder
        // and listeners always belong to this row.
        ViewHolder viewholder = new ViewHolder(this);
        View view1 = inflater.inflate(R.layout.framework_checklist_item, null);
        viewholder.title = (TextView) view1.findViewById(R.id.title);
        viewholder.checkBox = (CheckBox) view1.findViewById(R.id.checkbox);
        viewholder.icon = (ImageView) view1.findViewById(R.id.icon);
        view1.setTag(viewholder);
        CheckableItem checkableItem = (CheckableItem) getItem(position);
        // Example with totalCount 3: with 3 items checked, an unchecked row gets an invisible box
        // and no listeners, while checked rows stay clickable so they can be unchecked.
        if (!(checkedCount == totalCount && !checkableItem.checked)) {

            viewholder.checkBox.setVisibility(View.VISIBLE);
            viewholder.checkBox.setChecked(checkableItem.checked);
            viewholder.checkBox.setOnClickListener(new CheckBoxClickListener(this, checkableItem));

            view1.setOnClickListener(new RowClickListener(this, checkableItem, viewholder));
        } else {

            viewholder.checkBox.setVisibility(View.INVISIBLE);
        }


        viewholder.title.setText(checkableItem.info.title);
        viewholder.icon.setImageBitmap(checkableItem.info.icon);
        return view1;
    }
}
