/*
 * Hosts a ThemeShopV6TagList inside the container of the shared recent_app_layout, under a header
 * with a fixed title and a back listener. onCreate builds the tag list, starts its refresh, and
 * then places it in the container. It applies a translucent status bar only when the app context
 * holder is ready and the preference is on.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import com.nd.hilauncherdev.shop.shop6.HeaderBackListener;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.shop.shop3.customview.ThemeHeaderView;

import java.util.HashMap;

public class ThemeShopV6TagListActivity extends Activity {
	private ThemeHeaderView headerView;
	private FrameLayout container;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recent_app_layout);

		headerView = (ThemeHeaderView) findViewById(R.id.cdthNorHeaderView);
		headerView.setTitle(getString(R.string.shop_item_multiple_detil));
        headerView.setBackListener(new HeaderBackListener(this));

		container = (FrameLayout) findViewById(R.id.recentAppContainer);

		ThemeShopV6TagList tagList = new ThemeShopV6TagList(this);
		
		HashMap<String, String> map = new HashMap<String, String>();
		
		// The fetch starts before the view is attached; results still arrive through the list's
		// handler afterwards.
		tagList.refresh();
		container.removeAllViews();
		container.addView(tagList);
		
		// isReady is checked first so SettingsPreference.getInstance is only reached once the app
		// context holder is ready.
		if (AppContextHolder.isReady()) {
			if (SettingsPreference.getInstance().isTranslucentStatusBar()) {
				StatusBarUtil.applyTranslucent(this);
			}
		}
	}
}
