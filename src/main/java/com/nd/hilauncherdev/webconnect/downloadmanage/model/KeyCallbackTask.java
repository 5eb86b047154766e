/*
 * Runnable that asks the service's queryStatus about a name and passes the Boolean to the callback
 * if one was given; a RemoteException skips the callback.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

final class KeyCallbackTask implements Runnable
{
	final DownloadServiceClient owner;
	private final String name;
	private final ResultCallback callback;

	KeyCallbackTask(DownloadServiceClient owner, String name, ResultCallback callback)
	{
		this.owner = owner;
		this.name = name;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		try
		{
			Boolean result = owner.service.queryStatus(name);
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
