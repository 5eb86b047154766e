/*
 * Shows recommended apps from the intent's "amiList" extra in a dialog-style screen, sized to fit
 * the list. onCreate wires the views and hands the list to the ThemeRecAppSoftsView. A tap on the
 * download button can turn off the "isAlertThemeAppDown" preference before the screen closes.
 * onDestroy releases the list view, but only once it has been loaded.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.net.EventStat;

import java.util.ArrayList;

public class ThemeAppDownActivity extends Activity implements OnClickListener {
	private ThemeRecAppSoftsView recAppsView;
	private ViewGroup frameView;
	private Button check;
	private CheckBox checkbox;
	private TextView tvDialogTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_app_down);
		frameView = (ViewGroup) findViewById(R.id.frameview);
		tvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
		check = (Button) findViewById(R.id.app_down_btn);
		checkbox = (CheckBox) findViewById(R.id.app_down_check);
		recAppsView = (ThemeRecAppSoftsView) findViewById(R.id.theme_recommend);
		recAppsView.hideMoreButton();
		check.setOnClickListener(this);
		// The list arrives as a Serializable extra; when it is missing, appList stays null and the
		// list view is hidden below.
		ArrayList<AppInfo> appList = (ArrayList<AppInfo>) getIntent().getSerializableExtra("amiList");
		// When the "alert" extra is true the checkbox is hidden, so isShown() in onClick is false
		// and no preference is written.
		if(getIntent().getBooleanExtra("alert", false) == true){
			checkbox.setVisibility(View.GONE);
		}
		if(recAppsView!=null){
			// An empty list is treated like a missing one: the recommendation view is hidden
			// instead of showing an empty section.
			if(appList!=null && appList.size()>0){
				recAppsView.setVisibility(View.VISIBLE);
				recAppsView.setAppList(appList);
				
				((TextView)recAppsView.findViewById(R.id.tv_title)).setText(R.string.shop_feaapp_title);
			
			}else {
				recAppsView.setVisibility(View.GONE);
			}
		}
		if(ScreenUtil.isSmallScreen()){
			int width = ScreenUtil.getPortraitWidth(this);
			int height = ScreenUtil.getPortraitHeight(this);
			// Small screens get a frame that fills the portrait screen less 20dp in each
			// direction, whatever the number of apps.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width - ScreenUtil.dipToPx(this, 20.0F), height - ScreenUtil.dipToPx(this, 20.0F));
			frameView.setLayoutParams(layoutParams);
		}else{
			int count = appList == null ? 0 : appList.size();
			// Two apps per row, rounded up. For example 3 apps give 1 + 1 = 2 rows, while 2 apps
			// give 1 row and 0 apps give 0 rows.
			int row = (count%2==0? 0: 1) + count/2;
			// Fewer than two rows keeps the frame at 330dp high; two or more rows use 445dp, with
			// the width fixed at 300dp.
			int  height = row<2? 330: 445;
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtil.dipToPx(this, 300.0F), ScreenUtil.dipToPx(this, height));
			frameView.setLayoutParams(layoutParams);
		}
		// Nothing here runs when statistics are disabled, so fromModule then stays false on the
		// view.
		if(DeviceUtils.isStatEnabled(this)){
			
			if(getIntent().getBooleanExtra("fromModule", false)){
				recAppsView.fromModule = true;
			}else{
				EventStat.reportEvent(this, "801");
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(check==v){
			// The preference is written only when the checkbox is both visible and ticked; in
			// every case the activity then closes.
			if(checkbox.isShown() && checkbox.isChecked()){
				SharedPreferences preferences = getSharedPreferences(
						"shopdataprefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("isAlertThemeAppDown", false);
				// commit() writes synchronously, so the value is stored before finish() runs.
				editor.commit();
			}
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(recAppsView!=null){
			// isLoaded is true only after setAppList has run with a non-null list. That is the
			// only place the receivers get registered, so release is skipped when there is nothing
			// to undo.
			if(recAppsView.isLoaded())
				recAppsView.release();
		}
	}
}
