package com.nd.hilauncherdev.webconnect.downloadmanage.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadEventHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.apk.DownloadActionHandler;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

/**
 * The download manager: the category menu over the list of all downloads, and a category's own
 * list when one is picked. A tap on a download pauses, resumes or installs it.
 */
public class DownloadManagerActivity extends Activity {

	/** The shop action (MYACTION) that the apps category's store button passes on; -1 for none. */
	protected int myAction = -1;

	/** The lists offer to download again what is marked needDownload. */
	boolean batchDownloadEnabled = true;

	private View titleBar;
	private DownloadCommonView allView;
	private DownloadCommonView categoryView;
	private DownloadServiceConnection connection;
	private Map downloads;

	private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			BaseDownloadInfo info = downloads == null ? null
					: (BaseDownloadInfo) downloads.get(intent.getStringExtra("identification"));
			if (info == null) {
				loadDownloads();
				return;
			}
			int state = intent.getIntExtra("state", info.getState());
			info.progress = intent.getIntExtra("progress", info.progress);
			if (state != info.getState()) {
				info.setState(state);
				onDownloadInfoUpdate(info);
				refreshLists();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.downloadmanager_container);
		myAction = getIntent().getIntExtra("MYACTION", -1);
		connection = new DownloadServiceConnection(this);

		titleBar = findViewById(R.id.downloadmanager_title_bar);
		((DownloadCategoryMenu) findViewById(R.id.downloadmanager_category_menu)).setCategories(DownloadManagerTab.values());
		allView = (DownloadCommonView) findViewById(R.id.downloadmanager_all_view);
		allView.requestFinish();
		categoryView = (DownloadCommonView) findViewById(R.id.downloadmanager_category_view);
		categoryView.setVisibility(View.GONE);

		registerReceiver(stateReceiver, new IntentFilter(DownloadServiceConnection.STATE_ACTION));
		loadDownloads();
		DownloadManagerTab shown = tabOfShowType(getIntent().getIntExtra("SHOW_TYPE", -1));
		if (shown != null)
			showCategory(shown);
	}

	/**
	 * The category that the callers' SHOW_TYPE names (AppSoftDownloader.resolveResourceAttribute's
	 * codes, 0 for apps); null for all downloads.
	 */
	private static DownloadManagerTab tabOfShowType(int showType) {
		switch (showType) {
		case 0:
			return DownloadManagerTab.TAB_APK;
		case 2:
			return DownloadManagerTab.TAB_FONT;
		case 3:
			return DownloadManagerTab.TAB_THEME;
		case 5:
			return DownloadManagerTab.TAB_LOCK;
		case 6:
			return DownloadManagerTab.TAB_ICON;
		case 7:
			return DownloadManagerTab.TAB_INPUT;
		case 8:
			return DownloadManagerTab.TAB_SMS;
		case 9:
			return DownloadManagerTab.TAB_WEATHER;
		default:
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(stateReceiver);
		connection.unbindService();
	}

	@Override
	public void onBackPressed() {
		DownloadCommonView view = currentView();
		if (view.batchMode) {
			view.exitBatchMode();
		} else if (view == categoryView) {
			categoryView.close(false);
		} else {
			super.onBackPressed();
		}
	}

	private DownloadCommonView currentView() {
		return categoryView.getVisibility() == View.VISIBLE ? categoryView : allView;
	}

	/** Reads the stored downloads and shows them, newest first. */
	final void loadDownloads() {
		downloads = DownloadEventHelper.load(this);
		allView.setCategoryItems(null, itemsOf(null), true);
		if (categoryView.getVisibility() == View.VISIBLE) {
			categoryView.setItems(itemsOf(categoryView.getCategory()), true);
		}
	}

	private ArrayList itemsOf(DownloadManagerTab tab) {
		ArrayList items = new ArrayList();
		for (Object o : downloads.values()) {
			BaseDownloadInfo info = (BaseDownloadInfo) o;
			if (tab == null || tab.contains(info.getFileType()))
				items.add(info);
		}
		Collections.sort(items, new Comparator() {
			public int compare(Object a, Object b) {
				long ta = ((BaseDownloadInfo) a).getLastModifiedTime(), tb = ((BaseDownloadInfo) b).getLastModifiedTime();
				return ta > tb ? -1 : ta < tb ? 1 : 0;
			}
		});
		return items;
	}

	private void refreshLists() {
		allView.refreshList();
		categoryView.refreshList();
	}

	/** Shows the downloads of one category (the category menu's click). */
	final void showCategory(DownloadManagerTab tab) {
		categoryView.setCategoryItems(tab, itemsOf(tab), true);
		categoryView.setVisibility(View.VISIBLE);
		allView.setVisibility(View.GONE);
	}

	final void onCategoryViewClosed() {
		allView.setVisibility(View.VISIBLE);
		loadDownloads();
	}

	final void setTitleBarVisibility(int visibility) {
		titleBar.setVisibility(visibility);
	}

	final void goToStore(DownloadManagerTab tab) {
		onTabBack(tab);
	}

	final int getNoDataImageRes() {
		return R.drawable.download_icon_default;
	}

	final void onAutoDownloadStarted() {
		refreshLists();
	}

	/** Deletes the checked downloads of the list shown: stops them, drops their records and files. */
	final void deleteSelectedItems() {
		DownloadCommonView view = currentView();
		if (view.items != null) {
			Iterator it = view.items.iterator();
			while (it.hasNext()) {
				BaseDownloadInfo info = (BaseDownloadInfo) it.next();
				if (info.checked)
					deleteDownload(info);
			}
		}
		view.exitBatchMode();
		loadDownloads();
	}

	/** Stops the download and removes its record and files. */
	final void deleteDownload(BaseDownloadInfo info) {
		connection.cancel(info.getIdentification());
		DownloadEventHelper.remove(this, info);
		new File(info.getTempPath()).delete();
		if (info.getState() != BaseDownloadInfo.STATE_INSTALLED)
			new File(info.getFilePath()).delete();
		downloads.remove(info.getIdentification());
	}

	/** A tap on a download: pauses a running one, installs a finished one, else starts it again. */
	final void onItemAction(BaseDownloadInfo info) {
		switch (info.getState()) {
		case BaseDownloadInfo.STATE_DOWNLOADING:
		case BaseDownloadInfo.STATE_WAITING:
			connection.pauseTask(info.getIdentification());
			break;
		case BaseDownloadInfo.STATE_FINISHED:
		case BaseDownloadInfo.STATE_INSTALLED:
			DownloadActionHandler handler = DownloadFileType.fromId(info.getFileType()).getActionHandler();
			if (handler != null && handler.isInstallable(info))
				handler.install(this, this, info);
			break;
		default:
			connection.resumeDownload(info.getIdentification());
			break;
		}
	}

	/** The icon of a download with no picture of its own. */
	protected int getDefaultIconResId() {
		return R.drawable.download_icon_default;
	}

	/** A download's icon: the picture file that additionalInfo names, or null. */
	protected Bitmap loadIcon(DownloadFileType fileType, String additionalInfo) {
		return additionalInfo != null && new File(additionalInfo).isFile() ? BitmapFactory.decodeFile(additionalInfo) : null;
	}

	/** The store button of a category's empty list; the launcher's screen opens the category's shop. */
	protected void onTabBack(DownloadManagerTab tab) {
	}

	/** Called when a download's state changed, before the lists are shown again. */
	protected void onDownloadInfoUpdate(BaseDownloadInfo downloadInfo) {
	}

	/**
	 * Drops the records of finished downloads whose files are gone (run once when the launcher is
	 * updated from an older version).
	 */
	public static void cleanOldDownloads(Context context) {
		Map all = DownloadEventHelper.load(context);
		for (Object o : all.values()) {
			BaseDownloadInfo info = (BaseDownloadInfo) o;
			int state = info.getState();
			if ((state == BaseDownloadInfo.STATE_FINISHED || state == BaseDownloadInfo.STATE_INSTALLED)
					&& !new File(info.getFilePath()).exists())
				DownloadEventHelper.remove(context, info);
		}
	}
}
