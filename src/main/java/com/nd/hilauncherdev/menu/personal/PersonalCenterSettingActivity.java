/*
 * Shows the settings view in a frame below a header whose left button gets a finish listener. The
 * view is built once in onCreate and refreshed on each onResume, before the base onResume runs.
 */
package com.nd.hilauncherdev.menu.personal;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.menu.personal.widget.PersonalCeterSettingView;

/**
 * 设置界面
 */
public class PersonalCenterSettingActivity extends HiActivity {
	PersonalCeterSettingView settingView;
	FrameLayout container;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.personal_center_setting_activity);
		settingView = new PersonalCeterSettingView(this);
		container = (FrameLayout) findViewById(R.id.personal_center_setting_content);
		container.addView(settingView);
		HeaderView headerView = (HeaderView) findViewById(R.id.main_header_view);
		headerView.setTitle(getResources().getString(R.string.txt_menu_setting));
		headerView.setLeftClickListener(new SettingFinishListener(this));
	}
	
	@Override
	protected void onResume() {
		if(settingView!=null){
			// Runs on every return to this screen, not only on the first show.
			settingView.refresh();
		}
		super.onResume();
	}
}
