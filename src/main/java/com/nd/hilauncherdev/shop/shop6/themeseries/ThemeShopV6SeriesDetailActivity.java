/*
 * Shows one theme series. onCreate binds the views, registers the download broadcast receiver and
 * calls loadSeries; its background task posts to uiHandler, which fills the page cascade and
 * action button. The action panel then opens the apply dialog for an installed series. Otherwise,
 * after debounce, low-memory and network checks, it starts a batch download, and
 * DownloadStateReceiver updates the panels as it progresses. Views and state are package-private
 * fields shared with the helper classes in this package.
 */
package com.nd.hilauncherdev.shop.shop6.themeseries;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.common.dialog.ConfirmDialog;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.ViewPageCascade;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.myphone.mycleaner.CleanerLauncher;
import com.nd.hilauncherdev.shop.model.ThemeGroup;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.DetailImageLoader;
import com.nd.hilauncherdev.shop.shop3.customview.ThemePercentBarView;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;
import com.nd.hilauncherdev.shop.util.ShopCountViewHelper;
import com.nd.hilauncherdev.shop.util.ShopPrefs;
import com.nd.hilauncherdev.shop.widget.LoadingState;
import com.nd.hilauncherdev.shop.widget.LoadingStateView;
import com.nd.hilauncherdev.theme.assist.ThemeAssist;
import com.nd.hilauncherdev.theme.dao.ThemeDao;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.localtheme.ThemeSeriesTips;

public class ThemeShopV6SeriesDetailActivity extends Activity
		implements
			OnClickListener {
	// Constants
	private static final int EVENT_ID = 65001416;

	// Intent extras
	String seriesId;

	// Data
	Context context;
	/**
	 * Series fetched from the network; null until the handler receives a non-null result.
	 */
	ThemeGroup seriesInfo;
	/**
	 * Local record of the series; non-null means installed, which switches the action panel to
	 * apply.
	 */
	ThemeItemConfig seriesData;
	/**
	 * Set only after the handler has built the pages; the action panel ignores taps until then.
	 */
	boolean seriesLoaded = false;
	/**
	 * Zero-based index of the visible page; the counter shows it plus one.
	 */
	int currentIndex = 0; // current selected page index

	// Dialog shown when applying the series
	private ConfirmDialog dialog;

	// Download state receiver
	private DownloadStateReceiver downloadReceiver;

	// UI views
	private TextView headerView;
	TextView nameView;
	TextView countView;
	RelativeLayout actionLayout;
	TextView statusView;
	TextView discountView;
	ImageView coinIcon;
	/**
	 * Shown in place of actionLayout while downloading; the two are always toggled together.
	 */
	RelativeLayout progressLayout;
	TextView progressText;
	ThemePercentBarView progressBar;
	/**
	 * Installing animation, set by the receiver at 100% and stopped once the series is installed.
	 */
	AnimationDrawable progressAnimation;
	LoadingStateView loadingView;
	/**
	 * Holds one inflated page per theme and is rebuilt on each successful load.
	 */
	ViewPageCascade pageCascade;

	// Other
	DetailImageLoader imageLoader;
	LayoutInflater inflater;

	// Flags
	boolean downloadConfirmed = false;

	// Minimum interval between progress updates
	private final int progressIntervalMs = 2000;
	/**
	 * Read by the receiver to throttle progress updates.
	 */
	long lastProgressTime = 0;

	// UI handler
	final Handler uiHandler = new SeriesDetailHandler(this);

	// Window focus flag
	boolean windowFocusHandled = false;

	// Lifecycle
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.v6_theme_series_detail);

		// Registered before loading, so broadcasts during the fetch are received but dropped until
		// seriesInfo is set.
		registerDownloadReceiver();
		ShopUtils.initShop(getApplicationContext(), this);
		StatisticsUtil.logEvent(context, EVENT_ID, "1");

		// Read intent extras
		try {
			Intent intent = getIntent();
			seriesId = intent.getStringExtra("seriesId");
			// Without a series id the activity finishes, but the rest of onCreate still runs and
			// loadSeries is still called.
			if (!TextUtils.isEmpty(seriesId)) {
				seriesData = ThemeDao.findThemeById(seriesId);
			} else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Series explanation button
		ImageView seriesTipsBtn = (ImageView) findViewById(R.id.v6_series_tips);
		seriesTipsBtn.setOnClickListener(this);

		imageLoader = new DetailImageLoader();
		inflater = LayoutInflater.from(context);
		ViewGroup indicatorGroup = (ViewGroup) findViewById(R.id.v6_series_tips_group);

		// Page cascade initialization
		pageCascade = (ViewPageCascade) findViewById(R.id.v6_series_page_cascade);
		pageCascade.setParentGroup(indicatorGroup);
		pageCascade.setListener(new SeriesPageChangeListener(this));

		// Loading state
		loadingView = (LoadingStateView) findViewById(R.id.v6_series_loading);
		loadingView.setStateListener(new RetryLoadCallback(this));

		findViewById(R.id.v6_series_detail_head_back).setOnClickListener(this);
		headerView = (TextView) findViewById(R.id.v6_series_head_middletext);
		nameView = (TextView) findViewById(R.id.v6_series_name);
		countView = (TextView) findViewById(R.id.v6_series_count);

		// Action buttons
		progressLayout = (RelativeLayout) findViewById(R.id.v6_series_detail_progress_panel);
		actionLayout = (RelativeLayout) findViewById(R.id.v6_series_detail_action_panel);
		statusView = (TextView) findViewById(R.id.v6_series_detail_status);
		discountView = (TextView) findViewById(R.id.v6_series_detail_discount);
		coinIcon = (ImageView) findViewById(R.id.v6_series_detail_coin);
		discountView.setVisibility(View.GONE);
		progressText = (TextView) findViewById(R.id.v6_series_detail_progress);
		progressBar = (ThemePercentBarView) findViewById(R.id.v6_series_detail_progress_img);
		progressBar.setOnClickListener(this);
		actionLayout.setOnClickListener(this);

		loadSeries();
	}

	private void registerDownloadReceiver() {
		try {
			if (downloadReceiver == null) {
				downloadReceiver = new DownloadStateReceiver(this);
			}
			// One receiver handles the download-state action plus the two series install actions.
			IntentFilter filter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
			filter.addAction(ThemeUtils.ACTION_SERIES_INSTALLED);
			filter.addAction(ThemeUtils.ACTION_SERIES_INSTALL_FAILED);
			registerReceiver(downloadReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Data loading
	final void loadSeries() {
		loadingView.showState(LoadingState.Loading);
		// The fetch runs on a pooled thread; SeriesLoadTask hands the result to uiHandler.
		ExecutorPools.executeCached(new SeriesLoadTask(this));
	}

	// Click handling
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.v6_series_detail_head_back : {
				finish();
				break;
			}
			case R.id.v6_series_tips : {
				openSeriesTips();
				break;
			}
			case R.id.v6_series_detail_progress_img : {
				try {
					Intent downloadIntent = new Intent(
							"com.nd.android.pandahome2.downloadmanager.SHOW");
					downloadIntent.putExtra("SHOW_TYPE", 3);
					startActivity(downloadIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case R.id.v6_series_detail_action_panel : {
				if (!seriesLoaded) {
					break;
				}
				// An installed series opens the apply dialog, which is kept so onDestroy can
				// dismiss it.
				if (seriesData != null) {
					StatisticsUtil.logEvent(context, EVENT_ID, "6"); // apply series theme
					dialog = ThemeAssist.createSeriesApplyDialog(context, true, seriesId, true);
					break;
				}
				// Stops on a debounced repeat tap, or when showLowMemoryDialog returns true;
				// confirming that dialog sets downloadConfirmed, so the next tap skips the memory
				// check.
				if (ShopCountViewHelper.isWithinDebounce() || (!downloadConfirmed && CleanerLauncher.showLowMemoryDialog(context,
						new NoticeClickListener(this)))) {
					break;
				}
				// When offline, a dialog offers a retry through DownloadRetryListener.
				if (!DeviceUtils.isNetworkAvailable(context)) {
					ViewFactory.createDialogWithButtons(context,
							getString(R.string.common_net_error_tip),
							getString(R.string.common_retry),
							context.getText(R.string.common_button_confirm),
							context.getText(R.string.common_button_cancel),
							new DownloadRetryListener(this),
							null).show();
					break;
				}
				startDownload();
				break;
			}
			default :
				break;
		}
	}

	// Helpers
	private void openSeriesTips() {
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.setClass(getApplicationContext(), ThemeSeriesTips.class);
		startActivity(intent);
	}

	final void startDownload() {
		// Only a free series switches to the progress panel at once; both kinds are passed to the
		// batch download handler.
		boolean isFree = 1 == seriesInfo.getFree();
		if (isFree) {
			actionLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			StatisticsUtil.logEvent(context, EVENT_ID, "2"); // begin download series theme
		} else {
			StatisticsUtil.logEvent(context, EVENT_ID, "3"); // buy series theme
		}
		DownloadRequestHandler handler = new DownloadRequestHandler();
		handler.startBatchDownload(context, seriesInfo);
	}

	// Lifecycle cleanup
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver and dialog are released here to match their setup in onCreate.
		unregisterDownloadReceiver();
		releaseDialogAndCache();
	}

	private void unregisterDownloadReceiver() {
		try {
			// unregisterReceiver throws for a receiver that was never registered, as when
			// registration failed, hence the catch.
			if (downloadReceiver != null) {
				unregisterReceiver(downloadReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void releaseDialogAndCache() {
		try {
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog = null;
			}
			if (imageLoader != null) {
				imageLoader.clearCache();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Opens the tips screen once, on the first focus change while the saved tips flag is
		// unset; the flag is saved before the screen opens.
		if (!windowFocusHandled && !ShopPrefs.isThemeSeriesTips(this)) {
			windowFocusHandled = true;
			ShopPrefs.setThemeSeriesTips(this);
			openSeriesTips();
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
