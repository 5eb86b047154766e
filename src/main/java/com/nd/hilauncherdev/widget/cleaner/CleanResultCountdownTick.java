/*
 * One step of the result popup's countdown, run through the countdown task and working directly on
 * the popup's shared fields.
 */
package com.nd.hilauncherdev.widget.cleaner;

final class CleanResultCountdownTick implements Runnable
{

	/**
	 * 弹窗更新任务
	 */
	final CleanResultCountdownTask task;

	/**
	 * 构造函数
	 * 
	 * @param ct
	 */
	CleanResultCountdownTick(final CleanResultCountdownTask ct)
	{

		task = ct;

	}

	@Override
	public final void run()
	{

		// Each call with a positive count lowers it by one, so from 3 the button reads (2), (1),
		// (0); a call at zero clears counting, letting show start a new countdown later, and
		// dismisses.
		if (task.popup.countdown > 0)
		{
			task.popup.countdown--;
			task.popup.confirmButton.setText(new StringBuilder().append(task.popup.context.getString(R.string.widget_shutdown_cancel)).append("(").append(task.popup.countdown).append(")").toString());
		}
		else
		{
			task.popup.counting = false;
			task.popup.dismiss();
		}

	}
}
