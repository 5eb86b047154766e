/*
 * Builds the personal center screen inside a container and connects each menu entry to its own
 * listener object. It binds a download service connection that is shared by all instances, and
 * registers broadcast receivers that onDestroy unregisters. Login state is kept in static fields:
 * the loggedIn flag and the userName, coinCount and ticketCount strings, all read by onResume and
 * showAccountInfo. Static helpers act on an activity passed in. syncState loads data on a pool
 * thread, refreshUserInfo stores the name and sets dataLoaded under the activity lock, and the
 * next onResume clears that flag and sends message 2 to the handler. showProgress starts a
 * sign-in, and refreshLoginState dismisses its dialog once the user is found signed out.
 */
package com.nd.hilauncherdev.menu.personal;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.ChannelUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.menu.personal.avatar.PersonalAvatarManager;
import com.nd.hilauncherdev.menu.personal.avatar.PersonalInfo;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;
import com.nd.hilauncherdev.shop.util.ShopPrefs;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.telmemex.android.jifenqiang.CoinInfoActivity;

/**
 * 个人中心界面
 */
public class PersonalCenterActivity extends HiActivity implements View.OnClickListener {

    /**
     * Process-wide flag shared by every instance. onResume sets it when a session exists,
     * syncLoginState recomputes it, and resetLoginState and showLoginFailure clear it.
     * showLoginFailure reads it to choose between the wrong-password toast and the retry toast.
     */
    public static boolean loggedIn = false;
    /**
     * Shared across instances, so onCreate builds and binds it only while the field is null. The
     * connection is built with the launcher's context, but bindService is called on this activity.
     */
    static DownloadServiceConnection downloadService;
    Context context;
    private MyphoneContainer container;
    /**
     * Guarded by the activity's monitor. refreshUserInfo sets it and the onResume pool task clears
     * it, so one load produces at most one message 2.
     */
    boolean dataLoaded = false;
    /**
     * Read from the launching intent. It sends onResume down the DAILY_FRESH_NEWS path, and
     * handleTab clears it before finishing when postUrl is set.
     */
    boolean fromLauncher = false;
    String fromSource;
    private ProgressDialog progressDialog;
    private PersonalBroadcastReceiver networkReceiver;
    private LayoutInflater inflater;
    View contentView;
    View couponView;
    View taskView;
    /**
     * Together with taskReady and loggedIn, this gates tryAutoOpenTask. resetLoginState clears
     * this flag, and tryAutoOpenTask clears taskReady after one automatic open.
     */
    boolean couponReady;
    boolean taskReady;
    public static boolean pendingSignIn = false;
    public static boolean logoutPending = false;
    public static boolean lastFocusRefresh = false;
    /**
     * Static, and overwritten by every onCreate with the intent's "postUrl" extra, which may be
     * null. When it is empty or null, the platform init, the shop data init and the login receiver
     * all run. When it is set and fromLauncher is true, handleTab finishes the activity.
     */
    public static String postUrl = "";
    /**
     * Saved and restored under "hasOpenCompaign" so that handleTab clicks the campaign entry only
     * once, even across recreation.
     */
    public boolean campaignOpened = false;
    private boolean loginReceiverRegistered = false;
    /** Set by the login broadcast: the next handler pass (message 0) clears the stale session. */
    static boolean taskPending = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState.
        outState.putBoolean("hasOpenCompaign", campaignOpened);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getBoolean returns false when the key is absent.
        campaignOpened = savedInstanceState.getBoolean("hasOpenCompaign");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = this;
        Intent intent = getIntent();
        fromLauncher = intent.getBooleanExtra("fromLauncher", false);
        fromSource = intent.getStringExtra("fromSource");
        // getStringExtra gives null when the extra is absent, and TextUtils.isEmpty treats null as
        // empty.
        postUrl = intent.getStringExtra("postUrl");
        inflater = LayoutInflater.from(this);
        if (downloadService == null) {
            try {
                // If this constructor throws, the field stays null and the next onCreate tries
                // again. If bindService throws instead, the field is already set and no retry
                // happens.
                downloadService = new DownloadServiceConnection(LauncherConfig
                        .getContext());
                Intent serviceIntent = new Intent(LauncherConfig.getContext(),
                        DownloadServerService.class);
                bindService(serviceIntent, downloadService, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        container = new MyphoneContainer(this);
        setContentView(container);
        if (TextUtils.isEmpty(postUrl)) {
            NdComPlatformHelper.init();
        }
        contentView = inflater.inflate(R.layout.personal_center_myphone, null);
        container.setContentView(getString(R.string.txt_menu_personal),
                contentView);
        // These two panels are found through the activity because contentView is already in the
        // window by way of the container.
        loggedOutView = findViewById(R.id.logged_out);
        loggedInView = findViewById(R.id.logged_in);
        loginButton = (Button) contentView.findViewById(R.id.login_now_btn);
        couponView = contentView.findViewById(R.id.coupon_area);
        taskView = contentView.findViewById(R.id.personal_download_remind);
        settingsIcon = (ImageView) findViewById(R.id.personal_settings);
        settingsIcon.setOnClickListener(new CenterSettingsClickListener(this));

        // The screen starts in the logged-out layout, and refreshLoginState below may switch it.
        setLoggedInView(false);
        loginButton.setOnClickListener(new NetworkCheckClickListener(this));
        this.couponView.setOnClickListener(new SyncClickListener(this));
        // On channels with flag 5 the campaign entry is hidden, though the next line still gives
        // it a listener.
        if (ChannelUtil.hasFlag(5)) {
            contentView.findViewById(R.id.layout_menu_campaign).setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.layout_menu_campaign).setOnClickListener(new CampaignClickListener(this));
        contentView.findViewById(R.id.layout_menu_task).setOnClickListener(new LuckyClickListener(this));
        contentView.findViewById(R.id.layout_menu_favor).setOnClickListener(new AssistClickListener(this));
        contentView.findViewById(R.id.layout_menu_download).setOnClickListener(new DownloadManagerClickListener(this));
        contentView.findViewById(R.id.layout_menu_ticket).setOnClickListener(new FeedbackClickListener(this));
        contentView.findViewById(R.id.layout_menu_order).setOnClickListener(new MessageCenterClickListener(this));
        ChannelUtil.initChannel(context);
        findViewById(R.id.checkversion_red_dot).setVisibility(View.GONE);
        userNameView = (TextView) contentView.findViewById(R.id.my_account_name);
        userNameView.setOnClickListener(new CenterSettingsClickListener(this));
        coinView = (TextView) contentView.findViewById(R.id.my_account_coin);
        ticketView = (TextView) contentView.findViewById(R.id.my_account_ticket);
        // This reads userNameView, coinView, ticketView and settingsIcon, so it must stay after
        // all of them are assigned.
        refreshLoginState();
        container.setHeaderClickListener(new CenterFinishListener(this));

        if (TextUtils.isEmpty(postUrl)) {
            ShopUtils.initShopData(getApplicationContext(), this);
        }
        networkReceiver = new PersonalBroadcastReceiver(this, (byte) 0);
        IntentFilter actions = new IntentFilter(
                "nd.pandahome.shop.login.receiver");
        actions.addAction("nd.pandahome.shop.logout.receiver");
        actions.addAction("com.nd.lucky.MAOZHUA_CHANGE");
		actions.addAction("com.nd.lucky.JIJIN_CHANGE");
		actions.addAction("com.nd.lucky.FORWARD_LUCKY");
        // Registered on every create, and unregistered in onDestroy whenever the field is
        // non-null.
        registerReceiver(networkReceiver, actions);
        // The login receiver is registered only when postUrl is empty, and onDestroy unregisters
        // it only if this instance registered it.
        if (TextUtils.isEmpty(postUrl)) {
            IntentFilter actions2 = new IntentFilter(
                    "com.nd.android.pandahome2.send.login.broadcast");
            registerReceiver(loginReceiver, actions2);
            loginReceiverRegistered = true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null
                && intent.getBooleanExtra("invoke_from_workspace", false)) {
            // handleTab clicks the campaign entry only if campaignOpened is still false.
            handleTab(PersonalPageType.DAILY_FRESH_NEWS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, tab=1 in the intent gives DAILY_FRESH_NEWS. No extras with fromLauncher
        // false gives PERSONAL_CENTER, which handleTab ignores.
        if (getIntent() != null
                && (getIntent().getBooleanExtra("invoke_from_workspace", false)
                || getIntent().getIntExtra("tab", 0) == 1 || fromLauncher)) {
            handleTab(PersonalPageType.DAILY_FRESH_NEWS);
        } else {
            handleTab(PersonalPageType.PERSONAL_CENTER);
        }

        if (isLoggedIn()) {
            loggedIn = true;
            // These show the static values from the last load; new values arrive through message
            // 2.
            userNameView.setText(userName);
            coinView.setText(coinCount);
            ticketView.setText(ticketCount);
            // Reads and clears dataLoaded on a pool thread under the activity lock; message 2 goes
            // to the main-thread handler for the UI work.
            ExecutorPools.executeCached(new Runnable() {
                @Override
                public void run() {
                    synchronized (PersonalCenterActivity.this) {
                        if (dataLoaded) {
                            dataLoaded = false;
                            handler.sendEmptyMessage(2);
                        }
                    }
                }
            });
            setLoggedInView(true);
            PersonalAvatarManager.downloadIcon(this, new AvatarBitmapCallback(this));
        }

        PersonalAvatarManager.downloadIcon(this, new AvatarBitmapCallback(this));

        // A Handler made here uses the main looper, so the red-dot update runs after the current
        // resume work.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                View task_red_dot = contentView.findViewById(R.id.layout_menu_task_red_dot);
                if (ShopPrefs
                        .isCatPolitenessEnabled(PersonalCenterActivity.this)) {
                    task_red_dot.setVisibility(View.VISIBLE);
                } else {
                    task_red_dot.setVisibility(View.GONE);
                }
            }
        });
    }

    View loggedOutView;
    View loggedInView;
    Button loginButton;
    ImageView settingsIcon;
    TextView coinView;
    TextView ticketView;
    TextView userNameView;

    /**
     * 已登录时打开设置界面，否则提示登录失败
     */
    final void onSettingsClick() {
        if (loggedInView.getVisibility() == View.VISIBLE) {
            if (isLoggedIn()) {
                Intent intent = new Intent(context, PersonalCenterSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                showLoginFailure();
            }
        }
    }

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

    /**
     * There are three outcomes. Offline, nothing changes, even the name. With no session and no
     * auto-login, the placeholder name and zero counts are shown. Otherwise the logged-in panel is
     * shown and showProgress runs.
     */
    final void refreshLoginState() {
        if (!DeviceUtils.isNetworkConnected(context)) {
            return;
        }
        if (!isLoggedIn() && !ShopPrefs.isAutoLogin(context)) {
            userNameView
                    .setText(getString(R.string.menu_personal_center_unlogged_title));
            coinView.setText("0");
            ticketView.setText("0");
            settingsIcon
                    .setImageResource(R.drawable.personal_center_setting_hint);
            setLoggedInView(false);
            // signed out, the answer to a sign-in attempt too: no sign-in is under way
            dismissProgress();
        } else {
            setLoggedInView(true);
            // When a session already exists, showProgress does nothing.
            showProgress();
        }
    }

    /**
     * Shows the static name and counts filled by the load path.
     */
    final void showAccountInfo() {
        userNameView.setText(userName);
        coinView.setText(coinCount);
        ticketView.setText(ticketCount);
        setLoggedInView(true);
    }

    final void dismissProgress() {
        try {
            // isShowing avoids dismissing twice, and any exception from dismiss is printed instead
            // of thrown.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // If any step in this try throws, the outer catch skips the steps after it.
            dismissProgress();
            // Only unregistered if this instance registered it; unregistering a receiver that was
            // never registered throws, and the outer catch swallows it.
            if (loginReceiver != null && loginReceiverRegistered) {
                unregisterReceiver(loginReceiver);
                loginReceiverRegistered = false;
            }
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
            }
            // This has its own catch, so a failed unbind is only printed.
            if (downloadService != null) {
                try {
                    unbindService(downloadService);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A main-thread handler built with this activity; the onResume pool task sends message 2 to
     * it.
     */
    Handler handler = new PersonalCenterHandler(this);

    public final void clearSession() {
        NdComPlatformHelper.clearSession();
    }

    /**
     * Set by refreshUserInfo from the profile's nickname, and kept unchanged when the nickname is
     * null.
     */
    static String userName;

    /**
     * Both a profile and a platform session are required. With no profile it returns false without
     * asking the platform.
     */
    public static boolean isLoggedIn() {
        if (PersonalAvatarManager.getPersonalInfo() == null) {
            return false;
        } else {
            return NdComPlatformHelper.isLoggedIn();
        }
    }

    /**
     * Static strings read by onResume and showAccountInfo.
     */
    public static String ticketCount;
    public static String coinCount;

    /**
     * 未登录时显示加载进度并发起登录
     */
    final void showProgress() {
        if (!isLoggedIn()) {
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
            NdComPlatformHelper.startLogin();
        }
    }

    /** Loads the coin and ticket counts, then the user's name, off the main thread. */
    static void syncState(PersonalCenterActivity activity) {
        ExecutorPools.executeCached(new LoadDataRunnable(activity));
    }

    /**
     * Does the same as syncState.
     */
    static void refreshCounts(PersonalCenterActivity activity) {
        syncState(activity);
    }

    /** Takes the user's name from the loaded profile; the counts were just read. */
    static void refreshUserInfo(PersonalCenterActivity activity) {
        PersonalInfo info = PersonalAvatarManager.getPersonalInfo();
        if (info != null && info.nickName != null) {
            // A null profile or nickname leaves the last name in place.
            userName = info.nickName;
        }
        // This is the same monitor the onResume task uses to read and clear the flag.
        synchronized (activity) {
            activity.dataLoaded = true;
        }
    }

    /** Opens the lucky screen through its entry, whose listener checks login and coupon. */
    static void openCoupon(PersonalCenterActivity activity) {
        // performClick runs the LuckyClickListener set in onCreate at once, on the calling thread.
        activity.contentView.findViewById(R.id.layout_menu_task).performClick();
    }

    /** Brings the process-wide login flag in line with the sign-in platform. */
    static void syncLoginState(PersonalCenterActivity activity) {
        loggedIn = isLoggedIn();
    }

    /**
     * Clears the local flags, the stored auto-login setting and the platform's login state, but
     * leaves loggedIn untouched.
     */
    final void resetLoginState() {
        loggedIn = false;
        logoutPending = false;
        couponReady = false;
        ShopPrefs.clearAutoLogin(context);
        NdComPlatformHelper.setLoginState(context, false);
    }

    final void showLoginFailure() {
        // If a session had been recorded, the failure is shown as a wrong password, the screen is
        // refreshed and the flag is cleared. Otherwise the retry toast is shown.
        if (loggedIn) {
            Toast.makeText(context,
                    context.getString(R.string.common_username_password_wrong),
                    Toast.LENGTH_SHORT).show();
            refreshLoginState();
            loggedIn = false;
        } else {
            Toast.makeText(context,
                    context.getString(R.string.common_login_failure_retry),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only DAILY_FRESH_NEWS does anything. For example, when launched with fromLauncher and a
     * non-empty postUrl, it clicks the campaign once, then clears fromLauncher and finishes.
     */
    private void handleTab(PersonalPageType page) {
        if (page == PersonalPageType.DAILY_FRESH_NEWS) {
            if (!campaignOpened) {
                campaignOpened = true;
                contentView.findViewById(R.id.layout_menu_campaign).performClick();
            }
            if (fromLauncher && !TextUtils.isEmpty(postUrl)) {
                fromLauncher = false;
                finish();
            }
        }
    }

    /**
     * taskReady is cleared before the click, so repeated calls open the task at most once until it
     * is set again.
     */
    final void tryAutoOpenTask() {
        if (loggedIn && couponReady && taskReady) {
            taskReady = false;
            contentView.findViewById(R.id.layout_menu_task).performClick();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, CoinInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Field initializers run before onCreate, so this receiver exists by the time onCreate
     * registers it.
     */
    private BroadcastReceiver loginReceiver = new LoginBroadcastReceiver(this);

}
