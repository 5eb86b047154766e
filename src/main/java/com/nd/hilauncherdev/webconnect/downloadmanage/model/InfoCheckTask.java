/*
 * Runnable that passes one download info to the service's addDownload, but only when the client
 * holds a service; without one, the run does nothing.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

final class InfoCheckTask implements Runnable
{
	final DownloadServiceClient owner;
	private final BaseDownloadInfo info;
	private final ResultCallback callback;

	InfoCheckTask(DownloadServiceClient owner, BaseDownloadInfo info)
	{
		this.owner = owner;
		this.info = info;
		this.callback = null;
	}

	@Override
	public final void run()
	{
		if (owner.service != null)
		{
			try
			{
				boolean result = owner.service.addDownload(info);
				if (callback != null)
				{
					callback.onResult(result);
				}
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}
}
