/*
 * Click handler that opens the shop page with id 80002 and key "icons" through
 * ShopActivityLauncher, passing a prompt string resource.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.view.View;

import com.nd.hilauncherdev.shop.util.ShopActivityLauncher;

// 打开图标商店页面的点击事件
final class IconStoreClickListener implements View.OnClickListener{
	
	final IconReplaceActivity activity;
	
	// 参数不能为空 
	IconStoreClickListener(IconReplaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		ShopActivityLauncher.openPageByIdAndPkg(activity.context, 80002, "icons", activity.context.getString(R.string.hilauncher_prompt_choose_icon_3));
	}
}
