package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * The launcher's one connection to the download service, for code that has no connection of its
 * own, and checks over a task map the service gave.
 */
public final class DownloadManagerHelper {

	private static DownloadManagerHelper instance;

	private DownloadServiceConnection connection;

	private DownloadManagerHelper() {
	}

	public static synchronized DownloadManagerHelper getInstance() {
		if (instance == null) {
			instance = new DownloadManagerHelper();
		}
		return instance;
	}

	private synchronized DownloadServiceConnection connection() {
		if (connection == null) {
			connection = new DownloadServiceConnection(AppContextHolder.getContext());
		}
		return connection;
	}

	public void addTask(BaseDownloadInfo info) {
		connection().addTask(info);
	}

	public void addDownload(BaseDownloadInfo info) {
		addTask(info);
	}

	public void addTasks(ArrayList infos) {
		for (Object info : infos) {
			addTask((BaseDownloadInfo) info);
		}
	}

	/** Stores the changed fields of a known download. */
	public void updateDownloadInfo(BaseDownloadInfo info) {
		connection().updateTask(info);
	}

	public void resumeDownload(BaseDownloadInfo info) {
		connection().resumeDownload(info.getIdentification());
	}

	/** Opens the system installer for the apk. */
	public void install(File apkFile) {
		Context context = AppContextHolder.getContext();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public synchronized void release() {
		if (connection != null) {
			connection.unbindService();
			connection = null;
		}
	}

	/**
	 * State of the download of an app, by its package name: installed once the package is on the
	 * device, else none (extra and fileType name the kind of download).
	 */
	public static int getState(Context context, String packageName, String extra, int fileType) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return BaseDownloadInfo.STATE_INSTALLED;
		} catch (Exception e) {
			return BaseDownloadInfo.STATE_NONE;
		}
	}

	/** True if a download of the map runs or waits. */
	public static boolean hasActiveTasks(Map tasks) {
		Iterator iterator = tasks.values().iterator();
		while (iterator.hasNext()) {
			int state = ((BaseDownloadInfo) iterator.next()).getState();
			if (state == BaseDownloadInfo.STATE_DOWNLOADING || state == BaseDownloadInfo.STATE_WAITING)
				return true;
		}
		return false;
	}

	public static boolean hasActiveDownloads(Map tasks) {
		return hasActiveTasks(tasks);
	}

	public static boolean hasRunningTask(Map tasks) {
		return hasActiveTasks(tasks);
	}
}
