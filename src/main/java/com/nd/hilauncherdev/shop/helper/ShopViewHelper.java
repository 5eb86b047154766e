package com.nd.hilauncherdev.shop.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.ShopUtils;

/**
 * UI辅助类<br>
 * 
 */
public final class ShopViewHelper {
	private static long lastClickTime = 0;
	/**
	 * 设置分类/标签的可用个数。
	 */
	public static void bindCountView(Context context,
            int count, boolean isBold, TextView nameView, TextView countView, ImageView iconView, String name) {
		if (count == 0) {
			nameView.setText(String.format(ShopUtils.getStringRes(2131430059), name));
			nameView.setTextColor(context.getResources().getColor(2131230899));
			iconView.setVisibility(View.VISIBLE);
			countView.setVisibility(View.VISIBLE);
			countView.setTextColor(context.getResources().getColor(2131230901));
			countView.setText(ShopUtils.getStringRes(2131430084));
		} else {
			nameView.setText(String.format(ShopUtils.getStringRes(2131430059), name));
			if (isBold) {
				nameView.setTextColor(context.getResources().getColor(2131230899));
			}
			String countStr = String.format(ShopUtils.getStringRes(2131430059), String.valueOf(count));
			iconView.setVisibility(View.VISIBLE);
			countView.setTextColor(context.getResources().getColor(2131230900));
			countView.setVisibility(View.VISIBLE);
			countView.setText(countStr);
		}

	}

	/**
	 * 限制过快点击
	 */
	public static boolean isRapidRepeat() {
		boolean rapidRepeat = false;
		long currentTime = System.currentTimeMillis();
		long clickTimeDiff = currentTime - lastClickTime;
		if (0 < clickTimeDiff && clickTimeDiff < 1000) {
			rapidRepeat = true;
		} else {
			lastClickTime = currentTime;
		}
		return rapidRepeat;
	}
}
