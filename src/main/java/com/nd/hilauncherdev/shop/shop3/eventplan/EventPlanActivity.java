/*
 * Shows an event-plan screen: a header with a title and a back button, above a theme list that
 * fills a frame container. The first launch and later intents both go through handleIntent. It
 * reads the type, title and post URL extras and, for type 1 only, builds a list request and swaps
 * a newly loaded list into the container. The list is released when the activity is destroyed.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.ListType;
import com.nd.hilauncherdev.shop.shop3.customview.ThemeHeaderView;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeList;

/**
 * 专题(活动)页
 *
 */
public class EventPlanActivity extends Activity{
	private FrameLayout contentContainer;
	private ThemeHeaderView headerView;
	private ThemeShopV6ThemeList themeList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShopUtils.initActivity(getApplicationContext(), this);
		// The title feature must be requested before setContentView, because Android rejects
		// window features once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.theme_shop_v6_theme_list_activity);
		contentContainer = (FrameLayout)findViewById(R.id.contentFrame);
		
		headerView = (ThemeHeaderView)findViewById(R.id.mHeadView);
		headerView.setBackListener(new EventPlanBackListener(this));
		
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Reuses this screen for a new event. getIntent still returns the launching intent because
		// setIntent is not called here, so the back button keeps the first intent's choice.
		handleIntent(intent);
	}

	private boolean handleIntent(Intent intent) {
		boolean flag = false;
		if (intent != null) {
			int id = intent.getIntExtra("evenPlanType", 0);
			String name = intent.getStringExtra("evenPlanTitle");
			String postUrl = intent.getStringExtra("evenPlanPostUrl");
			name += "";
			postUrl += "";
			flag = true;
			switch (id) {
			case 1: //专题默认(一不带上面按钮的主题列表)
				ModuleCategoryInfo info2 = new ModuleCategoryInfo();
				info2.title = name+"";
				info2.listType = ListType.EVENTPLAN;
				info2.params.put("evenPlanPostUrl", postUrl);
				themeList = new ThemeShopV6ThemeList(this);
				themeList.load(info2);
				contentContainer.removeAllViews();
				contentContainer.addView(themeList);
				headerView.setTitle(name + "");
				break;
			default:
				flag = false;
				break;
			}
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (themeList != null) {
			themeList.release();
		}
	}
	
}
