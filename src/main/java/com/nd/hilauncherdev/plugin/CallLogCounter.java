package com.nd.hilauncherdev.plugin;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

/**
 * Counts for the phone and message hints on the home screen icons: missed calls not yet seen,
 * and unread messages.
 */
public final class CallLogCounter {

	public static int getMissedCallCount(Context context) {
		return count(context, CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
				new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" });
	}

	public static int getUnreadCount(Context context) {
		return count(context, Uri.parse("content://sms/inbox"), "read=?", new String[] { "0" });
	}

	// No permission or no provider counts as none.
	private static int count(Context context, Uri uri, String selection, String[] args) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, null, selection, args, null);
			return cursor == null ? 0 : cursor.getCount();
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
