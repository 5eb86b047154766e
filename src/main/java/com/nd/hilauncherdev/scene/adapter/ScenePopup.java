/*
 * Builds and drives a full-screen popup that lists scenes in a one-row horizontal grid over the
 * launcher. show() toggles. When the window is hidden, show() starts an async reload, registers
 * six broadcast receivers, requests the latest page of scenes, and shows the window with the dim
 * layer. When the window is showing, show() dismisses it, and PopupDismissListener undoes the
 * registration. Receivers, the reload task and the scene callbacks route view updates through
 * ScenePopupHandler by posting message codes. The applying flag lets only one apply or download
 * confirmation run at a time.
 */
package com.nd.hilauncherdev.scene.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.scene.R;
import com.nd.hilauncherdev.scene.SceneStatus;
import com.nd.hilauncherdev.scene.shop.DownloadState;
import com.nd.hilauncherdev.scene.shop.SceneCallback;
import com.nd.hilauncherdev.scene.shop.SceneDownloadListener;
import com.nd.hilauncherdev.scene.shop.SceneInfo;
import com.nd.hilauncherdev.scene.shop.SceneListLoader;
import com.nd.hilauncherdev.scene.shop.SceneOperator;
import com.nd.hilauncherdev.scene.shop.SceneShopMainActivity;
import com.nd.hilauncherdev.settings.SettingsStore;

public final class ScenePopup implements View.OnClickListener, AdapterView.OnItemClickListener,
AdapterView.OnItemLongClickListener, SceneDownloadListener,
SceneCallback {
	
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs ScenePopup; every posted code is handled on that thread.
     */
    ScenePopupHandler handler = new ScenePopupHandler(this);

    ProgressDialog progressDialog;
	private Button shopButton;
	private PopupWindow popup;
    /**
     * reloadScenes replaces this with a fresh instance, and LOAD_SCENE later attaches that
     * instance to gridView.
     */
    SceneListAdapter adapter;
    /**
     * reloadScenes checks this flag and skips starting a reload while it is set; ReloadSceneTask
     * clears it when done.
     */
    boolean loading = false;
    /**
     * Set by applyScene and showConfirmDialog. Cleared by ConfirmDismissListener, onApplyFinished,
     * PopupDismissListener and show().
     */
    boolean applying = false;
    private int topPadding = 0;
    int spacing = 0;
    int columnWidth  = 0;
    Launcher launcher;
	DownloadStateReceiver downloadReceiver = new DownloadStateReceiver(this);
	/**
	 * True from show() until PopupDismissListener runs; read through isShown.
	 */
	boolean shown = false;
	/**
	 * ShowPopupTask sets this 350 ms after the window opens, and the else branch of show() clears
	 * it. onClick closes the popup on a container tap only while it is true.
	 */
	boolean showReady = false;
	private Runnable showTask = new ShowPopupTask(this);
    private ViewGroup contentLayout;
	ViewGroup loadingView;
	ViewGroup gridContainer;
	GridView gridView;
	Runnable refreshTask = new RefreshPopupTask(this);
	BroadcastReceiver shopRequestReceiver = new ShopRequestReceiver(this);
	BroadcastReceiver listRefreshReceiver = new ListRefreshReceiver(this);
	BroadcastReceiver deleteReceiver = new SceneDeleteReceiver(this);
	BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);
	BroadcastReceiver apkLoadedReceiver = new ApkLoadedReceiver(this);

	/**
	 * 构造函数
	 * @param launcher Launcher
	 */
	public ScenePopup(Launcher launcher) {
		this.launcher = launcher;
		// Kept so show() can push the content below a translucent status bar.
		this.topPadding = launcher.getResources().getDimensionPixelSize(R.dimen.dimen_status_bar);
        View view = LayoutInflater.from(this.launcher).inflate(R.layout.scene_popup, null);
        contentLayout = (ViewGroup) view.findViewById(R.id.scene_popup);
        ViewGroup containerView = (ViewGroup) view.findViewById(R.id.container);
        containerView.setOnClickListener(this);

        // The window covers the whole screen, so taps around the content land on the container
        // view, which onClick handles.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(false);
        popup.setFocusable(false);
        popup.setOnDismissListener(new PopupDismissListener(this));
        
        shopButton = (Button) view.findViewById(R.id.scene_shop_icon);
        shopButton.setOnClickListener(this);
        loadingView = (ViewGroup) view.findViewById(R.id.loading_layout);
        gridContainer = (ViewGroup) view.findViewById(R.id.scene_grid_layout);
        // The grid receives an adapter only in LOAD_SCENE, after reloadScenes has swapped in a
        // fresh one.
        adapter = new SceneListAdapter(this);
        gridView = (GridView) view.findViewById(R.id.scene_list);

        // The handler reuses this dialog for delete and apply-failure messages and overwrites its
        // text each time. It is not cancelable, so the back key does not close it; APPLY_FINISH
        // dismisses it.
        progressDialog = new ProgressDialog(launcher);
        progressDialog.setTitle("");
        progressDialog.setCancelable(false);
        progressDialog.setMessage(launcher.getResources().getString(R.string.scene_dialog_delete_progress));
	}

	/**
	 * 更新布局
	 */
	void updateGridLayout() {
		// Sizes the grid to hold every item in one row, with width = itemCount × (columnWidth +
		// spacing). With 4 items, 120 px columns and 10 px spacing, the grid gets 4 columns and
		// 520 px.
		int itemCount = adapter.getCount();
		int occupiedSpace = columnWidth+spacing;
		int totalSpace = itemCount*occupiedSpace;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalSpace, LinearLayout.LayoutParams.FILL_PARENT);
		gridView.setNumColumns(itemCount);
		gridView.setLayoutParams(params);
	}

	public Launcher getLauncher() {
		return launcher;
	}

	public void setApplying(boolean applying) {
		this.applying = applying;
	}

	public boolean isApplying() {
		return applying;
	}

	/**
	 * 弹出窗口是否显示
	 * @return boolean
	 */
	public boolean isShown() {
		return shown;
	}
	
	@Override
	public void onSceneClosed() {
	}
	
	/**
	 * 发送消息
	 * @param what int
	 */
	void sendMessageWhat(int what) {
		// Messages are queued behind earlier ones, so codes sent one after another are handled in
		// the order they were sent.
		Message msg = handler.obtainMessage(what);
		handler.sendMessage(msg);
	}

	/**
	 * 发送刷新单项的消息，obj为场景id
	 * @param obj
	 */
	void sendMessageWithObject(Object obj) {
		// Always uses REFRESH_ITEM; the handler acts only when obj is a String scene id.
		Message msg = handler.obtainMessage(ScenePopupHandler.REFRESH_ITEM, obj);
		handler.sendMessage(msg);
	}

	/**
	 * Synchronized on this, the same monitor ReloadSceneTask holds, so this view reset and a
	 * running reload do not interleave. It shows the loading view, detaches the old adapter,
	 * creates a new one and passes ReloadSceneTask to ExecutorPools.executeCached.
	 */
	private synchronized void reloadScenes(){
		if(!loading){
            loadingView.setVisibility(View.VISIBLE);
            gridContainer.setVisibility(View.GONE);
            gridView.setAdapter(null);
            gridView.removeAllViewsInLayout();
            
            adapter = new SceneListAdapter(this);

            ExecutorPools.executeCached(new ReloadSceneTask(this));
		}
	}

	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// From API 33 the export flag can be passed; RECEIVER_NOT_EXPORTED limits delivery of
		// these actions to broadcasts from the app itself.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			launcher.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			launcher.registerReceiver(receiver, filter);
		}
	}
	/**
	 * 显示弹出窗口
	 */
	public void show() {
		// Open branch; when the window is already showing, the else branch closes it instead.
		if (!popup.isShowing()) {
			popup.dismiss();

			//标记正在显示弹出窗口
			shown = true;
			applying = false;

			// The reload starts before the window appears, and the loading view stays up until
			// LOAD_SCENE arrives.
			reloadScenes();
			
			//注册广播接收器
			IntentFilter filter = new IntentFilter("com.nd.hilauncherdev.scene.shop.download.state");
			registerAppReceiver(downloadReceiver, filter);

			filter = new IntentFilter("com.nd.hilauncherdev.scene.shop.requested");
			registerAppReceiver(shopRequestReceiver, filter);

			filter = new IntentFilter("com.nd.hilauncherdev.scene.list.refresh");
			registerAppReceiver(listRefreshReceiver, filter);

			filter = new IntentFilter("com.nd.hilauncherdev.scene.shop.delete");
			registerAppReceiver(deleteReceiver, filter);
			
			filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			// The "package" data scheme is needed for this filter to match, because package-added
			// and -removed broadcasts carry package: URIs.
			filter.addDataScheme("package");
			launcher.registerReceiver(packageReceiver, filter);
			
			filter = new IntentFilter("com.nd.hilauncherdev.scene.apk_loaded_receiver");
			registerAppReceiver(apkLoadedReceiver, filter);

			//================= 拉取最新的场景数据 ================
			SceneListLoader.getInstance().loadPage(this);
			
            popup.setAnimationStyle(R.style.scene_popup_anim);
            // Both branches show the window at the same place; only the top padding differs,
            // adding the status bar height when the status bar is translucent.
            if(SettingsStore.getInstance2().isTranslucentStatusBar()) {
            	contentLayout.setPadding(0, topPadding + 3, 0, 0);
                popup.showAtLocation(launcher.workspace, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
            	contentLayout.setPadding(0, 3, 0, 0);
                popup.showAtLocation(launcher.workspace, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            //显示遮罩
            if(popup.isShowing()) {
            	if (launcher.getOrCreateDimView().getVisibility() == View.GONE) {
                    launcher.getOrCreateDimView().setVisibility(View.VISIBLE);
                }
            }

            // Removing first keeps one pending ShowPopupTask, so showReady becomes true 350 ms
            // after the latest opening.
            handler.removeCallbacks(showTask);
            handler.postDelayed(showTask, 350);

		} else {
			popup.dismiss();
			// Cleared so that a tap during the next opening cannot close the popup before
			// ShowPopupTask fires again.
			showReady = false;
			return;
		}
	}

	/**
	 * 关闭弹出窗口
	 */
	public void dismiss(){
		if(popup.isShowing()) {
			popup.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		if (view == shopButton) {
			// The popup closes before the shop activity is started on page 1.
			dismiss();
			Intent intent = new Intent(launcher, SceneShopMainActivity.class);
			intent.putExtra("com.nd.hilauncherdev.scene.shop.page", 1);
			launcher.startActivity(intent);
		} else if (view.getId() == R.id.container) {
			// A container tap calls show(), which closes the popup because it is showing;
			// showReady blocks this during the first 350 ms.
			if (showReady) {
				show();
			}
		}
	}

	/**
	 * 打开场景商店
	 */
	public void openShop() {
		Intent intent = new Intent(launcher, SceneShopMainActivity.class);
		launcher.startActivity(intent);
	}
	
	/**
	 * 应用场景
	 * @param info SceneInfo
	 */
	public void applyScene(SceneInfo info) {
		String msg="applyScene : Handling-->"+applying;
		// Ignores null info and any call while an apply or confirmation is active; the flag stays
		// set until onApplyFinished or a dismissal clears it.
		if (info == null || applying) {
			return;
		}
		
		applying = true;
		SceneOperator.getInstance().showApplyDialog(launcher, info, this);
	}
	
	/*-- Apply watcher --*/
	@Override
	public void onSceneApplied(SceneInfo info) {
		String msg="onSceneApplied-->"+" sceneId : "+info.sceneId+", name : "+info.name+", themeId : "+info.themeId;
		
		// Both codes are queued in order, so the progress dialog closes before the popup is
		// dismissed.
		sendMessageWhat(ScenePopupHandler.APPLY_FINISH);
		sendMessageWhat(ScenePopupHandler.APPLY_FINISH_DISMISS);
	}

	@Override
	public void onSceneError(SceneStatus error) {
		
		// The progress dialog is closed for every error; any status not listed gets nothing more.
		sendMessageWhat(ScenePopupHandler.APPLY_FINISH);
		switch (error) {
		case ERROR_NO_SDCARD:
			sendMessageWhat(ScenePopupHandler.NO_SDCARD);
			break;
		case ERROR_SCENE_NOT_EXITS:
			sendMessageWhat(ScenePopupHandler.SCENE_NOT_EXITS);
			break;
		case ERROR_SCENE_INVALID:
			sendMessageWhat(ScenePopupHandler.SCENE_INVALID);
			break;
		case FAILED:
			sendMessageWhat(ScenePopupHandler.APPLY_ERROR);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSceneApplyFailed() {
		sendMessageWhat(ScenePopupHandler.APPLY_FAILED);
	}

	@Override
	public void onApplyFinished() {
		// Clearing the flag lets the next applyScene or showConfirmDialog call proceed.
		applying = false;
	}

	@Override
	public void onSceneLoadStart() {
	}

	@Override
	public void onSceneLoadFailed(String message) {
	}

	@Override
	public void onSceneLoadFinished() {
	}

	/**
	 * 显示下载确认对话框
	 * @param scene SceneInfo
	 */
	public void showConfirmDialog(SceneInfo scene) {
		if(scene == null || applying) {
			return;
		}
		applying = true;
		String name = scene.name;
		String message;
		// An empty name or the default name gets the plain prompt. Any other name is wrapped in
		// double quotes and formatted into the second prompt, so Work is inserted as "Work".
		if(TextUtils.isEmpty(name)||name.equals(launcher.getResources().getString(R.string.scene_name_default))){
			message = launcher.getResources().getString(R.string.scene_use_apply);
		}else{
			message = launcher.getResources().getString(R.string.scene_use_apply2);
			message = String.format(message, '"'+name+'"');
		}
		Dialog confirmDialog = ViewFactory.createTwoButtonDialog(launcher, launcher.getResources().getString(R.string.scene_use), message,
				new ConfirmClickListener(this, scene), new ConfirmCancelListener(this));
		confirmDialog.setOnDismissListener(new ConfirmDismissListener(this));
		// The panel window type places the dialog on top of the application window it is attached
		// to.
		confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
		confirmDialog.show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		setSelectionMode(true);
		// Returning false reports the long click as not consumed.
		return false;
	}

	public void setSelectionMode(boolean editing) {
		if (adapter != null) {
			// The handler redraws the visible items only when setEditMode reports a change.
			boolean result = adapter.setEditMode(editing);
			if (result) {
				sendMessageWhat(ScenePopupHandler.NOTIFY_ADAPTER);
			}
		}
	}

	/**
	 * Reports whether the adapter is in edit mode, not whether any item is selected.
	 */
	public boolean hasSelection() {
		if (adapter != null) {
			return adapter.isEditing();
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SceneInfo info = adapter.getItemAt(position);
		if (info != null) {
			switch (info.sceneType) {
			case LOCAL:
				// A local scene is applied on click only outside edit mode.
				if (!adapter.isEditing()) {
					applyScene(info);
				}
				break;
			case ONLINE:
				// An online scene asks for confirmation when paused or not yet installed; a click
				// on any other online scene does nothing.
				if (info.downloadState == DownloadState.PAUSE || !info.installed) {
					showConfirmDialog(info);
				}
				break;
			case MANAGER:
				// Closes the popup, then opens the shop without a page extra.
				dismiss();
				openShop();
				break;
			default:
				break;
			}
		}
	}
}
