/*
 * Handler for PersonalCenterView that applies state changes on its thread. Message 0 runs the
 * pending sign-in and logout steps, 1 adds a coin change, 3 resets counters and either auto-opens
 * or logs in again, and 300 and 400 show or hide couponView. Other codes do nothing.
 */
package com.nd.hilauncherdev.menu.personal;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PersonalCenterViewHandler extends Handler
{

    PersonalCenterViewHandler(PersonalCenterView view)
    {
        this.view = view;
    }

    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch(msg.what)
        {
        case 0:
        	// (not loggedIn or not hasOpened) and loggedIn reduces to: logged in, not yet opened,
        	// and userName non-null.
        	if((!view.isLoggedIn() || !view.hasOpened) && view.isLoggedIn() && PersonalCenterView.userName != null)
                PersonalCenterView.openAutoCampaign(view);
            // pendingSignIn is handled once and then cleared, so later messages skip this reload.
            if(PersonalCenterView.pendingSignIn)
            {
                view.inviteReady = false;
                PersonalCenterView.reloadUserData(view);
                view.refreshLoginState();
                PersonalCenterView.pendingSignIn = false;
            }
            if(PersonalCenterView.lastFocusRefresh)
            {
                view.logout();
                PersonalCenterView.lastFocusRefresh = false;
            }
            view.loginGroup.setClickable(true);
            break;
        case 1:
        	// coinCount must hold an integer. For example, "100" with arg1 5 becomes "105". A null
        	// or empty count is left unchanged.
        	if(PersonalCenterView.coinCount != null && !PersonalCenterView.coinCount.equals("")) {
        		PersonalCenterView.coinCount = (new StringBuilder(String.valueOf(Integer.parseInt(PersonalCenterView.coinCount) + msg.arg1))).toString();
                view.coinView.setText(PersonalCenterView.coinCount);
        	}
        	
            break;
        case 3:
        	PersonalCenterView.resetCounters(view);
            // Auto-open needs all three flags. If any one is missing, the login state is reset and
            // login is shown with progress.
            if(view.isLoggedIn() && view.campaignReady && view.inviteReady)
            {
            	view.tryAutoOpen();
            } else
            {
            	view.resetLoginState();
                view.showProgressAndLogin();
            }
            break;
        case 300:
        	view.couponView.setVisibility(View.VISIBLE);
            break;
        case 400:
        	view.couponView.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    final PersonalCenterView view;
}
