/*
 * Binds the name and count labels of a category or tag row, and throttles rapid clicks with one
 * process-wide timestamp.
 */
package com.nd.hilauncherdev.shop.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.launcher.R;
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
		// A zero count shows the "none" text in the free-price color; any other count goes through
		// the same format pattern as the name and is shown in the new-price color.
		if (count == 0) {
			nameView.setText(String.format(ShopUtils.getStringRes(R.string.shop_category_name_format), name));
			nameView.setTextColor(context.getResources().getColor(R.color.theme_shop_v6_price_old));
			iconView.setVisibility(View.VISIBLE);
			countView.setVisibility(View.VISIBLE);
			countView.setTextColor(context.getResources().getColor(R.color.theme_shop_v6_price_free_new));
			countView.setText(ShopUtils.getStringRes(R.string.shop_category_count_none));
		} else {
			nameView.setText(String.format(ShopUtils.getStringRes(R.string.shop_category_name_format), name));
			// Only the bold case sets the name color here, so a non-bold row keeps whatever color
			// the view already had.
			if (isBold) {
				nameView.setTextColor(context.getResources().getColor(R.color.theme_shop_v6_price_old));
			}
			String countStr = String.format(ShopUtils.getStringRes(R.string.shop_category_name_format), String.valueOf(count));
			iconView.setVisibility(View.VISIBLE);
			countView.setTextColor(context.getResources().getColor(R.color.theme_shop_v6_price_new));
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
		// A click within 1000 ms of the last accepted one is rejected without moving the
		// timestamp, so clicks 600 ms and then 1100 ms after an accepted click give true and then
		// false. A zero or negative difference, as after a clock change, is accepted.
		if (0 < clickTimeDiff && clickTimeDiff < 1000) {
			rapidRepeat = true;
		} else {
			lastClickTime = currentTime;
		}
		return rapidRepeat;
	}
}
