/*
 * Header click listener that only finishes the security-question activity it holds, so nothing is
 * saved.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.view.View;
import android.view.View.OnClickListener;

final class MiBaoBackListener implements OnClickListener {
final MiBaoActivity activity;
MiBaoBackListener(MiBaoActivity activity){
	this.activity = activity;
}
@Override
public final void onClick(View v) {
	activity.finish();
}
}
