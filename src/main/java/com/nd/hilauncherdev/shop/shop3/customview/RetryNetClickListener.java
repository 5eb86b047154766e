/*
 * Click handler for the network error view whose only action depends on the error text it shows;
 * any exception is printed and swallowed, so a click never crashes.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.view.View;

import com.nd.hilauncherdev.shop.helper.ShopPrefs;
import com.nd.hilauncherdev.shop.ndcomplatform.ShopSessionUtil;

final class RetryNetClickListener implements View.OnClickListener {
	final NetErrorAndSettingView errorView;
	
	RetryNetClickListener(NetErrorAndSettingView errorView) {
		this.errorView = errorView;
	}
	
	@Override
	public void onClick(View v) {
		try {
			// This is a substring check, so any text that holds -8, such as "-80", also triggers
			// it.
			if (errorView.errorText.getText().toString().contains("-8")) {
				// 错误码含-8时，清除登录信息并注销
				ShopPrefs.clearAutoLogin(errorView.getContext());
				ShopSessionUtil.logout(errorView.getContext(), false);
				errorView.getContext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
