package com.nd.hilauncherdev.widget.cleaner;

final class CleanResultCountdownTask implements Runnable
{

	/**
	 * 清屏结果弹窗
	 */
	final CleanResultPopup popup;

	/**
	 * 构造函数
	 * 
	 * @param cp
	 *            弹窗
	 */
	CleanResultCountdownTask(final CleanResultPopup cp)
	{

		popup = cp;

	}

	@Override
	public final void run()
	{
		while (true)
		{
			try
			{
				Thread.sleep(1000);
				popup.handler.post(new CleanResultCountdownTick(this));
				if (!popup.counting)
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
