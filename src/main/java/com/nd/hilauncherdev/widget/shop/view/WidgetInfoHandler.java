/*
 * Reacts to the activity's messages. what 1 carries a Boolean jar-delete result, and what 0
 * refreshes the preview adapter if one exists.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;

final class WidgetInfoHandler extends Handler {
	final WidgetInfoActivity activity;

	WidgetInfoHandler(WidgetInfoActivity widgetInfoActivity) {
		super();
		activity = widgetInfoActivity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1: // '\001'
			// For what 1, obj must be a non-null Boolean.
			boolean isSuccess = ((Boolean) message.obj).booleanValue();
			if (isSuccess) {
				Toast.makeText(activity.appContext,
						R.string.extendwidget_jarDeleteSuccess,
						Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				// On false, the jar files are deleted on a pool thread and the action button is
				// relabelled, while the activity stays open.
				ExecutorPools.executeCached(new JarDeleteTask(this));
				activity.actionButton.setText(R.string.extendwidget_jarDelete);
			}

			break;

		case 0: // '\0'
			if (activity.adapter != null)
				activity.adapter.notifyDataSetChanged();
			break;

		}
	}
}
