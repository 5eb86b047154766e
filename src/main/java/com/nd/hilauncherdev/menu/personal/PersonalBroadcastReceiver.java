/*
 * Broadcast receiver that turns shop login and logout broadcasts, and coin-change and forward
 * broadcasts from the lucky feature, into static flag changes on PersonalCenterActivity or
 * messages to its handler.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class PersonalBroadcastReceiver extends BroadcastReceiver
{

    private PersonalBroadcastReceiver(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored. This constructor only gives code outside the class a way to
     * call the private one.
     */
    PersonalBroadcastReceiver(PersonalCenterActivity activity, byte b)
    {
        this(activity);
    }

    public final void onReceive(Context context, Intent intent)
    {
        // Logout sets pendingSignIn, clears logoutPending and refreshes the login state at once.
        if(intent.getAction().equals("nd.pandahome.shop.logout.receiver"))
        {
            PersonalCenterActivity.pendingSignIn = true;
            PersonalCenterActivity.logoutPending = false;
            activity.refreshLoginState();
            return;
        }
        // Login only sets flags. The refresh happens later, wherever these flags are read.
        if(intent.getAction().equals("nd.pandahome.shop.login.receiver"))
        {
            PersonalCenterActivity.pendingSignIn = true;
            PersonalCenterActivity.taskPending = true;
            return;
        }
        if(intent.getAction().equals("com.nd.lucky.MAOZHUA_CHANGE"))
        {
            // Message 1 carries the "coin" change in arg1. Message 2 below does the same for the
            // other action.
            Message msg = new Message();
            msg.what = 1;
            int change = intent.getExtras().getInt("coin");
            msg.arg1 = change;
            activity.handler.sendMessage(msg);
            return;
        }
        if(intent.getAction().equals("com.nd.lucky.JIJIN_CHANGE"))
        {
            Message msg = new Message();
            msg.what = 2;
            int change = intent.getExtras().getInt("coin");
            msg.arg1 = change;
            activity.handler.sendMessage(msg);
            return;
        }
        if(intent.getAction().equals("com.nd.lucky.FORWARD_LUCKY"))
        {
            // Message 3 carries no data.
            activity.handler.sendEmptyMessage(3);
        }
    }

    final PersonalCenterActivity activity;
}
