/*
 * Builds and shows a centered overlay window with an HTML message above a deep-clean button whose
 * label counts down from 3. show() lays out the views, opens the OverlayDialog and, if no
 * countdown is running, hands a CleanerCountdownTask to the cached executor. On each step
 * CountdownTickRunnable lowers countdown and relabels the button, and once countdown is zero it
 * clears countdownStarted and calls dismiss(). A button click goes through
 * CleanerDialogClickListener, which opens the cleaner and dismisses. dismiss() zeroes countdown,
 * so the next CountdownTickRunnable run takes its finishing branch.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.OverlayDialog;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 进入Cleaner前的倒计时对话框
 */
public final class CleanerCountdownDialog {

    /**
     * 倒计时剩余计数
     */
    int countdown;

    /**
     * 是否启动了倒计时
     */
    boolean countdownStarted;

    Handler handler;

    /**
     * Package-visible so CountdownTickRunnable can rewrite its label on each step.
     */
    Button actionButton;

    /**
     * Also used by CleanerDialogClickListener and CountdownTickRunnable to load strings and start
     * the cleaner.
     */
    Context context;

    private OverlayDialog floatingWindow;

    private RelativeLayout container;

    private TextView messageView;

    public CleanerCountdownDialog(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Zeroes countdown before closing, so a pending tick finishes instead of decrementing. The
     * window is closed only if show() created one, and exceptions from the overlay are printed and
     * swallowed.
     */
    public final void dismiss() {
        try {
            countdown = 0;
            if (floatingWindow != null) {
                floatingWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void show(String message) {
        try {
            // Each call restarts the count at 3, which the label shows as "(3)".
            countdown = 3;
            container = new RelativeLayout(context);
            container.setBackgroundResource(R.drawable.cleaner_widget_bg);
            container.setPadding(0, ScreenUtil.dipToPx(context, 10), 0, ScreenUtil.dipToPx(context, 10));
            container.setGravity(Gravity.CENTER);

            actionButton = new Button(context);
            // A fixed id is needed so messageParams can place the message ABOVE the button inside
            // the RelativeLayout.
            actionButton.setId(111);
            actionButton.setTextColor(context.getResources().getColor(R.color.clean_widget_text));
            actionButton.setText(context.getString(R.string.cleaner_deep_clean) + "(" + countdown + ")");
            actionButton.setPadding(ScreenUtil.dipToPx(context, 25), ScreenUtil.dipToPx(context, 2), ScreenUtil.dipToPx(context, 1), ScreenUtil.dipToPx(context, 2));
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            actionButton.setBackgroundResource(R.drawable.clean_widget_btn_selector);
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, which switches the rule on.
            buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            buttonParams.topMargin = ScreenUtil.dipToPx(context, 5);
            buttonParams.bottomMargin = ScreenUtil.dipToPx(context, 5);
            container.addView(actionButton, buttonParams);

            messageView = new TextView(context);
            messageView.setText(Html.fromHtml(message));
            messageView.setGravity(Gravity.CENTER);
            messageView.setTextSize(18);
            messageView.setTextColor(context.getResources().getColor(R.color.clean_widget_text));
            RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Anchors the message above the button, so the button keeps the bottom of the window
            // and the text fills the space over it.
            messageParams.addRule(RelativeLayout.ABOVE, actionButton.getId());
            container.addView(messageView, messageParams);

            int width = ScreenUtil.dipToPx(context, 260);
            // The first screen dimension is the one also used for horizontal centering below; when
            // it is above 1080 px, the window is 290 dp wide instead of 260 dp.
            if (ScreenUtil.getScreenSize()[0] > 1080) {
                width = ScreenUtil.dipToPx(context, 290);
            }
            int height = ScreenUtil.dipToPx(context, 105);

            // 居中显示
            int x = ScreenUtil.getScreenSize()[0] / 2 - width / 2;
            int y = ScreenUtil.getScreenSize()[1] / 2 - height / 2;

            floatingWindow = new OverlayDialog(context);
            floatingWindow.show(container, width, height, x, y);

            // The listener is attached only after the window is shown, so a click cannot arrive
            // before floatingWindow exists for dismiss().
            actionButton.setOnClickListener(new CleanerDialogClickListener(this));

            // 启动倒计时
            if (!countdownStarted) {
                countdownStarted = true;
                ExecutorPools.executeCached(new CleanerCountdownTask(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
