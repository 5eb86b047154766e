package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.view.View;

/**
 * A message shown at once over the screen, with cancel and confirm buttons; confirm runs the
 * listener. Either button closes it.
 */
public final class ConfirmPanel {

	public ConfirmPanel(Context context, String message, View.OnClickListener confirmListener) {
		new OverlayDialog(context).showTwoButtonDialog(message, context.getString(android.R.string.cancel), null,
				context.getString(android.R.string.ok), confirmListener);
	}
}
