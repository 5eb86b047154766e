/*
 * Runnable that asks the client's service to cancel one download info, printing any
 * RemoteException instead of throwing it.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

final class InfoCancelTask implements Runnable
{
	final DownloadServiceClient owner;
	private final BaseDownloadInfo info;

	InfoCancelTask(DownloadServiceClient owner, BaseDownloadInfo info)
	{
		this.owner = owner;
		this.info = info;
	}

	@Override
	public final void run()
	{
		try
		{
			owner.service.cancelDownload(info);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
}
