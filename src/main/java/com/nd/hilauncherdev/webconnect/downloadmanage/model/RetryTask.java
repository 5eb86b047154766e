/*
 * Runnable that hands its task back to the owner's dispatch with the same flag and the retry count
 * raised by one; for example, count 2 is dispatched as 3.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

final class RetryTask implements Runnable
{
	final DownloadServiceClient owner;
	private final Runnable task;
	private final int retryCount;
	private final boolean flag;

	RetryTask(DownloadServiceClient owner, Runnable task, int retryCount, boolean flag)
	{
		this.owner = owner;
		this.task = task;
		this.retryCount = retryCount;
		this.flag = flag;
	}

	@Override
	public final void run()
	{
		owner.dispatch(task, retryCount + 1, flag);
	}
}
