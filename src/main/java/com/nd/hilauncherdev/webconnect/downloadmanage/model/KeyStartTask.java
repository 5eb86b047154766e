/*
 * Runnable that calls the service's startByName for one key with the flag fixed to true; a
 * RemoteException is printed.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

final class KeyStartTask implements Runnable
{
	final DownloadServiceClient owner;
	private final String key;
	private final boolean flag;

	KeyStartTask(DownloadServiceClient owner, String key)
	{
		this.owner = owner;
		this.key = key;
		this.flag = true;
	}

	@Override
	public final void run()
	{
		try
		{
			owner.service.startByName(key, flag);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
}
