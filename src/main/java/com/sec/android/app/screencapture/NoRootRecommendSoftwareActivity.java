/*
 * Screen offered when no root capture is possible. It lists two helper apps, and each row's click
 * listener either launches the app or downloads it; creating the screen reports a view event. Each
 * time the screen resumes it re-checks both packages, so a row shows the installed text after the
 * user installs that app and comes back.
 */
package com.sec.android.app.screencapture;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.kitset.util.PackageUtil;

public class NoRootRecommendSoftwareActivity extends Activity{

	private LinearLayout rootAppLayout;

	private LinearLayout shuameAppLayout;

	private TextView rootStatusText;

	private TextView shuameStatusText;

	/**
	 * Must match the package string in ShuameAppClickListener, or the installed label and the
	 * click action can disagree; rootPackage pairs with RootAppClickListener in the same way.
	 */
	private final String shuamePackage = "com.shuame.mobile";
	
	private final String rootPackage = "com.zhiqupk.root";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.nd_no_root_recommend_list);
		((TextView)findViewById(R.id.nd_action_title_caption_text)).setText(R.string.common_screencapture_no_root_shua_tip);
		findViewById(R.id.nd_action_title_close_btn).setOnClickListener(new CloseClickListener(this));
		
		rootAppLayout=(LinearLayout)findViewById(R.id.no_root_recommend_list_root_app_layout);
		shuameAppLayout=(LinearLayout)findViewById(R.id.no_root_recommend_list_shuame_app_layout);
		rootStatusText=(TextView)findViewById(R.id.no_root_recommend_list_root_app_ready);
		shuameStatusText=(TextView)findViewById(R.id.no_root_recommend_list_shuame_app_ready);

		rootAppLayout.setOnClickListener(new RootAppClickListener(this));
		shuameAppLayout.setOnClickListener(new ShuameAppClickListener(this));
		
		EventStat.reportEvent(this, "502");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only ever switches a label to the installed text; the starting text comes from the
		// layout.
		if(PackageUtil.isPackageInstalled(this, rootPackage)){
			rootStatusText.setText(R.string.common_had_installed_app);
		}
		if(PackageUtil.isPackageInstalled(this, shuamePackage)){
			shuameStatusText.setText(R.string.common_had_installed_app);
		}
	}
}
