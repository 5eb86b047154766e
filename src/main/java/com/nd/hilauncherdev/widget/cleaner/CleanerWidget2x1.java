/*
 * Home-screen widget view that shows used memory as a percentage, a colored status circle and a
 * clipped progress bar, and cleans memory when its button is tapped. refreshUsage() samples
 * MemoryCleaner and keeps the previous reading so the change can be reported. showResult()
 * optionally toasts that change, then applyCircleImages() posts a CleanerWidget2x1UpdateRunnable
 * that repaints the views. While attached, cleaner and refresh broadcasts and the two-minute
 * handler tick all run refreshUsage() then showResult(false); font broadcasts and theme changes
 * restyle the views. A clean kills processes and disables the button, then posts
 * Widget2x1RevealTask after 250 ms; when the clean animation ends, its listener re-enables the
 * button and shows the result.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.MemoryCleaner;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.assist.ThemeChangeListener;
import com.nd.hilauncherdev.theme.assist.ThemeChangeNotifier;

/**
 * 2x1清理widget
 */
public class CleanerWidget2x1 extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, ThemeChangeListener {

    private final String TAG = CleanerWidget2x1.class.toString();

    private Context context = null; // 上下文

    private final String titleText = "";

    private final String subtitleText = "";

    private final String summaryText = "";

    /**
     * Keeps the theme listener from being added or removed twice across attach and detach cycles.
     */
    private boolean isRegistered = false; // 是否注册了主题变化监听

    private MemoryCleaner cleanerManager; // 内存管理器

    /**
     * Read by CleanerWidget2x1UpdateRunnable to compute the displayed percentage; maxValue comes
     * from getTotalMemory().
     */
    int usedValue, maxValue; // 已用内存, 总内存

    /**
     * Registered in onAttachedToWindow for the cleaner and refresh actions, and unregistered on
     * detach.
     */
    private BroadcastReceiver refreshReceiver = new CleanerWidget2x1Receiver(this);

    /**
     * Starts at 0, so the first refreshUsage() in onFinishInflate makes delta equal the whole used
     * amount.
     */
    private int lastValue; // 记录上一次刷新时的内存占用

    /**
     * Negative after usage drops; showResult(true) then toasts -delta as the released amount.
     */
    private int delta; // 和上次的相比，变化了多少
    int percentNow = 0; // 已经使用的内存百分比
    /**
     * Holds the previous reading's percentage, negated; for example, a last reading of 1800 out of
     * 2000 gives -90.
     */
    int percentChange = 0; // 上次的内存使用百分比(取负值)

    Animation animation; // 清理时候内存减少的动画

    StateListDrawable backgroundDrawable;

    LinearLayout headerLayout;
    ImageView statusIcon;
    ImageView animIcon;

    TextView percentText;

    CleanerWidget2x1ProgressView progressBar;

    private FrameLayout clickFrame;

    FrameLayout cleanButton;
    ImageView cleanIcon;

    private final int minimumLevel = 0;

    ImageView icon; // 主图标

    private final int refreshIntervalMs = 1000 * 60 * 2; // 两分钟刷新间隔

    /**
     * Built with Handler's implicit no-argument constructor, so it runs on the looper of the
     * thread that constructs the widget; it carries both the two-minute tick and the posted update
     * runnables.
     */
    Handler refreshHandler = new CleanerWidget2x1Handler(this); // 刷新

    public CleanerWidget2x1(Context context) {
        super(context);
        init(context);
    }

    public CleanerWidget2x1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors funnel here; the clean animation runs for 1200 ms with decelerating timing
     * and reports to CleanerWidget2x1AnimationListener.
     */
    private void init(Context context) {
        this.context = context;
        cleanerManager = MemoryCleaner.getInstance(context);
        animation = new Widget2x1ProgressAnimation(this);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(1200);
        animation.setAnimationListener(new CleanerWidget2x1AnimationListener(this));
    }

    /**
     * 刷新内存占用
     */
    final void refreshUsage() {
        maxValue = cleanerManager.getTotalMemory();
        usedValue = cleanerManager.getMemoryStats()[0];
        percentNow = (int) (usedValue * 100.0f / maxValue);
        percentChange = -(int) (lastValue * 100.0f / maxValue);
        delta = usedValue - lastValue;
        lastValue = usedValue;
    }

    /**
     * 显示对应的结果信息
     */
    void showResult(boolean verbose) {
        if (verbose) {
            // When delta is zero or more, usage did not drop; for example, 1500 to 1520 shows
            // already-optimized, while 1800 to 1500 gives delta -300 and the released message
            // shows 300.
            if (delta >= 0) {
                Toast.makeText(mContext, R.string.cleaner_already_optimized, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, String.format(context.getString(R.string.quick_clean_released), -delta + ""), Toast.LENGTH_SHORT).show();
            }
        }
        applyCircleImages();
        requestLayout();
        invalidate();
    }

    /**
     * Loads the five themed drawables, releases what currently backs the three views' backgrounds,
     * and leaves the setImageDrawable calls to a runnable posted on refreshHandler.
     */
    final void applyCircleImages() {
        Drawable greenCircleWidget = ThemeManager.getInstance().getDrawable("widget_cleaner_green_circle");
        Drawable yellowCircleWidget = ThemeManager.getInstance().getDrawable("widget_cleaner_yellow_circle");
        Drawable redCircleWidget = ThemeManager.getInstance().getDrawable("widget_cleaner_red_circle");
        Drawable blueCircleWidget = ThemeManager.getInstance().getDrawable("widget_cleaner_blue_circle");
        Drawable processWidget = ThemeManager.getInstance().getDrawable("widget_cleaner_process");
        BitmapUtils.releaseDrawable(statusIcon.getBackground());
        BitmapUtils.releaseDrawable(animIcon.getBackground());
        BitmapUtils.releaseDrawable(progressBar.getBackground());
        // The posted runnable reads usedValue and maxValue when it runs, not when it is posted, so
        // a refresh in between shows the newer numbers.
        refreshHandler.post(new CleanerWidget2x1UpdateRunnable(this, greenCircleWidget, yellowCircleWidget, redCircleWidget, blueCircleWidget, processWidget));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        headerLayout = (LinearLayout) findViewById(R.id.cleaner_widget2x1header);
        // Long-presses on children are forwarded to the widget's own long-click through
        // onLongClick.
        headerLayout.setOnLongClickListener(this);

        cleanButton = (FrameLayout) findViewById(R.id.cleaner_widget_clean_button);
        cleanButton.setOnClickListener(this);
        cleanButton.setOnLongClickListener(this);

        statusIcon = (ImageView) findViewById(R.id.cleaner_widget_status_icon);
        animIcon = (ImageView) findViewById(R.id.cleaner_widget_anim_icon);

        percentText = (TextView) findViewById(R.id.cleaner_widget_percentText);

        clickFrame = (FrameLayout) findViewById(R.id.cleaner_widget2x1_clickFrame);
        clickFrame.setOnClickListener(this);
        clickFrame.setOnLongClickListener(this);

        icon = (ImageView) findViewById(R.id.cleaner_widget_icon);

        progressBar = (CleanerWidget2x1ProgressView) findViewById(R.id.cleaner_widget_progressBar);

        cleanIcon = (ImageView) findViewById(R.id.cleaner_widget_icon2);
        cleanIcon.setOnClickListener(this);

        Typeface typeFace = TypefaceUtil.getTypeface();
        percentText.setTypeface(typeFace);

        // The first sample is taken before onThemeChanged, so the first repaint has real values
        // rather than zeros.
        refreshUsage();

        onThemeChanged();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nd.pandahome.cleaner");
        intentFilter.addAction("com.nd.pandahome.cleaners.refresh");
        mContext.registerReceiver(refreshReceiver, intentFilter);
        IntentFilter iFont = new IntentFilter();
        iFont.addAction("nd.panda.action.internal.refresh.app.name");
        mContext.registerReceiver(fontChangeReceiver, iFont);
        if (!isRegistered) {
            ThemeChangeNotifier.getInstance().addListener(this);
            isRegistered = true;
        }
        // Starts the two-minute loop; CleanerWidget2x1Handler reschedules itself on each tick.
        refreshHandler.sendEmptyMessageDelayed(0, refreshIntervalMs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isRegistered) {
            ThemeChangeNotifier.getInstance().removeListener(this);
            isRegistered = false;
        }
        mContext.unregisterReceiver(refreshReceiver);
        mContext.unregisterReceiver(fontChangeReceiver);
        // Drops the pending tick, so the loop stops while the view is detached.
        refreshHandler.removeMessages(0);
    }

    @Override
    public boolean onLongClick(View v) {
        return performLongClick();
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cleaner_widget_clean_button:
                ThemeReporter.report(mContext, 61101205);
                cleanerManager.killRunningProcesses(false);
                // The button stays disabled until CleanerWidget2x1AnimationListener re-enables it,
                // which blocks a second clean during the animation.
                cleanButton.setEnabled(false);
                // Widget2x1RevealTask runs 250 ms later on a new Handler bound to the current
                // thread's looper.
                new Handler().postDelayed(new Widget2x1RevealTask(this), 250);
                break;
            case R.id.cleaner_widget2x1_clickFrame:
            // The click frame and the second icon both open the full cleaner screen.
            case R.id.cleaner_widget_icon2:
                launchCleaner();
                break;
            default:
                break;
        }
    }

    /**
     * Starts MyCleanerActivity by class name; FLAG_ACTIVITY_NEW_TASK is required when the context
     * is not an Activity.
     */
    private void launchCleaner() {
        Intent intent = new Intent();
        intent.setClassName(mContext, "com.nd.hilauncherdev.myphone.mycleaner.MyCleanerActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLauncher.startActivity(mContext, intent);
    }

    @Override
    public final void onThemeChanged() {
        ExecutorPools.execute(new Widget2x1ThemeLoader(this));
    }

    /**
     * 字体改变时刷新
     */
    private BroadcastReceiver fontChangeReceiver = new CleanerWidget2x1FontReceiver(this);

}
