/*
 * Activity that hosts one ThemeShopV6ModuleStore page. It reads a ModuleCategoryInfo from the
 * "activity_para_obj" extra, binds it to the store, puts the store in the content frame and titles
 * the header with the type name. onDestroy is forwarded to the store so its broadcast receivers
 * are unregistered.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import com.nd.hilauncherdev.shop.shop6.HeaderBackListener;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.shop.shop3.customview.ThemeHeaderView;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;

public class ThemeShopV6ModuleStoreActivity extends Activity{

	private ThemeHeaderView headerView;
	private ThemeShopV6ModuleStore tabView;
	private FrameLayout contentLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.shop6_commonlist_activity);
		
		contentLayout = (FrameLayout)this.findViewById(R.id.gridview_content_layout);
		// The extra must be present, because bindParams and the header title both dereference
		// info.
		ModuleCategoryInfo info = (ModuleCategoryInfo) getIntent().getSerializableExtra("activity_para_obj");
		tabView = new ThemeShopV6ModuleStore(this);
		tabView.bindParams(info);
		contentLayout.removeAllViews();
		contentLayout.addView(tabView);
		
    	headerView = (ThemeHeaderView)this.findViewById(R.id.headerview);
    	headerView.setTitle(info.typeName+"");
    	headerView.setBackListener(new HeaderBackListener(this));
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(tabView != null)
			tabView.onDestroy();
	}
}
