/*
 * Splash screen shown before the theme shop. When ShopPrefs reports no live process and ads are
 * enabled, it loads an ad in the background; otherwise it goes straight to the shop. Several tasks
 * can call launchShop: the 3-second fallback, the no-ad launch, the ad timeout, and onResume after
 * an ad tap. These tasks share this activity's handler, resumeToShop and shopLoaded.
 */
package com.nd.android.pandahome2.manage.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.util.ShopPrefs;

/**
 * 精品、皮肤主题入口Activity
 *
 */
public class ThemeShopMainActivity extends Activity {

	/**
	 * Created along with the activity on the main thread, so tasks posted to it can change views.
	 */
	Handler handler = new Handler();

	/**
	 * 应用商店数据源
	 */
	public static ShopState shopData;
	
	/**
	 * 返回本页时是否跳转到主题商店
	 */
	boolean resumeToShop = false;
	
	/**
	 * 广告是否已加载
	 */
	boolean shopLoaded = false;
	/**
	 * Kept so that ShopLoadTask can cancel the fallback when it finds no ad; it stays null when
	 * the ad path is skipped.
	 */
	Runnable delayedStartTask = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shop_v2_theme_main);
		//加载应用商店数据
		final View v = findViewById(R.id.shop_ad);
		if(!ShopPrefs.isProcessAlive(this)&&!AppContextHolder.isAdDisabled()){
			ExecutorPools.executeCached(new ShopLoadTask(this, v));
			final View shop = findViewById(R.id.what);
			shop.setOnTouchListener(new ConsumeTouchListener(this));
			handler.postDelayed(new ShowViewTask(this, shop), 300);
			//处理标识进入本地主题商店
			Intent intent = getIntent();
			if(intent != null && intent.getBooleanExtra("fromMyPhone", false)){
				StatisticsUtil.submitEvent(this, 61101109, "13");
			}
			delayedStartTask = new ShopDelayedStartTask(this);
			handler.postDelayed(delayedStartTask, 3000L);
		}else{
			launchShop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set by ShopItemTouchListener when an ad action opened another screen, so coming back
		// here moves on to the shop.
		if(resumeToShop){
			launchShop();
		}
	}
	
	public final void launchShop(){
		// The shop was already opened (say by the 3-second fallback before the ad came).
		if (isFinishing()) {
			return;
		}
		Intent mintent = new Intent(ThemeShopMainActivity.this, ThemeShopV2MainActivity.class);
		Intent intent = getIntent();
		// Under shortcut invoke
		if (intent != null) {
			mintent.putExtra("from_third_launcher_shortcut_invoke", intent.getBooleanExtra("from_third_launcher_shortcut_invoke", false));
		}

		startActivity(mintent);
		// Finishing removes the splash from the back stack, so any later launchShop call returns
		// early.
		finish();
	}

	/**
	 * 返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// swallow the back key
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
