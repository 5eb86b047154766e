/*
 * Runnable that asks the service's checkByName about a key and passes the boolean to the callback
 * if one was given; a RemoteException skips the callback.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

final class KeyCheckTask implements Runnable
{
	final DownloadServiceClient owner;
	private final String key;
	private final ResultCallback callback;

	KeyCheckTask(DownloadServiceClient owner, String key, ResultCallback callback)
	{
		this.owner = owner;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		try
		{
			boolean result = owner.service.checkByName(key);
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
