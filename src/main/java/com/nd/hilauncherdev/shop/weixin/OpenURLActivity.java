/*
 * Turns an incoming intent into a theme shop page. If the app process is not already alive and a
 * splash background is wanted, it either starts a recharge-order task and finishes, or shows the
 * cached loading image and routes after 500 ms. Otherwise it routes at once. routeIntent sends
 * view intents with the matching scheme to ShopUrlRouter.openShopUrl with the URI host, and sends
 * the "openThemeUrl" extra of any other intent to handleShopUrl.
 */
package com.nd.hilauncherdev.shop.weixin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.util.NetworkUtil;
import com.nd.hilauncherdev.shop.util.ShopPrefs;

/** 根据传入的链接打开主题商店中对应的页面 */
public class OpenURLActivity extends Activity {

	/**
	 * Main-thread handler for the delayed routing. onDestroy clears its callbacks so that a
	 * destroyed activity does not route afterwards.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shop6_theme_webpage_loading_view);

		// Defaults to true, so an intent without this extra takes the splash path.
		boolean isSplashBg = getIntent().getBooleanExtra("isSplashBg", true);

		if (!ShopPrefs.isProcessAlive(this)
				&& isSplashBg) {

			boolean themeshop_recharge_action = getIntent().getBooleanExtra(
					"themeShopRechargeAction", false);
			if (themeshop_recharge_action) {
				ExecutorPools.executeCached(new ThemeShopRechargeTask(this));
				this.finish();
			} else {
				loadImg(findViewById(R.id.bgLinearLayout));
				handler.postDelayed(new RouteIntentRunnable(this), 500);
			}

		} else {
			routeIntent();
		}

	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public final void routeIntent() {
		if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
			if ("wxa1b78a395993f3cb".equals(getIntent().getScheme())) {
				try {
					// The whole request travels as the URI host, which openShopUrl parses as JSON.
					String url = this.getIntent().getData().getHost();
					ShopUrlRouter.openShopUrl(this, url);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} else {
			try {
				String url = this.getIntent().getStringExtra("openThemeUrl");
				ShopUrlRouter.handleShopUrl(this, url);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Finishes whether or not routing threw.
		this.finish();
	}

	public void loadImg(View bgLinearLayout) {
		SharedPreferences sp = this.getSharedPreferences(
				"shopdataprefs", MODE_PRIVATE);
		String imgUrl = sp.getString("loadingImg",
				"");
		// With no saved image name, the layout keeps its own background.
		if (!"".equals(imgUrl)) {
			String rtImgUrl = ShopUtils.SERVER_CDN + imgUrl;
			Drawable d = ShopUtils.getSplashDrawable(NetworkUtil.getCachePath(rtImgUrl));
			if (d != null) {
				bgLinearLayout.setBackgroundDrawable(d);
			}
		}
	}

	static final class RouteIntentRunnable implements Runnable {
		private final OpenURLActivity activity;

		RouteIntentRunnable(OpenURLActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.routeIntent();
		}
	}
}
