/*
 * Handles the share, history and prize-confirm actions of the draw dialog for the activity.
 * Confirming a prize opens a second dialog. Its OK button passes the prize text and the original
 * dialog to PrizeConfirmClickListener, and its edit button goes to PrizeDialogClickListener.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.app.Dialog;
import android.content.Intent;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

/**
 * 奖品操作的回调
 */
final class PrizeActionListener implements DrawCallback {

	final LuckyMainActivity owner;

	PrizeActionListener(LuckyMainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onShareClick() {
		// 抽奖分享盼币
		LuckyMainActivity.share(owner);
	}

	@Override
	public void onHistoryClick() {
		// 查看中奖记录
		Intent intent = new Intent(owner.context, LuckyWebActivity.class);
		// The history page address takes extraParam as the session id and lastResult as the
		// activity id.
		intent.putExtra("web_url", String.format(
				"http://service.example/activity/WheelHistory.aspx?ProtocolVersion="
						+ "2.0" + "&SessionId=%s&ActivityId=%s",
				owner.extraParam, owner.lastResult));
		intent.putExtra("title_str", owner.getString(R.string.lucky_history_title));
		owner.startActivity(intent);
	}

	@Override
	public void onPrizeConfirm(Dialog dialog, String prize) {
		// 已经中奖，确认奖品卡密
		if (owner.drawLocked) {
			// Input that is blank or only whitespace shows a toast and returns, so the prize-entry
			// dialog stays open.
			if(prize == null || prize.trim().equals("")){
				DeviceUtils.makeToast(owner.context, owner.getString(R.string.lucky_prize_details_empty)).show();
				return;
			}
			String confirmMessage = String.format(owner.getString(R.string.lucky_prize_details_confirm), prize);
			Dialog confirmDialog = ViewFactory
					.createTextButtonDialog(
							owner.context,
							owner.getString(R.string.dialog_title_notice),
                            confirmMessage,
							owner.getText(R.string.lucky_prize_details_edit),
							owner.getText(R.string.button_ok),
                            new PrizeDialogClickListener(this),
							new PrizeConfirmClickListener(this, prize, dialog));
			confirmDialog.show();
		} else {
			// When drawLocked is false there is nothing to confirm, so the entry dialog simply
			// closes.
			dialog.dismiss();
		}
	}
}
