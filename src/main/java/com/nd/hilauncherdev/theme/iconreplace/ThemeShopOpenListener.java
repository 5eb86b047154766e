/*
 * Click handler that starts one of two theme shop activities, choosing by
 * ShopPrefs.isProcessAlive, with no extras.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.content.Intent;
import android.view.View;

import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.util.ShopPrefs;

// 打开主题商店的点击事件
final class ThemeShopOpenListener implements View.OnClickListener{
	
	final IconReplaceActivity activity;
	
	// 参数不能为空
	ThemeShopOpenListener(IconReplaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent();
		//根据判断结果选择不同的主题商店
		if(ShopPrefs.isProcessAlive(activity.context)){
			intent.setClass(activity.context, ThemeShopV2MainActivity.class);
		}else{
			intent.setClass(activity.context, ThemeShopMainActivity.class);
		}
        // NEW_TASK starts the shop in a task of its own rather than on top of this activity's
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
	}
}
