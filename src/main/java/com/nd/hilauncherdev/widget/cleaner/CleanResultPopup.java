/*
 * Builds, shows and tears down a floating, masked result box with a line of HTML text above a
 * confirm button whose label counts down. show lays out the views, centres the box on screen and
 * starts a background countdown task. The countdown tick and the button's click listener both
 * reach back into the package-private fields countdown, counting, confirmButton and context, and
 * both end by calling dismiss. dismiss zeroes countdown before closing the floating window.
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

import com.nd.hilauncherdev.framework.view.FloatingTipManager;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

public final class CleanResultPopup {

    /**
     * 上下文
     */
    Context context;
    Handler handler;

    /**
     * 控制标志
     */
    boolean counting;

    /**
     * 视图
     */
    private RelativeLayout container;
    private TextView resultText;
    Button confirmButton;
    private FloatingTipManager popup;

    /**
     * 倒计时
     */
    int countdown;

    /**
     * 构造函数
     *
     * @param cxt
     * @param hd
     */
    public CleanResultPopup(final Context cxt, final Handler hd) {

        context = cxt;
        handler = hd;

    }

    /**
     * 解除弹窗
     */
    public final void dismiss() {

        // Any exception while closing is printed and swallowed rather than passed to the caller.
        try {
            countdown = 0;
            if (popup != null) {
                popup.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * 显示弹窗
     *
     * @param result
     */
    public final void show(final String result) {

        try {
            // The count restarts at 3 on every show and is written into the label as the cancel
            // string followed by (3).
            countdown = 3;
            container = new RelativeLayout(context);
            container.setBackgroundResource(R.drawable.widget_cleaner_dialog_bg);
            container.setPadding(0, ScreenUtil.dipToPx(context, 10),
                    0, ScreenUtil.dipToPx(context, 10));
            container.setGravity(Gravity.CENTER);

            confirmButton = new Button(context);
            // A fixed id lets the result text be placed above the button with
            // RelativeLayout.ABOVE.
            confirmButton.setId(111);
            confirmButton.setTextColor(context.getResources().getColor(
                    R.color.white));
            confirmButton.setText(new StringBuilder().append(context.getString(R.string.widget_shutdown_cancel)).append("(").append(countdown).append(")").toString());
            confirmButton.setPadding(
                    ScreenUtil.dipToPx(context, 25),
                    ScreenUtil.dipToPx(context, 2),
                    ScreenUtil.dipToPx(context, 1),
                    ScreenUtil.dipToPx(context, 2));
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            confirmButton.setBackgroundResource(R.drawable.cleaner_alert_button);

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // -1 is the value RelativeLayout reads as true for these rules that take no anchor,
            // pinning the button to the bottom centre.
            p.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            p.topMargin = ScreenUtil.dipToPx(context, 5);
            p.bottomMargin = ScreenUtil.dipToPx(context, 5);
            container.addView(confirmButton, p);

            resultText = new TextView(context);
            resultText.setText(Html.fromHtml(result));
            resultText.setGravity(Gravity.CENTER);
            resultText.setTextSize(18);
            resultText.setTextColor(context.getResources().getColor(
                    R.color.white));

            // The text fills the width and sits above the button, so the button keeps the bottom
            // of the box.
            RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            p2.addRule(RelativeLayout.ABOVE, confirmButton.getId());
            container.addView(resultText, p2);

            // The box is 260dp wide, or 290dp when the first screen-size value exceeds 1080
            // pixels, and always 105dp tall.
            int width = ScreenUtil.dipToPx(context, 260);
            if (ScreenUtil.getScreenSize()[0] > 1080) {
                width = ScreenUtil.dipToPx(context, 290);
            }

            int height = ScreenUtil.dipToPx(context, 105);
            // Left and top centre the box: on a 1080 by 1920 screen with a box of 780 by 315
            // pixels, left is 540 - 390 = 150 and top is 960 - 157 = 803.
            int left = ScreenUtil.getScreenSize()[0] / 2 - width / 2;
            int top = ScreenUtil.getScreenSize()[1] / 2 - height / 2;
            popup = new FloatingTipManager(context);
            popup.showMasked(container, width, height, left, top);

            // A click logs a statistics action, opens the cleaner and dismisses this popup.
            confirmButton
                    .setOnClickListener(new CleanResultPopupClickListener(this));

            // On a repeated show while a task is running, only the count is reset to 3 and the
            // running task keeps counting from there.
            if (!counting) {
                counting = true;
                BackgroundExecutors
                        .runCached(new CleanResultCountdownTask(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
