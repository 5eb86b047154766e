/*
 * Runnable that calls the service's updateByName for one key with the flag fixed to false; a
 * RemoteException is printed.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

final class KeyUpdateTask implements Runnable
{
	final DownloadServiceClient owner;
	private final String key;
	private final boolean flag;

	KeyUpdateTask(DownloadServiceClient owner, String key)
	{
		this.owner = owner;
		this.key = key;
		this.flag = false;
	}

	@Override
	public final void run()
	{
		try
		{
			owner.service.updateByName(key, flag);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
}
