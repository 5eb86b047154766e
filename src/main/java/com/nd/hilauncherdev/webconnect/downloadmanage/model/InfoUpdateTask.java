/*
 * Runnable that sends one info to the service's updateDownload with the flag fixed to true by the
 * constructor; a RemoteException is printed.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

final class InfoUpdateTask implements Runnable
{
	final DownloadServiceClient owner;
	private final BaseDownloadInfo info;
	private final boolean flag;

	InfoUpdateTask(DownloadServiceClient owner, BaseDownloadInfo info)
	{
		this.owner = owner;
		this.info = info;
		this.flag = true;
	}

	@Override
	public final void run()
	{
		try
		{
			owner.service.updateDownload(info, flag);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
}
