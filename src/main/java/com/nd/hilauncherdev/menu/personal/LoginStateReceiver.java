/*
 * Maps login, logout and lucky-coin broadcasts onto PersonalCenterView. Login and logout set
 * static refresh flags and refresh the view directly. Coin changes and the forward action go to
 * the view's handler as messages 1, 2 and 3, with the coin count in arg1.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

final class LoginStateReceiver extends BroadcastReceiver {
	final PersonalCenterView view;

	private LoginStateReceiver(PersonalCenterView v) {
		view = v;
	}

	/**
	 * The byte parameter only tells this constructor apart from the private one; its value is
	 * ignored.
	 */
	LoginStateReceiver(PersonalCenterView v, byte unused) {
		this(v);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("nd.pandahome.shop.logout.receiver")) {
			// Logout requests a sign-in refresh and clears logoutPending before refreshing the
			// view.
			PersonalCenterView.pendingSignIn = true;
			PersonalCenterView.logoutPending = false;
			view.refreshLoginState();
		} else if (intent.getAction().equals("nd.pandahome.shop.login.receiver")) {
			PersonalCenterView.pendingSignIn = true;
			PersonalCenterView.lastFocusRefresh = true;
			// After a login, the view is refreshed and then its resume-time refresh also runs.
			view.refreshAfterLogin();
			view.onResumeRefresh();
		} else if (intent.getAction().equals("com.nd.lucky.MAOZHUA_CHANGE")) {
			Bundle bundle = intent.getExtras();
			// getInt yields 0 when the "coin" extra is absent, so the handler receives arg1 0.
			int ticketCount = bundle.getInt("coin");
			Message message = new Message();
			message.what = 1;
			message.arg1 = ticketCount;
			view.handler.sendMessage(message);
		} else if (intent.getAction().equals("com.nd.lucky.JIJIN_CHANGE")) {
			Bundle bundle = intent.getExtras();
			int ticketCount = bundle.getInt("coin");
			Message message = new Message();
			message.what = 2;
			message.arg1 = ticketCount;
			view.handler.sendMessage(message);
		}  else if (intent.getAction().equals("com.nd.lucky.FORWARD_LUCKY")) {
			// Carries no data; the handler decides what to do from code 3 alone.
			view.handler.sendEmptyMessage(3);
		}
	}
}
