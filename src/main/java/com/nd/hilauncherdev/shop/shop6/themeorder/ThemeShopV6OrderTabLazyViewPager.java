/*
 * View pager for the order screen whose pages receive the order category lazily. setOrderInfo
 * stores it, and loadPageAt passes it to page 0, the pay list, or page 1, the recharge list, only
 * when that page flags needReload.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;

public class ThemeShopV6OrderTabLazyViewPager extends MyPhoneLazyViewPager {

	private Context context;
	
	private ModuleCategoryInfo orderInfo;

	
	public ThemeShopV6OrderTabLazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ThemeShopV6OrderTabLazyViewPager(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public ThemeShopV6OrderTabLazyViewPager(Context context) {
		super(context);
		this.context = context;
	}

	
	public final void setOrderInfo(ModuleCategoryInfo order) {
		this.orderInfo = order;
	}
	
	
	@Override
	public final boolean loadPageAt(int position) {

		// Pages are looked up by child index, so children must be added in page order. A child of
		// the wrong type is skipped.
		View pageView = getChildAt(position);
		switch (position) {
		case 0:// pay
			if (pageView instanceof ThemeShopV6OrderPayList) {
				ThemeShopV6OrderPayList allView = (ThemeShopV6OrderPayList) pageView;
				if (allView.needReload) {
					allView.setOrderInfo(orderInfo);
				}
			}
			break;
		case 1:// 充值
			if (pageView instanceof ThemeShopV6OrderRechargeList) {
				ThemeShopV6OrderRechargeList highlightView = (ThemeShopV6OrderRechargeList) pageView;
				if (highlightView.needReload) {
					highlightView.setOrderInfo(orderInfo);
				}
			}
			break;
		}

		// Returns true for every position, including ones with no case.
		return true;
	}
}
