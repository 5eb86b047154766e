package com.nd.hilauncherdev.shop.ndcomplatform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.model.ThemeBase;

/**
 * Stand-in for the payment platform's (NdComPlatform) pay screen, which can't be had. It shows
 * that paying is not available here; nothing is ever paid, so the resource stays unpaid.
 */
public class NdComPlatformMaoZhuaPayActivity extends Activity {

	private static final String UNAVAILABLE = "Paying is not available";

	public Context context;
	public Handler handler = new Handler();
	/** The order the shop server made for the resource; null until one is made. */
	public PayInfo dataLoader;
	/** The resource to pay for. */
	public ThemeBase themeItem;
	public PayResult payResult;

	private long lastClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		themeItem = (ThemeBase) getIntent().getSerializableExtra("theme");
		TextView text = new TextView(this);
		text.setText(UNAVAILABLE);
		setContentView(text);
	}

	/** True for a click that follows the last one too closely. */
	public boolean isDebounce() {
		long now = System.currentTimeMillis();
		boolean debounce = now - lastClick < 800;
		lastClick = now;
		return debounce;
	}

	/** The payment channel chosen: none is available. */
	public int getPaymentType() {
		return 0;
	}

	/** Pays the order: the platform is not here, so nothing is paid. */
	public void startPayment() {
		NetFailToast(this, UNAVAILABLE);
	}

	/** Leaves the pay screen unpaid. */
	public void payClickWihebo() {
		finish();
	}

	public void updatePayDetailInfo(PayResult result) {
	}

	public static void NetFailToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
