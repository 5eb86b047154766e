/*
 * Dialog button listener that sets the detail activity's loggedIn flag to true for whichever
 * button is pressed, and does nothing else.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.DialogInterface;

 final class DialogClickListener implements DialogInterface.OnClickListener {
	 final ThemeShopV6ModuleDetailActivity activity;
	 DialogClickListener(ThemeShopV6ModuleDetailActivity activity) {
	     this.activity = activity;
	 }
	
	 @Override
	 public final void onClick(DialogInterface dialog, int which) {
	     activity.loggedIn = true;
	 }
}
