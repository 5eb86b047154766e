package com.nd.hilauncherdev.menu.personal.lucky;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.core.session.SessionManager;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.NetSourceManager;

/**
 * The lucky wheel: the user's coins, the wheel that draws (the server picks the prize and the
 * angle the wheel stops at), the result dialog that takes a winner's details or shares the result,
 * and the rules, history and big prize pages.
 */
public class LuckyMainActivity extends HiActivity {

	Context context;
	Handler handler;
	LuckyView luckyView;
	TextView countText;
	TextView coinText;
	ProgressDialog loadingDialog;
	ProgressDialog spinDialog;
	ProgressDialog dataDialog;
	ProgressDialog waitDialog;
	/** The wheel's data is synced, so a draw can be made. */
	boolean hasChance;
	/** A text waits to be shown over the screen once the wheel's data is synced. */
	boolean pendingAction;
	String floatText;
	View floatView;
	WindowManager windowManager;
	WindowManager.LayoutParams floatLayoutParams;
	/** The phone's model and system version (SupPhone, SupFirm) and the session (SessionId) of the requests. */
	String imei;
	String imsi;
	String extraParam;
	/** The last draw's id, and the campaign whose history is shown. */
	String lastDrawId = "";
	String lastResult = "";
	/** A prize was won whose details are still to be sent. */
	boolean drawLocked;
	/** What a share sends: the draw, the share kind, the text and the coins it earns. */
	String title = "";
	String subtitle = "";
	String message = "";
	int count;
	int unit;
	String coins = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		handler = new MainHandler(this);
		MyphoneContainer container = new MyphoneContainer(this);
		View content = LayoutInflater.from(this).inflate(R.layout.personal_lucky_main, null);
		container.setContentView(getString(R.string.lucky_view_title), content);
		container.setHeaderClickListener(new FinishClickListener(this));
		setContentView(container);

		luckyView = (LuckyView) content.findViewById(R.id.lucky_view);
		countText = (TextView) content.findViewById(R.id.lucky_cost_hit);
		coinText = (TextView) content.findViewById(R.id.lucky_coin_text);
		luckyView.loadDrawables();
		luckyView.setStartButtonListener(new SpinButtonClickListener(this));
		content.findViewById(R.id.lucky_rule_btn).setOnClickListener(new RuleClickListener(this));
		content.findViewById(R.id.lucky_look_luck_btn).setOnClickListener(new WheelHistoryClickListener(this));
		content.findViewById(R.id.lucky_gift_btn).setOnClickListener(new WheelRewardClickListener(this));

		loadingDialog = newProgressDialog(R.string.lucky_view_load_data_info);
		spinDialog = newProgressDialog(R.string.lucky_view_drawing);
		dataDialog = newProgressDialog(R.string.lucky_view_sending_data);
		waitDialog = newProgressDialog(R.string.lucky_view_loading_coins);
		waitDialog.setOnKeyListener(new BackKeyListener(this));
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		prepareRequest(this);
		waitDialog.show();
		new Thread(new LoadPointsTask(this)).start();
	}

	private ProgressDialog newProgressDialog(int messageId) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(messageId));
		dialog.setCancelable(false);
		return dialog;
	}

	@Override
	protected void onDestroy() {
		hideFloatView();
		super.onDestroy();
	}

	static String getImei(LuckyMainActivity activity) {
		return DeviceUtils.getImei(activity.context);
	}

	static String getImsi(LuckyMainActivity activity) {
		return DeviceUtils.getImsi(activity.context);
	}

	/** Fills in what every request sends: phone model, system version and the session. */
	static void prepareRequest(LuckyMainActivity activity) {
		activity.imei = DeviceUtils.getPhoneModel();
		activity.imsi = DeviceUtils.getFirmwareVersion();
		activity.extraParam = SessionManager.getSessionId();
	}

	/** Asks the server for a draw; MainHandler spins the wheel to its answer. */
	static void startDraw(LuckyMainActivity activity) {
		activity.spinDialog.show();
		new Thread(new FetchResultRunnable(activity)).start();
	}

	/** Syncs the wheel's images; MainHandler enables the wheel (1) or tells of the failure (2). */
	static void refreshState(final LuckyMainActivity activity) {
		activity.loadingDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int[] result = NetSourceManager.getInstance(activity.context).syncResources(
						LuckyPrefs.getInstance(activity.context).getInt("lucky_source_version"), "lucky_source");
				if (result[0] == 0 || result[0] == 9) {
					LuckyPrefs.putInt2("lucky_source_version", result[1]);
					activity.handler.sendEmptyMessage(1);
				} else {
					activity.handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	/** Before a spin: the wheel takes up the images synced last. */
	static void resetWheel(LuckyMainActivity activity) {
		activity.luckyView.loadDrawables();
	}

	/** The wheel has stopped: the result dialog shows what was won. */
	static void handleDrawResult(LuckyMainActivity activity, LuckyDrawResult result) {
		activity.lastDrawId = result.drawId;
		activity.drawLocked = !TextUtils.isEmpty(result.prize);
		activity.title = result.drawId;
		activity.message = result.message;
		Dialog dialog = new LuckyPromptDialog(activity, activity.context, activity.drawLocked ? 2 : 3,
				result.message, new PrizeActionListener(activity));
		dialog.show();
	}

	/** Reads a draw's answer: {"Code", "Desc", "Angle", "DrawId", "Prize"}. */
	final LuckyDrawResult parseDrawResponse(String response) throws Exception {
		JsonObjectWrapper json = new JsonObjectWrapper(response);
		LuckyDrawResult result = new LuckyDrawResult();
		result.code = json.getInt("Code");
		result.message = json.optString("Desc", "");
		result.angle = json.optInt("Angle", 0);
		result.drawId = json.optString("DrawId", "");
		result.prize = json.optString("Prize", "");
		return result;
	}

	/** Sends the winner's details for the last draw. */
	static void submitPrize(LuckyMainActivity activity, String prize) {
		activity.drawLocked = false;
		activity.dataDialog.show();
		new Thread(new WheelNumberTask(activity, prize)).start();
	}

	/** Shares the last draw's result. */
	static void share(LuckyMainActivity activity) {
		new Thread(new ShareCoinTask(activity)).start();
	}

	/** The server's answer to a share, shown on the UI thread. */
	static void showShareResult(final LuckyMainActivity activity, final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity.context, text, Toast.LENGTH_LONG).show();
			}
		});
	}

	final void updateCoinText() {
		coinText.setText(getString(R.string.lucky_view_coins, coins));
	}

	/** Shows floatText over the screen, where it can be dragged, for a few seconds. */
	static void showFloatText(LuckyMainActivity activity) {
		activity.hideFloatView();
		TextView text = new TextView(activity.context);
		text.setText(activity.floatText);
		text.setOnTouchListener(new FloatDragListener(activity));
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		activity.floatLayoutParams = params;
		activity.floatView = text;
		activity.windowManager.addView(text, params);
		activity.handler.sendEmptyMessageDelayed(7, 3000);
	}

	final void hideFloatView() {
		if (floatView != null) {
			windowManager.removeView(floatView);
			floatView = null;
		}
	}
}
