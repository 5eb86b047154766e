/*
 * Shows network traffic as a themed panel: a date-labelled progress bar plus total, remaining,
 * download and upload texts found by id after inflation. Construction schedules a repeating
 * midnight alarm that broadcasts the date-change action, and while attached DateChangeReceiver
 * turns that broadcast into a new bar label while TrafficReceiver listens on the traffic-update
 * action. Attach and detach register and unregister both receivers and the theme listener as a
 * pair, and attach also announces the widget with a broadcast. Static helpers format the month/day
 * label and traffic sizes.
 */
package com.nd.hilauncherdev.widget.flow;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.theme.assist.ThemeChangeListener;
import com.nd.hilauncherdev.theme.assist.ThemeChangeNotifier;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.text.DecimalFormat;
import java.util.Calendar;

public class FlowWidgetView extends LinearLayout implements
        View.OnLongClickListener, ThemeChangeListener {
    /**
     * Broadcast action sent when the widget is attached to a window.
     */
    public static String SHOW_WINDOW_ACTION = "com.nd.hilauncherdev.myphone.view.towindow";
    String dateChangeAction = "com.nd.android.pandahome2.date.change";
    String trafficUpdateAction = "nd.pandahome.request.nettraffic.update";
    private TextView totalText;
    private TextView remainText;
    private TextView dateText;
    FlowBarView progressBar;
    TextView downloadText;
    TextView uploadText;
    Context context;
    /**
     * Built from dateChangeAction, which must stay declared above this line because field
     * initialisers run in textual order.
     */
    private IntentFilter dateChangeFilter = new IntentFilter(dateChangeAction);
    private IntentFilter trafficUpdateFilter = new IntentFilter(trafficUpdateAction);
    int trafficCount = 0;
    /**
     * -1 is treated as "no theme colour", and in that case the default text colours are kept,
     * unless the theme names opaque white.
     */
    private int textColor = -1;


    /**
     * Instantiates a new flow widget view.
     *
     * @param context the context
     */
    public FlowWidgetView(Context context) {
        super(context);
        this.context = context;
        // Must follow the context assignment, since the scheduling reads the context field; field
        // initialisers such as dateChangeAction have already run by this point.
        this.scheduleDailyUpdate();
    }

    /**
     * Instantiates a new flow widget view.
     *
     * @param context the context
     * @param attrs   the attribute set
     */
    public FlowWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.scheduleDailyUpdate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        dateText = (TextView) this.findViewById(R.id.date_text);
        totalText = (TextView) this.findViewById(R.id.total_traffic_text);
        remainText = (TextView) this.findViewById(R.id.remain_traffic_text);

        downloadText = (TextView) this.findViewById(R.id.download_traffic_text);
        uploadText = (TextView) this.findViewById(R.id.upload_traffic_text);

        progressBar = (FlowBarView) this.findViewById(R.id.flow_bar);

        // The bar label starts as the current date, for example "03/07", and is refreshed only by
        // the date-change broadcast.
        progressBar.setText(getCurrentDate());

        downloadText.setText("0.00KB");
        uploadText.setText("0.00KB");

        // clickListener is a field initialised during construction, so it already exists when the
        // inflater calls this method.
        setOnClickListener(clickListener);
        // Must run after every lookup above, because it sets colours on all six views.
        onThemeChanged();
    }

    private View.OnClickListener clickListener = new FlowWidgetClickListener(this);

    /* (non-Javadoc)
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        context.registerReceiver(dateReceiver, dateChangeFilter);
        // Registration here pairs with the unregistration in onDetachedFromWindow; unregistering a
        // receiver that was never registered throws IllegalArgumentException, so the two must stay
        // balanced.
        context.registerReceiver(trafficReceiver, trafficUpdateFilter);
        ThemeChangeNotifier.getInstance().addListener(this);

        Intent showWindow = new Intent(SHOW_WINDOW_ACTION);
        context.sendBroadcast(showWindow);
    }

    /* (non-Javadoc)
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        context.unregisterReceiver(dateReceiver);
        context.unregisterReceiver(trafficReceiver);
        ThemeChangeNotifier.getInstance().removeListener(this);
    }

    private BroadcastReceiver dateReceiver = new DateChangeReceiver(this);
    private BroadcastReceiver trafficReceiver = new TrafficReceiver(this);


    @Override
    public boolean onLongClick(View arg0) {
        // Returns false, so the long click is not consumed.
        return false;
    }

    /**
     * 接受Theme变化通知
     */
    @Override
    public final void onThemeChanged() {
        // A parsed colour of -1 means no colour is applied, unless the theme value is opaque white.
        String colorValue = ThemeManager.getInstance().getString("panda_widget_text_color");
        textColor = ColorUtils.parseColorOrDefault(colorValue);
        // Opaque white is 0xFFFFFFFF, the same int as -1, so textColor alone cannot separate white
        // from the "no colour" marker; the second parse is what lets a white theme value through.
        if (textColor != -1 || ColorUtils.parseColorWithFallback(colorValue, 0) == Color.WHITE) {
            progressBar.setPaintColor(textColor);
            dateText.setTextColor(textColor);
            totalText.setTextColor(textColor);
            remainText.setTextColor(textColor);
            downloadText.setTextColor(textColor);
            uploadText.setTextColor(textColor);
        }
    }


    /**
     * Schedules the date change broadcast for midnight, repeating once a day.
     */
    private void scheduleDailyUpdate() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar target = Calendar.getInstance();
        // Hour 24 rolls over to 00:00 of the next day, as Calendar is lenient by default; at 15:30
        // the target becomes the coming midnight and the delay is about 8.5 hours.
        target.set(currentYear, currentMonth, currentDay, 24, 0, 0);

        long delay = target.getTimeInMillis() - calendar.getTimeInMillis();

        Intent intent = new Intent();
        intent.setAction(dateChangeAction);
        // A PendingIntent with the same action and request code matches an existing one, and
        // setRepeating cancels any alarm already set for it, so each new widget replaces the alarm
        // rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, 0);

        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Start time is calendar plus delay, which equals the target midnight; afterwards it fires
        // once every INTERVAL_DAY.
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()
                        + delay, AlarmManager.INTERVAL_DAY,
                pendingIntent);

    }

    /**
     * Time.month is zero-based, hence the +1; March 7 gives "03/07".
     */
    static String getCurrentDate() {
        Time time = new Time();
        time.setToNow();

        int month = time.month;
        int monthDay = time.monthDay;

        return new StringBuilder()
                .append(padTwoDigits(month + 1))
                .append("/")
                .append(padTwoDigits(monthDay))
                .toString();
    }


    /**
     * Left-pads single digits with a zero: 5 gives "05", 12 stays "12".
     */
    private static String padTwoDigits(int value) {
        return value >= 10 ? String.valueOf(value) : "0" + String.valueOf(value);
    }


    /**
     * 输入以KB为单位：小于0.1时以B为单位
     * 大于900时换算为M，换算后仍大于900则换算为G
     * 其余以KB为单位
     *
     * @param traffic the traffic
     * @return the string
     */
    public static String formatTraffic(double traffic) {

        String res;
        String unit = "KB";

        // Any value under 0.1 KB, negatives included, is shown in whole bytes: 0.05 KB is 51.2 B
        // and prints as "51B".
        if (traffic < 0.1) {
            res = new DecimalFormat("0").format(traffic * 1024);

            return new StringBuilder()
                    .append(String.valueOf(res))
                    .append("B")
                    .toString();
        }

        // Each step divides by 1024 only past 900, so 2048 KB prints "2.00M" and 1000000 KB
        // becomes 976.56 M and then "0.95G"; values from 0.1 to 900, such as 12.5, print as
        // "12.50KB".
        if (traffic > 900) {
            unit = "M";
            traffic /= 1024;

            if (traffic > 900) {
                unit = "G";
                traffic /= 1024;
            }
        }

        // DecimalFormat built from a pattern uses the default locale's symbols, so the decimal
        // separator can differ by locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        res = decimalFormat.format(traffic);

        return new StringBuilder()
                .append(String.valueOf(res))
                .append(unit)
                .toString();
    }
}
