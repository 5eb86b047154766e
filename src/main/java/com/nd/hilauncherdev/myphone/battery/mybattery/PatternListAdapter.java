/*
 * Feeds a ListView of battery patterns split into two sections: patterns in use first, then the
 * rest, each section headed by a title on its first row. setPatterns fills both lists, while
 * getCount and getView index across them as one sequence. Each bound row gets fresh click
 * listeners for the pattern it shows, and its subtitle adds a time estimate from PowerEstimator.
 * Clicking the pattern view opens the detail screen; the bottom view and the radio button open a
 * delete confirmation through showDeleteDialog.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;
import com.nd.hilauncherdev.myphone.battery.estimate.PowerEstimator;
import com.nd.hilauncherdev.myphone.battery.estimate.PowerEstimator2;

import java.util.ArrayList;
import java.util.List;

public final class PatternListAdapter extends BaseAdapter {
    /**
     * Patterns with inUse set, in input order; these are shown first.
     */
    private List enabledPatterns;
    /**
     * Patterns with inUse clear, in input order; these are shown after enabledPatterns.
     */
    private List disabledPatterns;
    private LayoutInflater inflater;
    /**
     * Package-visible so the click listeners can build dialogs and intents from it.
     */
    Context context;
    private PowerEstimator estimator;

    public PatternListAdapter(Context context) {
        enabledPatterns = new ArrayList();
        disabledPatterns = new ArrayList();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.estimator = new PowerEstimator(new PowerEstimator2(context));
    }

    // 弹出删除模式的确认对话框
    static void showDeleteDialog(PatternListAdapter adapter, BatteryPattern pattern) {
        // The pattern name fills the message's format string; the confirm action is handled by
        // ConfirmDeleteListener.
        ViewFactory.createSimpleDialog(adapter.context, adapter.context.getString(R.string.battery_select_pattern_dialog_title),
                String.format(adapter.context.getString(R.string.battery_select_pattern_dialog_tip), pattern.name),
                new ConfirmDeleteListener(adapter, pattern)).show();
    }

    public final void setPatterns(List model) {
        // Clearing first makes repeated calls replace the contents rather than append; this method
        // does not call notifyDataSetChanged itself.
        enabledPatterns.clear();
        disabledPatterns.clear();
        for (Object batteryPattern: model) {
            // Every element must be a BatteryPattern, or the cast throws ClassCastException.
            if (((BatteryPattern)batteryPattern).inUse)
                enabledPatterns.add(batteryPattern);
            else
                disabledPatterns.add(batteryPattern);
        }
    }
    
    public final int getCount() {
        return enabledPatterns.size() + disabledPatterns.size();
    }
    
    public final Object getItem(int arg0) {
        // Always null, and getItemId always returns 0; rows are resolved from the two lists inside
        // getView, not through these.
        return null;
    }
    
    public final long getItemId(int arg0) {
        return 0;
    }
    
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        // A row is inflated only when no recycled view is offered; its holder goes into the tag,
        // so recycled rows skip the findViewById calls.
        if (convertView == null) {
            itemViewHolder = new ItemViewHolder(this);// 绘制视图
            convertView = inflater.inflate(R.layout.item_pattern_detail, null);
            itemViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_item_pattern_detail_title);
            itemViewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.rb_item_pattern_detail_selected);
            itemViewHolder.subtitleView = (TextView) convertView.findViewById(2131166005);
            itemViewHolder.detailView = (TextView) convertView.findViewById(R.id.tv_item_pattern_detail_des);
            itemViewHolder.iconView = (ImageView) convertView.findViewById(R.id.tv_item_pattern_detail_icon);
            itemViewHolder.statusIconView = (ImageView) convertView.findViewById(R.id.tv_item_pattern_detail_status_icon);
            itemViewHolder.topDivider = convertView.findViewById(R.id.ll_item_pattern_detail_pattern);
            itemViewHolder.bottomDivider = convertView.findViewById(R.id.v_item_pattern_detail_bottom_divider);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        
        BatteryPattern itemPattern;

        // Maps a flat position onto the two lists: with 2 patterns in use and 3 others, position 3
        // becomes disabledPatterns index 1.
        if (position < enabledPatterns.size())
            itemPattern = (BatteryPattern) enabledPatterns.get(position);
        else
            itemPattern = (BatteryPattern) disabledPatterns.get(position - enabledPatterns.size());

        // Position 0 gets the in-use heading when that list is non-empty, and the first row after
        // it gets the "more" heading. With no pattern in use, position 0 equals
        // enabledPatterns.size() and shows the "more" heading. Every other row hides the title,
        // which matters because a recycled row may still show one.
        if (position == 0 && enabledPatterns.size() > 0) {
            itemViewHolder.titleView.setVisibility(View.VISIBLE);
            itemViewHolder.titleView.setText(R.string.battery_select_pattern_section_using);
        } else if (position == enabledPatterns.size()) {
            itemViewHolder.titleView.setVisibility(View.VISIBLE);
            itemViewHolder.titleView.setText(R.string.battery_select_pattern_section_more);
        } else {
            itemViewHolder.titleView.setVisibility(View.GONE);
        }
        
        // selected only chooses the check or uncheck image for the radio button.
        if (itemPattern.selected) {
            itemViewHolder.radioButton.setButtonDrawable(R.drawable.check);
        } else {
            itemViewHolder.radioButton.setButtonDrawable(R.drawable.uncheck);
        }
        
        // The four parts are joined without separators: {0,5,3,0} gives "05", the hour unit, "30",
        // then the minute unit.
        int[] temp = SystemToggles.splitDuration(estimator.estimateByItem(itemPattern));
        
        String leftString = new StringBuilder(String.valueOf(String.valueOf(temp[0]))).append(String.valueOf(temp[1]))
                .append(context.getString(R.string.unit_hour_en)).append(String.valueOf(temp[2])).append(String.valueOf(temp[3]))
                .append(context.getString(R.string.unit_minute_en)).toString();
        // The subtitle is the pattern name followed by the time text in parentheses.
        String content = new StringBuilder(String.valueOf(itemPattern.name)).append("(")
        .append(leftString).append(")").toString();
        itemViewHolder.subtitleView.setText(content);

        itemViewHolder.detailView.setText(itemPattern.description);

        // New listeners are set on every bind, so a recycled row acts on the pattern it now shows
        // rather than the one it held before.
        itemViewHolder.topDivider.setOnClickListener(new PatternDetailClickListener(this, itemPattern));
        itemViewHolder.bottomDivider.setOnClickListener(new PatternDeleteClickListener(this, itemViewHolder, itemPattern));
        itemViewHolder.radioButton.setOnClickListener(new PatternDeleteRadioListener(this, itemViewHolder, itemPattern));
        
        return convertView;
    }
}
