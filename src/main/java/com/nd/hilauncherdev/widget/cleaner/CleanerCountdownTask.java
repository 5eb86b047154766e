/*
 * Posts a countdown tick to the dialog's handler once a second from a worker thread, stopping once
 * countdownStarted reads false.
 */
package com.nd.hilauncherdev.widget.cleaner;

final class CleanerCountdownTask implements Runnable
{

	/**
	 * 清屏结果弹窗
	 */
	final CleanerCountdownDialog dialog;

	/**
	 * 构造函数
	 * 
	 * @param cp
	 *            弹窗
	 */
	CleanerCountdownTask(final CleanerCountdownDialog cp)
	{

		dialog = cp;

	}

	@Override
	public final void run()
	{
		while (true)
		{
			try
			{
				Thread.sleep(1000);
				dialog.handler.post(new CountdownTickRunnable(this));
				// Tested after posting, so one last tick follows.
				if (!dialog.countdownStarted)
				{
					break;
				}
			}
			catch (Exception e)
			{
				continue;
			}
		}
	}
}
