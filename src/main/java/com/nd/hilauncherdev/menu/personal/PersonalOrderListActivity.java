/*
 * Shows the theme shop order records inside a plain container: the ModuleCategoryInfo from the
 * launching intent's "activity_para_obj" extra is handed to a ThemeShopV6OrderPayList, which
 * becomes the container's only child. onDestroy releases that list when it was created.
 */
package com.nd.hilauncherdev.menu.personal;

import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.shop.shop3.customview.ThemeHeaderView;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.themeorder.ThemeShopV6OrderPayList;

public class PersonalOrderListActivity extends HiActivity {

	private ThemeHeaderView headerView;
	private ThemeShopV6OrderPayList orderPayList;
	private FrameLayout containerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.theme_personal_center_orderlist_layout);

		containerLayout = (FrameLayout) findViewById(R.id.container_layout);
		ModuleCategoryInfo orderInfo = (ModuleCategoryInfo) getIntent()
				.getSerializableExtra("activity_para_obj");
		orderPayList = new ThemeShopV6OrderPayList(this);
		orderPayList.setOrderInfo(orderInfo);
		// Clearing first leaves the order list as the only child of the container.
		containerLayout.removeAllViews();
		containerLayout.addView(orderPayList);
		headerView = (ThemeHeaderView) findViewById(R.id.mHeadView);
		headerView.setTitle(getString(R.string.theme_shop_order_record));
		headerView
				.setBackListener(new com.nd.hilauncherdev.menu.personal.OrderListFinishListener(
						this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (orderPayList != null) {
			orderPayList.release();
		}
	}
}
