/*
 * Backs a single-choice settings list: each row shows a title and a checked or unchecked icon, and
 * a row is checked when it matches the stored value for one preference key. The constructor reads
 * that value once from the "settings" preferences, and for some keys takes it from SettingsManager
 * instead. getView compares every row against it on each draw. The two dialog helpers size a
 * dialog window and remove the padding around its content, so a list placed in it fills the area.
 */
package com.nd.hilauncherdev.settings.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.framework.view.dialog.CommonDialog;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.settings.SettingsManager;

public final class OptionListAdapter extends BaseAdapter {
	/**
	 * Index of the last row that getView drew as checked; it is updated only while rows are drawn.
	 */
	private int selectedPosition;
    private String[] items;
    /**
     * Stored choice as a string, matched against values[position] or, when values is null, against
     * the row index as text.
     */
    private String value;
    private LayoutInflater inflater;
    private int layoutResId;
    private String[] values;

    /**
     * Rows drawn with the given layout; a row is checked when its entry in values is the stored
     * value.
     */
    public OptionListAdapter(Context context, String[] items, String[] values, int layoutResId, String key) {
        // The three-argument constructor runs first and reads the stored value; only afterwards
        // are the value list and the custom layout set, replacing the default layout.
        this(context, items, key);
        this.values = values;
        this.layoutResId = layoutResId;
    }

    public OptionListAdapter(Context context, String[] items, String key) {
        this.items = items;
        this.layoutResId = R.layout.common_option_item;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SharedPreferences shtProfile = context.getSharedPreferences("settings", Context.MODE_PRIVATE); 
        
        // 有些值以 int 保存，按 string 读取失败时改为按 int 读取。
        try {
    		// If the key is missing, the result is "0", so row 0 shows as checked when values is
    		// null.
    		value = shtProfile.getString(key, "0");
        } catch (Exception e) {
        	value = String.valueOf(shtProfile.getInt(key, 0));
        }
        
        // For these keys the value from SettingsManager replaces the one read from preferences.
        // The keys are compared with ==, so only a caller passing these same string constants
        // reaches these branches.
        if(key == "settings_screen_effects") {
        	value = String.valueOf(SettingsManager.getInstance().getScreenEffects());
        } else if(key == "settings_drawer_slide_effect") {
        	value = String.valueOf(SettingsManager.getInstance().getDrawerSlideEffect());
        } else if(key == "settings_drawer_showhide") {
        	value = String.valueOf(SettingsManager.getInstance().getDrawerShowHide());
        } else if (key == "settings_personal_folder_style") {
        	value = String.valueOf(SettingsManager.getInstance().getFolderStyle());
        } else if (key == "settings_indicator_light_display") {
        	value = String.valueOf(SettingsManager.getInstance().getIndicatorLightDisplay());
        } else if (key == "settings_indicator_light_style") {
        	value = String.valueOf(SettingsManager.getInstance().getIndicatorLightStyle());
        }
        
    }
    
    /**
     * Sets the height in dp, shows the dialog, then clears the content layout's padding and
     * applies the attributes. The content layout is looked up only after show(), once the dialog's
     * views exist.
     */
    public static void showDialogWithHeight(final CommonDialog dialog, Activity mActivity, Integer dialogHeightByDP) {
    	final Window window = dialog.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.height = ScreenUtil.dipToPx(mActivity, dialogHeightByDP);
        dialog.show();
        final LinearLayout parent = (LinearLayout) dialog.findViewById(R.id.common_dialog_content_layout);
        parent.setPadding(0, 0, 0, 0);
        window.setAttributes(params);
    }
    
    /**
     * Shows the dialog at widthRatio of the screen width and/or heightDp dp high (null leaves that
     * side as it is), with no padding around the list.
     */
    public final void attachDialog(CustomDialog dialog, Activity activity, Double widthRatio, Integer heightDp) {
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        if (widthRatio != null) {
            // Width is a fraction of the screen width in pixels; for example, 0.8 on a 1080 px
            // wide screen gives 864 px.
            params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * widthRatio);
        }
        if (heightDp != null) {
            params.height = ScreenUtil.dipToPx(activity, heightDp);
        }
        dialog.show();
        final LinearLayout parent = (LinearLayout) dialog.findViewById(R.id.common_dialog_content_layout);
        parent.setPadding(0, 0, 0, 0);
        window.setAttributes(params);
    }

    /**
     * Only the stored field changes; the list shows the new check mark once the rows are drawn
     * again.
     */
    public final void setValue(String v) {
        this.value = v;
    }
    
    @Override
    public final int getCount() {
        return items.length;
    }
    
    @Override
    public final Object getItem(int position) {
        return items[position];
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	TextView title;
    	ImageView icon;
    	// A new row is inflated and its views are cached in a ViewHolder tag; a recycled row
    	// reuses the cached views.
    	if(convertView == null) {
    		convertView = inflater.inflate(layoutResId, null);
        	title = (TextView) convertView.findViewById(R.id.common_option_tv_title);
        	icon = (ImageView) convertView.findViewById(R.id.common_option_im_icon);
        	final ViewHolder holder = new ViewHolder(this);
        	holder.title = title;
        	holder.icon = icon;
        	convertView.setTag(holder);
    	} else {
    		final ViewHolder holder = (ViewHolder)convertView.getTag();
    		title = holder.title;
    		icon =  holder.icon;
    	}
    	title.setText(items[position]);
    	// With values null, the row index is compared as text, so a value of "2" checks the third
    	// row. When values is set, it needs at least as many entries as items.
    	if (value.equals(values != null ? values[position] : String.valueOf(position))){
    		selectedPosition = position;
    		icon.setImageResource(R.drawable.common_option_selected);
    	} else {
    		icon.setImageResource(R.drawable.common_option_unselected);  
    	}
    	return convertView;
    }
}
