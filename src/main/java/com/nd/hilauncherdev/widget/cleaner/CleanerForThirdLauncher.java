/*
 * Drives the cleaner panel shown over a third-party launcher. After inflation it wires the sweep
 * view and the confirm button to listener objects and, when autoDismiss is set, posts a delayed
 * runnable after 100 ms. It starts a countdown task at most once per scanStarted cycle and fills
 * the used and free labels from a CleanerMemoryMonitor. Package-level static helpers take the
 * instance as an argument: they turn animation progress into displayed memory figures and finish
 * the hosting activity through a weak reference.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.MemoryCleaner;

import java.lang.ref.WeakReference;

/**
 * 3方桌面清理视图
 */
public class CleanerForThirdLauncher extends LinearLayout {

    ImageView cleanIcon;

    TextView usedText,
            freeText;

    Button confirmButton;

    Animation sweepAnimation;

    Context appContext;

    CleanerMemoryMonitor memoryMonitor;

    boolean autoDismiss = true;

    int countdown = 3;

    /**
     * Set just before the countdown task is submitted, so inflating again does not start a second
     * task until resetScanStarted clears it.
     */
    boolean scanStarted;

    Handler handler = new CleanerForThirdLauncherHandler(this);

    /**
     * Stays null until setActivity is called; finishActivity does nothing while it is null or its
     * referent has been cleared.
     */
    WeakReference activityRef;

    public CleanerForThirdLauncher(Context context) {
        super(context);
        init(context);
    }

    public CleanerForThirdLauncher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    static void resetScanStarted(CleanerForThirdLauncher launcher) {
        launcher.scanStarted = false;
    }

    private void init(Context cxt) {
        appContext = cxt;

        // The monitor is built in init, before onFinishInflate runs, because onFinishInflate reads
        // the used memory from it straight away.
        memoryMonitor = new CleanerMemoryMonitor(this, MemoryCleaner.getInstance(cxt));

        sweepAnimation = new CleanerForThirdLauncherRotateAnimation(this);
        sweepAnimation.setInterpolator(new DecelerateInterpolator());
        sweepAnimation.setDuration(1200);
        // Every sweep runs for 1200 ms with a decelerating curve, and its end is reported to a
        // listener that holds this view.
        sweepAnimation.setAnimationListener(new CleanerForThirdLauncherAnimationListener(this));

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        View v = findViewById(R.id.cleaner_sweep_view);
        cleanIcon = (ImageView) findViewById(R.id.cleaner_icon);

        usedText = (TextView) findViewById(R.id.cleaner_used);
        freeText = (TextView) findViewById(R.id.cleaner_free);

        confirmButton = (Button) findViewById(R.id.cleaner_confirm);

        v.setOnClickListener(new CleanerForThirdLauncherDismissListener(this));

        confirmButton.setOnClickListener(new CleanerForThirdLauncherClickListener(this));

        ViewUtils.applyLayerType(cleanIcon);

        // autoDismiss starts true and nothing shown here changes it, so the delayed runnable is
        // posted 100 ms after each inflation.
        if (autoDismiss) {
            handler.postDelayed(new CleanerForThirdLauncherDelayedRunnable(this), 100);
        }

        if (!scanStarted) {
            scanStarted = true;
            ExecutorPools.executeCached(new CleanerForThirdLauncherCountdown(this));
        }

        // 初始化内存
        int used = memoryMonitor.getUsedMemory();
        // The used label starts at the monitor's current value and the free label starts at zero;
        // the animation helpers below move both from these starting points.
        usedText.setText(used + "");
        freeText.setText("0");
    }

    /**
     * 按动画进度在起始值与当前已用内存之间插值
     */
    static int getAnimatedUsedMemory(CleanerForThirdLauncher launcher, float progress) {
        // Linear interpolation from the base value toward the current used value, floored at zero.
        // For example, base 800, used 600 and progress 0.5 give 800 + (600 - 800) * 0.5 = 700.
        int baseMemory = launcher.memoryMonitor.getBaseMemory();
        return (int) Math.max(0.0f, baseMemory + (launcher.memoryMonitor.getUsedMemory() - baseMemory) * progress);
    }

    static int getAnimatedFreedMemory(CleanerForThirdLauncher launcher, float progress) {
        // A negative freed amount is treated as zero before scaling. For example, freed 200 at
        // progress 0.25 shows 50, and freed -40 shows 0 at any progress.
        return (int) (Math.max(0, launcher.memoryMonitor.getFreedMemory()) * progress);
    }

    public final void setActivity(WeakReference activityRef) {
        this.activityRef = activityRef;
    }

    static void finishActivity(CleanerForThirdLauncher launcher) {
        // The raw reference is cast to Activity when read, so only an Activity should be passed to
        // setActivity.
        if (launcher.activityRef != null) {
            Activity activity = (Activity) launcher.activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

}
