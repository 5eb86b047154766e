/*
 * Builds the theme recommendation panel for the Launcher: a grid of recommended apps inflated from
 * the recommend_page_new layout, fed by a RecommendAppAdapter and sized by the current layout
 * style. Clicking an installed app starts it. For an app that is not installed, the click checks
 * the network and shows a two-button download dialog, with RecommendRemoveListener and
 * CancelDialogListener handling confirm and cancel. Touch and long-click handling go to separate
 * listener classes that receive this view.
 */
package com.nd.hilauncherdev.recommend.newrecommend;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.folder.anim.FolderWindow;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.settings.SettingsStore;

public class ThemeRecommendAppView extends LinearLayout implements
		AdapterView.OnItemClickListener {

	public LinearLayout pageTabBar;
	public GridView gridView;
	public RecommendAppAdapter adapter;
	/**
	 * Cell width from the app_cell_width dimension; each grid column is twice this wide.
	 */
	private int iconCellSize;
	private int columnWidth;
	private RelativeLayout contentView;
	private Launcher launcher;

	public ThemeRecommendAppView(Launcher launcher) {

		super(launcher);

		this.launcher = launcher;
		// mContext is the Launcher, so all later resource, dialog and toast calls use the activity
		// context.
		this.mContext = launcher;

		iconCellSize = mContext.getResources().getDimensionPixelSize(
				R.dimen.app_cell_width);
		columnWidth = iconCellSize * 2;

		adapter = new RecommendAppAdapter(mContext);

		contentView = (RelativeLayout) LayoutInflater.from(mContext).inflate(
				R.layout.recommend_page_new, null);
		gridView = (GridView) contentView.findViewById(R.id.gridView);
		pageTabBar = (LinearLayout) contentView
				.findViewById(R.id.recommendAppPageTabBar);

		MyPhoneViewPager vp = (MyPhoneViewPager) contentView
				.findViewById(R.id.recommend_viewpager);
		MyPhoneViewPagerTab phoneViewPagerTab = new MyPhoneViewPagerTab(mContext);
		vp.setTabs(phoneViewPagerTab);

		// Layout style 2 uses 3 columns and 20 dp side margins (density times 20, truncated to
		// int). Other styles use the folder window's large column count and no margins.
		if (SettingsStore.getInstance()
				.getLayoutStyle() == 2) {
			gridView.setNumColumns(3);
		} else {
			gridView.setNumColumns(FolderWindow.largeColumns);
		}

		gridView.setColumnWidth(columnWidth);
		gridView.setAdapter(adapter);
		gridView.setOnTouchListener(new AppViewTouchListener(this));
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(new AppViewLongClickListener(this));
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		if (SettingsStore.getInstance()
				.getLayoutStyle() == 2) {
			lp.rightMargin = (int) (ScreenUtil.getDensity() * 20);
			lp.leftMargin = (int) (ScreenUtil.getDensity() * 20);
		}
		this.addView(contentView, lp);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {

		// The clicked position indexes the manager's current visible list, not the adapter's
		// snapshot. Both lists must have the same order and length for the right app to open.
		ShortcutInfo appInfo = ((RecommendAppInfo) RecommendAppManager
				.getInstance(this.mContext).getVisibleApps(this.mContext)
				.get(position)).toAppInfo(this.mContext);

		// Installed packages are opened with the shortcut's launch intent, built from the
		// recommended package and class name.
		if (PackageUtil.isPackageInstalled(mContext,
				appInfo.componentName.getPackageName())) {
			ActivityLauncher.startIntent(mContext, appInfo.intent);
		} else {
			if (appInfo != null && appInfo.componentName != null) {
				// The app is looked up again by package name to get its title and description for
				// the dialog; if the manager no longer has it, the click does nothing.
				RecommendAppInfo info = RecommendAppManager.getInstance(
						this.mContext).findApp(
						appInfo.componentName.getPackageName());
				if (info != null) {

					if (!DeviceUtils.isNetworkConnected(this.mContext)) {
						MessageHelper.showToastById(this.mContext,R.string.clientrecommend_nonetwork);
					} else {
						// The dialog title is the download title string followed by the app's
						// title, and its body is the app's description.
						StringBuffer nameBuf = new StringBuffer(
								this.mContext.getString(R.string.recommend_client_download_dialog_title));
						nameBuf.append(info.title);
						Dialog dialog = ViewFactory.createTwoButtonDialog(
								this.mContext,
								nameBuf,
								info.description,
								new RecommendRemoveListener(this,info, appInfo),
								new CancelDialogListener(this));
						dialog.show();
						// The event is reported only after the dialog is shown, not in the
						// no-network case.
						EventStat.reportEvent(launcher, "103");
					}
				}
			}

		}
	}

}
