/*
 * Serves the download requests of bound clients and keeps the known downloads in the service's
 * downloadInfos map, which is loaded from DownloadEventHelper on first use and kept in step with
 * it as downloads are added, paused, updated or removed. A new download starts at once through
 * DownloadTaskRegistry when its group's queue is empty; otherwise it waits in that queue in its
 * waiting state. Pause, cancel and updateByName look a download up in the registry first, then in
 * the map. State broadcasts use the action set by setOptions, so none go out before a client has
 * called it.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The download service's binder: keeps the known downloads by identification, runs them through
 * DownloadTaskRegistry (one at a time per file-type group, the others waiting) and stores them with
 * DownloadEventHelper.
 */
final class DownloadServiceBinder extends DownloadManagerServiceStub {

	private final DownloadServerService service;

	DownloadServiceBinder(DownloadServerService service) {
		this.service = service;
	}

	private Context context() {
		return service.appContext != null ? service.appContext : service.getApplicationContext();
	}

	/**
	 * Synchronized on this binder, so two first calls load the records only once.
	 */
	private synchronized Map infos() {
		if (service.downloadInfos == null) {
			service.downloadInfos = DownloadEventHelper.load(context());
		}
		return service.downloadInfos;
	}

	/**
	 * The registry's instance is preferred over the map's entry of the same identification.
	 */
	private BaseDownloadInfo find(String identification) {
		BaseDownloadInfo running = DownloadTaskRegistry.find(identification);
		return running != null ? running : (BaseDownloadInfo) infos().get(identification);
	}

	private void broadcast(BaseDownloadInfo info, int state) {
		if (DownloadServerService.activeTaskId != null) {
			Intent intent = new Intent(DownloadServerService.activeTaskId);
			intent.putExtra("identification", info.getIdentification());
			intent.putExtra("download_url", info.getDownloadUrl());
			intent.putExtra("progress", info.progress);
			intent.putExtra("state", state);
			intent.putExtra("file_type", info.getFileType());
			context().sendBroadcast(intent);
		}
	}

	@Override
	public void setCallbackClassName(String className) {
		try {
			// Needs a public no-argument constructor; any failure, including a class that is not a
			// DownloadCallback, leaves no callback.
			DownloadServerService.notifier = (DownloadCallback) Class.forName(className).newInstance();
		} catch (Exception e) {
			DownloadServerService.notifier = null;
		}
	}

	@Override
	public void setServiceClassName(String className) {
		// Downloads always run in this service.
	}

	@Override
	public void setOptions(String action) {
		DownloadServerService.activeTaskId = action;
	}

	@Override
	public boolean addDownload(BaseDownloadInfo info) {
		// Rejects null, a missing identification and any download the registry already holds, so
		// adding twice does not start two transfers.
		if (info == null || info.getIdentification() == null || DownloadTaskRegistry.containsTask(info.getIdentification()))
			return false;
		info.reset();
		BaseDownloadInfo before = (BaseDownloadInfo) infos().put(info.getIdentification(), info);
		if (before != null)
			before.task = null; // a transfer of it still stopping from a pause no longer tells its state
		if (DownloadTaskRegistry.isQueueEmpty(info)) {
			boolean started = DownloadTaskRegistry.tryRegister(context(), info);
			DownloadEventHelper.save(context(), info); // stored as started, downloading
			return started;
		}
		// Example: a second apk added while one downloads finds group 0's queue busy, so it is
		// marked waiting, queued, stored and broadcast, and true is still returned.
		info.setState(info.getWaitingState());
		DownloadTaskRegistry.addWaiting(info);
		DownloadEventHelper.save(context(), info);
		broadcast(info, info.getWaitingState());
		return true;
	}

	@Override
	public void updateDownload(BaseDownloadInfo info, boolean restart) {
		if (info == null || info.getIdentification() == null)
			return;
		infos().put(info.getIdentification(), info);
		DownloadEventHelper.save(context(), info);
		// The map now holds the given info, so startByName adds it again unless the registry still
		// has it.
		if (restart) {
			startByName(info.getIdentification(), true);
		}
	}

	@Override
	public void cancelDownload(BaseDownloadInfo info) {
		BaseDownloadInfo known = info != null ? find(info.getIdentification()) : null;
		if (known == null)
			return;
		// Unregistered before cancel, then the partial file is deleted; File.delete just returns
		// false if it is missing.
		DownloadTaskRegistry.unregister(known.getIdentification());
		known.cancel();
		new File(known.getTempPath()).delete();
		removeDownload(known);
		broadcast(known, known.getState());
	}

	@Override
	public void removeDownload(BaseDownloadInfo info) {
		if (info == null)
			return;
		infos().remove(info.getIdentification());
		DownloadEventHelper.remove(context(), info);
	}

	@Override
	public Map getTaskMap() {
		// A shallow copy: callers may change the map, but the infos in it are the service's own.
		return new HashMap(infos());
	}

	@Override
	public boolean queryTask(String identification) {
		return identification != null && infos().containsKey(identification);
	}

	@Override
	public boolean queryStatus(String identification) {
		return DownloadTaskRegistry.containsTask(identification);
	}

	@Override
	public boolean checkByName(String identification) {
		BaseDownloadInfo known = identification != null ? find(identification) : null;
		return known != null && new File(known.getFilePath()).exists();
	}

	@Override
	public boolean checkTask(String identification) {
		return queryStatus(identification);
	}

	@Override
	public void startByName(String identification, boolean notify) {
		// If the map does not know the identification, it goes to the registry's resume; if known
		// and not registered, it is added again; if already registered, nothing happens.
		BaseDownloadInfo known = identification != null ? (BaseDownloadInfo) infos().get(identification) : null;
		if (known == null) {
			DownloadTaskRegistry.resume(context(), identification);
		} else if (!DownloadTaskRegistry.containsTask(identification)) {
			addDownload(known);
		}
	}

	@Override
	public void pauseByName(String identification, boolean notify) {
		BaseDownloadInfo known = identification != null ? find(identification) : null;
		if (known == null)
			return;
		// Paused, then unregistered, and the paused state is stored even when notify is false;
		// only the broadcast depends on it.
		DownloadTaskRegistry.pause(identification);
		DownloadTaskRegistry.unregister(identification);
		known.setState(known.getPausedState());
		DownloadEventHelper.save(context(), known);
		if (notify) {
			broadcast(known, known.getPausedState());
		}
	}

	@Override
	public void stopByName(String identification, boolean notify) {
		// cancelDownload uses only the identification to find the known download.
		cancelDownload(new BaseDownloadInfo(identification));
	}

	@Override
	public void updateByName(String identification, boolean notify) {
		BaseDownloadInfo known = identification != null ? find(identification) : null;
		if (known != null) {
			DownloadEventHelper.save(context(), known);
			if (notify) {
				broadcast(known, known.getState());
			}
		}
	}

	@Override
	public void scanFile(String path) {
		// Asks the media scanner to scan the file at the path.
		context().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
	}
}
