/*
 * Launcher view for a 4x2 battery widget. It has a battery panel with a percent text and a level
 * icon, a saving panel with four duration digits, a memory button, and an embedded switch strip.
 * Broadcasts, settings observers, the bound battery service and theme changes all feed two redraw
 * paths: updateBatteryInfo for the digits and updateBatteryIcon for the icon and frame.
 * onFinishInflate must find the views before either path runs. Whatever onAttachedToWindow
 * registers or binds, onDetachedFromWindow releases.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.callback.CallbackRegistry;
import com.nd.hilauncherdev.app.callback.NavigationCallback;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.myphone.battery.estimate.BatteryDrainEstimator;
import com.nd.hilauncherdev.myphone.battery.estimate.BatteryDurationProvider;
import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryService;
import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryServiceConnection;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;
import com.nd.hilauncherdev.observer.AirplaneModeObserver;
import com.nd.hilauncherdev.observer.BrightnessModeObserver;
import com.nd.hilauncherdev.observer.HandlerObserver;
import com.nd.hilauncherdev.observer.MobileDataObserver;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.assist.ThemeChangeListener;
import com.nd.hilauncherdev.theme.assist.ThemeChangeNotifier;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

/**
 * While attached, it is registered with CallbackRegistry and ThemeChangeNotifier, and it acts as
 * the long-click listener for its own child views.
 */
public class PowerWidgetView4x2 extends LinearLayout implements View.OnLongClickListener, NavigationCallback,
        ThemeChangeListener {

    /**
     * Bound while attached and set to null while detached. updateBatteryInfo queries it only when
     * it reports connected.
     */
    BatteryServiceConnection batteryServiceConnection;

    View batteryPanel;

    private ImageView batteryIcon;

    TextView percentText;

    private TextView leftTimeText;

    View savingPanel;

    private TextView valueText1;
    private TextView valueText2;
    private TextView valueText3;
    private TextView valueText4;

    private ImageView savingButton;
    ImageView savingButtonIcon;

    private SwitchWidgetInBattery switchWidget;

    /**
     * Level icons loaded in onThemeChanged, each with a built-in fallback. updateBatteryIcon uses
     * them only under a non-default theme.
     */
    private Drawable lowBatteryIcon;
    private Drawable midBatteryIcon;
    private Drawable highBatteryIcon;

    /**
     * Saving-button drawables taken from the theme as returned. The detach code null-checks each
     * one before clearing its callback.
     */
    private Drawable savingButtonNormal;
    private Drawable savingButtonPressed;
    Drawable savingButtonTranslucent;
    private StateListDrawable savingButtonState;

    private BatteryDurationProvider batteryModel;

    /**
     * These are static, so every instance of this view shares one trickle flag and one level. The
     * receiver and the service callback write them, updateBatteryInfo rewrites the trickle flag
     * from the service, and updateBatteryIcon clamps the level.
     */
    static boolean trickleCharging;

    static int batteryLevel;

    /**
     * The level last drawn by the receiver's BATTERY_CHANGED branch. Starting at -1 makes sure the
     * first real level differs from it.
     */
    int lastBatteryLevel = -1;

    Context context;

    private Launcher launcher;

    // 剩余时间，在计算时根据该值综合得出
    long leftMinutes = BatteryService.trickleMinutes * BatteryService.minuteMillis;

    private IntentFilter intentFilter = new IntentFilter();

    boolean animating = false;

    /**
     * Cleared by updateBatteryInfo once the digits are written, and set again by the service
     * callback on connect.
     */
    boolean needsBatteryUpdate = true;

    /**
     * Cleared by updateBatteryIcon after each redraw, and set again by the service callback on
     * connect.
     */
    boolean needsIconUpdate = true;

    // 亮度、亮度模式、3g、飞行模式
    private HandlerObserver brightnessObserver;
    private BrightnessModeObserver brightnessModeObserver;
    private MobileDataObserver mobileDataObserver;
    private AirplaneModeObserver airplaneModeObserver;

    public PowerWidgetView4x2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.launcher = AppContextHolder.getLauncher();
        batteryModel = new BatteryDurationProvider(new BatteryDrainEstimator(this.context));
        // Field initializers run before the constructor body, so the handler declared further down
        // is already set here. All four observers receive that same handler.
        brightnessObserver = new HandlerObserver(handler);
        brightnessModeObserver = new BrightnessModeObserver(handler);
        mobileDataObserver = new MobileDataObserver(handler);
        airplaneModeObserver = new AirplaneModeObserver(handler);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        batteryPanel = findViewById(R.id.fl_batteryinfo);
        batteryIcon = (ImageView) findViewById(R.id.iv_batteryicon);

        percentText = (TextView) findViewById(R.id.tv_percent);
        TypefaceUtil.applyTypeface(percentText.getPaint());

        leftTimeText = (TextView) findViewById(R.id.leftTime);
        TypefaceUtil.applyTypeface(leftTimeText.getPaint());

        savingPanel = findViewById(R.id.fl_power_saving);
        valueText1 = (TextView) findViewById(R.id.tv_num_1);
        TypefaceUtil.applyTypeface(valueText1.getPaint());

        valueText2 = (TextView) findViewById(R.id.tv_num_2);
        TypefaceUtil.applyTypeface(valueText2.getPaint());

        valueText3 = (TextView) findViewById(R.id.tv_num_3);
        TypefaceUtil.applyTypeface(valueText3.getPaint());
        valueText4 = (TextView) findViewById(R.id.tv_num_4);
        TypefaceUtil.applyTypeface(valueText4.getPaint());
        savingButton = (ImageView) findViewById(R.id.btn_memory);

        savingButtonIcon = (ImageView) findViewById(R.id.btn_memory_icon);

        batteryPanel.setOnClickListener(panelClickListener);
        savingPanel.setOnClickListener(panelClickListener);

        savingButton.setOnClickListener(buttonClickListener);
        savingButtonIcon.setOnClickListener(buttonClickListener);

        batteryPanel.setOnLongClickListener(this);
        savingPanel.setOnLongClickListener(this);
        savingButton.setOnLongClickListener(this);
        savingButtonIcon.setOnLongClickListener(this);

        switchWidget = (SwitchWidgetInBattery) findViewById(R.id.switch_in_battery);
        // Lets the switch strip pass its long presses on to this view.
        switchWidget.setLongClickView(this);

        onThemeChanged();
    }

    /**
     * Created as field initializers, so both listeners exist before onFinishInflate attaches them.
     * Panel clicks and button clicks go to separate listener classes.
     */
    OnClickListener panelClickListener = new PowerWidget4x2ClickListener(this);

    OnClickListener buttonClickListener = new PowerSaving4x2ClickListener(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED"); // 动态监听电量进度的改变
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");// 监听wifi
                                                                      // 变化
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");// 监听网络变化

        intentFilter.addAction("com.nd.hilauncherdev.myphone.battery.patternChangeBroadcast");
        intentFilter.addAction("Filter_Battery_Change");
        intentFilter.addAction("com.nd.android.pandahome.external.spring.off");

        context.registerReceiver(batteryReceiver, intentFilter);

        ThemeChangeNotifier.getInstance().addListener(this);

        // The connection is set back to null on detach, so it is created and bound again on every
        // attach.
        if (batteryServiceConnection == null) {
            // A failure while creating or binding the connection is printed and swallowed, so
            // attaching still completes.
            try {
                batteryServiceConnection = new BatteryServiceConnection(new PowerWidgetView4x2BatteryCallback(
                        PowerWidgetView4x2.this));
                context.bindService(new Intent(context, BatteryService.class),
                        batteryServiceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // 监听亮度、亮度模式、3g、飞行模式
        final Context sContext = this.context;

        // Each observer is registered with notifyForDescendants set to false, so only changes to
        // that exact key URI reach it.
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
        sContext.getContentResolver().registerContentObserver(uri, false, brightnessModeObserver);
        uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        sContext.getContentResolver().registerContentObserver(uri, false, brightnessObserver);
        // Watches the "mobile_data" key by name, since no platform constant is used for it.
        uri = SystemToggles.getMobileDataSettingUri();
        sContext.getContentResolver().registerContentObserver(uri, false, mobileDataObserver);
        uri = Settings.System.getUriFor(Settings.System.AIRPLANE_MODE_ON);
        sContext.getContentResolver().registerContentObserver(uri, false, airplaneModeObserver);

        CallbackRegistry.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        context.unregisterReceiver(batteryReceiver);

        final Context sContext = context;
        sContext.getContentResolver().unregisterContentObserver(brightnessModeObserver);
        sContext.getContentResolver().unregisterContentObserver(brightnessObserver);
        sContext.getContentResolver().unregisterContentObserver(mobileDataObserver);
        sContext.getContentResolver().unregisterContentObserver(airplaneModeObserver);

        ThemeChangeNotifier.getInstance().removeListener(this);

        // Detaches each drawable from the view it was drawing into. Each is null-checked because
        // theme lookups may return null.
        if(lowBatteryIcon != null) {
            lowBatteryIcon.setCallback(null);
        }
        if(midBatteryIcon != null) {
            midBatteryIcon.setCallback(null);
        }
        if(highBatteryIcon != null) {
            highBatteryIcon.setCallback(null);
        }
        if(savingButtonNormal != null) {
            savingButtonNormal.setCallback(null);
        }
        if(savingButtonPressed != null) {
            savingButtonPressed.setCallback(null);
        }
        if(savingButtonTranslucent != null) {
            savingButtonTranslucent.setCallback(null);
        }
        if(savingButtonState != null) {
            savingButtonState.setCallback(null);
        }
        if (batteryServiceConnection != null) {
            // unbindService throws IllegalArgumentException when the connection is not bound, so
            // the error is caught and the field is still cleared to allow a fresh bind on the next
            // attach.
            try {
                context.unbindService(batteryServiceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            batteryServiceConnection = null;
        }

        CallbackRegistry.getInstance().unregister(this);
    }

    /**
     * Both are created at field initialization, before the constructor body runs. The handler is
     * shared by the four settings observers.
     */
    private BroadcastReceiver batteryReceiver = new PowerWidgetView4x2Receiver(this);

    Handler handler = new PowerWidgetView4x2Handler(this);

    /**
     * Chooses the frame and icon from the shared level, clamping it to 100 first. Under the
     * default theme the bands are: up to 20 red, 21–45 orange, 46–70 an orange frame with a green
     * icon, and above 70 blue. Other themes hide the frame with alpha 0 and use the themed icons,
     * where 70 counts as high. For example, a level of 70 gives the green default icon but the
     * high themed icon.
     */
    final void updateBatteryIcon() {
        if (batteryLevel > 100)
            batteryLevel = 100;

        ThemeManager2.init(mContext);
        if (ThemeManager2.isDefaultTheme()) {
            // show background
            batteryPanel.getBackground().setAlpha(255);
            //set icon
            if (batteryLevel <= 20) {
                batteryPanel.setBackgroundResource(R.drawable.panda_widget_update_frame_red);
                batteryIcon.setImageResource(R.drawable.panda_widget_battery_ic_red);
            } else if (batteryLevel <= 45 && batteryLevel > 20) {
                batteryPanel.setBackgroundResource(R.drawable.panda_widget_update_frame_orange);
                batteryIcon.setImageResource(R.drawable.panda_widget_battery_ic_orange);
            } else if (batteryLevel <= 70 && batteryLevel > 45) {
                batteryPanel.setBackgroundResource(R.drawable.panda_widget_update_frame_orange);
                batteryIcon.setImageResource(R.drawable.panda_widget_battery_ic_green);
            } else {
                batteryPanel.setBackgroundResource(R.drawable.panda_widget_update_frame_bule);
                batteryIcon.setImageResource(R.drawable.panda_widget_battery_ic_blue);
            }
            // Checked after the level choice, so a trickle charge replaces whichever level icon
            // was picked.
            if (trickleCharging) {
                batteryIcon.setImageResource(R.drawable.panda_widget_battery_ic_charged);
            }
        } else {
            // hide background
            batteryPanel.getBackground().setAlpha(0);
            //set icon
            if (batteryLevel <= 20) {
                batteryIcon.setImageDrawable(lowBatteryIcon);
            } else if (batteryLevel < 70 && batteryLevel > 20) {
                batteryIcon.setImageDrawable(midBatteryIcon);
            } else {
                batteryIcon.setImageDrawable(highBatteryIcon);
            }

            if (trickleCharging) {
                batteryIcon.setImageResource(R.drawable.panda_widget_battery_charging_4x2);
            }
        }
        needsIconUpdate = false;
    }

    /**
     * 更新电池数据
     */
    final void updateBatteryInfo() {
        if(batteryServiceConnection != null && batteryServiceConnection.isConnected()) {
            trickleCharging = batteryServiceConnection.queryTrickle();
            leftMinutes = batteryServiceConnection.queryLeftMillis();
        }

        int time[];
        if (PowerWidgetView4x2.trickleCharging) {
            leftTimeText.setText(R.string.panda_widget_charge_left_time);

            long phoneValue = SystemToggles.estimateRemainingMillis(PowerWidgetView4x2.batteryLevel);

            time = SystemToggles.splitDuration(leftMinutes + phoneValue);

        } else {
            leftTimeText.setText(R.string.panda_widget_battery_left_time);

            long t = batteryModel.getDuration(PowerWidgetView4x2.batteryLevel);
            time = SystemToggles.splitDuration(t);
        }
        if (time != null) {
            // clampDigits receives the array before display, and its four elements then fill
            // valueText1 to valueText4 in order.
            SystemToggles.clampDigits(time);
            valueText1.setText(time[0] + "");
            valueText2.setText(time[1] + "");
            valueText3.setText(time[2] + "");
            valueText4.setText(time[3] + "");
            needsBatteryUpdate = false;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return this.performLongClick();
    }

    @Override
    public final void onThemeChanged() {
        // 更新充电图标
        lowBatteryIcon = ThemeManager.getInstance().getThemeDrawable("battery_widget_power_level_low");
        if (null == lowBatteryIcon) {
            lowBatteryIcon = context.getResources().getDrawable(R.drawable.panda_widget_battery_ic_red);
        }
        midBatteryIcon = ThemeManager.getInstance().getThemeDrawable("battery_widget_power_level_mid");
        if (null == midBatteryIcon) {
            midBatteryIcon = context.getResources().getDrawable(R.drawable.panda_widget_battery_ic_orange);
        }
        highBatteryIcon = ThemeManager.getInstance().getThemeDrawable("battery_widget_power_level_high");
        if (null == highBatteryIcon) {
            highBatteryIcon = context.getResources().getDrawable(R.drawable.panda_widget_battery_ic_green);
        }

        ThemeManager2.init(mContext);
        if (ThemeManager2.isDefaultTheme()) {
            percentText.setTextColor(context.getResources().getColor(R.color.power_widget_default_text_color));
            leftTimeText.setTextColor(context.getResources().getColor(R.color.power_widget_default_text_color));
            valueText1.setTextColor(context.getResources().getColor(R.color.power_widget_default_text_color));
            valueText2.setTextColor(context.getResources().getColor(R.color.power_widget_default_text_color));
            valueText3.setTextColor(context.getResources().getColor(R.color.power_widget_default_text_color));
            valueText4.setTextColor(context.getResources().getColor(R.color.power_widget_default_text_color));
        } else {
            percentText.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getThemeColor("panda_widget_text_color")));
            leftTimeText.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getThemeColor("panda_widget_text_color")));
            valueText1.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getThemeColor("panda_widget_text_color")));
            valueText2.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getThemeColor("panda_widget_text_color")));
            valueText3.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getThemeColor("panda_widget_text_color")));
            valueText4.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getThemeColor("panda_widget_text_color")));
        }

        savingButtonNormal = ThemeManager.getInstance().getThemeDrawable("battery_widget_4x2_power_saving_btn_normal");
        savingButtonPressed = ThemeManager.getInstance().getThemeDrawable("battery_widget_4x2_power_saving_btn_pressed");
        savingButtonTranslucent = ThemeManager.getInstance().getThemeDrawable("battery_widget_4x2_power_saving_btn_translote_blue");
        savingButtonState = new StateListDrawable();
        // StateListDrawable uses the first state set that matches. Not-pressed and pressed never
        // match at the same time, so exactly one of these two drawables is shown.
        savingButtonState.addState(new int[] { -android.R.attr.state_pressed }, savingButtonNormal);
        savingButtonState.addState(new int[] { android.R.attr.state_pressed }, savingButtonPressed);
        savingButton.setImageDrawable(savingButtonState);

        // Redraws right away, so a theme change shows without waiting for the next broadcast.
        updateBatteryInfo();
        updateBatteryIcon();
    }

    @Override
    public final void refreshTextPaint() {
        if (percentText != null) {
            TypefaceUtil.applyTypeface(percentText.getPaint());
            percentText.invalidate();
        }
        if (leftTimeText != null) {
            TypefaceUtil.applyTypeface(leftTimeText.getPaint());
            leftTimeText.invalidate();
        }
        if (valueText1 != null) {
            TypefaceUtil.applyTypeface(valueText1.getPaint());
            valueText1.invalidate();
        }
        if (valueText2 != null) {
            TypefaceUtil.applyTypeface(valueText2.getPaint());
            valueText2.invalidate();
        }
        if (valueText3 != null) {
            TypefaceUtil.applyTypeface(valueText3.getPaint());
            valueText3.invalidate();
        }
        if (valueText4 != null) {
            TypefaceUtil.applyTypeface(valueText4.getPaint());
            valueText4.invalidate();
        }
    }
}
