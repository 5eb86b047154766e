/*
 * Hosts a ThemeShopV6ThemeList in the container of recent_app_layout. handleIntent reads a
 * ModuleCategoryInfo from the intent, either as a serialized object or built from separate extras
 * by parseParams. It then creates and loads a new list and sets the header title and back
 * listener. onNewIntent repeats this for each new intent, replacing the container's view.
 * onDestroy releases the list so its broadcast receiver is unregistered.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.ListType;
import com.nd.hilauncherdev.shop.shop3.customview.ThemeHeaderView;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;

public class ThemeShopV6ThemeListActivity extends Activity {

	private ThemeHeaderView headerView;
	private FrameLayout container;
	private ThemeShopV6ThemeList themeList;
	
	private int placeId=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recent_app_layout);
		
		// Runs before handleIntent so the shop helpers are set up before any list is built.
		ShopUtils.init(getApplicationContext(), this);

		container = (FrameLayout) findViewById(R.id.recentAppContainer);
		handleIntent(getIntent());
		
	}
	
	
	private void handleIntent(Intent paraIntent) {
		try {
			if (paraIntent == null)
				finish();
			placeId = paraIntent.getIntExtra("placeId", -1);

			ModuleCategoryInfo categoryInfo = null;
			try {
				// A failed cast is only printed; categoryInfo stays null and parseParams builds it
				// from extras instead.
				categoryInfo = (ModuleCategoryInfo) paraIntent.getSerializableExtra("activity_para_obj");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (categoryInfo == null) {
				categoryInfo = parseParams(paraIntent);
			} 
			themeList = new ThemeShopV6ThemeList(this);
			themeList.setPlaceId(placeId);
			// Loading starts before the view is attached; results reach it through the list's
			// handler.
			themeList.load(categoryInfo);
			container.removeAllViews();
			container.addView(themeList);
			
			headerView = (ThemeHeaderView) findViewById(R.id.cdthNorHeaderView);
			// Appending "" makes a null title display as "null".
			headerView.setTitle(categoryInfo.title + "");
			boolean isComeFromThemeBtn = paraIntent.getBooleanExtra("paraGoThemeMain",false);
			headerView.setBackListener(new BackClickListener(this, isComeFromThemeBtn));
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // themeList stays null if handleIntent failed before creating it, so release is skipped.
        if (themeList != null) {
        	themeList.release();
        }
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}
    
    private static ModuleCategoryInfo parseParams(Intent paraIntent) {
		ModuleCategoryInfo info = new ModuleCategoryInfo();
		// THEME_TAG is the default; a serialized type of the right kind replaces it, and an enum
		// code overrides both.
		info.listType = ListType.THEME_TAG;
		if (paraIntent != null) {
			try {
				info.title = paraIntent.getStringExtra("paraObjTitle");
				try {
					ListType tmpListType = (ListType) paraIntent.getSerializableExtra("paraObjThemeCataEnum");
					if (tmpListType != null)
						info.listType = tmpListType;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Code 1 selects THEME_TAGIDS; 2 or any other value except -1 selects THEME_TAG;
				// -1 keeps the earlier choice.
				int tmpCataEnumCode = paraIntent.getIntExtra("paraCataEnumCode", -1);
				if (tmpCataEnumCode != -1) {
					ListType tmpCataEnum = ListType.THEME_TAG;
					switch (tmpCataEnumCode) {

					case 1:
						tmpCataEnum = ListType.THEME_TAGIDS;
						break;

					case 2:
						tmpCataEnum = ListType.THEME_TAG;
						break;
					}
					info.listType = tmpCataEnum;
				}
				// A missing rid becomes 0; localKey stays null when absent.
				info.rid = paraIntent.getIntExtra("paraObjRid", 0);
				info.localKey = paraIntent.getStringExtra("paraObjLocalKey");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return info;

	}
}
