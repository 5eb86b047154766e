/*
 * Feature check run for UserImeiValidateService. On failure it logs, opens ValidateFailActivity
 * from the service and finishes the current top activity if there is one. On success it marks the
 * validation in LauncherSettings and logs.
 */
package com.nd.hilauncherdev.validate;

import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.shop.api.ShopApi;

final class ImeiValidateTask implements Runnable {
	final UserImeiValidateService service;

	ImeiValidateTask(UserImeiValidateService userimeivalidateservice) {
		this.service = userimeivalidateservice;
	}

	public final void run() {
		if (!ShopApi.canUseFeature(service.context)) {
			Log.e("UserImeiValidateService", "validate fail...");
			Intent intent = new Intent(service.context, ValidateFailActivity.class);
			intent.addFlags(268435456);
			service.startActivity(intent);
			if (AppContextHolder.getTopActivity() != null)
				AppContextHolder.getTopActivity().finish();
		} else {
			LauncherSettings.getInstance();
			LauncherSettings.markBetaVersionImeiValidated();
			Log.e("UserImeiValidateService", "validate success...");
		}
	}
}
