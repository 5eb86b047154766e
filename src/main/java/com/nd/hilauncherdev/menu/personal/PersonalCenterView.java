/*
 * Builds the personal center as a view inside a host context and registers broadcast receivers on
 * that context, which the owner releases by calling onDestroy. A main-thread handler receives
 * message 0 when the view is built and again on every refreshCoinDisplay. Login state comes from
 * the profile plus the platform session, and the name and coin count sit in static fields kept
 * apart from the activity's. refreshAsync sends refreshLoginState back to the UI thread from a
 * pool thread. Static helpers take the view as an argument to set its flags and start data loads.
 */
package com.nd.hilauncherdev.menu.personal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.upgrade.AppUpgradeManager;
import com.nd.hilauncherdev.framework.view.AlwaysMarqueeTextView;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.util.DateUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.menu.personal.avatar.PersonalAvatarManager;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;
import com.nd.hilauncherdev.shop.util.ShopPrefs;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.telmemex.android.jifenqiang.CoinInfoActivity;

/**
 * 个人中心侧屏.
 */
public class PersonalCenterView extends CommonAppView implements
        android.view.View.OnClickListener {

    public static boolean pendingSignIn = false;
    public static boolean logoutPending = false;
    public static boolean lastFocusRefresh = false;
    /**
     * With this default empty value, the constructor initializes the platform and registers the
     * login receiver, and onDestroy unregisters it.
     */
    public static String postUrl = "";
    private LayoutInflater inflater;
    private View contentView;
    /**
     * campaignReady, inviteReady and coinReady, together with isLoggedIn, gate tryAutoOpen.
     * resetLoginState clears the first two, and resetCounters sets coinReady.
     */
    boolean campaignReady;
    boolean inviteReady;
    boolean coinReady;
    public ImageView settingsIcon;
    DownloadServiceConnection downloadService;
    ProgressDialog progressDialog;
    Context context;
    /**
     * Set by openAutoCampaign.
     */
    boolean hasOpened = false;

    public PersonalCenterView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Inflated with no parent, then added below with fill-parent layout params.
        View view = inflater.inflate(R.layout.personal_center_activity, null);
        loggedOutView = view.findViewById(R.id.logged_out);
        loggedInView = view.findViewById(R.id.logged_in);
        settingsIcon = (ImageView) view.findViewById(R.id.personal_settings);
        settingsIcon.setOnClickListener(new SettingsClickListener(this));
        // The view starts in the logged-out layout until a refresh says otherwise.
        setLoggedInView(false);
        loginGroup = view.findViewById(R.id.coupon_area);
        loginGroup.setOnClickListener(new ExchangeClickListener(this));
        loginButton = (Button) view.findViewById(R.id.login_now_btn);
        loginButton.setOnClickListener(new RefreshClickListener(this));
        view.findViewById(R.id.order_center).setOnClickListener(new CollectClickListener(this));
        view.findViewById(R.id.integral_area).setOnClickListener(new DownloadClickListener(this));
        couponView = view.findViewById(R.id.personal_compaign_download_remind);
        view.findViewById(R.id.mall_area).setOnClickListener(new OrderClickListener(this));
        View jifenqiang = view.findViewById(R.id.jifenqiang_area);
        // Simple mode hides only the separator line; the entry's own visibility is decided below.
        if (AppContextHolder.isSimpleMode()) {
            view.findViewById(R.id.jifenqiang_line).setVisibility(View.GONE);
        }
        coinView = (TextView) view.findViewById(R.id.my_account_coin);
        ticketView = (TextView) view.findViewById(R.id.my_account_ticket);
        // With the preference off, the jifenqiang entry is hidden and the ticket views get no
        // listener. With it on, both ticket views open CoinInfoActivity through onClick.
        if (!ShopPrefs.isCatPolitenessEnabled(getContext())) {
            jifenqiang.setVisibility(View.GONE); // 隐藏积分墙
            ticketView.setOnClickListener(null);
            view.findViewById(R.id.my_account_ticket_area).setOnClickListener(null);
        } else {
            ticketView.setOnClickListener(this);
            view.findViewById(R.id.my_account_ticket_area).setOnClickListener(this);
        }
        jifenqiang.setOnClickListener(new JiFenQiangClickListener(this));
        nicknameView = (AlwaysMarqueeTextView) view.findViewById(R.id.my_account_name);
        this.addView(view, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        if (TextUtils.isEmpty(postUrl)) {
            NdComPlatformHelper.init();
        }
        // Receivers are registered on the context that was passed in, so that context must stay
        // alive until onDestroy unregisters them.
        networkReceiver = new LoginStateReceiver(this, (byte) 0);
        IntentFilter actions = new IntentFilter(
                "nd.pandahome.shop.login.receiver");
        actions.addAction("nd.pandahome.shop.logout.receiver");
        actions.addAction("com.nd.lucky.MAOZHUA_CHANGE");
        actions.addAction("com.nd.lucky.JIJIN_CHANGE");
        actions.addAction("com.nd.lucky.FORWARD_LUCKY");
        context.registerReceiver(networkReceiver, actions);

		// The handler field initializer has already run by this point, since instance initializers
		// run before the rest of the constructor body.
		handler.sendEmptyMessage(0);
        if (TextUtils.isEmpty(postUrl)) {
            IntentFilter actions2 = new IntentFilter(
                    "com.nd.android.pandahome2.send.login.broadcast");
            context.registerReceiver(loginReceiver, actions2);
        }
    }

    /**
     * Set by refreshOnboarding after the shop data is set up.
     */
    boolean shopSynced = false;

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            ExecutorPools.executeCached(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * 通过后台线程更新状态
     */
    final void refreshAsync() {
        // refreshLoginState touches views, so the pool thread hands it over to the main thread.
        ExecutorPools.executeCached(new Runnable() {
            @Override
            public void run() {
                // post queues the work on the view's UI thread.
                PersonalCenterView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLoginState();
                    }
                });
            }
        });
    }

    View loggedOutView;
    View loggedInView;
    View loginGroup;
    /**
     * Exactly one of the two panels is visible after each call.
     */
    private void setLoggedInView(boolean loggedIn) {
        if (loggedIn) {
            loggedOutView.setVisibility(View.GONE);
            loggedInView.setVisibility(View.VISIBLE);
        } else {
            loggedOutView.setVisibility(View.VISIBLE);
            loggedInView.setVisibility(View.GONE);
        }
    }

    Button loginButton;
    TextView coinView;
    View couponView;
    TextView ticketView;
    AlwaysMarqueeTextView nicknameView;

    /**
     * Unlike the activity version, this leaves the ticket count alone and starts no sign-in when a
     * session or auto-login exists. Offline, nothing changes.
     */
    final void refreshLoginState() {
        if (!DeviceUtils.isNetworkConnected(context)) {
            return;
        }
        if (!isLoggedIn() && !ShopPrefs.isAutoLogin(context)) {
            nicknameView.setText(context
                    .getString(R.string.menu_personal_center_unlogged_title));
            coinView.setText("0");
            settingsIcon
                    .setImageResource(R.drawable.personal_center_setting_hint);
            setLoggedInView(false);
            dismissProgress(); // signed out: no sign-in is under way
        } else {
            setLoggedInView(true);
        }
    }

    final void showAccountInfo() {
        nicknameView.setText(userName);
        coinView.setText(coinCount);
        setLoggedInView(true);
    }

    /**
     * 刷新登录状态和金币获取
     */
    private void refreshCoinDisplay() {
        nicknameView.setText(userName);
        coinView.setText(coinCount);
        setLoggedInView(true);
        handler.sendEmptyMessage(0);
		PersonalAvatarManager.downloadIcon(getContext(), new HeadImageCallback(this));
    }
    
    /**
     * The isShowing check avoids dismissing twice, and any exception from dismiss is printed.
     */
    final void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            dismissProgress();
            if (loginReceiver != null && TextUtils.isEmpty(postUrl)) {
                context.unregisterReceiver(loginReceiver);
            }
            if (networkReceiver != null) {
                context.unregisterReceiver(networkReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the first try, so it still runs if an unregister threw.
        if (downloadService != null) {
            try {
                context.unbindService(downloadService);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    Handler handler = new PersonalCenterViewHandler(this);

    public final void logout() {
        NdComPlatformHelper.logout();
    }

    static String userName;

    /**
     * Both a profile and a platform session are required; with no profile it returns false without
     * asking the platform.
     */
    public final boolean isLoggedIn() {
        if (PersonalAvatarManager.getPersonalInfo() == null) {
            return false;
        } else {
            return NdComPlatformHelper.isLoggedIn();
        }
    }

    /**
     * 显示加载进度并发起登录
     */
    final void showProgressAndLogin() {
        try {
            if (progressDialog != null) {
                dismissProgress();
            }
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.common_account_loading));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        NdComPlatformHelper.loginFromView();
    }

    /** Marks the campaign as opened and loads the coin and ticket counts. */
    static void openAutoCampaign(PersonalCenterView view) {
        view.hasOpened = true;
        reloadUserData(view);
    }

    static void reloadUserData(PersonalCenterView view) {
        // The counts load on a pool thread through ScoreLoadRunnable.
        ExecutorPools.executeCached(new ScoreLoadRunnable(view));
    }

    /** The lucky screen was asked for: its counts are reloaded and it may open. */
    static void resetCounters(PersonalCenterView view) {
        view.coinReady = true;
        reloadUserData(view);
    }

    /** Sets up the shop's data once. */
    static void refreshOnboarding(PersonalCenterView view) {
        // The context is passed as an Activity only when it is one; otherwise null is passed.
        ShopUtils.initShopData(view.context.getApplicationContext(),
                view.context instanceof Activity ? (Activity) view.context : null);
        view.shopSynced = true;
    }

    /**
     * coinReady is left as it is, but with campaignReady and inviteReady cleared, tryAutoOpen
     * cannot fire until both are set again.
     */
    final void resetLoginState() {
        logoutPending = false;
        campaignReady = false;
        inviteReady = false;
        ShopPrefs.clearAutoLogin(context);
        NdComPlatformHelper.setLoginState(context, false);
    }

    public static String ticketCount;
    public static String coinCount;
	private BroadcastReceiver loginReceiver = new ViewLoginBroadcastReceiver(this);
	private LoginStateReceiver networkReceiver;

    public final void refreshAfterLogin() {
        ExecutorPools.executeCached(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * The display refresh, the dialog dismissal and the auto-open attempt run first, then the
     * two-day check.
     */
    public final void onResumeRefresh() {
        refreshCoinDisplay();
        dismissProgress();
        tryAutoOpen();
        try {
            long surpriseCoinCheck = getContext().getSharedPreferences("shopdataprefs", 0).getLong("last_query_overdue_coin_time", 0L);
            long currentTime = DateUtils.currentTime();
            // The limit is 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, which fits in an int. A
            // missing key reads as 0, so the first call always passes, stores the current time and
            // starts the upgrade check.
            if (currentTime - surpriseCoinCheck >= 2 * 24 *60 * 60 * 1000 ) {
                // The timestamp is written before the upgrade check starts, so a throw from the
                // check does not cause a retry on the next resume.
                getContext().getSharedPreferences("shopdataprefs", 0).edit().putLong("last_query_overdue_coin_time", currentTime).commit();
                AppUpgradeManager.startUpgradeCheck();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void refreshIfLoggedOut() {
        if (!isLoggedIn()) {
            refreshLoginState();
        }
    }

    final void tryAutoOpen() {
        // coinReady is cleared before the click, so each request opens the task at most once.
        if (isLoggedIn() && campaignReady && inviteReady && coinReady) {
            coinReady = false;
            contentView.findViewById(R.id.layout_menu_task).performClick();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach to a window triggers an asynchronous login-state refresh.
        refreshAsync();
        NdComPlatformHelper.isLoggedIn();
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, CoinInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_ACTIVITY_NEW_TASK lets the launch work when the clicked view's context is not an
		// Activity.
		v.getContext().startActivity(intent);
	}
	
	public final void onRefresh() {
		refreshAsync();
		// When logged in, refreshCoinDisplay requests the icon with HeadImageCallback, and the
		// next line requests it again with HeadImageFallbackCallback.
		if (isLoggedIn()) {
			refreshCoinDisplay();
			PersonalAvatarManager.downloadIcon(getContext(), new HeadImageFallbackCallback(this));
		}
	}
}
