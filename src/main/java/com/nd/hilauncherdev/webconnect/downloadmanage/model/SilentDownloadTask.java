/*
 * Runs a download against MobileDownloadQueue without sending any progress broadcasts. Each end of
 * a transfer removes the id from the queue, may put the info back as pending, and starts the next
 * pending download that the queue releases.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;

import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;

public final class SilentDownloadTask extends DownloadTask
{
	public SilentDownloadTask(Context context, BaseDownloadInfo info, DownloadCallback callback)
	{
		this(context, info.getDirPath(), info.getFileName(), info.getTempPath(), info.getDownloadUrl(), callback);
		info.task = this;
		this.info = info;
	}

	private SilentDownloadTask(Context context, String dirPath, String fileName, String tempPath, String downloadUrl, DownloadCallback callback)
	{
		super(context, downloadUrl, dirPath, fileName, tempPath, callback);
	}

	private void dispatchNext()
	{
		BaseDownloadInfo next = MobileDownloadQueue.takeNextPending(context);
		if (next != null)
		{
			next.start(context);
		}
	}

	@Override
	protected final void onFailed(String downloadId, String fileName)
	{
		MobileDownloadQueue.removeDownload(downloadId);
		// The info is kept as pending only when there is no network; a failure while online drops
		// it.
		if (!NetworkUtils.isNetworkAvailable(context))
		{
			MobileDownloadQueue.addPending(info);
		}
		dispatchNext();
	}

	@Override
	protected final void onStateChanged(String downloadId, String fileName, int errorCode, long httpStatus, long resumePosition)
	{
		MobileDownloadQueue.removeDownload(downloadId);
		// Any errorCode other than 2 puts the info back in pending before the next pick.
		if (errorCode != 2)
		{
			MobileDownloadQueue.addPending(info);
		}
		dispatchNext();
	}

	@Override
	protected final void onStarted(String identification, String downloadUrl, long downloadedSize, int progress)
	{
	}

	@Override
	protected final void onProgressChanged(String identification, String downloadUrl, long downloadedSize, long totalSize, int progress)
	{
	}

	@Override
	protected final void onCompleted(String downloadId, String fileName, String path, long totalSize)
	{
		DownloadEventHelper.remove(context, info);
		// Removing the id first lets takeNextPending find no active download, so the next one can
		// start.
		MobileDownloadQueue.removeDownload(downloadId);
		dispatchNext();
	}

	@Override
	public final void cancel()
	{
		MobileDownloadQueue.removeDownload(info.getIdentification());
		super.cancel();
	}
}
