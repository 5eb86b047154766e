/*
 * Runnable wrapper whose run simply runs the wrapped task on whatever thread runs the wrapper.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

final class PostedRunnable implements Runnable
{
	final DownloadServiceClient owner;
	private final Runnable task;

	PostedRunnable(DownloadServiceClient owner, Runnable task)
	{
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void run()
	{
		task.run();
	}
}
