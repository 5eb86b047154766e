/*
 * Screen for searching the shop by category. It reads an optional ModuleCategoryInfo from the
 * "activity_para_obj" extra to get a starting key and type, wires the search box, clear, search
 * and cancel controls to their listeners, and leaves searching and paging to
 * ThemeShopV6ClassifySearchTabView. The listeners read and write the package fields searchInput,
 * clearButton, searchKey and tabIndex directly. Lifecycle calls go to the tab view, which passes
 * them to each page.
 */
package com.nd.hilauncherdev.shop.shop6.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.shop6.HeaderBackListener;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;

public class ThemeShopV6ClassifySearchActivity extends Activity {
	// get shop extra params
	private ModuleCategoryInfo params = null;

	// current tab view
	ThemeShopV6ClassifySearchTabView tabView;

	// search edit
	EditText searchInput;

	ImageView clearButton;

	// search button
	private LinearLayout searchButton;

	// cancel button
	private LinearLayout cancelLayout;

	// cancel icon
	ImageView actionIcon;

	// search keywords
	String searchKey = "";

	// search tab index
	int tabIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏

		setContentView(R.layout.shop_v6_classify_search_activity_layout);

		params = (ModuleCategoryInfo) getIntent().getSerializableExtra(
				"activity_para_obj");
		if (params != null) {
			searchKey = (String) params.extras.get("search_key");
		}

		tabView = (ThemeShopV6ClassifySearchTabView) findViewById(R.id.shop_v6_classify_search_view);

		searchInput = (EditText) findViewById(R.id.shop_v2_search_main_edit);
		searchInput.addTextChangedListener(new ClassifySearchTextWatcher(this));

		clearButton = (ImageView) findViewById(R.id.shop_v6_classify_search_main_clear_button);
		clearButton.setOnClickListener(new ClassifySearchClearListener(this));

		tabView.setSearchInput(searchInput);

		searchButton = (LinearLayout) findViewById(R.id.shop_v6_classify_search_button);

		// A type that no tab uses makes indexOfType return -1, which falls back to the first tab;
		// for example, type "foo" opens the theme tab.
		if (params != null && !StringUtils.isEmpty((CharSequence) params.type)) {
			tabIndex = tabView.indexOfType(params.type);
			if (tabIndex < 0) {
				tabIndex = 0;
			}
		}
		// The key is handed to the pager through search before selectTab runs at the end, so the
		// first page load already uses it. setText also fires the text watcher, which shows the
		// clear button.
		if (!StringUtils.isEmpty((CharSequence) searchKey)) {
			// 设置初始网络加载的searchkey
			searchInput.setText(searchKey);
			tabView.search(searchKey);
		}
		tabView.selectTab(tabIndex);

		searchButton.setOnClickListener(new ClassifySearchButtonListener(this));

		cancelLayout = (LinearLayout) findViewById(R.id.shop_v6_classify_search_cancel);
		actionIcon = (ImageView) findViewById(R.id.shop_v6_classify_search_cancel_icon);
		cancelLayout.setOnClickListener(new HeaderBackListener(this));

        // Reports the time since ThemeShopV2MainActivity.launchTime in whole minutes, sorted into
        // buckets. For example, 90 s truncates to 1 minute and reports "<=1", 7 minutes reports
        // "<=10" and 11 minutes reports ">10". A launchTime of 0 skips the report.
        long startTime = System.currentTimeMillis();
        if(ThemeShopV2MainActivity.launchTime!=0){
            long time = startTime-ThemeShopV2MainActivity.launchTime;
            int mins = (int)(time/60000);
            if(mins<=1){
                StatisticsUtil.onEvent(ThemeShopV6ClassifySearchActivity.this, 65001418, "<=1");
            }else if(mins<=5){
                StatisticsUtil.onEvent(ThemeShopV6ClassifySearchActivity.this, 65001418, "<=5");
            }else if(mins<=10){
                StatisticsUtil.onEvent(ThemeShopV6ClassifySearchActivity.this, 65001418, "<=10");
            }else{
                StatisticsUtil.onEvent(ThemeShopV6ClassifySearchActivity.this, 65001418, ">10");
            }
            System.out.println(mins+"====================================================" +time);
        }
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Forwarded so the tab view can pass the resume on to each of its pages.
		if (tabView != null) {
			tabView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (tabView != null) {
			tabView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (tabView != null) {
			tabView.onDestroy();
		}
	}
}
