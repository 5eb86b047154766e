/*
 * Shows the details of one downloadable scene. It loads the scene's name, description and preview
 * images on a worker pool, then switches the bottom panel between ready, downloading and completed
 * layouts, based on local install state and the repository's download record. Broadcast receivers,
 * registered in onCreate and removed in onDestroy, feed download progress and package changes back
 * into methods such as onProgressChanged and onSceneDownloaded. Apply and install callbacks become
 * integer messages for the handler. The single shared sceneInfo is filled by parseSceneDetail,
 * mirrored into the repository's online entry, and read by the state methods that pick the layout.
 */
package com.nd.hilauncherdev.scene.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hilauncherdev.json.JsonArrayWrapper;
import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.scene.SceneStatus;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.SceneModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景详情页
 *
 */
public class SceneShopDetailActivity extends Activity implements
		View.OnClickListener, SceneApplyCallback, SceneInstallCallback {

	/**
	 * Starts as "-1" and becomes sceneInfo.sceneId once the scene is found installed or its
	 * download completes; the apply and confirm buttons compare it with the applied scene id.
	 */
	String currentSceneId = "-1";

	private View backButton;

	TextView titleView;
	ImageButton prevButton;
	ImageButton nextButton;

	private ViewGroup loadingLayout;
	private ViewGroup contentLayout;
	ProgressDialog loadingDialog;

	Gallery previewGallery;
	IndicatorView indicatorView;

	TextView descriptionView;

	private ViewGroup readyLayout;
	private Button primaryButton;

	private View downloadingLayout;

	ProgressBar progressBar;

	private TextView statusText;
	TextView progressText;

	ImageButton toggleButton;
	ImageButton downloadButton;

	private ViewGroup completedLayout;

	private ImageButton applyButton;
	Button confirmButton;

	/**
	 * Each receiver gets this activity so it can call back into it; all three are registered
	 * unconditionally in onCreate and unregistered in onDestroy.
	 */
	private DetailDownloadReceiver downloadStateReceiver = new DetailDownloadReceiver(
			this);
	private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);
	private BroadcastReceiver apkLoadedReceiver = new SceneDetailApkInstallReceiver(this);

	/**
	 * Becomes true once refreshSceneState has swapped the loading layout for the content;
	 * showLoading clears it so the next bind swaps again.
	 */
	private boolean loadingShown = false;

	/**
	 * lastProgress holds the highest progress painted so far, and onProgressChanged skips values
	 * not above it; paused selects the toggle button's branch and blocks progress painting;
	 * sceneChanged makes finishWithResult report result 34.
	 */
	String pendingText = "";
	int lastProgress = -1;
	boolean paused = false;
	boolean sceneChanged = false;

	// 单场景详情，隐藏前进后退按钮
	boolean singleDetail = false;

	/** 列表中场景，支持回退和前进 */
	Pair previousPair;
	/**
	 * Both pairs hold (sceneId, resId), are filled by loadNeighborScenes and are read by the prev
	 * and next buttons.
	 */
	Pair nextPair;

	/**
	 * The scene on screen; its fields are overwritten in place when another scene is loaded, never
	 * replaced.
	 */
	SceneInfo sceneInfo = new SceneInfo();
	
	/**
	 * Posted by showLoadingDialog to run 3000 ms after the dialog appears.
	 */
	Runnable hideDialogTask = new EnableDialogCancelTask(this);
	
	/**
	 * Receives the integer codes sent through sendUiMessage.
	 */
	Handler handler = new DetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.sceneshop_detail);

		titleView = (TextView) findViewById(R.id.scene_detail_title);

		backButton = findViewById(R.id.scene_detail_back_button);
		backButton.setOnClickListener(this);

		prevButton = (ImageButton) findViewById(R.id.scene_detail_prev);
		prevButton.setOnClickListener(this);
		nextButton = (ImageButton) findViewById(R.id.scene_detail_next);
		nextButton.setOnClickListener(this);

		loadingLayout = (ViewGroup) findViewById(R.id.scene_detail_loading_container);
		contentLayout = (ViewGroup) findViewById(R.id.scene_detail_content_container);

		indicatorView = (IndicatorView) findViewById(R.id.indicator);

		TextView descriptionLabel = (TextView) findViewById(R.id.scene_description_label);
		// Sets bold twice, through the typeface and through the paint's fake-bold flag.
		descriptionLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		descriptionLabel.getPaint().setFakeBoldText(true);

		descriptionView = (TextView) findViewById(R.id.scene_description_content);

		readyLayout = (ViewGroup) findViewById(R.id.scene_state_ready);
		primaryButton = (Button) findViewById(R.id.scene_update_now);
		primaryButton.setOnClickListener(this);

		downloadingLayout = (ViewGroup) findViewById(R.id.scene_state_downloading);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		statusText = (TextView) findViewById(R.id.status_text);
		progressText = (TextView) findViewById(R.id.progress_text);
		toggleButton = (ImageButton) findViewById(R.id.toggle);
		toggleButton.setOnClickListener(this);
		downloadButton = (ImageButton) findViewById(R.id.download);
		downloadButton.setOnClickListener(this);

		completedLayout = (ViewGroup) findViewById(R.id.scene_state_completed);
		applyButton = (ImageButton) findViewById(R.id.scene_apply);
		applyButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.scene_confirm_using);
		confirmButton.setOnClickListener(this);

		previewGallery = (Gallery) findViewById(R.id.preview_gallery);
		previewGallery.setOnItemSelectedListener(new GalleryItemSelectListener(this));
		previewGallery.setOnItemClickListener(new ScenePreviewClickListener(this));

		// Both extras must be non-empty or the page closes at once; with a null intent nothing is
		// requested and the loading layout stays up.
		String sceneId = null;
		String resId = null;
		Intent intent = getIntent();
		if (intent != null) {
			sceneId = intent.getStringExtra("com.nd.hilauncherdev.scene.shop.detail.sceneId");
			resId = intent.getStringExtra("com.nd.hilauncherdev.scene.shop.detail.resId");
			singleDetail = intent.getBooleanExtra("detail_single", false);

			String log = "bindData :: sceneId-->" + sceneId + ", resId-->" + resId;

			if (!TextUtils.isEmpty(sceneId) && !TextUtils.isEmpty(resId)) {
				requestScene(sceneId, resId);
			} else {
				finishWithResult();
			}
		}

		// Receivers are registered even after finishWithResult ran above, which keeps the
		// unconditional unregister calls in onDestroy valid.
		IntentFilter intentFilter = new IntentFilter("com.nd.hilauncherdev.scene.shop.download.state");
		registerReceiver(downloadStateReceiver, intentFilter);
		IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package added and removed broadcasts carry a package: data URI, so the filter only
		// matches them with this scheme.
		packageFilter.addDataScheme("package");
		registerReceiver(packageReceiver, packageFilter);

		IntentFilter apkLoadedIntentFilter = new IntentFilter("com.nd.hilauncherdev.scene.apk_loaded_receiver");
		registerReceiver(apkLoadedReceiver, apkLoadedIntentFilter);

		// The returned instance is discarded; only the lookup itself runs.
		SceneOperator.getInstance();
		
		// 菜单退出
		AppContextHolder.getContext().sendBroadcast(
				new Intent("com.nd.hilauncherdev.scene.top.menu.dismiss"));
	}

	@Override
	protected void onDestroy() {
		// Unregisters the three receivers registered in onCreate, in the same set.
		super.onDestroy();

		unregisterReceiver(downloadStateReceiver);
		unregisterReceiver(packageReceiver);
		unregisterReceiver(apkLoadedReceiver);
	}

	/**
	 * Resets per-scene state before another scene loads: the flags, the clickable buttons and the
	 * ready layout. singleDetail goes back to false, so the prev and next buttons reappear after
	 * the next bind.
	 */
	private void showLoading() {
		loadingShown = false;
		paused = false;
		lastProgress = -1;
		singleDetail = false;

		toggleButton.setClickable(true);
		downloadButton.setClickable(true);

		titleView.setText(getResources().getString(R.string.loading_text));

		prevButton.setVisibility(ImageButton.INVISIBLE);
		nextButton.setVisibility(ImageButton.INVISIBLE);

		contentLayout.setVisibility(ViewGroup.INVISIBLE);
		loadingLayout.setVisibility(ViewGroup.VISIBLE);

		showReadyLayout();
	}

	/**
	 * Reuses one non-cancelable dialog. Removing the pending hideDialogTask before posting it
	 * again means repeated calls leave only the latest 3000 ms timer.
	 */
	void showLoadingDialog(String message) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setTitle("");
		}
		loadingDialog.setMessage(message);
		loadingDialog.setCancelable(false);
		loadingDialog.show();

		handler.removeCallbacks(hideDialogTask);
		handler.postDelayed(hideDialogTask, 3000L);
	}

	/** Tells why the scene could not be loaded (the page closes right after, so a toast). */
	void showRefreshNetworkDialog(int resId) {
		MessageHelper.showToast(this, resId);
	}

	void showToast(int resId) {
		MessageHelper.showToast(this, resId);
	}

	/**
	 * Copies the preview paths into a list and opens ScenePreviewActivity with type 2 at the
	 * chosen index; with no previews nothing opens.
	 */
	public final void openPreview(SceneInfo sceneInfo, int selectedIndex) {
		SparseArray paths = sceneInfo.previewPaths;
		int size = paths.size();
		if (size > 0) {
			ArrayList arrayList = new ArrayList();

			for (int i = 0; i < size; i++) {
				// get(i) looks up by key, which matches the position because parseSceneDetail
				// appends keys 0 to n-1.
				String path = (String) paths.get(i);
				arrayList.add(path);
			}

			Intent intent = new Intent(this, ScenePreviewActivity.class);
            intent.putExtra("scene_preview_type", 2);
			intent.putStringArrayListExtra("scene_preview_path", arrayList);
			intent.putExtra("scene_preview_current_screen", selectedIndex);

			startActivity(intent);
		}
	}

	/**
	 * Returns null when the current scene is not in the manager list; otherwise returns whatever
	 * the repository gives for index plus offset. For example, index 0 with offset -1 asks for
	 * index -1.
	 */
	private static SceneInfo getSceneAtOffset(String currentSceneId, int offset) {
		int index = SceneRepository.getInstance().indexOfManagerScene(currentSceneId);
		if (index == -1) {
			return null;
		}

		return SceneRepository.getInstance().getManagerSceneAt(index + offset);
	}

	private void loadSceneIfValid(String sceneId, String resId) {
		if (!TextUtils.isEmpty(sceneId) && !TextUtils.isEmpty(resId)) {
			requestScene(sceneId, resId);
		}
	}

	/**
	 * Empty ids close the page. Without a network it posts message 6 and closes; otherwise
	 * SceneDetailLoadRunnable runs on the cached pool.
	 */
	private void requestScene(String sceneId, String resId) {
		if (TextUtils.isEmpty(sceneId) || TextUtils.isEmpty(resId)) {
			finishWithResult();
			return;
		}

		boolean networkAvaiable = DeviceUtils.isNetworkAvailable(this);
		if (!networkAvaiable) {
			sendUiMessage(6);
		}

		// 无网络连接
		if (!networkAvaiable) {
			finishWithResult();
		} else {
			ExecutorPools.executeCached(new SceneDetailLoadRunnable(this, sceneId, resId));
		}
	}

	/**
	 * Takes the title from the shared sceneInfo and the description and previews from info. It
	 * sizes the indicator to the adapter's count, then lets refreshSceneState choose the bottom
	 * layout.
	 */
	void bindSceneDetail(SceneInfo info) {
		titleView.setText(sceneInfo.name);
		descriptionView.setText(info.description);

		if (singleDetail) {
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
		} else {
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}

		GalleryImageAdapter adapter = new GalleryImageAdapter(this, info.previewPaths);
		previewGallery.setAdapter(adapter);
		indicatorView.setCount(adapter.getCount());

		refreshSceneState();
	}

	/**
	 * Treats id "-1", or a local scene with a matching id, as installed, which gives the completed
	 * layout. Otherwise it reads the repository's online record: a missing record closes the page,
	 * a record not downloading shows ready, and a downloading record is mapped by its state.
	 */
	final void refreshSceneState() {
		// The returned instance is discarded.
		SceneRepository.getInstance();
		String sceneId = sceneInfo.sceneId;

		// 场景是否已在本地安装
		boolean installed = false;
		if ("-1".equals(sceneId)) {
			installed = true;
		} else if (!TextUtils.isEmpty(sceneId)) {
			List list = SceneManager.getInstance(AppContextHolder.getContext()).getLocalScenes();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					if (((SceneModel) list.get(i)).sceneId.equals(sceneId)) {
						installed = true;
						break;
					}
				}
			}
		}

		if (installed) {
			// 本地已下载
			sceneInfo.state = DownloadState.COMPLETED;

			currentSceneId = sceneInfo.sceneId;
			showCompletedLayout();
		} else {
			SceneInfo resolvedScene = SceneRepository.getInstance().getOnlineScene(sceneInfo.sceneId);
			if (resolvedScene != null) {

				// Example: a downloading record in PAUSE at progress 40 calls showPaused(40,
				// true), which sets the bar to 40, shows the resume icon and switches to the
				// downloading layout.
				if (resolvedScene.downloading) {
					int progress = resolvedScene.progress;

					// Any other state, such as READY, leaves the bottom layout as it was.
					switch (resolvedScene.state) {
					case PAUSE:
						// 当前是下载暂停状态
						sceneInfo.state = DownloadState.PAUSE;
						showPaused(progress, true);
						break;
					case DOWNLOADING:
						sceneInfo.state = DownloadState.DOWNLOADING;
						updateProgress(progress);
						break;
					case COMPLETED:
						if (sceneInfo.fileType == SceneFileType.APT) {
							sceneInfo.state = DownloadState.COMPLETED;

							currentSceneId = sceneInfo.sceneId;
							// updateProgress(100) shows the finished text and disabled buttons
							// inside the downloading layout, not the completed layout.
							updateProgress(100);
						} else if (sceneInfo.fileType == SceneFileType.APK) {
							SceneRepository.getInstance().resetScene(sceneInfo.sceneId);
							showReadyLayout();
						}
						break;
					}
				} else {
					showReadyLayout();
				}
			} else {
				finishWithResult();
			}
		}

		// Swaps loading for content only on the first refresh after showLoading; later refreshes
		// leave visibility alone.
		if (!loadingShown) {
			loadingLayout.setVisibility(ViewGroup.INVISIBLE);
			contentLayout.setVisibility(ViewGroup.VISIBLE);

			loadingShown = true;
		}
	}

	/**
	 * Each view is checked by identity in separate if blocks, so after the back button finishes
	 * the page the remaining checks still run but none match.
	 */
	@Override
	public void onClick(View v) {
		// 返回
		if (v == backButton) {
			finishWithResult();
		}

		if (v == prevButton) {
			showLoading();

			// When no pair has been computed, nothing is requested after showLoading.
			if (previousPair != null) {
				loadSceneIfValid((String) previousPair.first, (String) previousPair.second);
			}
		}

		if (v == nextButton) {
			showLoading();

			if (nextPair != null) {
				loadSceneIfValid((String) nextPair.first, (String) nextPair.second);
			}
		}

		if (v == primaryButton) {
			resumeDownload();
		}

		// If paused, it restarts the download and shows the pause icon. Otherwise it asks the
		// controller to pause; on success, showPaused(-1, false) keeps the bar value and the
		// current layout.
		if (v == toggleButton) {
			if (paused) {
				resumeDownload();

				statusText.setText(getResources().getString(
						R.string.scene_status_downloading));
				progressText.setText(getResources().getString(
						R.string.scene_progress_downloading));

				toggleButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.scene_update_pause));
				paused = false;
			} else {
				boolean pauseResult = SceneDownloadController.getInstance().pauseDownload(sceneInfo);
				if (pauseResult) {
					showPaused(-1, false);
				}
			}
		}

		// When the controller returns true, it sets paused, zeroes the bar, marks the scene READY
		// and shows the ready layout.
		if (v == downloadButton) {
			boolean cancelResult = SceneDownloadController.getInstance().resumeDownload(sceneInfo);
			if (cancelResult) {
				paused = true;

				statusText.setText(getResources().getString(R.string.scene_status_downloading));
				progressText.setText(getResources().getString(R.string.scene_progress_downloading));

				progressBar.setProgress(0);

				sceneInfo.state = DownloadState.READY;
				showReadyLayout();
			}
		}

		// An already-applied scene posts message 8. Otherwise message 9 is posted when there is no
		// SD card and the package is not installed, and the apply dialog then opens with this
		// activity as its callback.
		if (v == applyButton) {
			SceneOperator.getInstance();
			String sceneId = currentSceneId;
			boolean applied = TextUtils.isEmpty(sceneId) ? false
					: sceneId.equals(SceneManager.getInstance(AppContextHolder.getContext()).getAppliedSceneId());
			if (applied) {
				sendUiMessage(8);
			} else {
				boolean sdCardMounted = DeviceUtils.isSdCardMounted();

				if (!sdCardMounted && !PackageUtil.isPackageInstalled(getApplicationContext(), sceneInfo.packageName)) {
					sendUiMessage(9);
				}

				SceneOperator.getInstance().showApplyDialog(this, sceneInfo, this);
			}
		}

		if (v == confirmButton) {
			SceneManager manager = SceneManager.getInstance(getApplicationContext());
			String appliedSceneId = manager.getAppliedSceneId();

			// Calls equals on the manager's applied id directly, so that id must be non-null here.
			boolean applied = appliedSceneId.equals(currentSceneId);
			if (applied) {
				MessageHelper.showShortToastById(getApplicationContext(), R.string.scene_using_seccessful);
			} else {
				SceneOperator operator = SceneOperator.getInstance();
				String sceneId = currentSceneId;
				// Posts message 2 before CheckSceneByIdTask starts on the cached pool.
				onStart2();
				ExecutorPools.executeCached(new CheckSceneByIdTask(operator, sceneId, this));
			}
		}
	}

	/**
	 * Starts the download from the repository's online record rather than sceneInfo; with no
	 * record, nothing changes. Resetting lastProgress to -1 lets the first new progress value
	 * repaint.
	 */
	private void resumeDownload() {
		SceneInfo updateInfo = SceneRepository.getInstance().getOnlineScene(sceneInfo.sceneId);
		if (updateInfo != null) {
			statusText.setText(getResources().getString(
					R.string.scene_status_downloading));
			progressText.setText(getResources().getString(
					R.string.scene_progress_downloading));

			paused = false;
			lastProgress = -1;
			sceneInfo.downloading = true;

			SceneDownloadController.getInstance().startDownload(updateInfo);
		}
	}

	/**
	 * A negative progress keeps the bar's current value, and paintView false keeps the current
	 * layout.
	 */
	private void showPaused(int progress, boolean paintView) {
		statusText.setText(getResources().getString(R.string.scene_status_paused));
		progressText.setText("");

		if (progress >= 0) {
			progressBar.setProgress(progress);
		}

		toggleButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.scene_update_resume));

		sceneInfo.state = DownloadState.PAUSE;
		paused = true;

		if (paintView) {
			showDownloadingLayout();
		}
	}

	/**
	 * Without sceneChanged no result is set, so the caller gets Android's default RESULT_CANCELED.
	 */
	final void finishWithResult() {
		if (sceneChanged) {
			setResult(34);
		}

		finish();
	}
	
	/**
	 * Each of the three show methods makes exactly one state layout visible; INVISIBLE keeps the
	 * hidden layouts' space.
	 */
	final void showReadyLayout() {
		readyLayout.setVisibility(View.VISIBLE);
		downloadingLayout.setVisibility(View.INVISIBLE);
		completedLayout.setVisibility(View.INVISIBLE);
	}

	final void showDownloadingLayout() {
		downloadingLayout.setVisibility(View.VISIBLE);
		readyLayout.setVisibility(View.INVISIBLE);
		completedLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Every UI message goes through the handler; codes are plain integers understood by
	 * DetailHandler.
	 */
	private void sendUiMessage(int what) {
		handler.sendMessage(handler.obtainMessage(what));
	}

	/**
	 * At 100 it shows the finished text and disables the buttons. Otherwise it paints the value,
	 * so 37 becomes bar 37 and "37%". Both paths show the downloading layout.
	 */
	void updateProgress(int progress) {
		if (progress == 100) {
			setDownloadFinishedUi();
		} else {
			progressBar.setProgress(progress);
			statusText.setText(getResources().getString(R.string.scene_status_downloading));
			progressText.setText(progress + "%");
			toggleButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.scene_update_pause));

			toggleButton.setClickable(true);
			downloadButton.setClickable(true);
		}

		showDownloadingLayout();
	}

	final void showCompletedLayout() {
		completedLayout.setVisibility(View.VISIBLE);
		readyLayout.setVisibility(View.INVISIBLE);
		downloadingLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Sets only text and clickability; the bar value and the layout are left to the caller.
	 */
	final void setDownloadFinishedUi() {
		statusText.setText(getResources().getString(R.string.scene_progress_downloading));
		progressText.setText(getResources().getString(R.string.scene_progress_completed));

		toggleButton.setClickable(false);
		downloadButton.setClickable(false);
	}

	void resetToReady() {
		sceneInfo.state = DownloadState.READY;
		toggleButton.setClickable(true);
		downloadButton.setClickable(true);
		showReadyLayout();
	}

	/**
	 * Always stores progress in sceneInfo but paints nothing while paused. Example: with
	 * lastProgress 40, a value of 35 leaves the bar at 40, yet the downloading layout still shows.
	 * Progress 0 gives empty text, and 100 adds the finished UI.
	 */
	void onProgressChanged(int progress) {
		sceneInfo.progress = progress;
		if (!paused) {
			sceneInfo.state = DownloadState.DOWNLOADING;
			if (progress != -1 && progress > lastProgress) {
				lastProgress = progress;
				progressBar.setProgress(progress);
				String text = progress > 0 ? "" + progress + "%" : "";
				progressText.setText(text);
			}
			showDownloadingLayout();
			if (progress == 100) {
				setDownloadFinishedUi();
			}
		}
	}

	/**
	 * Changes only the state, not the views.
	 */
	void markPaused() {
		sceneInfo.state = DownloadState.PAUSE;
	}

	/**
	 * An APT file records its local path, icon and version, marks the page changed and shows
	 * completed. An APK file resets the repository record and shows ready. Other types change
	 * nothing.
	 */
	void onSceneDownloaded(String sceneId, String localPath, String iconPath, String versionName) {
		if (sceneInfo.fileType == SceneFileType.APT) {
			sceneInfo.localPath = localPath;
			sceneInfo.iconPath = iconPath;
			sceneInfo.versionName = versionName;
			sceneInfo.state = DownloadState.COMPLETED;
			sceneChanged = true;
			currentSceneId = sceneId;
			toggleButton.setClickable(false);
			downloadButton.setClickable(false);
			showCompletedLayout();
		} else if (sceneInfo.fileType == SceneFileType.APK) {
			SceneRepository.getInstance().resetScene(sceneInfo.sceneId);
			showReadyLayout();
		}
	}

	/**
	 * Static path lookup through SceneOperator; the getInstance result is discarded.
	 */
	static String resolveScenePath(String key) {
		SceneOperator.getInstance();
		return SceneOperator.getScenePath(key);
	}

	// 计算前一个和后一个场景，到头时循环
	void loadNeighborScenes() {
		SceneInfo next = null;
		String sceneId = sceneInfo.sceneId;
		SceneInfo previous = getSceneAtOffset(sceneId, -1);
		if (previous == null) {
			int count = SceneRepository.getInstance().getSceneCount();
			if (count <= 0) {
				previous = null;
			} else {
				SceneRepository repository = SceneRepository.getInstance();
				count--;
				previous = repository.getManagerSceneAt(count);
			}
		}
		if (previous != null) {
			previousPair = new Pair<>(previous.sceneId, previous.resId);
		}

		SceneInfo following = getSceneAtOffset(sceneId, 1);
		if (following == null) {
			if (SceneRepository.getInstance().getSceneCount() > 0) {
				next = SceneRepository.getInstance().getManagerSceneAt(0);
			}
		} else {
			next = following;
		}
		if (next != null) {
			nextPair = new Pair<>(next.sceneId, next.resId);
		}

		sendUiMessage(1);
	}

	/**
	 * Posts message 6, then closes the page.
	 */
	void onLoadFailed() {
		sendUiMessage(6);
		finishWithResult();
	}

	/**
	 * {"Result":{"resName":"","resDesc":"","preview":[]}}
	 */
	boolean parseSceneDetail(JsonObjectWrapper json) {
		try {
			JsonObjectWrapper jsonScene = json.getObject("Result");
			String body = jsonScene.toString();

			String description = jsonScene.getString("resDesc");

			String name = jsonScene.getString("resName");

			sceneInfo.name = name;
			sceneInfo.description = description;

			JsonArrayWrapper previewArray = jsonScene.getArray("preview");
			if (sceneInfo.previewPaths != null) {
				sceneInfo.previewPaths.clear();
			} else {
				sceneInfo.previewPaths = new SparseArray();
			}

			int size = previewArray.length();
			for (int j = 0; j < size; j++) {
				String path = previewArray.getString(j);
				sceneInfo.previewPaths.append(j, path);
			}

			syncSceneInfo();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Copies values into the repository's online record rather than sharing sceneInfo's
	 * SparseArray, so a later clear of sceneInfo.previewPaths leaves the record's previews intact.
	 */
	private void syncSceneInfo() {
		if (sceneInfo == null) {
			return;
		}
		
		SceneInfo resolvedScene = SceneRepository.getInstance().getOnlineScene(sceneInfo.sceneId);
		if (resolvedScene == null) {
			return;
		}

		resolvedScene.name = sceneInfo.name;

		resolvedScene.description = sceneInfo.description;

		if (resolvedScene.previewPaths != null) {
			resolvedScene.previewPaths.clear();
		} else {
			resolvedScene.previewPaths = new SparseArray();
		}
		
		for (int i = 0; i < sceneInfo.previewPaths.size(); i++) {
			String value = (String) sceneInfo.previewPaths.get(i);
			resolvedScene.previewPaths.append(i, value);
		}

		resolvedScene.path = sceneInfo.path;
	}

	/**
	 * Posts message 2.
	 */
	@Override
	public final void onStart2() {
		sendUiMessage(2);
	}

	@Override
	public final void onDismissed() {
	}

	@Override
	public final void onSuccess(SceneInfo aptScene) {
		sendUiMessage(4);
	}

	/**
	 * Always posts 4, then a status-specific code; statuses not listed post only 4.
	 */
	@Override
	public final void onError(SceneStatus sceneError) {
		sendUiMessage(4);

		switch (sceneError) {
		case ERROR_NO_SDCARD:
			sendUiMessage(7);
			break;
		case ERROR_SCENE_NOT_EXITS:
			sendUiMessage(17);
			break;
		case ERROR_SCENE_INVALID:
			sendUiMessage(18);
			break;
		case FAILED:
			sendUiMessage(16);
			break;
		}
	}

	@Override
	public final void onFailure() {
		sendUiMessage(4);
	}

	/**
	 * Posts 5 then 4 and marks the page changed, so closing it reports result 34.
	 */
	@Override
	public final void onInstalled(SceneInfo updateInfo) {
		sendUiMessage(5);
		sendUiMessage(4);

		sceneChanged = true;
	}

	@Override
	public final void onInstallStart() {
		sendUiMessage(3);
	}

	/**
	 * Only the first back event, with repeat count 0, closes through finishWithResult so the
	 * result is set; repeats of a held key go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				finishWithResult();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
