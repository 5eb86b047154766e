/*
 * Caches one list row's four text views and the case currently bound to it.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.widget.TextView;

final class CaseViewHolder {
	Object caseData;
	TextView titleView;
	TextView diagnosticView;
	TextView suspectedView;
	TextView deathView;
	final H7N9Widget widget;

	CaseViewHolder(H7N9Widget h7n9widget) {
		widget = h7n9widget;
	}
}
