/*
 * Hosts the scene shop screen as a two-page pager with a local grid and an online grid. Callbacks
 * from loading, applying, installing and list requests mostly post integer message ids to
 * SceneShopMessageHandler, which then does the UI work. Online pages are fetched through
 * SceneListLoader under a 30-second timeout task, and the panels on the online page follow the
 * state field. Four broadcast receivers registered in onCreate and unregistered in onDestroy
 * trigger refreshes, and pendingRefresh defers a reload until a page is selected.
 */
package com.nd.hilauncherdev.scene.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.OnPageSelectedListener;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.fileselector.FileClickListener;
import com.nd.hilauncherdev.kitset.fileselector.FileSelectorDialog;
import com.nd.hilauncherdev.kitset.util.ApkTools;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.MessageUtil;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.SceneStatus;
import com.nd.hilauncherdev.shop.ShopUtils;

import java.io.FileFilter;
import java.util.ArrayList;

public class SceneShopMainActivity extends HiActivity implements
		OnScrollListener, OnItemClickListener,
		OnItemLongClickListener, OnPageSelectedListener,
		FileClickListener, SceneLoadCallback, SceneApplyCallback,
		SceneInstallCallback, SceneRefreshListener, SceneListCallback {

	private GridView localGrid;
	MyPhoneViewPager pager;
	private MyPhoneViewPagerTab pagerTab;
	LocalSceneAdapter localAdapter;
	private SceneContentLayer contentLayer;
	ProgressDialog progressDialog;
	/**
	 * Read by updateOnlinePanels to choose which online panels are visible; starts as READY.
	 */
	SceneLoadState state;
	@SuppressWarnings("unused")
	private boolean requestedOnce;
	/**
	 * True while a list request is believed in flight; together with loadingMore it blocks
	 * scroll-triggered requests.
	 */
	boolean requesting;
	boolean loadingMore;
	private int pageSize;
	private int pageIndex;
	private int pagerPosition;
	int localPageIndex;
	int onlinePageIndex;
	/**
	 * Set when the data may be stale, and consumed once by onPageSelected.
	 */
	boolean pendingRefresh;
	GridView onlineGrid;
	OnlineSceneAdapter onlineAdapter;
	ViewGroup readyPanel;
	ViewGroup loadingPanel;
	NetworkFailureView failureView;
	ResultEmptyView emptyView;
	final Runnable dismissDialogTask;
	private Runnable requestTimeoutTask;
	Handler handler;
	private BroadcastReceiver requestedReceiver;
	private BroadcastReceiver downloadStateReceiver;
	private FileFilter fileFilter;
	private BroadcastReceiver packageReceiver;
	private BroadcastReceiver apkLoadedReceiver;
	
	/**
	 * The helper tasks, the handler, the receivers and the file filter are built before onCreate,
	 * and each is given this activity.
	 */
	public SceneShopMainActivity() {
		state = SceneLoadState.READY;
		pageSize = 9;
		pageIndex = 0;
		pagerPosition = 0;
		localPageIndex = 0;
		onlinePageIndex = 0;
		pendingRefresh = false;
		dismissDialogTask = new DialogCancelableTask(this);
		requestTimeoutTask = new SceneShopRefreshTask(this);
		handler = new SceneShopMessageHandler(this);
		requestedReceiver = new RequestedLastPageReceiver(this);
		downloadStateReceiver = new SceneInstalledReceiver(this);
		fileFilter = new AptFileFilter(this);
		packageReceiver = new MainPackageChangeReceiver(this);
		apkLoadedReceiver = new ScenePackageInstallReceiver(this);
	}
	
	/**
	 * Messages carry only their id, with no arguments or payload.
	 */
	void postMessage(int msgId) {
		Message msg = handler.obtainMessage(msgId);
		handler.sendMessage(msg);
	}

	/**
	 * 打开场景预览
	 */
	void showPreview(SceneInfo scene) {
		if (scene.fileType == SceneFileType.APT) {
			// A null or empty preview array falls through and nothing is opened.
			if (scene.previewPaths != null) {
				SparseArray previewPaths = scene.previewPaths;
				if (previewPaths.size() > 0) {
					ArrayList<String> list = new ArrayList<String>();
					for (int i = 0; i < previewPaths.size(); i++) {
						// get(i) looks up by key, so keys must run from 0 to size-1; any missing
						// key adds a null entry to the list.
						list.add((String) previewPaths.get(i));
					}
					Intent intent = new Intent(this, ScenePreviewActivity.class);
					intent.putExtra("scene_preview_type", 1);
					intent.putExtra("scene_theme_id", scene.themeId);
					intent.putStringArrayListExtra("scene_preview_path", list);
					intent.putExtra("installType", scene.fileType);
					startActivity(intent);
					return;
				}
			}
		} else if (scene.fileType == SceneFileType.APK) {
			ArrayList<String> list = new ArrayList<String>();
			try {
				for (int i = 0; i < SceneInfo.PREVIEW_COUNT; i++) {
					// Preview names come from the format with indices 0 to PREVIEW_COUNT-1 and are
					// sent with the package name instead of file paths.
					list.add(String.format(SceneInfo.PREVIEW_NAME_FORMAT, Integer.valueOf(i)));
				}
				if (list.size() > 0) {
					Intent intent = new Intent(this, ScenePreviewActivity.class);
					intent.putExtra("scene_preview_type", 1);
					intent.putExtra("scene_theme_id", scene.themeId);
					intent.putExtra("installType", scene.fileType);
					intent.putStringArrayListExtra("extra_preview_pic_name_list", list);
					intent.putExtra("extra_package_name", scene.packageName);
					startActivity(intent);
				}
				return;
			} catch (Exception e) {
				// If building the names fails, the failure is logged and no preview opens.
				Log.w("SceneShopMainActivity", "get preview resource id failed!" + e.getMessage());
			}
		}
	}

	/**
	 * 显示不可取消的进度框，3秒后自动关闭
	 */
	void showProgressDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
		}
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Any earlier dismiss timer is cancelled, so the dialog stays up for 3 seconds after the
		// most recent call.
		handler.removeCallbacks(dismissDialogTask);
		handler.postDelayed(dismissDialogTask, 3000L);
	}

	void resetRequesting() {
		requesting = false;
	}

	void showMessage(int id) {
		MessageUtil.showMessage(this, id);
	}

	/**
	 * 应用场景，已是当前场景时只给出提示
	 */
	void applyScene(SceneInfo scene) {
		if (scene != null) {
			// The current scene id must be non-null, because equals is called on it.
			if (SceneManager.getInstance(getApplicationContext()).getCurrentSceneId().equals(scene.sceneId)) {
				MessageUtil.showMessageRes(getApplicationContext(), R.string.scene_shop_download_scene);
			} else {
				SceneOperator tool = SceneOperator.getInstance();
				// Message 4 is posted before the background check starts.
				onStart2();
				BackgroundExecutors.runCached(new CheckSceneByBeanTask(tool, scene, this));
			}
		}
	}

	void markPendingRefresh() {
		pendingRefresh = true;
	}

	void showPage(int page) {
		pager.snapToScreen(page);
	}

	void installScene(SceneInfo scene) {
		// Message 23 is posted only when storage is not ready and the package is not installed; an
		// installed package goes on to the dialog even without storage.
		if (!NetworkUtils.isStorageReady()
				&& !ApkTools.isInstalled(getApplicationContext(), scene.packageName)) {
			postMessage(23);
		} else {
			SceneOperator.getInstance().showDeleteDialog((Context) this, scene, (SceneInstallCallback) this);
		}
	}

	/** asks before the scene is deleted */
	void deleteScene(SceneInfo scene) {
		SceneOperator.getInstance().showDeleteDialog(this, scene, this);
	}

	void reloadLocalScenes() {
		localAdapter.refreshLocalScenes();
		localAdapter.notifyDataSetChanged();
	}

	void refreshOnlineScenes() {
		if (onlineAdapter != null) {
			onlineAdapter.notifyDataSetChanged();
			// An empty adapter posts message 17; otherwise message 8 is posted.
			if (onlineAdapter.isEmpty()) {
				postMessage(17);
			} else {
				postMessage(8);
			}
		}
	}

	void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 根据加载状态切换在线页的各个面板
	 */
	void updateOnlinePanels() {
		switch (state) {
		case READY:
			loadingPanel.setVisibility(View.INVISIBLE);
			readyPanel.setVisibility(View.VISIBLE);
			failureView.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.INVISIBLE);
			onlineGrid.setVisibility(View.VISIBLE);
			break;
		case REQUESTING:
			loadingPanel.setVisibility(View.VISIBLE);
			readyPanel.setVisibility(View.INVISIBLE);
			failureView.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.INVISIBLE);
			onlineGrid.setVisibility(View.INVISIBLE);
			break;
		case FAILURE:
			loadingPanel.setVisibility(View.INVISIBLE);
			readyPanel.setVisibility(View.VISIBLE);
			failureView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.INVISIBLE);
			onlineGrid.setVisibility(View.INVISIBLE);
			break;
		case EMPTY:
			loadingPanel.setVisibility(View.INVISIBLE);
			readyPanel.setVisibility(View.VISIBLE);
			failureView.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.VISIBLE);
			onlineGrid.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		// The pager is invalidated after every switch, including the default case, so it redraws
		// with the new visibility.
		pager.invalidate();
	}

	void reloadAllScenes() {
		postMessage(1);
		postMessage(2);
	}

	/**
	 * 请求数据
	 */
	private void requestScenes() {
		// Message 9 is posted first, and then requesting is reset from the current connectivity.
		postMessage(9);
		requesting = true;
		SceneOperator tool = SceneOperator.getInstance();
		requesting = NetworkUtils
				.isNetworkConnected(LauncherHelper.getLauncher());
		if (!requesting) {
			postMessage(16);
		}
		if (requesting) {
			// Any earlier timeout is replaced, so only one 30-second timer is pending;
			// onSceneAdded cancels it when data arrives.
			handler.removeCallbacks(requestTimeoutTask);
			handler.postDelayed(requestTimeoutTask, 30000);
			SceneListLoader.getInstance().loadPage(this, pageIndex,
					pageSize);
			if (!requestedOnce) {
				requestedOnce = true;
			}
		} else {
			postMessage(16);
			postMessage(21);
		}
	}

	private Dialog createSceneMenuDialog(SceneInfo scene) {
		int itemsRId = R.array.local_scene_options;
		if (scene.fileType == SceneFileType.APK) {
			itemsRId = R.array.local_scene_options_2;
		}
		// This check comes last, so scene id "-1" gets the native options even when it is an APK.
		if ("-1".equals(scene.sceneId)) {
			itemsRId = R.array.local_native_scene_options;
		}
		return new AlertDialog.Builder(this).setItems(itemsRId,
				new SceneOperationDialogListener(this, itemsRId, scene)).create();
	}

	@Override
	public final Object onFileSelected(View view, Object arg) {
		// The argument's string form is the chosen path. Message 6 is posted before SceneLoadTask
		// imports it on a cached executor.
		String path = arg.toString();
		SceneOperator tool = SceneOperator.getInstance();
		onStart3();
		BackgroundExecutors.runCached(new SceneLoadTask(tool, path, this));
		return null;
	}

	@Override
	final public void onRefresh() {
		requestScenes();
	}

	@Override
	final public void onPageSelected(int position) {
		// The flag is consumed once for any position. Page 0 posts message 9, and page 1 requests
		// data only when arriving from another page.
		if (pendingRefresh) {
			switch (position) {
			case 0:
				postMessage(9);
				break;
			case 1:
				if (pagerPosition != position) {
					requestScenes();
				}
				break;
			}
			pendingRefresh = false;
		}
		// The position is recorded even when there is no pending refresh, so the page-1 check
		// compares against the page last shown.
		pagerPosition = position;
	}

	@Override
	final public void onError(SceneStatus error) {
		// Message 7 is always posted first; statuses not listed in the switch post nothing more.
		postMessage(7);
		switch (error) {
		case ERROR_NO_SDCARD:
			postMessage(22);
			break;
		case ERROR_SCENE_INVALID:
			postMessage(25);
			break;
		case ERROR_SCENE_NOT_EXITS:
			postMessage(24);
			break;
		case FAILED:
			postMessage(18);
			break;
		}
	}

	@Override
	final public void onStart2() {
		postMessage(4);
	}

	@Override
	final public void onSuccess() {
		postMessage(7);
		// Message 1 reloads here, and pendingRefresh makes the next page selection refresh as
		// well.
		postMessage(1);
		pendingRefresh = true;
	}

	@Override
	final public void onFailure() {
		postMessage(7);
	}
	
	@Override
	final public void onDismissed() {
	}

	@Override
	final public void onError(SceneLoadError error) {
		// As with SceneStatus, message 7 comes first and only the two listed errors add a message.
		postMessage(7);
		switch (error) {
		case NO_SDCAR:
			postMessage(22);
			break;
		case OTHER:
			postMessage(18);
			break;
		}
	}

	@Override
	final public void onInstallStart() {
		postMessage(5);
	}

	@Override
	final public void onStart3() {
		postMessage(6);
	}

	@Override
	final public void onSuccess(SceneInfo scene) {
		// The applied scene is marked current in the repository before the reload is posted.
		SceneRepository.getInstance().markCurrent(scene.sceneId);
		postMessage(7);
		postMessage(1);
	}

	@Override
	final public void onInstalled(SceneInfo scene) {
		postMessage(7);
		postMessage(1);
		pendingRefresh = true;
	}

	@Override
	final public void onLoadStart() {
		// Manager scenes are cleared before a list load, so onSceneAdded rebuilds them from
		// scratch.
		SceneRepository.getInstance().clearManagerScenes();
	}

	@Override
	public final void onSceneAdded(String filename) {
		// The first scene that arrives cancels the request timeout. Each file name is then looked
		// up among online scenes and added to the manager list.
		handler.removeCallbacks(requestTimeoutTask);
		SceneInfo scene = SceneRepository.getInstance().getOnlineScene(
				filename);
		SceneRepository.getInstance().addManagerScene(scene);
	}

	@Override
	final public void onLoadFinished() {
		postMessage(2);
	}

	@Override
	final public void onLoadFailed() {
		postMessage(16);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The detail activity is started with request code 33; a result of 34 reloads both lists
		// and requests online data again.
		if (resultCode == 34 && requestCode == 33) {
			postMessage(1);
			postMessage(2);
			requestScenes();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scene_shop_main);
		// The page extra defaults to 0. Any page other than 1 sets pendingRefresh, so opening on
		// page 1 requests at once, while opening on page 0 waits for a page selection.
		int pageIndex = getIntent().getIntExtra(
				"com.nd.hilauncherdev.scene.shop.page", 0);
		if (pageIndex != 1) {
			pendingRefresh = true;
		}
		HeaderView header = (HeaderView) findViewById(R.id.header_control);
		header.setTitle(getResources().getString(R.string.scene_tab_title));
		header.setBackClickListener(new CloseClickListener(this));
		pager = (MyPhoneViewPager) findViewById(R.id.paper_contain);
		// The same field holds the local layer first and then the online layer, so later lookups
		// such as failureView search the online page.
		contentLayer = (SceneContentLayer) getLayoutInflater()
				.inflate(R.layout.scene_grid_content, null);
		localGrid = (GridView) contentLayer.findViewById(R.id.scene_gv);
		contentLayer.setContainer((ViewGroup) localGrid.getParent());
		localGrid.setOnItemClickListener(this);
		localGrid.setOnItemLongClickListener(this);
		localGrid.setOnScrollListener(this);
		pager.addView(contentLayer);
		// Page indices are read back from the pager instead of being assumed to be 0 and 1.
		localPageIndex = pager.indexOfChild(contentLayer);
		contentLayer = (SceneContentLayer) getLayoutInflater().inflate(
				R.layout.online_scene_grid_content, null);
		readyPanel = (ViewGroup) contentLayer.findViewById(R.id.ready_panel);
		loadingPanel = (ViewGroup) contentLayer.findViewById(R.id.loading_panel);
		onlineGrid = (GridView) contentLayer.findViewById(R.id.onlineScene_gv);
		contentLayer.setContainer((ViewGroup) onlineGrid.getParent());
		onlineGrid.setOnItemClickListener(this);
		onlineGrid.setOnScrollListener(this);
		pager.addView(contentLayer);
		onlinePageIndex = pager.indexOfChild(contentLayer);
		pager.setOnPageSelectedListener(this);
		failureView = (NetworkFailureView) contentLayer.findViewById(R.id.failed_panel);
		failureView.setRetryListener(this);
		emptyView = (ResultEmptyView) contentLayer.findViewById(R.id.empty_panel);
		// Large screens use 2 columns and all others use 3, for both grids.
		if (ShopUtils.isLargeScreen()) {
			localGrid.setNumColumns(2);
			onlineGrid.setNumColumns(2);
		} else {
			localGrid.setNumColumns(3);
			onlineGrid.setNumColumns(3);
		}
		pagerTab = ((MyPhoneViewPagerTab) findViewById(R.id.paper_tabs));
		String[] titles = new String[] {
				getString(R.string.scene_local_content_title),
				getString(R.string.scene_shop_title) };
		pagerTab.setTitles(titles);
		pagerTab.setViewPager(pager);
		pager.setTabIndicator(pagerTab);
		pagerTab.setBackgroundResource(R.drawable.common_title_second_bg);
		pagerTab.setSelectedIndex(pageIndex);
		// The tab and the pager both start at the requested page.
		pager.setPendingItem(pageIndex);
		IntentFilter filter = new IntentFilter(
				"com.nd.hilauncherdev.scene.shop.requested");
		// Each register here is paired with an unregister in onDestroy.
		registerReceiver(requestedReceiver, filter);
		filter = new IntentFilter("com.nd.hilauncherdev.scene.shop.download.state");
		registerReceiver(downloadStateReceiver, filter);
		filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package broadcasts carry a package: data URI, so without this scheme the filter would
		// not match them.
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
		filter = new IntentFilter("com.nd.hilauncherdev.scene.apk_loaded_receiver");
		registerReceiver(apkLoadedReceiver, filter);
		// The request at the end runs only when no refresh is deferred.
		boolean loadLocal = !pendingRefresh;
		localAdapter = new LocalSceneAdapter(this);
		localAdapter.refreshLocalScenes();
		localGrid.setAdapter(localAdapter);
		onlineAdapter = new OnlineSceneAdapter(this);
		onlineGrid.setAdapter(onlineAdapter);
		if (loadLocal) {
			requestScenes();
		}
	}

	@Override
	public Dialog onCreateDialog(int id) {
		String path = null;
		Dialog dialog;
		path = this.getResources().getString(R.string.sceneshop_message_info);
		// Id 0 opens a file selector rooted at external storage and filtered by fileFilter; any
		// other id goes to the superclass.
		switch (id) {
		case 0:
			dialog = new FileSelectorDialog(this, path, Environment
					.getExternalStorageDirectory().toString(), fileFilter);
			break;
		default:
			dialog = super.onCreateDialog(id, null);
			break;
		}
		return dialog;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu item id 1 is handled in onOptionsItemSelected, which opens dialog 0.
		menu.add(0, 1, 0, getResources().getString(R.string.local_scene_import_title));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(requestedReceiver);
		unregisterReceiver(downloadStateReceiver);
		unregisterReceiver(packageReceiver);
		unregisterReceiver(apkLoadedReceiver);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (parent == localGrid) {
			SceneInfo downloadInfo = localAdapter.getScene(position);
			Dialog dialog = createSceneMenuDialog(downloadInfo);
			if (dialog != null) {
				dialog.show();
			}
		}
		// Online items open the detail screen for a result only when a network is connected;
		// otherwise message 21 is posted.
		if (parent == onlineGrid) {
			if (NetworkUtils.isNetworkConnected(this)) {
				Intent intent = new Intent();
				SceneInfo downloadInfo = onlineAdapter.getScene(position);
				intent.putExtra("com.nd.hilauncherdev.scene.shop.detail.sceneId",
						downloadInfo.sceneId);
				intent.putExtra("com.nd.hilauncherdev.scene.shop.detail.resId",
						downloadInfo.resId);
				intent.setClass(this, SceneShopDetailActivity.class);
				startActivityForResult(intent, 33);
			} else {
				postMessage(21);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long id) {
		// A long press on a local item shows the same menu as a tap; returning false leaves the
		// event unconsumed.
		if (parent == localGrid) {
			SceneInfo downloadInfo = localAdapter.getScene(position);
			Dialog dialog = createSceneMenuDialog(downloadInfo);
			if (dialog != null) {
				dialog.show();
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key is consumed on every page but the first, so the import menu opens only
			// from the local page.
			if (pager.getCurrentItem() != 0) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean created = true;
		switch (item.getItemId()) {
		case 1:
			showDialog(0);
			break;
		default:
			created = super.onOptionsItemSelected(item);
		}
		return created;
	}

	@Override
	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		if (view == localGrid) {

		} else if (view == onlineGrid && !requesting && !loadingMore) {
			// When the online grid's scroll state changes and its last item is visible with no
			// request running, the next request starts. For example, with 9 items the last visible
			// position must be 8.
			if (view.getLastVisiblePosition() == onlineAdapter.getCount() - 1) {
				requestScenes();
			}
		}
	}

}
