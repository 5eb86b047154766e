/*
 * Custom view that sorts an app list into three sections by item type: type 2 on top, type 6 in
 * the middle, type 3 at the bottom. Each section has its own ListView and adapter. setAppList
 * first sets each item's download state through classifyItems and fills the adapters. On its first
 * call it also registers receivers for download-state and package broadcasts, which release later
 * unregisters together with any service bound by bindDownloadService. showActionButton sets the
 * finished flag that later setAppList calls and updateExpandState depend on. Row buttons reach
 * handleAppButtonClick, which starts a background task chosen by the item's download state.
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
import com.nd.hilauncherdev.drawer.view.searchbox.detail.AppDetailDialog;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.AppUtils;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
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

public class ThemeAppSoftsView extends CommonAppView{

	private ListView topList;
	private ListView middleList;
	private ListView bottomList;
	AppSoftAdapter topAdapter;
	AppSoftAdapter middleAdapter;
	AppSoftAdapter bottomAdapter;

	Context context;
	LayoutInflater inflater;

	ArrayList appList;
	/**
	 * Set true by setAppList and false by release; callers check it through isLoaded before
	 * releasing.
	 */
	boolean loaded = false;
	private ArrayList softItems = new ArrayList();
	ArrayList installedItems = new ArrayList();
	ArrayList pendingItems = new ArrayList();
	AsyncImageLoader stateHelper = new AsyncImageLoader();
	boolean expanded = false;
	private View topSection;
	View middleSection;
	View bottomSection;
	private TextView moreButton;
	private TextView titleText;
	TextView actionButton;
	AppDetailDialog detailPopup;
	/**
	 * Read only inside setAppList, so disablePendingItems must be called before the list is set to
	 * keep type-3 items out.
	 */
	private boolean pendingVisible = true;
	/**
	 * Set by showActionButton. After that, setAppList collapses the middle and bottom sections and
	 * hides the whole view when there are no type-2 items.
	 */
	boolean finished = false;
	boolean showSections = false;
	Map itemMap = new HashMap();
	private DownloadProgressReceiver downloadReceiver;
	private PackageRemovedReceiver packageReceiver;
	DownloadServiceConnection serviceConnection;
	View anchorView;
	
	public ThemeAppSoftsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ThemeAppSoftsView(Context context) {
		super(context);
		initViews(context);
	}

	public final void disablePendingItems() {
		pendingVisible = false;
	}

	/**
	 * Both constructors call this, so the lists, sections and buttons are looked up once the
	 * layout has been inflated into this view.
	 */
	private void initViews(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		LayoutInflater.from(this.context).inflate(R.layout.app_soft_recommend_view, this);

		topList = (ListView) findViewById(R.id.listViewFixedLoadBehandApps);
		middleList = (ListView) findViewById(R.id.listViewInstalledApps);
		bottomList = (ListView) findViewById(R.id.listViewPendingApps);

		topSection = findViewById(R.id.fixedLoadBehandAppsSection);
		middleSection = findViewById(R.id.installedAppsSection);
		bottomSection = findViewById(R.id.pendingAppsSection);

		moreButton = ((TextView) findViewById(R.id.tv_recom_app_download));
		moreButton.setOnClickListener(new BatchDownloadClickListener(this));
		
		titleText = (TextView) findViewById(R.id.tv_title);

		actionButton = ((TextView) findViewById(R.id.action_button));
	}

	/**
	 * The action button shows when any pending or installed items exist or there are more than
	 * three soft items. For example, 4 soft items alone show it, while 3 soft items alone hide it.
	 * The toggle listener is attached whether or not the button is visible.
	 */
	public final void showActionButton() {
		finished = true;
		showSections = false;
		if (finished) {
			if ((pendingItems.size() > 0) || (installedItems.size() > 0)
					|| (softItems.size() > 3))
				actionButton.setVisibility(View.VISIBLE);
			else
				actionButton.setVisibility(View.GONE);
			actionButton.setOnClickListener(new ToggleClickListener(this));
		} else {
			
			actionButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Switches the action button text and the installed/pending sections
	 * between the expanded and the collapsed state.
	 */
	void updateExpandState(boolean expand) {
		if (expand) {
			actionButton.setText(R.string.shop_apps_show_less);
			if (installedItems.size() > 0)
				middleSection.setVisibility(View.VISIBLE);
			else
				middleSection.setVisibility(View.GONE);
			if (pendingItems.size() > 0)
				bottomSection.setVisibility(View.VISIBLE);
			else
				bottomSection.setVisibility(View.GONE);
		} else {
			actionButton.setText(R.string.shop_apps_show_more);
			middleSection.setVisibility(View.GONE);
			bottomSection.setVisibility(View.GONE);
		}
		if (topAdapter != null) {
			topAdapter.refresh();
			topAdapter.notifyDataSetChanged();
		}
		if (middleAdapter != null) {
			middleAdapter.refresh();
			middleAdapter.notifyDataSetChanged();
		}
		if (bottomAdapter != null) {
			bottomAdapter.refresh();
			bottomAdapter.notifyDataSetChanged();
		}
	}

	public final void setTitleText(String titleStr) {
		if (titleText != null) {
			// String concatenation turns a null title into the text "null" instead of throwing.
			titleText.setText(titleStr + "");
		}
	}

	/**
	 * A null list is ignored and the previous contents stay. The three lists are cleared before
	 * sorting so that repeated calls don't duplicate items. classifyItems changes the shared
	 * AppInfo objects in place.
	 */
	public final void setAppList(ArrayList theAppList) {
		if (theAppList == null)
			return;
		appList = theAppList;
		installedItems.clear();
		softItems.clear();
		pendingItems.clear();
		classifyItems(context, appList);

		// An item's type decides its section; an item whose type is none of 6, 2 or 3 appears in
		// no section but still counts toward appList.size() below.
		for (int i = 0; i < appList.size(); i++) {
			AppInfo item = (AppInfo) appList.get(i);
			if (item.getType() == 6)
				installedItems.add(item);
			if (item.getType() == 2)
				softItems.add(item);
			if (item.getType() == 3 && pendingVisible)
				pendingItems.add(item);
		}
		loaded = true;
		// Each call creates a fresh adapter for a non-empty section and replaces the previous one.
		if (softItems.size() > 0) {
			topSection.setVisibility(View.VISIBLE);
			topAdapter = new AppSoftAdapter(this, topList);
			topAdapter.addItems(softItems);
			topList.setAdapter(topAdapter);
		} else {
			topSection.setVisibility(View.GONE);	
			// Once showActionButton has run, a list with no type-2 items hides this whole view,
			// not only the top section.
			if (finished)
				setVisibility(View.GONE);
		}
		if (installedItems.size() > 0) {
			middleSection.setVisibility(View.VISIBLE);
			middleAdapter = new AppSoftAdapter(this, middleList);
			middleAdapter.addItems(installedItems);
			middleList.setAdapter(middleAdapter);
		} else {
			middleSection.setVisibility(View.GONE);
		}
		if (pendingItems.size() > 0) {
			bottomSection.setVisibility(View.VISIBLE);
			bottomAdapter = new AppSoftAdapter(this, bottomList);
			bottomAdapter.addItems(pendingItems);
			bottomList.setAdapter(bottomAdapter);
		} else {
			bottomSection.setVisibility(View.GONE);
		}

		// After showActionButton, new lists start collapsed; updateExpandState(true) is what shows
		// these sections again.
		if (finished && showSections == false) {
			middleSection.setVisibility(View.GONE);
			bottomSection.setVisibility(View.GONE);
		}
		// Same visibility rule as showActionButton, applied here because a new list changes the
		// counts.
		if (finished && ((pendingItems.size() > 0) || (installedItems.size() > 0) || (softItems.size() > 3))) {
			actionButton.setVisibility(View.VISIBLE);
		} else {
			actionButton.setVisibility(View.GONE);
		}
		// Receivers are registered only on the first call; later calls keep the existing ones.
		if(downloadReceiver == null){
			try{
				downloadReceiver = new DownloadProgressReceiver(this);
				IntentFilter myIntentFilter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");				
				context.registerReceiver(downloadReceiver, myIntentFilter);
				packageReceiver = new PackageRemovedReceiver(this);
				IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
				packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
				packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
				// Package added, changed and removed broadcasts carry a package: URI, and a filter
				// without this data scheme would not match them.
				packageFilter.addDataScheme("package"); 
				context.registerReceiver(packageReceiver, packageFilter);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		// With fewer than two apps, for example a single item, the batch download button is
		// hidden.
		if (appList.size() < 2) {
			if (moreButton != null)
				moreButton.setVisibility(View.GONE);
		}
	}
	
	public final boolean isLoaded() {
		return loaded;
	}

	/** Hides the list until setAppList fills it with another theme's apps. */
	public final void clear() {
		setVisibility(View.GONE);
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
	 * Shows the detail dialog of an app, anchored at the anchor view.
	 */
	void showAppDetail(AppInfo item) {
		if (item != null && anchorView != null) {
			StatisticsUtil.submitEvent(getContext(), 65001415);
			if (detailPopup == null) {
				detailPopup = new AppDetailDialog(getContext());
			}
			if (anchorView != null) {
				detailPopup.show(item.getPackageName(), item.getName(), anchorView);
			} else {
				detailPopup.show(item.getPackageName(), item.getName(), this);
			}
		}
	}
	
	/**
	 * 设置详细Dialog弹出位置
	 * @param anchorView
	 */
	public final void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}

	/**
	 * Binds at most once per view, since the connection field is checked first. BIND_AUTO_CREATE
	 * lets the binding create the service.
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
			// Moving to state 4 before the task is queued is what blocks repeat taps.
			item.setDownloadState(4);
			AppUtils.recordDownload(context, item.getPackageName(), 2);
			ThreadUtil.execute(new ItemDownloadTask(this, item));
			break;
		case 0:
			// The item moves to state 1, so the next tap reaches the download branch and resumes.
			// The button shows the current progress value.
			item.setDownloadState(1);
			button.setText(res.getString(R.string.shop_app_paused_progress, Integer.valueOf(item.getProgress())));
			ThreadUtil.execute(new ItemCancelTask(this, item));
			break;
		case 3:
			ThreadUtil.execute(new AppSoftInstallTask(this, item));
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
			// 6 is set first as the fallback, and the checks below overwrite it.
			item.setDownloadState(6);
			if (PackageUtil.isAppInstalled(context, item.getPackageName())) {
				item.setDownloadState(5);
			} else if (new File(item.getFilePath()).exists()) {
				item.setDownloadState(3);
			}
		}
	}
}
