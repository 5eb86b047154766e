/*
 * Fills the theme-module detail screen from a response. When response.data is null, run shows a
 * data-error toast and finishes the activity. Otherwise it stores the item on the activity and
 * reads the display name saved under the item id in the download task database. It then refreshes
 * the action buttons, fills the title, favorite star, screenshot gallery and page dots, and
 * requests the detail for the item's versionCode.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;

import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;

 final class ModuleDetailShowRunnable implements Runnable {
	 final ThemeShopV6ModuleDetailActivity activity;
	 private final PayResult response;
	 ModuleDetailShowRunnable(ThemeShopV6ModuleDetailActivity activity,
	                 PayResult response) {
	     this.activity = activity;
	     this.response = response;
	 }
	
	 @Override
	 public final void run() {
	     activity.themeInfo = (ThemeItem) response.data;
	     if (activity.themeInfo != null) {
	         // A missing type (kept in iconUrl) falls back to the list's client marker.
	         if (activity.themeInfo.iconUrl == null)
	             activity.themeInfo.iconUrl = activity.requestParams.clientMarker;
	         activity.packageName = DownloadTaskDb.getInstance(activity.getApplicationContext()).getDisplayName(activity.themeInfo.id + "");
	         activity.refreshActionState();
	         activity.headerView.setTitle(activity.themeInfo.name);
	         // The star is selected only when stars is exactly 1.
	         activity.favoriteView.setSelected(activity.themeInfo.stars == 1 ? true : false);
	         if (activity.themeInfo.items != null) {
	             // An empty screenshot list gets the item's packageName as its only entry, which
	             // gives the gallery one page; the page dots are hidden below whenever there is
	             // exactly one page.
	             if (activity.themeInfo.items.size() == 0) {
	                 activity.themeInfo.items.add(activity.themeInfo.packageName);
	             }
	             activity.galleryAdapter.addItems(activity.themeInfo.items);
	             activity.galleryAdapter.notifyDataSetChanged();
	             activity.pageControl.setPageCount(activity.themeInfo.items.size());
	             activity.pageControl.setCurrentPage(0);
	             if (activity.themeInfo.items.size() == 1) {
	                 activity.pageControl.setVisibility(View.GONE);
	             }
	         }
	         activity.loadThemeDetail("" + activity.themeInfo.versionCode);
	     } else {
	         ShopNetworkUtil.showToast(activity.context, R.string.public_network_responsedata_exception);
	         activity.finish();
	     }
	 }
}
