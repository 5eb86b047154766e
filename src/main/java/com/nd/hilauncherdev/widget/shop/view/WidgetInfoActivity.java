/*
 * Shows one shop widget's detail page and drives its download and install. onCreate reads the
 * widget's name, package, size, description, version, previews and type from the intent. It then
 * binds the views, starts a background state check and registers receivers for download state,
 * package add/remove and widget refresh, which onDestroy unregisters. startDownload installs an
 * apk or jar already in the widget download directory; otherwise, after the network, SD-card and
 * low-memory checks, it starts a download. Package-private fields are read directly by companion
 * classes such as WidgetInfoHandler and JarDeleteTask.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.ApkTools;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.mycleaner.CleanerLauncher;
import com.nd.hilauncherdev.shop.util.NetworkUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

import java.io.File;
import java.util.ArrayList;

public class WidgetInfoActivity extends HiActivity {
	private String description;
	/**
	 * Version offered by the shop, from the "version" extra (0 when absent); it is compared with
	 * the installed version and with a downloaded apk's version.
	 */
	int version;
	private String sizeString;
	ArrayList previews;
	/**
	 * From the "type" extra, 1 when absent, and stored per package in WidgetShopPrefs during
	 * onCreate.
	 */
	int type;
	private HeaderView header;
	RelativeLayout bottomLayout;
	WidgetInfoPercentView percentView;
	Button installButton;
	Button updateButton;
	ViewGroup progressContainer;
	ViewGroup installedContainer;
	ViewGroup downloadingContainer;
	ViewGroup errorContainer;
	private TextView descText;
	private TextView sizeText;
	Button enableButton;
	private Button cancelButton;
	Button secondaryButton;
	Button actionButton;
	private ViewGroup previewContainer;
	PreviewGalleryAdapter adapter;
	Gallery gallery;
	String packageName;
	String widgetName;
	/**
	 * One indicator per preview image; onCreate marks index 0 as current.
	 */
	ImageView dots[];
	/**
	 * Raw "widgettype" extra, -1 when absent; onCreate derives widgetTypeEnum from it.
	 */
	int widgetType = -1;
	com.nd.hilauncherdev.widget.shop.data.ShopTypes widgetTypeEnum = com.nd.hilauncherdev.widget.shop.data.ShopTypes.UNKNOWN_TYPE;

	Context appContext;

	private DownloadProgressReceiver downloadReceiver;

	ArrayList itemList = new ArrayList();
	/**
	 * From the "needinstall" extra, true when absent.
	 */
	boolean needInstall;
	/**
	 * cancelDownload and toggleDownload use it to look up, cancel or pause the task for
	 * packageName, so it must be assigned before either of them runs.
	 */
	DownloadServiceConnection downloadInfo;
	/**
	 * Once true, startDownload no longer asks showLowMemoryDialog.
	 */
	boolean cleanerDone = false;

	/**
	 * A Handler built with no looper argument binds to the thread that constructs the activity.
	 */
	Handler handler = new WidgetInfoHandler(this);

	boolean firstRun = true;

	Handler updateHandler = new StateHandler(this);

	private PackageChangeReceiver packageReceiver;
	private RefreshReceiver refreshReceiver;

	/**
	 * One listener shared by all six buttons wired in onCreate.
	 */
	View.OnClickListener clickListener = new ButtonClickListener(this);

	static void markCleanerDone(WidgetInfoActivity activity) {
		activity.cleanerDone = true;
	}

	/** The low-memory dialog was answered: the download goes ahead without asking again. */
	static void onConfirmClick(WidgetInfoActivity activity) {
		// Set first, so the cleanerDone check in startDownload short-circuits before
		// showLowMemoryDialog can be called again.
		markCleanerDone(activity);
		activity.startDownload();
	}

	/** An update can start when the SD card is there; an older downloaded apk is dropped first. */
	static boolean checkDownloadReady(WidgetInfoActivity activity) {
		// Deleting first keeps startDownload from installing the stale apk, since it installs any
		// apk it finds in the download directory before trying the network.
		deleteOutdatedApk(activity);
		return DeviceUtils.isSdCardAvailable(activity);
	}

	/** The widget's package is installed: the update button shows only for a newer version. */
	static void updateProgress(WidgetInfoActivity activity) {
		// Example: installed 5 with offered 5 hides the button, while installed 4 with offered 5
		// leaves it shown.
		if (DeviceUtils.getVersionCode(activity, activity.packageName) >= activity.version)
			hideUpdateButton(activity);
	}

	static void clearFirstRun(WidgetInfoActivity activity) {
		activity.firstRun = false;
	}

	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		appContext = getApplicationContext();
		setContentView(R.layout.widgetinfoactivity);
		widgetName = getIntent().getStringExtra("name");
		packageName = getIntent().getStringExtra("packagename");
		sizeString = getIntent().getStringExtra("size");
		description = getIntent().getStringExtra("desc");
		// Missing extras fall back to these defaults: version 0, type 1, needinstall true and
		// widgettype -1.
		version = getIntent().getIntExtra("version", 0);
		previews = getIntent().getStringArrayListExtra("previews");
		type = getIntent().getIntExtra("type", 1);
		needInstall = getIntent().getBooleanExtra("needinstall", true);
		widgetType = getIntent().getIntExtra("widgettype", -1);
		widgetTypeEnum = com.nd.hilauncherdev.widget.shop.data.ShopTypes
				.fromValue(widgetType);

		com.nd.hilauncherdev.widget.shop.data.WidgetShopPrefs
				.getInstance();
		com.nd.hilauncherdev.widget.shop.data.WidgetShopPrefs
				.saveWidgetType(packageName, type);

		bottomLayout = (RelativeLayout) findViewById(R.id.bottombar);
		descText = (TextView) findViewById(R.id.desc);
		sizeText = (TextView) findViewById(R.id.size);
		percentView = (WidgetInfoPercentView) findViewById(R.id.percentview);

		progressContainer = (ViewGroup) findViewById(R.id.progressContainer);
		installedContainer = (ViewGroup) findViewById(R.id.installedContainer);
		downloadingContainer = (ViewGroup) findViewById(R.id.downloadingContainer);
		progressContainer = (ViewGroup) findViewById(R.id.progressContainer);
		errorContainer = (ViewGroup) findViewById(R.id.errorContainer);
		previewContainer = (ViewGroup) findViewById(R.id.dotgroup);

		installButton = (Button) findViewById(R.id.install);
		installButton.setOnClickListener(clickListener);
		updateButton = (Button) findViewById(R.id.update);
		updateButton.setOnClickListener(clickListener);

		enableButton = (Button) findViewById(R.id.enable);
		enableButton.setOnClickListener(clickListener);
		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(clickListener);

		actionButton = (Button) findViewById(R.id.action);
		actionButton.setOnClickListener(clickListener);
		secondaryButton = (Button) findViewById(R.id.actionsecond);
		secondaryButton.setOnClickListener(clickListener);

		gallery = (Gallery) findViewById(R.id.preview);
		gallery.setOnItemSelectedListener(new GallerySelectionListener(this));

		header = (HeaderView) findViewById(R.id.headview);

		header.setLeftClickListener(new HeaderLeftClickListener(this));

		// The "previews" extra must be present, since its size fixes the number of dots.
		dots = new ImageView[previews.size()];
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new ImageView(this);
			if (i == 0)
				dots[i].setImageResource(R.drawable.preview_dot_current);
			else
				dots[i].setImageResource(R.drawable.preview_dot_default);
			dots[i].setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			dots[i].setPadding(10, 0, 10, 0);
			previewContainer.addView(dots[i]);
		}

		if (header != null) {
			// The two gravity constants occupy separate bits, so adding them equals OR-ing them.
			header.setTitleGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
			header.setTitle(widgetName);
		}
		descText.setText(description);
		sizeText.setText(sizeString);

		// DownloadStateChecker runs on its own thread, off the UI thread.
		new Thread(new DownloadStateChecker(this)).start();

		adapter = new PreviewGalleryAdapter(this, this);
		gallery.setAdapter(adapter);

		downloadReceiver = new DownloadProgressReceiver(this, (byte) 0);
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
		registerReceiver(downloadReceiver, intentfilter);

		packageReceiver = new PackageChangeReceiver(this, (byte) 0);
		IntentFilter intentfilter1 = new IntentFilter();
		intentfilter1.addAction("android.intent.action.PACKAGE_ADDED");
		intentfilter1.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package broadcasts carry a package: data URI, so without this scheme the filter would
		// match neither action.
		intentfilter1.addDataScheme("package");
		registerReceiver(packageReceiver, intentfilter1);

		refreshReceiver = new RefreshReceiver(this, (byte) 0);
		IntentFilter intentfilter2 = new IntentFilter();
		intentfilter2.addAction("com.nd.android.pandahome2.refresh_widgets");
		registerReceiver(refreshReceiver, intentfilter2);
	}

	protected void onStart() {
		super.onStart();
		StatisticsUtil.onActivityStart(appContext);
	}

	/**
	 * Each field is nulled after its unregister, so the same receiver is never unregistered twice.
	 */
	protected void onDestroy() {
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
		if (packageReceiver != null) {
			unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
		super.onDestroy();
	}

	static void hideUpdateButton(WidgetInfoActivity activity) {
		activity.updateButton.setVisibility(View.GONE);
		// The install button takes the whole bar, filling the space the update button leaves.
		activity.installButton.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	static boolean isApkDownloaded(WidgetInfoActivity activity) {
		return new File((new StringBuilder(
				String.valueOf(AppContextHolder.WIDGET_DOWNLOAD_DIR))).append(activity.packageName)
				.append(".apk").toString()).exists();
	}

	/**
	 * All four state panels are hidden before the given one is shown, so at most one of them is
	 * visible afterward.
	 */
	final void showPanel(ViewGroup viewgroup) {
		progressContainer.setVisibility(View.GONE);
		installedContainer.setVisibility(View.GONE);
		downloadingContainer.setVisibility(View.GONE);
		errorContainer.setVisibility(View.GONE);
		viewgroup.setVisibility(View.VISIBLE);
	}

	// Deletes a downloaded apk whose version is older than the offered one
	static boolean deleteOutdatedApk(WidgetInfoActivity activity) {
		File file = new File((new StringBuilder(
				String.valueOf(AppContextHolder.WIDGET_DOWNLOAD_DIR))).append(activity.packageName)
				.append(".apk").toString());
		if (file.exists()) {
			int apkVersion = ApkTools.getApkVersionCode(activity, file.getPath());
			// Example: offered 7 with a downloaded apk of 5 deletes it and returns true; an apk of
			// 7 or newer is kept and false is returned.
			if (activity.version > apkVersion) {
				FileUtil.deleteFile(file.getPath());
				return true;
			}
		}
		return false;
	}

	final void startDownload() {
		// The network test comes first, so even an apk or jar already on disk isn't installed
		// while offline.
		if (!NetworkUtil.isNetworkAvailable()) {
			Toast.makeText(this,
					getString(R.string.enhancedwidget_network_inavailable), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		File file1 = new File((new StringBuilder(
				String.valueOf(AppContextHolder.WIDGET_DOWNLOAD_DIR))).append(packageName)
				.append(".apk").toString());
		File file2 = new File((new StringBuilder(
				String.valueOf(AppContextHolder.WIDGET_DOWNLOAD_DIR))).append(packageName)
				.append(".jar").toString());
		String url;
		// A ready apk wins over a jar; both are looked up under packageName in the widget download
		// directory.
		if (file1.exists()) {
			ApkInstaller.installApk(this, file1);
		} else if (file2.exists()) {
			try {
				// A failure to hand the jar install to the pool is caught and shown as a toast.
				ExecutorPools.executeCached(new JarInstallTask(this));
			} catch (Exception ex) {
				ex.printStackTrace();
				Toast.makeText(this, getString(R.string.newboot),
						Toast.LENGTH_SHORT).show();
			}
		}

		else if (!DeviceUtils.isSdCardAvailable(this)) {
			Toast.makeText(this,
					getString(R.string.sdnotmount_notdownload), Toast.LENGTH_SHORT)
					.show();
		} else if (cleanerDone
				|| !CleanerLauncher.showLowMemoryDialog(this,
						new ConfirmDialogListener(this))) {
			// Reached only when cleanerDone is set or showLowMemoryDialog returned false; a true
			// result ends startDownload here.
			url = com.nd.hilauncherdev.widget.shop.data.WidgetShopApi.buildWidgetUrl(packageName);
			ExecutorPools.executeCached(new DownloadTaskStarter(this, url));
			com.nd.hilauncherdev.widget.shop.data.WidgetShopPrefs
					.getInstance();
			com.nd.hilauncherdev.widget.shop.data.WidgetShopPrefs
					.markNewClicked(packageName);
			// The downloading panel is shown as soon as the task is handed to the pool, without
			// waiting for a progress broadcast.
			showPanel(downloadingContainer);
		}
	}

	static void cancelDownload(WidgetInfoActivity activity) {
		// The installed panel is shown even when no task exists; cancel is only sent for an
		// existing task.
		activity.showPanel(activity.installedContainer);
		if (activity.downloadInfo.getTask(activity.packageName) != null) {
			activity.downloadInfo.cancel(activity.packageName);
		}
	}

	// Resumes the download when its state is 1, otherwise pauses it
	static void toggleDownload(WidgetInfoActivity activity) {
		if (activity.downloadInfo.getTask(activity.packageName) != null) {
			// Resuming goes through startDownload again, so no network or no SD card still stops
			// it.
			if (activity.downloadInfo.getTask(activity.packageName).getState() == 1) {
				activity.enableButton.setBackgroundResource(R.drawable.widget_info_download_pause);
				activity.startDownload();
			} else {
				activity.enableButton.setBackgroundResource(R.drawable.widget_info_download_goon);
				activity.downloadInfo.pause(activity.packageName);
			}
		}
	}

	static void startListUpdate(WidgetInfoActivity activity, ArrayList list) {
		// Each call starts its own thread for ListUpdateTask, and nothing here waits for it.
		new Thread(new ListUpdateTask(activity, list)).start();
	}
}
