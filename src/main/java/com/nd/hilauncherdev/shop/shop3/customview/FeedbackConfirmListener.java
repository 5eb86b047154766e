/*
 * Validates and submits the feedback dialog's text. Empty or whitespace-only input shows a toast
 * and uses reflection to set the dialog superclass field mShowing to false, which the existing
 * comment says keeps the dialog open for another try. Non-empty input sets mShowing to true,
 * records a statistics event, posts the text as an error report and shows a confirmation toast.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.shop.util.ShopHintHelper;

import java.lang.reflect.Field;

final class FeedbackConfirmListener implements DialogInterface.OnClickListener {
	private final View dialogView;
    final NetNoDataClickListener parent;

	FeedbackConfirmListener(NetNoDataClickListener listener, View view) {
        parent = listener;
		dialogView = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Reads the same inflated view that NetNoDataClickListener passed in, so
		// R.id.feedback_test must exist in that layout.
		EditText text = ((EditText) dialogView.findViewById(R.id.feedback_test));
		String sb = text.getText().toString();
		if (sb == null || sb.trim().length() == 0) {

			Toast.makeText(parent.owner.mContext,
                    parent.owner.mContext.getString(R.string.feedback_empty_error),
					Toast.LENGTH_SHORT).show();
			// 输入为空时阻止对话框关闭
			try {
				Field field = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			// Restores true in case an earlier empty submit left it false.
			try {
				Field field = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			StatisticsUtil.submitEvent(parent.owner.mContext, 65001420,
					"fs");
            ShopHintHelper.postErrorReport(parent.owner.mContext, sb);
			Toast.makeText(
					parent.owner.mContext,
                    parent.owner.getResources().getString(R.string.feedback_toast_dus1),
					Toast.LENGTH_SHORT).show();
		}
	}
}
