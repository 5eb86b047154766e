/*
 * Opens a feedback dialog when clicked. One inflated layout is shared by the confirm listener,
 * which reads its text field, and by the show listener, which raises the keyboard on it; the
 * cancel listener closes the dialog. The click also records a statistics event and marks the
 * no-download hint as shown, both in a static flag and in preferences.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.util.ShopPrefs;

/**
 * 点击后弹出问题反馈对话框的监听器
 */
final class NetNoDataClickListener implements View.OnClickListener {
	final NetNoDataAndSettingView owner;

	NetNoDataClickListener(NetNoDataAndSettingView view) {
		owner = view;
	}

	@Override
	public final void onClick(View v) {
		StatisticsUtil.submitEvent(owner.mContext, 65001419,
				"no");
		View view = LayoutInflater.from(owner.mContext).inflate(
				R.layout.custom_dialog_view, null);
		ThemeShopV2MainActivity.noDownloadHintShown = true;

		CustomDialog dialog = ViewFactory.createAndShowDialogWithView(
				owner.mContext, owner.mContext.getResources()
						.getString(R.string.dialog_shop_error), "", view,
				owner.getResources().getString(R.string.feedback_text_dus2),
				owner.getResources().getString(R.string.feedback_text_dus1),
				new FeedbackConfirmListener(this, view),
				new DialogCancelListener(this));

		// Attached before the explicit show() so the keyboard request runs for this showing.
		dialog.setOnShowListener(new OnShowKeyboardListener(this, view));
		dialog.show();
		ShopPrefs.putBooleanPref(owner.mContext,
				"show_no_download_hint", true);
	}
}
