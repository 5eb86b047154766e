/*
 * Opens the move-desk preview screen and passes whether this is the first move as a boolean extra.
 */
package com.nd.hilauncherdev.settings.assit;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.settings.assit.movedesk.MoveDeskItemPreActivity;

/**
 * 帮助方法
 * 
 */
public final class MoveDeskStarter {
	public static void startMoveDeskItemPre(Context context, boolean isFirst) {
		Intent intent = new Intent(context, MoveDeskItemPreActivity.class);
		intent.putExtra("extra_is_fisrt_move_desk", isFirst);
		context.startActivity(intent);
	}
}
