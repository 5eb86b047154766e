/*
 * Runnable that sends each non-null info in a list to the service's updateDownload with the flag
 * false. A RemoteException ends the loop, so the infos after it are not sent.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

import java.util.ArrayList;

final class InfoListTask implements Runnable
{
	final DownloadServiceClient owner;
	private final ArrayList infos;
	private final boolean flag;

	InfoListTask(DownloadServiceClient owner, ArrayList infos)
	{
		this.owner = owner;
		this.infos = infos;
		this.flag = false;
	}

	@Override
	public final void run()
	{
		try
		{
			for (BaseDownloadInfo info : (ArrayList<BaseDownloadInfo>) infos)
			{
				if (info != null)
				{
					owner.service.updateDownload(info, flag);
				}
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
}
