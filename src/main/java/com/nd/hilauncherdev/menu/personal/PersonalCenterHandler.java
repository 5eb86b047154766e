/*
 * Main-thread handler for PersonalCenterActivity, driven by message codes. Code 0 syncs state when
 * needed, consumes the static pendingSignIn and taskPending flags, and re-enables the coupon view.
 * Code 1 adds arg1 to the cached ticket count. Code 3 refreshes counts and either opens the coupon
 * or restarts login. Any other code, including 2, is ignored.
 */
package com.nd.hilauncherdev.menu.personal;

import android.os.Handler;
import android.os.Message;

final class PersonalCenterHandler extends Handler {
    final PersonalCenterActivity activity;

    PersonalCenterHandler(PersonalCenterActivity v) {
        activity = v;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // The empty branch skips syncing when data is already loaded; otherwise syncing
                // also needs a non-null userName.
                if (PersonalCenterActivity.loggedIn && activity.dataLoaded) {
                } else if (PersonalCenterActivity.loggedIn && PersonalCenterActivity.userName != null) {
                    PersonalCenterActivity.syncState(activity);
                }
                if (PersonalCenterActivity.pendingSignIn) {
                    activity.refreshLoginState();
                    // Each flag is cleared after use, so its action runs once for every time it is
                    // set.
                    PersonalCenterActivity.pendingSignIn = false;
                }
                if (PersonalCenterActivity.taskPending) {
                    activity.clearSession();
                    PersonalCenterActivity.taskPending = false;
                }
				// Runs for every code-0 message, whichever flags were set.
				activity.couponView.setClickable(true);
                break;
            case 1:
                // Nothing is added until a count has been loaded, meaning it is neither null nor
                // empty.
                if (PersonalCenterActivity.ticketCount != null && !PersonalCenterActivity.ticketCount.equals("")) {
                    int total = 0;
                    try {
                    	total = msg.arg1;
                        // Example: ticketCount "5" and arg1 3 give "8". A non-numeric count throws
                        // before the assignment, so the old text is left as is and shown again.
                        total += Integer.parseInt(PersonalCenterActivity.ticketCount);
                        PersonalCenterActivity.ticketCount = String.valueOf(total);
                    } catch (NumberFormatException e) {
                    	e.printStackTrace();
                    }
	                activity.ticketView.setText(PersonalCenterActivity.ticketCount);
				}
                break;
            case 3:
                PersonalCenterActivity.refreshCounts(activity);
                // The coupon opens only when the user is logged in and the coupon is ready;
                // otherwise the login state is reset and progress is shown.
                if (PersonalCenterActivity.loggedIn && activity.couponReady) {
					PersonalCenterActivity.openCoupon(activity);
				} else {
					activity.resetLoginState();
					activity.showProgress();
				}
                break;
        }
    }
}
