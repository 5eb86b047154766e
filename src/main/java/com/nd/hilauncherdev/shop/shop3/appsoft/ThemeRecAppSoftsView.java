/*
 * Custom view that lists recommended apps in three sections by item type: type 2 on top, type 6 in
 * the middle and type 3 at the bottom. Each section has its own ListView and adapter. setAppList
 * first sets each item's download state through classifyItems and fills the adapters. On its first
 * call it also registers download-state and package receivers, which release unregisters along
 * with any service bound by bindDownloadService. Unlike ThemeAppSoftsView, section visibility
 * depends only on whether a section has items. ThemeAppDownActivity hides the more button, sets
 * the list, and calls release only once isLoaded is true.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.AppUtils;
import com.nd.hilauncherdev.kitset.stats.AppNameUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtil;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ThemeRecAppSoftsView extends CommonAppView {

	private ListView topList;
	private ListView middleList;
	private ListView bottomList;
	AppListAdapter topAdapter;
	AppListAdapter middleAdapter;
	AppListAdapter bottomAdapter;
	
	Context context;
	LayoutInflater inflater;

	ArrayList appList;
	boolean loaded = false;
	private ArrayList softItems = new ArrayList();
	private ArrayList installedItems = new ArrayList();
	private ArrayList pendingItems = new ArrayList();
	AsyncImageLoader stateHelper = new AsyncImageLoader();
	boolean showAll = false;
	private View topSection;
	private View middleSection;
	private View bottomSection;
	private TextView moreButton;
	private boolean pendingVisible = true;
	Map itemMap = new HashMap();
	private DownloadReceiver downloadReceiver;
	private PackageChangeReceiver packageReceiver;
	DownloadServiceConnection serviceConnection;
	/**
	 * ThemeAppDownActivity sets this when its intent carries a true fromModule extra and
	 * statistics are enabled; in that case the activity skips its own event report.
	 */
	public boolean fromModule = false; //是否是模块内入口
	
	public ThemeRecAppSoftsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ThemeRecAppSoftsView(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Both constructors call this after inflating the layout into this view, so every section,
	 * list and the more button are looked up before any other method runs.
	 */
	private void initViews(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		LayoutInflater.from(this.context).inflate(R.layout.theme_rec_apps_view, this);
		
		topList = (ListView) findViewById(R.id.listViewFixedLoadBehandApps);
		middleList = (ListView) findViewById(R.id.listViewInstalledApps);
		bottomList = (ListView) findViewById(R.id.listViewPendingApps);

		topSection = findViewById(R.id.fixedLoadBehandAppsSection);
		middleSection = findViewById(R.id.installedAppsSection);
		bottomSection = findViewById(R.id.pendingAppsSection);

		moreButton = ((TextView) findViewById(R.id.tv_recom_app_download));
		moreButton.setOnClickListener(new DownloadAllClickListener(this));
	}
	
	/**
	 * Safe to call before setAppList; only the visibility of the batch button changes.
	 */
	public final void hideMoreButton() {
		if (moreButton != null)
			moreButton.setVisibility(View.GONE);
	}

	/**
	 * A null list is ignored and leaves the current sections as they are. For example, two type-2
	 * items and one type-6 item show the top and middle sections and hide the bottom one. Each
	 * non-empty section gets a new adapter on every call.
	 */
	public final void setAppList(ArrayList theAppList) {
		if (theAppList == null)
			return;
		appList = theAppList;
		installedItems.clear();
		softItems.clear();
		pendingItems.clear();
		classifyItems(context, appList);

		for (int i = 0; i < appList.size(); i++) {
			AppInfo item = (AppInfo) appList.get(i);
			if (item.getType() == 6)
				installedItems.add(item);
			if (item.getType() == 2)
				softItems.add(item);
			// pendingVisible starts true and is read only here, so type-3 items fill the bottom
			// section.
			if (item.getType() == 3 && pendingVisible)
				pendingItems.add(item);
		}
		loaded = true;
		if (softItems.size() > 0) {
			topSection.setVisibility(View.VISIBLE);
			topAdapter = new AppListAdapter(this, topList);
			topAdapter.addItems(softItems);
			topList.setAdapter(topAdapter);
		} else {
			topSection.setVisibility(View.GONE);	
		}
		if (installedItems.size() > 0) {
			middleSection.setVisibility(View.VISIBLE);
			middleAdapter = new AppListAdapter(this, middleList);
			middleAdapter.addItems(installedItems);
			middleList.setAdapter(middleAdapter);
		} else {
			middleSection.setVisibility(View.GONE);
		}
		if (pendingItems.size() > 0) {
			bottomSection.setVisibility(View.VISIBLE);
			bottomAdapter = new AppListAdapter(this, bottomList);
			bottomAdapter.addItems(pendingItems);
			bottomList.setAdapter(bottomAdapter);
		} else {
			bottomSection.setVisibility(View.GONE);
		}

		// Receivers are registered only on the first setAppList call and reused after that.
		if(downloadReceiver == null){
			try{
				downloadReceiver = new DownloadReceiver(this, (byte) 0);
				IntentFilter myIntentFilter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");				
				context.registerReceiver(downloadReceiver, myIntentFilter);
				packageReceiver = new PackageChangeReceiver(this, (byte) 0);
				IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
				packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
				packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
				// Package broadcasts carry a package: URI, so without this scheme the filter would
				// not match them.
				packageFilter.addDataScheme("package"); 
				context.registerReceiver(packageReceiver, packageFilter);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	
	public final boolean isLoaded() {
		return loaded;
	}

	@Override
	public final void release() {
		super.release();
		loaded = false;
		if (stateHelper != null) {
			stateHelper.release();
		}
		try{
			if (downloadReceiver != null) {
				context.unregisterReceiver(downloadReceiver);
			}
			if (packageReceiver != null) {
				context.unregisterReceiver(packageReceiver);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		if (serviceConnection != null) {
			try{
				context.unbindService(serviceConnection);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Binds at most once per view; the connection field stays set even if bindService throws.
	 */
	void bindDownloadService() {
		if (serviceConnection == null) {
			try{
				serviceConnection = new DownloadServiceConnection(context);
				context.bindService(new Intent(context, DownloadServerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Starts, pauses or installs the app depending on its download state.
	 */
	void handleAppButtonClick(Button button, AppInfo item) {
		Resources res = context.getResources();
		int state = item.getDownloadState();
		switch (state) {
		case -1:
		case 1:
		case 2:
		case 5:
		case 6:
			// an installed app is only downloaded again when a newer version exists
			if (5 == state && !DeviceUtils.isNewerVersion(item.getVersionCode() + "", DeviceUtils.getInstalledVersion(context, item.getPackageName()))) {
				break;
			}
			button.setText(res.getString(R.string.shop_waiting));
			item.setDownloadState(4);
			AppUtils.recordDownload(context, item.getPackageName(), 2);
			ThreadUtil.execute(new RecAppDownloadTask(this, item));
			break;
		case 0:
			item.setDownloadState(1);
			button.setText(res.getString(R.string.shop_app_paused_progress, Integer.valueOf(item.getProgress())));
			ThreadUtil.execute(new RecAppPauseTask(this, item));
			break;
		case 3:
			ThreadUtil.execute(new InstallRunnable(this, item));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 标注状态
	 * @param context
	 * @param itemList
	 */
	public static void classifyItems(Context context, ArrayList itemList) {
		if (itemList == null)
			return;

		for (int i = 0; i < itemList.size(); i++) {
			AppInfo item = (AppInfo) itemList.get(i);
			if(TextUtils.isEmpty(item.getName())){
				String appName = AppNameUtils.getAppName(context, item.getTitle(), item.getTitle());
				item.setName(appName+"");
			}
			item.setDownloadState(6);
			if (PackageUtil.isAppInstalled(context, item.getPackageName())) {
				item.setDownloadState(5);
			} else if (new File(item.getFilePath()).exists()) {
				item.setDownloadState(3);
			}
		}
	}
}
