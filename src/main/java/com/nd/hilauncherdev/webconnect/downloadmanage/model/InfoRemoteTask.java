/*
 * Runnable that asks the client's service to remove one download info; a RemoteException is
 * printed and the run ends.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

final class InfoRemoteTask implements Runnable
{
	final DownloadServiceClient owner;
	private final BaseDownloadInfo info;

	InfoRemoteTask(DownloadServiceClient owner, BaseDownloadInfo info)
	{
		this.owner = owner;
		this.info = info;
	}

	@Override
	public final void run()
	{
		try
		{
			owner.service.removeDownload(info);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
}
