/*
 * Drop-down scene picker shown over the launcher workspace. On opening, show() registers six
 * broadcast receivers, rebuilds the adapter on a background thread and asks the list loader for a
 * page; called while open, it closes the window. The receivers, that thread and the apply
 * callbacks talk back only through postWhat and postObject. ScenePopupHandler runs those messages
 * on the thread that created the handler. Item clicks apply a local scene, confirm a download for
 * an online one, or open the shop; the applying flag blocks a second apply or confirmation while
 * one is pending.
 */
package com.nd.hilauncherdev.scene.sceneshop;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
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
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.scene.SceneStatus;
import com.nd.hilauncherdev.scene.shop.SceneInfo;
import com.nd.hilauncherdev.scene.shop.DownloadState;
import com.nd.hilauncherdev.scene.shop.SceneApplyCallback;
import com.nd.hilauncherdev.scene.shop.SceneListCallback;
import com.nd.hilauncherdev.scene.shop.SceneListLoader;
import com.nd.hilauncherdev.scene.shop.SceneOperator;
import com.nd.hilauncherdev.scene.shop.SceneShopMainActivity;
import com.nd.hilauncherdev.scene.shop.SceneSourceType;
import com.nd.hilauncherdev.settings.SettingsManager;

public final class ScenePopup implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
        SceneApplyCallback,
        SceneListCallback {
	
	private PopupWindow popupWindow;
	private ViewGroup contentContainer;
	private Button openShopButton;
	
	ViewGroup loadingView, gridContainer;
	GridView gridView;
	ProgressDialog progressDialog;
	Launcher launcher;
	
	/**
	 * While refreshing is true, reloadScenes does nothing, and ApplyRunnable clears it. applyScene
	 * and confirmDownload set applying; dismissing the window or the confirmation dialog clears
	 * it, and so does onDismissed.
	 */
	boolean refreshing = false, applying = false;
	/**
	 * Built with Handler's default constructor, so messages are delivered on the thread that
	 * constructs the ScenePopup, and every view change in ScenePopupHandler relies on that.
	 */
	Handler handler = new ScenePopupHandler(this);

    private int topPadding = 0;

	/**
	 * Both stay 0 until message 1 reads them from resources, so an updateGridWidth call before
	 * then computes a width of 0.
	 */
	int horizontalSpacing = 0;
	int columnWidth = 0; 
	
	/**
	 * reloadScenes replaces the adapter on every open, and the receivers and the handler read this
	 * field each time instead of keeping their own reference.
	 */
	ShopItemAdapter adapter;
	DownloadStateReceiver downloadReceiver = new DownloadStateReceiver(this);
	

    /**
     * canOpenShop turns true only 350 ms after show(), through ShowRunnable, so a tap on the outer
     * area during the opening animation does not close the popup at once.
     */
    boolean shown = false;
    boolean canOpenShop = false;

    private Runnable showDelayed = new ShowRunnable(this);
    Runnable hideDelayed = new HideRunnable(this);


	// 接收scene更新广播（如下载完成，应用，删除等），更新界面
	BroadcastReceiver
		requestedReceiver = new AdapterRefreshReceiver(this),
		refreshReceiver = new ListRefreshReceiver(this),
		deleteReceiver = new DeleteReceiver(this),
		packageReceiver = new PackageChangeReceiver(this),
		apkLoadedReceiver = new ApkLoadedReceiver(this);
        
	/**
	 * Builds the window and its views once per launcher; the adapter created here is replaced on
	 * each show(). The progress dialog starts non-cancelable and is reused by handler messages 2,
	 * 6 and 7.
	 */
	public ScenePopup(Launcher launcher) {
		this.launcher = launcher;
        this.topPadding = this.launcher.getResources().getDimensionPixelSize(R.dimen.topmenu_padding);
		View contentView = LayoutInflater.from(launcher).inflate(R.layout.launcher_popup_theme_series_end_hint, null);
		this.contentContainer = (ViewGroup) contentView.findViewById(R.id.scene_top_menu_layout_root);
		// 点击外层区域时关闭
		((ViewGroup) contentView.findViewById(R.id.scene_top_menu_layout_reject)).setOnClickListener(this);
		 
		// 实例化PopupWindow
		this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The window fills the screen and is neither outside-touchable nor focusable, so closing
		// by a tap goes through the reject area's click handling in onClick.
		this.popupWindow.setOutsideTouchable(false);
		this.popupWindow.setFocusable(false);
		this.popupWindow.setOnDismissListener(new PopupDismissListener(this));

		// 点击"更多"按钮，跳转到场景商店
		openShopButton = (Button) contentView.findViewById(R.id.scene_top_menu_btn_more);
		openShopButton.setOnClickListener(this);
		
		loadingView = (ViewGroup) contentView.findViewById(R.id.scene_top_menu_layout_loading);
		gridContainer = (ViewGroup) contentView.findViewById(R.id.scene_top_menu_scrollview);
		
		adapter = new ShopItemAdapter(this);
		gridView = (GridView) contentView.findViewById(R.id.scene_top_menu_gridview);
		
		progressDialog = new ProgressDialog(launcher);
		progressDialog.setTitle("");
		progressDialog.setCancelable(false);
		progressDialog.setMessage(launcher.getResources().getString(R.string.scene_popup_progress));
	}

    /**
     * Acts as a toggle. When the popup is not showing it opens it; otherwise it closes the popup
     * and sets canOpenShop to false until the next ShowRunnable runs.
     */
    public final void show() {
        if (!this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            shown = true;
            this.applying = false;
            // The adapter is swapped before the receivers are registered, so an early broadcast
            // already lands on the new adapter.
            reloadScenes();

            // Each receiver registered here has a matching unregister call in
            // PopupDismissListener; a new receiver needs a new call there as well.
            IntentFilter filter = new IntentFilter("com.nd.hilauncherdev.scene.shop.download.state");
            this.launcher.registerReceiver(downloadReceiver, filter);
            filter = new IntentFilter("com.nd.hilauncherdev.scene.shop.requested");
            this.launcher.registerReceiver(requestedReceiver, filter);
            filter = new IntentFilter("com.nd.hilauncherdev.scene.list.refresh");
            this.launcher.registerReceiver(refreshReceiver, filter);
            filter = new IntentFilter("com.nd.hilauncherdev.scene.shop.delete");
            this.launcher.registerReceiver(deleteReceiver, filter);
            // Package broadcasts carry a package: URI, so the filter needs this data scheme or
            // they would not match.
            filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            this.launcher.registerReceiver(packageReceiver, filter);
            filter = new IntentFilter("com.nd.hilauncherdev.scene.apk_loaded_receiver");
            this.launcher.registerReceiver(apkLoadedReceiver, filter);

            // The popup is passed as the SceneListCallback, whose onLoad methods in this class do
            // nothing.
            SceneListLoader.getInstance().loadPage(this);
            
            this.popupWindow.setAnimationStyle(R.style.PopupDropdownAnimation);
            // 显示PopupWindow
            SettingsManager.getInstance2();
            // Both branches show the window at the same anchor; only the top padding differs. With
            // a topPadding of 50 px, a translucent status bar gives 53 px, otherwise 3 px.
            if (SettingsManager.isTranslucentStatusBar()){
            	this.contentContainer.setPadding(0, this.topPadding + 3, 0, 0);
            	this.popupWindow.showAtLocation(this.launcher.workspace, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            }else{
            	this.contentContainer.setPadding(0, 3, 0, 0);
            	this.popupWindow.showAtLocation(this.launcher.workspace, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            // The dim layer is switched on only if the window actually appeared, because
            // PopupDismissListener uses its visibility to decide whether to tear down.
            if (popupWindow.isShowing() && this.launcher.getOrCreateDimView().getVisibility() == View.GONE) {
    			this.launcher.getOrCreateDimView().setVisibility(View.VISIBLE);
    		}
            
            // Removing the callback first keeps only one pending ShowRunnable when show() is
            // called again quickly.
            handler.removeCallbacks(showDelayed);
            handler.postDelayed(showDelayed, 350);
        } else {
            this.popupWindow.dismiss();
            canOpenShop = false;
        }
    }
    
    public final void dismiss() {
    	if (this.popupWindow.isShowing()) {
    		this.popupWindow.dismiss();
    	}
    }

    /**
     * Opens the shop activity without the page extra that the More button in onClick adds.
     */
    public final void openShop() {
        Intent ii = new Intent();
        ii.setClass(this.launcher, SceneShopMainActivity.class);
		this.launcher.startActivity(ii);
    }

    public final void setApplying(boolean applying) {
        this.applying = applying;
    }

    public final Launcher getLauncher() {
        return this.launcher;
    }

    public final boolean isApplying() {
        return this.applying;
    }
    
    public final boolean isShown() {
    	return this.shown;
    }

    /**
     * Edit mode is what counts as unsaved scenes here; with no adapter the answer is false.
     */
    public final boolean hasUnsavedScenes() {
    	return adapter != null ? adapter.isEditMode() : false;
    }
    
    /**
     * Message 16 is posted only when adapter.setEditMode returns true, so local items are redrawn
     * only in that case.
     */
    public final void refreshFilter(boolean editMode){
    	if (adapter != null && adapter.setEditMode(editMode)) {
    		postWhat(16);
    	}
    }

    /**
     * Lays all items out in a single row of count columns with width count × (columnWidth +
     * horizontalSpacing). For example, 5 items with 80 px columns and 10 px spacing give 5 × 90 =
     * 450 px. It changes views, so callers reach it through handler messages.
     */
    final void updateGridWidth() {
		int count = adapter.getCount();
		int width = count * (columnWidth + horizontalSpacing);
		LinearLayout.LayoutParams grid = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.FILL_PARENT);
		gridView.setNumColumns(count);
		gridView.setLayoutParams(grid);
	}

    /**
     * 加载列表数据
     */
    private synchronized void reloadScenes() {
        // The method is synchronized on the popup, the same monitor ApplyRunnable holds, so the
        // adapter is not replaced while the background reload is filling it.
        if (refreshing) {
            return;
        }

        this.loadingView.setVisibility(View.VISIBLE);
        this.gridContainer.setVisibility(View.GONE);
        // The grid is detached before the adapter is replaced, so it does not keep drawing from
        // the old adapter; message 1 later attaches the new one and reveals the grid.
        this.gridView.setAdapter(null);
        this.gridView.removeAllViewsInLayout();
        adapter = new ShopItemAdapter(this);
        
		BackgroundExecutors.runCached(new ApplyRunnable(this));
    }
    
    /**
     * 点击事件
     */
	@Override
	public void onClick(View v) {
		// The More button closes the popup first, then opens the shop with the page extra set to
		// 1.
		if (v == openShopButton) {
			// 跳转到scneshop
			dismiss();
			Intent ii = new Intent();
			ii.setClass(this.launcher, SceneShopMainActivity.class);
			ii.putExtra("com.nd.hilauncherdev.scene.shop.page", 1);
			this.launcher.startActivity(ii);
		} else if (v.getId() == R.id.scene_top_menu_layout_reject) {
			// Tapping the outer area calls show(), which closes the popup because it is showing;
			// canOpenShop makes this tap do nothing in the first 350 ms after opening.
			if (this.canOpenShop) {
				// 切换PopupWindow显示状态
				this.show();
			}
		}
	}
	
	/**
	 * item click event.
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// A null from getItemAt is ignored, and so is a source type other than the three handled
		// below.
		SceneInfo scene = adapter.getItemAt(position);

		if (scene != null) {
			if (scene.sourceType == SceneSourceType.LOCAL) {
				// 如果是可编辑状态，点击无效
				if (adapter.isEditMode()) {
					return;
				}
				// 应用
				applyScene(scene);
			} else if (scene.sourceType == SceneSourceType.ONLINE) {
				// 处理下载状态
				if (scene.state == DownloadState.PAUSE || !scene.downloading) {
					// An online item opens the confirmation only when it is paused or not
					// downloading; an item that is actively downloading is left alone.
					confirmDownload(scene);
				}
			} else if (scene.sourceType == SceneSourceType.MANAGER) {
				// 跳转到场景管理界面
				dismiss();
				openShop();
			}
		}

	}
	
	/**
	 * item longClick event.
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// 打开可编辑状态
            refreshFilter(true);

		return false;
	}

    /**
     * Both post helpers only enqueue a message, so broadcast receivers and the background
     * ApplyRunnable can call them; the actual work happens later in
     * ScenePopupHandler.handleMessage.
     */
    final void postWhat(int what) {
        handler.sendMessage(handler.obtainMessage(what));
    }

    final void postObject(Object o) {
        // Message 17 with a scene id redraws just that item; the handler ignores payloads that are
        // not Strings.
        handler.sendMessage(handler.obtainMessage(17, o));
    }

    /**
     * 下载并应用
     * @param scene
     */
	public final void confirmDownload(SceneInfo scene) {
        // No dialog opens while another apply or confirmation is pending; ConfirmDismissListener
        // clears applying again when the dialog closes.
        if (scene == null || applying) {
            return;
        }

		applying = true;
        String name = scene.name;
        String message = "";
        // An empty name or the unnamed-scene string gives the generic message. Otherwise the name
        // is quoted into the format: for the name Beach, the argument is "Beach" with quotes.
        if (TextUtils.isEmpty(name)
                || name.equals(launcher.getResources().getString(R.string.scene_unnamed))) {
        	message = launcher.getResources().getString(R.string.scene_download_confirm);
        } else {
        	 String format = launcher.getResources().getString(R.string.scene_download_confirm_named);
             message = String.format(format, "\"" + name + "\"");
        }
            
        Dialog dialog = ViewFactory.createTwoButtonDialog(
                launcher,
                launcher.getResources().getString(R.string.scene_download_dialog_title),
                message,
                new ConfirmClickListener(this, scene),
                new CancelClickListener(this));
        dialog.setOnDismissListener(new ConfirmDismissListener(this));
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        dialog.show();
	}
	
	public final void applyScene(SceneInfo scene) {
		new StringBuilder("applyScene : Handling-->").append(applying);
		// While applying is true, further item clicks do nothing; onDismissed or closing the
		// window clears it.
		if (scene != null && !applying) {
			applying = true;
			// The popup itself is the callback, so onStart2, onError, onSuccess and onDismissed
			// below report the result back.
			SceneOperator.getInstance().apply(launcher, scene, this);
		}
	}

    @Override
    public final void onSceneAdded(String sceneId) {
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoadFinished() {
    }

    @Override
    public final void onLoadFailed() {
    }

    /**
     * Message 6 shows the progress dialog with the deleting text and arms the 3000 ms timer that
     * makes it cancelable.
     */
    @Override
    public final void onStart2() {
        postWhat(6);
    }

    /**
     * The progress dialog is always hidden first with message 8. Then each listed status posts its
     * own message; FAILED posts 18, which closes the popup and shows a short toast. Other statuses
     * only hide the dialog.
     */
    @Override
    public final void onError(SceneStatus status1) {
        postWhat(8);
        switch (status1) {
            case ERROR_NO_SDCARD:
                postWhat(9);
                break;
            case ERROR_SCENE_INVALID:
                postWhat(20);
                break;
            case ERROR_SCENE_NOT_EXITS:
                postWhat(19);
                break;
            case FAILED:
                postWhat(18);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the progress dialog, then closes the popup with message 21; the window's dismiss
     * listener then resets shown and applying.
     */
    @Override
    public final void onSuccess(SceneInfo sceneDownloadInfo) {
        new StringBuilder("onSceneApplied--> sceneId : ").append(sceneDownloadInfo.sceneId)
                .append(", name : ").append(sceneDownloadInfo.name)
                .append(", themeId : ").append(sceneDownloadInfo.themeId);
        postWhat(8);
        postWhat(21);
    }

    /**
     * Called through SceneApplyCallback; clearing applying lets another scene be applied.
     */
    @Override
    public final void onDismissed() {
        this.applying = false;
	}

}
