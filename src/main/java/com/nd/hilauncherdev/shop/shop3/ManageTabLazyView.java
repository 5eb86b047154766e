/*
 * Builds the management tab area: a settings page, a download task page and, only when
 * NdComPlatformChecker.isEnabled returns false, an order list page, all hosted by a LazyViewPager
 * linked to a ViewPagerTab. The same check decides whether the tab gets three titles or two, so
 * the title count matches the page count. Pages are created by caching getters. Two separate
 * accessors return the download page or the order list page only if it already exists, and never
 * create it.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.shop.customview.LazyViewPager;
import com.nd.hilauncherdev.shop.customview.ViewPagerTab;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformChecker;

import java.util.HashMap;

public class ManageTabLazyView extends CommonAppView {
	public ViewPagerTab tab;
	public LazyViewPager viewPager;
	private final int[] tabTitles = new int[] { 2131429888,
											   2131429889,
											   2131429891};
	private Context context;
	public ManageTabLazyView(Context context) {
		super(context);
		this.context = context;
		inflateLayout(2130903372);
		viewPager = (LazyViewPager)findViewById(R.id.tab_view_pager);
		viewPager.addView(getSettingView());
		viewPager.addView(getDownTaskView());
		// When the check is enabled, the order list page is left out and the pager holds two
		// pages.
		if (!NdComPlatformChecker.isEnabled(this.context)) {
			viewPager.addView(getOrderListView());
		}
		
		tab = (ViewPagerTab)findViewById(R.id.tab);
		// This mirrors the check above, because titles are matched to pages by position: three
		// titles go with three pages, two with two.
		if (!NdComPlatformChecker.isEnabled(this.context)) {
			tab.setTitles(new String[] {context.getResources().getString(tabTitles[0]) ,context.getResources().getString(tabTitles[1]),context.getResources().getString(tabTitles[2])});
		}
		else {
			tab.setTitles(new String[] {context.getResources().getString(tabTitles[0]),context.getResources().getString(tabTitles[1])});
		}
		tab.setViewPager(viewPager);
		viewPager.setTab(tab);
	}
    @Override
    public void inflateLayout(int resId) {
        LayoutInflater.from(getContext()).inflate(resId, this);
    }
    
	private View settingView;
	public View getSettingView() {
		if(settingView != null) {
			return settingView;
		}
		
		HashMap params = new HashMap ();
		settingView = new ThemeShopV2ForManageSetting (context);
		((ThemeShopV2ForManageSetting)settingView).init(params);
		return settingView;
	}
	
	private View downTaskView;
	public View getDownTaskView() {
		if(downTaskView != null) {
			return downTaskView;
		}
		
		HashMap params = new HashMap ();
		downTaskView = new ThemeShopV2ForManageDownTaskView (context);
		((ThemeShopV2ForManageDownTaskView)downTaskView).init(params);
		return downTaskView;
	}
	
	/**
	 * Returns null until getDownTaskView has built the page, so a caller can reach the page
	 * without forcing it to be created.
	 */
	public ThemeShopV2ForManageDownTaskView getCreatedDownTaskView() {
		if (downTaskView != null)
		{
			return (ThemeShopV2ForManageDownTaskView)downTaskView;
		}
		return null;
	}
	
	private View orderListView;
	public View getOrderListView() {
		if(orderListView != null) {
			return orderListView;
		}
		
		HashMap params = new HashMap ();
		orderListView = new ThemeShopV2ForManageOrderList(context);
		((ThemeShopV2ForManageOrderList)orderListView).init(params);
		return orderListView;
	}
	
	/**
	 * Returns null if getOrderListView has never run, which is the state right after construction
	 * whenever the platform check was enabled.
	 */
	public ThemeShopV2ForManageOrderList getCreatedOrderListView() {
		if (orderListView != null)
		{
			return (ThemeShopV2ForManageOrderList)orderListView;
		}
		return null;
	}
}
