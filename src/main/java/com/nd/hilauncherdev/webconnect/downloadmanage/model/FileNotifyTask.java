/*
 * Runnable that asks the client's service to scan one file by its absolute path; a RemoteException
 * is printed and dropped.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

import java.io.File;

final class FileNotifyTask implements Runnable
{
	final DownloadServiceClient owner;
	private final File file;

	FileNotifyTask(DownloadServiceClient owner, File file)
	{
		this.owner = owner;
		this.file = file;
	}

	@Override
	public final void run()
	{
		try
		{
			owner.service.scanFile(file.getAbsolutePath());
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
}
