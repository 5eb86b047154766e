/*
 * Battery widget view that shows a level icon, a four-digit time readout for remaining use or
 * charge, and a power-saving button. Attach registers a broadcast receiver, four content observers
 * sharing one handler, a theme listener and a CallbackRegistry entry, and binds BatteryService for
 * charging state and remaining time; detach undoes all of these. onFinishInflate looks up the
 * child views and then calls onThemeChanged, which reloads drawables and colors and redraws both
 * readouts, so the views must exist before any update runs. charging and batteryLevel are static
 * and shared by every instance, while companion classes take the view to handle clicks, broadcasts
 * and handler messages.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.callback.CallbackRegistry;
import com.nd.hilauncherdev.app.callback.NavigationCallback;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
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

public class PowerWidgetView extends LinearLayout implements View.OnLongClickListener, NavigationCallback, ThemeChangeListener {

    /**
     * Context from the constructor, used for resources and the drain estimator.
     */
    Context context;

    /**
     * Bar behind the level icon. In the built-in style its background shows the level band; in
     * other styles it is made fully transparent.
     */
    View levelArea;

    private ImageView levelIcon;

    /**
     * The three level drawables are used only in non-built-in styles. onThemeChanged loads them
     * from the theme, with built-in fallbacks.
     */
    private Drawable midLevelDrawable;

    private Drawable lowLevelDrawable;

    private Drawable highLevelDrawable;

    TextView labelText;

    private TextView statusText;

    View modeArea;

    /**
     * The four digit views show, in order, the four entries of the array returned by
     * splitDuration.
     */
    private TextView timeDigit0;

    private TextView timeDigit1;

    private TextView timeDigit2;

    private TextView timeDigit3;

    private ImageView powerSavingButton;

    /**
     * Second button that shares the toggle and long-click listeners with powerSavingButton.
     */
    ImageView secondaryButton;

    /**
     * Static, so all instances share it; updateTimeText overwrites it from the service whenever
     * the connection is up.
     */
    static boolean charging;
    /**
     * Static and shared across instances; updateBatteryIcon caps it at 100 before picking an icon.
     */
    static int batteryLevel;
    int powerLevel;
    /**
     * Starts at trickleMinutes * minuteMillis. It is replaced by the service's value when
     * connected and is added to the level-based estimate while charging.
     */
    long remainingMillis = BatteryService.trickleMinutes * BatteryService.minuteMillis;

    private IntentFilter batteryIntentFilter = new IntentFilter();

    boolean updating = false;

    /**
     * Both flags start true and are cleared when updateTimeText or updateBatteryIcon finishes; a
     * run that finds no time data leaves timeDirty set.
     */
    boolean timeDirty = true;

    boolean levelDirty = true;

    /**
     * Gives the expected remaining run time from the level when not charging.
     */
    private BatteryDurationProvider batteryCalculator;

    private Drawable normalButtonDrawable;

    private Drawable pressedButtonDrawable;

    /**
     * Loaded with the other button drawables but not placed in the state list.
     */
    Drawable translucentButtonDrawable;

    private StateListDrawable buttonStateDrawable;

    /**
     * All four observers post to the same handler.
     */
    private HandlerObserver brightnessObserver;

    private BrightnessModeObserver brightnessModeObserver;

    private MobileDataObserver mobileDataObserver;

    private AirplaneModeObserver airplaneModeObserver;

    /**
     * Shared by the level bar and the time area.
     */
    View.OnClickListener clickListener = new BatteryClickListener(this);

    /**
     * Shared by both power-saving buttons.
     */
    View.OnClickListener toggleListener = new PowerWidgetAnimClickListener(this);

    private BroadcastReceiver batteryReceiver = new PowerStatusReceiver(this);

    /**
     * Null while unbound. It becomes non-null before the service actually connects, so readers
     * also check isConnected.
     */
    BatteryServiceConnection batteryServiceConnection;

    Handler handler = new PowerWidgetHandler(this);

    public PowerWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.batteryCalculator = new BatteryDurationProvider(new BatteryDrainEstimator(this.context));

        // Observers are created here but registered only while the view is attached.
        this.brightnessObserver = new HandlerObserver(this.handler);
        this.brightnessModeObserver = new BrightnessModeObserver(this.handler);
        this.mobileDataObserver = new MobileDataObserver(this.handler);
        this.airplaneModeObserver = new AirplaneModeObserver(this.handler);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.levelArea = findViewById(R.id.battery_widget_bar);
        this.levelIcon = (ImageView) findViewById(R.id.battery_widget_icon);
        this.labelText = ((TextView) findViewById(R.id.battery_widget_txt));
        // Applies the widget typeface to each text view's paint as it is found.
        TypefaceUtil.applyTypeface(this.labelText.getPaint());
        this.statusText = ((TextView) findViewById(R.id.battery_widget_time_tip_tv));
        TypefaceUtil.applyTypeface(this.statusText.getPaint());
        this.modeArea = findViewById(R.id.battery_widget_time_info);
        this.timeDigit0 = ((TextView) findViewById(R.id.battery_widget_hour_1));
        TypefaceUtil.applyTypeface(this.timeDigit0.getPaint());
        this.timeDigit1 = ((TextView) findViewById(R.id.battery_widget_hour_2));
        TypefaceUtil.applyTypeface(this.timeDigit1.getPaint());
        this.timeDigit2 = ((TextView) findViewById(R.id.battery_widget_minute_1));
        TypefaceUtil.applyTypeface(this.timeDigit2.getPaint());
        this.timeDigit3 = ((TextView) findViewById(R.id.battery_widget_minute_2));
        TypefaceUtil.applyTypeface(this.timeDigit3.getPaint());
        this.powerSavingButton = ((ImageView) findViewById(R.id.battery_widget_saving_btn));
        this.secondaryButton = ((ImageView) findViewById(R.id.battery_widget_saving_btn_bg));

        this.levelArea.setOnClickListener(this.clickListener);
        this.modeArea.setOnClickListener(this.clickListener);
        this.powerSavingButton.setOnClickListener(this.toggleListener);
        this.secondaryButton.setOnClickListener(this.toggleListener);

        // Long presses on every child come back to this view through onLongClick.
        this.levelArea.setOnLongClickListener(this);
        this.modeArea.setOnLongClickListener(this);
        this.powerSavingButton.setOnLongClickListener(this);
        this.secondaryButton.setOnLongClickListener(this);

        // Must run after the lookups, because it sets colors on these views and calls both update
        // methods.
        onThemeChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The last three actions are app-defined broadcasts, and batteryReceiver receives all six
        // actions.
        this.batteryIntentFilter.addAction("android.intent.action.BATTERY_CHANGED");
        this.batteryIntentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        this.batteryIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.batteryIntentFilter.addAction("com.nd.hilauncherdev.myphone.battery.patternChangeBroadcast");
        this.batteryIntentFilter.addAction("Filter_Battery_Change");
        this.batteryIntentFilter.addAction("com.nd.android.pandahome.external.spring.off");
        getContext().registerReceiver(this.batteryReceiver, this.batteryIntentFilter);

        // Observers are registered on attach and unregistered on detach.
        Context context = getContext();
        // notifyForDescendants is false, so each observer fires only for its exact settings URI.
        context.getContentResolver()
                .registerContentObserver(Settings.System.getUriFor("screen_brightness_mode"), false, this.brightnessModeObserver);
        context.getContentResolver()
                .registerContentObserver(Settings.System.getUriFor("screen_brightness"), false, this.brightnessObserver);
        context.getContentResolver().registerContentObserver(SystemToggles.getMobileDataSettingUri(), false, this.mobileDataObserver);
        context.getContentResolver()
                .registerContentObserver(Settings.System.getUriFor("airplane_mode_on"), false, this.airplaneModeObserver);

        // Removed again in onDetachedFromWindow.
        ThemeChangeNotifier.getInstance().addListener(this);

        // Binds when no connection is held. The connection is cleared after unbind, so a later
        // attach binds again.
        if (this.batteryServiceConnection == null) {
            try {
                this.batteryServiceConnection = new BatteryServiceConnection(new PowerWidgetBatteryCallback(this));
                getContext().bindService(new Intent(getContext(), BatteryService.class),
                        this.batteryServiceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception ex) {
                // Exceptions are only logged, and attaching continues.
                ex.printStackTrace();
            }
        }

        // Paired with the unregister call at the end of onDetachedFromWindow.
        CallbackRegistry.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each registration made in onAttachedToWindow is undone in this method.
        getContext().unregisterReceiver(this.batteryReceiver);
        getContext().getContentResolver().unregisterContentObserver(this.brightnessModeObserver);
        getContext().getContentResolver().unregisterContentObserver(this.brightnessObserver);
        getContext().getContentResolver().unregisterContentObserver(this.mobileDataObserver);
        getContext().getContentResolver().unregisterContentObserver(this.airplaneModeObserver);
        ThemeChangeNotifier.getInstance().removeListener(this);

        // Clears each drawable's callback so it no longer calls back into the view it was drawn
        // in.
        if (this.lowLevelDrawable != null) {
            this.lowLevelDrawable.setCallback(null);
        }
        if (this.midLevelDrawable != null) {
            this.midLevelDrawable.setCallback(null);
        }
        if (this.highLevelDrawable != null) {
            this.highLevelDrawable.setCallback(null);
        }
        if (this.normalButtonDrawable != null) {
            this.normalButtonDrawable.setCallback(null);
        }
        if (this.pressedButtonDrawable != null) {
            this.pressedButtonDrawable.setCallback(null);
        }
        if (this.translucentButtonDrawable != null) {
            this.translucentButtonDrawable.setCallback(null);
        }
        if (this.buttonStateDrawable != null) {
            this.buttonStateDrawable.setCallback(null);
        }

        if (this.batteryServiceConnection != null) {
            try {
                // Exceptions from unbinding are logged, and the field is cleared either way.
                getContext().unbindService(this.batteryServiceConnection);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.batteryServiceConnection = null;
        }

        CallbackRegistry.getInstance().unregister(this);
    }

    /**
     * Picks the icon for the static batteryLevel and charging state, then clears levelDirty.
     */
    final void updateBatteryIcon() {
        if (batteryLevel > 100) {
            batteryLevel = 100;
        }

        ThemeManager2.load(this.mContext);
        // Built-in style bands: up to 20 is low; 21–45 gives the mid bar and mid icon; 46–70 gives
        // the mid bar and high icon; above 70 is full. For example, level 50 gives the mid bar
        // with the high icon, and levels at or below 0 fall in the low band.
        if (ThemeManager2.isBuiltInStyle()) {
            this.levelArea.getBackground().setAlpha(255);
            if (batteryLevel <= 20) {
                this.levelArea.setBackgroundResource(R.drawable.battery_bar_low);
                this.levelIcon.setImageResource(R.drawable.battery_icon_low);
            } else if (batteryLevel <= 45 && batteryLevel > 20) {
                this.levelArea.setBackgroundResource(R.drawable.battery_bar_mid);
                this.levelIcon.setImageResource(R.drawable.battery_icon_mid);
            } else if (batteryLevel <= 70 && batteryLevel > 45) {
                this.levelArea.setBackgroundResource(R.drawable.battery_bar_mid);
                this.levelIcon.setImageResource(R.drawable.battery_icon_high);
            } else {
                this.levelArea.setBackgroundResource(R.drawable.battery_bar_full);
                this.levelIcon.setImageResource(R.drawable.battery_icon_full);
            }

            // Charging replaces the icon but keeps the bar chosen for the level.
            if (charging) {
                this.levelIcon.setImageResource(R.drawable.battery_charging);
            }
        } else {
            // Other styles hide the bar and use the themed icons: up to 20 is low, 21–69 is mid,
            // and 70 and above is high. So level 70 shows high here but falls in the 46–70 band in
            // the built-in style.
            this.levelArea.getBackground().setAlpha(0);
            if (batteryLevel <= 20) {
                this.levelIcon.setImageDrawable(this.lowLevelDrawable);
            } else if (batteryLevel < 70 && batteryLevel > 20) {
                this.levelIcon.setImageDrawable(this.midLevelDrawable);
            } else {
                this.levelIcon.setImageDrawable(this.highLevelDrawable);
            }

            if (charging) {
                this.levelIcon.setImageResource(R.drawable.battery_charging_other_theme);
            }
        }

        this.levelDirty = false;
    }

    /**
     * Builds four digits from either a charging or a discharging estimate, fills in the views,
     * then clears timeDirty.
     */
    final void updateTimeText() {
        int[] timeDigits = null;

        // Without a connected service, charging and remainingMillis keep their previous values.
        if ((this.batteryServiceConnection != null) && (this.batteryServiceConnection.isConnected())) {
            charging = this.batteryServiceConnection.queryTrickle();
            this.remainingMillis = this.batteryServiceConnection.queryLeftMillis();
        }

        if (charging) {
            this.statusText.setText(R.string.panda_widget_charge_left_time);
            // While charging, the readout is the level-based estimate plus the service's remaining
            // time.
            timeDigits = SystemToggles
                    .splitDuration(SystemToggles.estimateRemainingMillis(batteryLevel) + this.remainingMillis);
        } else {
            this.statusText.setText(R.string.panda_widget_battery_left_time);
            timeDigits = SystemToggles.splitDuration(this.batteryCalculator.getDuration(batteryLevel));
        }

        if (timeDigits == null) {// 没有数据就不刷新
            return;
        }

        // Its result is not used, so it works on the array in place before display.
        SystemToggles.clampDigits(timeDigits);

        // Concatenating with "" makes a String; passing the int directly would call setText(int),
        // which treats the value as a resource id.
        this.timeDigit0.setText(timeDigits[0] + "");
        this.timeDigit1.setText(timeDigits[1] + "");
        this.timeDigit2.setText(timeDigits[2] + "");
        this.timeDigit3.setText(timeDigits[3] + "");

        this.timeDirty = false;
    }

    @Override
    public boolean onLongClick(View v) {
        // Hands the press to this whole view, so long-pressing any child acts like long-pressing
        // the widget.
        return performLongClick();
    }

    @Override
    public final void onThemeChanged() {
        // Each level drawable comes from the theme, falling back to the built-in resource when the
        // theme lacks it.
        this.lowLevelDrawable = ThemeManager.getInstance().getDrawable("battery_widget_power_level_low");
        if (this.lowLevelDrawable == null) {
            this.lowLevelDrawable = this.context.getResources().getDrawable(R.drawable.battery_icon_low);
        }

        this.midLevelDrawable = ThemeManager.getInstance().getDrawable("battery_widget_power_level_mid");
        if (this.midLevelDrawable == null) {
            this.midLevelDrawable = this.context.getResources().getDrawable(R.drawable.battery_icon_mid);
        }

        this.highLevelDrawable = ThemeManager.getInstance().getDrawable("battery_widget_power_level_high");
        if (this.highLevelDrawable == null) {
            this.highLevelDrawable = this.context.getResources().getDrawable(R.drawable.battery_icon_high);
        }

        ThemeManager2.load(this.mContext);
        // In the built-in style the text color comes from the app resource; otherwise it is the
        // theme's panda_widget_text_color parsed by ColorUtils.
        if (ThemeManager2.isBuiltInStyle()) {
            this.labelText.setTextColor(this.context.getResources().getColor(R.color.widget_text_color));
            this.statusText.setTextColor(this.context.getResources().getColor(R.color.widget_text_color));
            this.timeDigit0.setTextColor(this.context.getResources().getColor(R.color.widget_text_color));
            this.timeDigit1.setTextColor(this.context.getResources().getColor(R.color.widget_text_color));
            this.timeDigit2.setTextColor(this.context.getResources().getColor(R.color.widget_text_color));
            this.timeDigit3.setTextColor(this.context.getResources().getColor(R.color.widget_text_color));
        } else {
            this.labelText.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getColorValue("panda_widget_text_color")));
            this.statusText.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getColorValue("panda_widget_text_color")));
            this.timeDigit0.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getColorValue("panda_widget_text_color")));
            this.timeDigit1.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getColorValue("panda_widget_text_color")));
            this.timeDigit2.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getColorValue("panda_widget_text_color")));
            this.timeDigit3.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getColorValue("panda_widget_text_color")));
        }

        // Button drawables have no fallback and may be null when the theme lacks them.
        this.normalButtonDrawable = ThemeManager.getInstance().getDrawable(
                "battery_widget_4x2_power_saving_btn_normal");
        this.pressedButtonDrawable = ThemeManager.getInstance().getDrawable(
                "battery_widget_4x2_power_saving_btn_pressed");
        this.translucentButtonDrawable = ThemeManager.getInstance().getDrawable(
                "battery_widget_4x2_power_saving_btn_translote_blue");
        this.buttonStateDrawable = new StateListDrawable();
        // The unpressed entry matches any state without state_pressed and the pressed entry
        // matches any state with it, so the two entries never overlap.
        this.buttonStateDrawable.addState(new int[]{-android.R.attr.state_pressed}, this.normalButtonDrawable);
        this.buttonStateDrawable.addState(new int[]{android.R.attr.state_pressed}, this.pressedButtonDrawable);
        this.powerSavingButton.setImageDrawable(this.buttonStateDrawable);

        // Redraws both readouts with the new drawables and colors.
        updateTimeText();
        updateBatteryIcon();
    }

    @Override
    public final void refreshTextPaint() {
        // The null checks let this run when the child views have not been looked up yet. Each view
        // gets its typeface reapplied and is invalidated to redraw.
        if (this.labelText != null) {
            TypefaceUtil.applyTypeface(this.labelText.getPaint());
            this.labelText.invalidate();
        }
        if (this.statusText != null) {
            TypefaceUtil.applyTypeface(this.statusText.getPaint());
            this.statusText.invalidate();
        }
        if (this.timeDigit0 != null) {
            TypefaceUtil.applyTypeface(this.timeDigit0.getPaint());
            this.timeDigit0.invalidate();
        }
        if (this.timeDigit1 != null) {
            TypefaceUtil.applyTypeface(this.timeDigit1.getPaint());
            this.timeDigit1.invalidate();
        }
        if (this.timeDigit2 != null) {
            TypefaceUtil.applyTypeface(this.timeDigit2.getPaint());
            this.timeDigit2.invalidate();
        }
        if (this.timeDigit3 != null) {
            TypefaceUtil.applyTypeface(this.timeDigit3.getPaint());
            this.timeDigit3.invalidate();
        }
    }
}
