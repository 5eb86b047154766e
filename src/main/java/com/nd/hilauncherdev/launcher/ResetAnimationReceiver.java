/*
 * Resets launcher animations through LauncherAnimationHelp on each live-wallpaper broadcast. The
 * intent's action and extras are not read, so any delivery triggers the reset.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;

/**
 * 重置动画广播接收器
 *
 */
final class ResetAnimationReceiver implements BroadcastReceiverListener{
	final LauncherReceiverRegistry owner;
	ResetAnimationReceiver(LauncherReceiverRegistry receiverRegistry)
	{
		this.owner = receiverRegistry;
	}
	@Override
    public void onReceive(Context context, Intent intent) {
    	LauncherAnimationHelp.resetAnimation();	
    }
}
