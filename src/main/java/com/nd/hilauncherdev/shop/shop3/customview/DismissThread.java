/*
 * Background thread that runs a click listener once, passing a null view, and then dismisses the
 * loading dialog whatever the listener does.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.view.View;

final class DismissThread extends java.lang.Thread {
	final LoadingDialog dialog;
	private View.OnClickListener l = null;
	
	public DismissThread(LoadingDialog dialog, View.OnClickListener l) {
		this.dialog = dialog;
		this.l = l;
	}
	
	@Override
	public void run() {
		try {
			l.onClick(null);
		} catch (Throwable e) {
			e.printStackTrace();
		}finally{
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
