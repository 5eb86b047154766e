/*
 * Coordinates the move-desk flow between background work and the UI. start() shows a progress
 * dialog and runs StartWorkRunnable on a cached pool; notifyResult hands the chosen desk to the
 * preview layout and loads its data with MoveDeskTask; startMove runs MoveRunnable on a new
 * thread. Results come back as message codes to MoveDeskHandler, which dismisses the dialog and
 * calls the registered callback.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.settings.assit.movedesk.layout.FavoritesLayoutLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责移桌管理，包括逻辑与UI处理
 * 
 * 呈现UI视图一般依据callback中透露出来的信息
 */
public final class MoveDeskManager {

	/**
	 * These values are the what codes that MoveDeskHandler dispatches on.
	 */
	private final int MSG_DONE = 10000;
	private final int MSG_STEP = 10002;
	private final int MSG_FINISH = 10003;
	private final int MSG_ERROR = -10000;

	Context context;
	ProgressDialog progressDialog;

	MoveDeskLayout listener;
	MoveDeskCallbackInterface callback;

	/** 是否正在工作 */
	boolean running = false;
	/** 桌面项 */
	List items = new ArrayList();
	/** 是否取消操作 */
	private boolean cancelled = false;
	/** 待移动页号 */
	private int screenIndex;

	/**
	 * Created in the constructor, so it binds to the looper of the thread that builds the manager;
	 * background work reports to it.
	 */
	Handler handler;

	public MoveDeskManager(Context context, MoveDeskLayout view) {
		this.handler = new MoveDeskHandler(this);
		this.context = context;
		LauncherSettings.getInstance();
		this.screenIndex = LauncherSettings.getCurrentScreen();
		this.listener = view;
	}

	/**
	 * 入口：开始移桌流程
	 */
	public final void start() {
		startWork();
	}

	/**
	 * 开始移桌操作，在后台线程中执行
	 */
	private synchronized void startWork() {
		// The running guard drops repeated start() calls until MoveDeskHandler clears it on the
		// desk-list result.
		if (!running) {
			running = true;
			showProgress(context.getResources().getString(R.string.settings_advanced_move_home_available));
			// The list is emptied before the worker refills it, so a caller reading getItems
			// during a run sees no entries left from the previous run.
			items = (items == null) ? new ArrayList() : items;
			items.clear();
			ExecutorPools.executeCached(new StartWorkRunnable(this));
		}
	}

	/**
	 * 选定桌面后开始装载待移动数据
	 */
	public final void notifyResult(DeskItem selectedItem) {
		if (listener != null) {
			listener.setCallback(selectedItem);
		}
		// A new task is built on every call, since an AsyncTask instance can be executed only
		// once.
		new MoveDeskTask(this).execute();
	}

	/**
	 * 通知释放资源
	 */
	public final void notifyPrepared() {
		if (listener != null) {
			listener.releaseResources();
		}
	}

	/**
	 * 开始做一键移桌操作
	 */
	public final void startMove(FavoritesLayoutLoader planner, boolean mPush) {
		showProgress(context.getResources().getString(R.string.settings_advanced_move_home_importing));
		new Thread(new MoveRunnable(this, mPush, planner)).start();
	}

	public final void setScreenIndex(int screenIndex) {
		this.screenIndex = screenIndex;
	}

	public final void setListener(MoveDeskLayout listener) {
		this.listener = listener;
	}

	public final List getItems() {
		return items;
	}

	public final void setCallback(MoveDeskCallbackInterface callback) {
		this.callback = callback;
	}

	public final synchronized void resume() {
		this.cancelled = false;
	}

	public final synchronized void cancel() {
		this.cancelled = true;
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

	private synchronized void showProgress(String msg) {
		// While cancelled, no dialog is created at all, so resume() must be called before later
		// stages can show progress again.
		if (!cancelled) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(msg);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}
}
