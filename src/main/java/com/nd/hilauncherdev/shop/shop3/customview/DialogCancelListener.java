/*
 * Handles the cancel button of the feedback dialog: it records a statistics event, forces the
 * dialog superclass field mShowing back to true by reflection, then dismisses the dialog.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

import java.lang.reflect.Field;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final NetNoDataClickListener parent;

	DialogCancelListener(NetNoDataClickListener listener) {
        parent = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		StatisticsUtil.submitEvent(parent.owner.mContext, 65001420,
				"tc");
		// An earlier empty submit may have left mShowing false. Restoring it first keeps that
		// value from blocking this dismiss.
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.dismiss();
	}
}
