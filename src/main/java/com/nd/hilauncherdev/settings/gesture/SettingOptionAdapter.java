/*
 * Feeds a single-choice option list: each row shows values[position] with a checked or unchecked
 * icon, and a row counts as selected when selectedValue equals its position written as a decimal
 * string. The constructor first reads selectedValue from the settings prefs under key. For six
 * known keys it then takes the value from SettingsStore instead, and for three gesture keys, when
 * LauncherFeatures flag 4 is enabled, it maps stored action codes to list positions.
 * setSelectedValue moves the check mark, which shows once rows are bound again through getView.
 * The static helper sizes and shows a dialog.
 */
package com.nd.hilauncherdev.settings.gesture;

import com.nd.hilauncherdev.settings.adapter.ViewHolder;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.LauncherFeatures;
import com.nd.hilauncherdev.settings.SettingsStore;

/**
 * @title 选项视图的adapter<br>
 * @description 列表视图适配器<br>
 */

public final class SettingOptionAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;

    /**
     * 页面布局
     */
    private int layoutResId;

    /**
     * 选项显示值
     */
    private String[] values;

    /**
     * 选项对应的值
     */
    private String[] labels;

    /**
     * 选择的值，对应配置文件的值
     */
    private String selectedValue = "0";

    /**
     * 当前选中位置
     */
    private int selectedPosition = 0;

    /**
     * values gives the row texts and the row count; key names the prefs entry the selection is
     * read from.
     */
    public SettingOptionAdapter(Context context, String[] values, String[] labels, String key) {
        this.values = values;
        this.labels = labels;
        layoutResId = R.layout.setting_option_item;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);;

        // 获取配置文件设置的值
        SharedPreferences sp = context.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        try{
            // The entry may be stored as a String or an int, and getString throws
            // ClassCastException on an int entry, so the catch reads it as int instead; for
            // example, a stored int 4 becomes "4".
            selectedValue = sp.getString(key, "0");
        }catch (Exception e) {
            int seleced = sp.getInt(key, 0);
            selectedValue = String.valueOf(seleced);
        }
        // These six keys take their value from SettingsStore, replacing whatever was read from
        // prefs.
        if (key == "settings_screen_effects") {
            selectedValue = String.valueOf(SettingsStore.getInstance().getScreenEffects());
        } else if (key == "settings_drawer_slide_effect") {
        	selectedValue = String.valueOf(SettingsStore.getInstance().getDrawerSlideEffect());
        } else if (key == "settings_drawer_showhide") {
        	selectedValue = String.valueOf(SettingsStore.getInstance().getDrawerShowHide());
        } else if (key == "settings_personal_folder_style") {
            selectedValue = String.valueOf(SettingsStore.getInstance().getFolderStyle());
        } else if (key == "settings_indicator_light_display") {
            selectedValue = String.valueOf(SettingsStore.getInstance().getIndicatorLightDisplay());
        } else if (key == "settings_indicator_light_style") {
            selectedValue = String.valueOf(SettingsStore.getInstance().getIndicatorLightStyle());
        } else {
            // Gesture keys store an action code rather than a list position; a code with no case
            // keeps its raw value and then only matches a row whose position equals it.
            if (LauncherFeatures.isEnabled(4)) {
                // 将保存的手势取值映射为选项位置
                if (key.equals("settings_personal_gesture_up")) { //向上手势
                    // Up gesture: code 0 maps to row 0 and code 4 to row 1, so a stored "4" shows
                    // the second row checked; a non-numeric value makes parseInt throw out of the
                    // constructor.
                    switch (Integer.parseInt(selectedValue)) {
                        case 0:
                            selectedValue = "0";
                            break;
                        case 4:
                            selectedValue = "1";
                            break;
                        default:
                            break;
                    }
                } else if (key.equals("settings_personal_gesture_down")) { //向下手势
                    // The down gesture adds code 5, which maps to row 2.
                    switch (Integer.parseInt(selectedValue)) {
                        case 0:
                            selectedValue = "0";
                            break;
                        case 4:
                            selectedValue = "1";
                            break;
                        case 5:
                            selectedValue = "2";
                            break;
                        default:
                            break;
                    }
                } else if (key.equals("settings_personal_double_gesture_down")) {
                    // Same mapping as the up gesture: 0 to row 0, 4 to row 1.
                    switch (Integer.parseInt(selectedValue)) {
                        case 0:
                            selectedValue = "0";
                            break;
                        case 4:
                            selectedValue = "1";
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 设置选中项的值
     * 
     * @param selected
     *            选中项的值
     */
    public void setSelectedValue(String selected) {
        // Expects a position as a string, such as "2".
        selectedValue = selected;
    }

    /**
     * 获取选项数量
     */
    @Override
    public int getCount() {
        return values.length;
    }

    /**
     * 获取选中项
     */
    @Override
    public Object getItem(int position) {
        return values[position];
    }

    /**
     * 获取ID值
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 选项适配器
     * 
     * @param position
     *            当前位置
     * @param convertView
     *            当前项
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView label;
        ImageView img;

        // Rows are reused through the ViewHolder tag, which is why the icon is set on every bind
        // below; otherwise a recycled row would keep the check state of the row it last showed.
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, null);
            label = (TextView) convertView.findViewById(R.id.setting_option_label);
            img = (ImageView) convertView.findViewById(R.id.setting_option_value);

            // 数据持有者
            ViewHolder holder = new ViewHolder(this);
            holder.title = label;
            holder.icon = img;

            // 附加到当前视图
            convertView.setTag(holder);
        } else {
            // 获取数据持有者
            ViewHolder holder = (ViewHolder) convertView.getTag();
            label = holder.title;
            img = holder.icon;
        }

        // 设置标签
        label.setText(this.values[position]);

        // 选中图标、非选中图标切换
        if (this.selectedValue.equals(String.valueOf(position))) {
            // Updated only while rows are drawn, so it reflects the selected row once that row has
            // been bound.
            this.selectedPosition = position;
            img.setImageResource(R.drawable.setting_option_checked);
        } else {
            img.setImageResource(R.drawable.setting_option_unchecked);
        }

        return convertView;
    }

    // 以指定高度显示对话框
    public static void showDialogWithHeight(CustomDialog dlg, Activity activity,
            Integer dialogDefaultHeight) {
        // The height is converted from dp to pixels into the attributes object, and those
        // attributes are written back to the window after show().
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        params.height = ScreenUtil.dipToPx(activity, dialogDefaultHeight);
        dlg.show();
        LinearLayout dialogContentPanel = (LinearLayout) dlg
                .findViewById(R.id.common_dialog_content_layout);
        // The content panel is cast to LinearLayout, so common_dialog_content_layout must be a
        // LinearLayout in the dialog's layout; its padding is set to zero.
        dialogContentPanel.setPadding(0, 0, 0, 0);
        dlg.getWindow().setAttributes(params);
    }
}
