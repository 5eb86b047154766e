/*
 * Lets the user add a navigation site by typing a name and URL, or by picking one from either of
 * two pager pages that can fill the fields. onCreate sets the layout, initViews binds inputs and
 * buttons, and setupTabs builds a site grid page and a saved list page and links the pager with
 * its tab strip. The grid page gets this activity as its SiteFillListener, so a pick there reaches
 * fillSite, which copies name and URL into the inputs. Submitting validates both fields, stores
 * the site through SiteManager and returns RESULT_OK to the caller before finishing.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.framework.view.ViewPager;
import com.nd.hilauncherdev.framework.view.ViewPagerTab;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.navigation.settings.SitesLayoutSettingsActivity;

import java.util.List;

/**
 * 自定义添加快捷方式的Activity
 */
public class AddNavFavoriteSiteActivity extends Activity implements
		View.OnClickListener, SiteFillListener {

	EditText nameInput;
	EditText urlInput;
	private TextView saveButton, cancelButton;
	private ViewPagerTab tabs;
	private ViewPager pager;
	private LinearLayout listLayout;
	private LinearLayout siteLayout;
	RelativeLayout footerLayout;

	/**
	 * Page positions in the pager; they match the order of titles in setupTabs, so the first title
	 * labels the site page and the second the list page.
	 */
	private final int TAB_SITES_INDEX = 0;
	private final int TAB_LIST_INDEX = 1;

	private void initViews() {
		nameInput = (EditText) findViewById(R.id.nav_site_name);
		urlInput = (EditText) findViewById(R.id.nav_site_url);
		// Run right after the lookups so neither field starts out focused.
		clearInputFocus();

		saveButton = (TextView) findViewById(R.id.nav_site_submit);
		cancelButton = (TextView) findViewById(R.id.cancel_nav_site_submit);
		tabs = (ViewPagerTab) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);

		// The header's left view and the cancel button both just close the activity, without a
		// result.
		findViewById(R.id.nav_site_header_left).setOnClickListener(this);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * 清除输入框焦点
	 */
	private void clearInputFocus() {
		nameInput.clearFocus();
		urlInput.clearFocus();
	}

	/**
	 * 初始化Tab
	 */
	private void setupTabs() {
		String[] pageTitles = new String[] { getString(R.string.nav_tab_site),
				getString(R.string.nav_tab_list) };
		tabs.setTabTitles(pageTitles);

		// Both setup methods must run before the addView calls, because they assign siteLayout and
		// listLayout; without them addView would receive null.
		setupListView();
		setupSiteView();

		pager.addView(siteLayout, TAB_SITES_INDEX);
		pager.addView(listLayout, TAB_LIST_INDEX);
		// The pager and the tab strip each receive a reference to the other.
		pager.setViewPagerTab(tabs);
		tabs.setViewPager(pager);

	}

	/**
	 * 初始化站点列表页
	 */
	private void setupSiteView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent; it is attached when setupTabs adds it to the pager.
		siteLayout = (LinearLayout) inflater.inflate(R.layout.nav_site_list,
				null);
		NavigationSiteView siteList = (NavigationSiteView) siteLayout
				.findViewById(R.id.site_list);
		siteList.setEditable(true);
		siteList.setSiteFillListener(this);
		NavigationUtil.bindSiteView(this, siteList);
	}

	/**
	 * 初始化我的保存页
	 */
	private void setupListView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		listLayout = (LinearLayout) inflater.inflate(
				R.layout.nav_site_custom_list, null);
		ListView listView = (ListView) listLayout.findViewById(R.id.sites_list);
		final SiteListAdapter listAdapter = new SiteListAdapter(this, this);

		// 添加RelativeLayout item
		footerLayout = (RelativeLayout) inflater.inflate(
				R.layout.nav_custom_site_title, null);
		final TextView titleText = (TextView) footerLayout
				.findViewById(R.id.custom_site_title);
		final ImageView arrowImage = (ImageView) footerLayout
				.findViewById(R.id.custom_site_arrow);
		listView.addFooterView(footerLayout);
		// Same SiteManager call the grid view uses for filler sites, here with no name list and a
		// count of Integer.MAX_VALUE.
		List<SiteInfo> sitelistSitesDB = SiteManager.getSites(
				AddNavFavoriteSiteActivity.this, null, Integer.MAX_VALUE);
		listAdapter.setSites(sitelistSitesDB);
		listView.setAdapter(listAdapter);

		listView.setOnItemClickListener(new ItemClickListener(
				AddNavFavoriteSiteActivity.this, listAdapter, titleText,
				arrowImage));

		// 右测点击图标
		if (listAdapter.getCount() != 0) {
			arrowImage.setVisibility(View.VISIBLE);
			titleText.setText(this.getString(R.string.nav_tab_addselect));
		} else {
			arrowImage.setVisibility(View.GONE);
			titleText.setText(this.getString(R.string.nav_tab_addcustom));
		}
	}

	/**
	 * 提交保存添加网址
	 */
	private void submitSite() {
		String name = nameInput.getText().toString();
		String url = urlInput.getText().toString();

		if (StringUtils.isEmpty((CharSequence) name)
				|| StringUtils.isEmpty((CharSequence) url)) {
			// 内容为空
			Toast.makeText(this, getString(R.string.nav_site_details_empty),
					Toast.LENGTH_SHORT).show();
		} else if (!url.matches("(ftp://|http://|https://|www|wap){1}(.*)")) {
			// url格式不正确
			Toast.makeText(this, getString(R.string.nav_site_url_invalid),
					Toast.LENGTH_SHORT).show();
		} else {
			if (url.startsWith("www") || url.startsWith("wap")) {
				url = "http://" + url;
			}
			// On failure an error toast is shown and the activity stays open with the inputs
			// unchanged.
			boolean savedSuccess = SiteManager.saveSite(this, name,
					url);
			if (savedSuccess) {
				// The intent only carries the result; the caller reacts to RESULT_OK by refreshing
				// its grids.
				Intent intent = new Intent(this,
						SitesLayoutSettingsActivity.class);
				this.setResult(RESULT_OK, intent);
				finish();
			} else {
				Toast.makeText(this,
						getString(R.string.nav_site_save_error),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void fillSite(String name, String url) {
		nameInput.setText(name);
		// name must not be null, since its length is read to put the cursor at the end.
		nameInput.setSelection(name.length());
		urlInput.setText(url);
		// urlInput.length() is the new text length, so this cursor also lands at the end.
		urlInput.setSelection(urlInput.length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_site_submit:
			submitSite();
			break;
		case R.id.nav_site_header_left:
			finish();
			break;
		case R.id.cancel_nav_site_submit:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window feature requests once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.nav_add_favorite_site_layout);
		// initViews must run first because setupTabs uses the tabs and pager fields it assigns.
		initViews();
		setupTabs();
	}

}
