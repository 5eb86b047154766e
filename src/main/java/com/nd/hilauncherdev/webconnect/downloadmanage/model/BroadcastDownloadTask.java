/*
 * Runs one download for a BaseDownloadInfo, keeps DownloadQueue in step with it, and reports
 * progress as broadcast Intents. Each end of a transfer removes the id from DownloadQueue, may put
 * the info back as pending, and then starts the next pending download that the queue allows.
 * Intents go out only while DownloadServerService.activeTaskId is set, and that value is also used
 * as their action.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.util.FileSizeFormatter;

public final class BroadcastDownloadTask extends DownloadTask
{
	public BroadcastDownloadTask(Context context, BaseDownloadInfo info, DownloadCallback callback)
	{
		// Links the info and the task both ways, so the callbacks below can reach the info.
		this(context, info.getDirPath(), info.getFileName(), info.getTempPath(), info.getDownloadUrl(), callback);
		info.task = this;
		this.info = info;
	}

	private BroadcastDownloadTask(Context context, String dirPath, String fileName, String tempPath, String downloadUrl, DownloadCallback callback)
	{
		super(context, downloadUrl, dirPath, fileName, tempPath, callback);
	}

	private void dispatchNext()
	{
		BaseDownloadInfo next = DownloadQueue.takeNextPending(context);
		if (next != null)
		{
			next.start(context);
		}
	}

	/**
	 * Passing a zero total size keeps the total_size extra out of the intent.
	 */
	private void broadcastProgress(String downloadId, long downloadedSize, int progress, int state)
	{
		sendProgressIntent(downloadId, downloadedSize, 0L, progress, state);
	}

	private void sendProgressIntent(String downloadId, long downloadedSize, long totalSize, int progress, int state)
	{
		if (DownloadServerService.activeTaskId != null)
		{
			Intent intent = new Intent(DownloadServerService.activeTaskId);
			intent.putExtra("identification", downloadId);
			intent.putExtra("download_url", url);
			intent.putExtra("progress", progress);
			intent.putExtra("state", state);
			// A downloadedSize of -1 leaves out download_size, and a totalSize of 0 or less leaves
			// out total_size.
			if (downloadedSize != -1)
			{
				intent.putExtra("download_size", FileSizeFormatter.formatSize(context, downloadedSize));
			}
			if (totalSize > 0)
			{
				intent.putExtra("total_size", FileUtil.formatSize(totalSize));
			}
			context.sendBroadcast(intent);
		}
	}

	@Override
	protected final void onFailed(String downloadId, String fileName)
	{
		DownloadQueue.removeDownload(downloadId);
		// The info goes back to pending only when the link it needs is down: Wi-Fi for a
		// Wi-Fi-only info, any network otherwise. A failure while connected drops it from both
		// lists.
		boolean waitForNetwork = info.isWifiOnly() ? !NetworkUtils.isWifiEnabled(context) : NetworkUtils.isNetworkAvailable(context) != true;
		if (waitForNetwork)
		{
			DownloadQueue.addPending(info);
		}
		broadcastProgress(downloadId, 0L, 0, 7);
		dispatchNext();
	}

	@Override
	protected final void onStateChanged(String downloadId, String fileName, int errorCode, long httpStatus, long resumePosition)
	{
		DownloadQueue.removeDownload(downloadId);
		// Any errorCode other than 2 puts the info back in pending before the next pick.
		if (errorCode != 2)
		{
			DownloadQueue.addPending(info);
		}
		dispatchNext();
	}

	@Override
	protected final void onStarted(String downloadId, String fileName, long downloadedSize, int progress)
	{
		broadcastProgress(downloadId, downloadedSize, progress, 8);
		broadcastProgress(downloadId, downloadedSize, progress, 0);
	}

	@Override
	protected final void onProgressChanged(String downloadId, String fileName, long downloadedSize, long totalSize, int progress)
	{
		sendProgressIntent(downloadId, downloadedSize, totalSize, progress, 0);
	}

	@Override
	protected final void onCompleted(String downloadId, String fileName, String tempPath, long totalSize)
	{
		// The id must be removed before dispatchNext, because canStart refuses to start anything
		// while any download is active.
		DownloadEventHelper.remove(context, info);
		DownloadQueue.removeDownload(downloadId);
		dispatchNext();
		sendProgressIntent(downloadId, totalSize, 0, 100, 3);
	}

	@Override
	public final void cancel()
	{
		// Drops the id from both queues before the base class cancels the transfer.
		DownloadQueue.removeDownload(info.getIdentification());
		super.cancel();
	}
}
