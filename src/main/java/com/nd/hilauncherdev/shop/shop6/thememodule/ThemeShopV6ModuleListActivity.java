/*
 * Activity that shows one module category as a tabbed view. onCreate builds a ModuleCategoryInfo
 * from intent extras and binds it to a ThemeShopV6ModuleTabLazyView. It opens the first tab when
 * the network is available and the fourth tab otherwise, then wires a header with back and search
 * actions. The tab view then receives every onResume, onPause and onDestroy call.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import com.nd.hilauncherdev.shop.shop6.HeaderBackListener;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.FrameLayout;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.ListType;
import com.nd.hilauncherdev.shop.shop3.customview.ThemeHeaderView;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;
import com.nd.hilauncherdev.theme.upgrade.ThemeUpgradeHelper;

public class ThemeShopV6ModuleListActivity extends Activity{
	
	private Handler handler = new Handler();
	private ThemeHeaderView headerView;

	private FrameLayout contentLayout;
	private ThemeShopV6ModuleTabLazyView tabView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.shop6_commonlist_activity);
		ShopUtils.addActivity(getApplicationContext(), this);
    	
		contentLayout = (FrameLayout)this.findViewById(R.id.gridview_content_layout);
		int typeId = getIntent().getIntExtra("typeId", 0);
		// Appending "" turns a missing extra into the text "null", so clientMarker and typeName
		// are never null references.
		String clientMarker = getIntent().getStringExtra("clientMarker") + "";
		String typeName = getIntent().getStringExtra("typeName") + "";
		ModuleCategoryInfo info = new ModuleCategoryInfo();
		info.typeId = typeId;
		info.clientMarker = clientMarker;
		info.typeName = typeName;
		// This default is overwritten just below; if the intent lacks "themeCataEnum",
		// getSerializableExtra returns null and the default is kept.
		info.listType = ListType.MODULE_CATAGORY;
		// A value of another type makes the cast throw ClassCastException; the catch logs it and
		// the default list type stays.
		try {
			ListType cataEnum = (ListType)getIntent().getSerializableExtra("themeCataEnum");
			if (cataEnum != null)
				info.listType = cataEnum;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		clientMarker = info.clientMarker;
		tabView = new ThemeShopV6ModuleTabLazyView(this);
		tabView.bindParams(info);
		// Index 0 is the recommended list; index 3 is the LocalModuleManagerView page, the fourth
		// page added in initViews, which does not come from ShopApi.
		if(ShopNetworkUtil.isNetworkAvailable(this)){
			tabView.selectTab(0);
		}else{
			tabView.selectTab(3); 
		}
		// Clearing the frame first leaves the tab view as its only child.
		contentLayout.removeAllViews();
		contentLayout.addView(tabView);
		
    	headerView = (ThemeHeaderView)this.findViewById(R.id.headerview);
    	headerView.setTitle(info.typeName+"");
    	headerView.setBackListener(new HeaderBackListener(this));
    	headerView.showActionButton();
    	headerView.setActionListener(new ModuleSearchClickListener(this, clientMarker));
        // 我的更新提示
    	ThemeUpgradeHelper.getInstance().showModuleBadge(handler, tabView, clientMarker);
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// tabView is null only if onCreate stopped before creating it; the null checks keep the
		// lifecycle calls from throwing in that case.
		if(tabView != null)
			tabView.onDestroy();
	}
	@Override
	protected void onResume(){
		super.onResume();
		if(tabView != null)
			tabView.onResume();
	}
	@Override
	protected void onPause(){
		super.onPause();
		if(tabView != null)
			tabView.onPause();
	}
}
