/*
 * Builds dialogs and push banners by adding views directly to the WindowManager. Each show path
 * records the window manager, the content view and the x/y offsets. The modal path also adds a
 * full-screen mask window under the content. dismiss removes whatever was added and clears the
 * manager, so a second dismiss returns false. A static idle flag lets at most one showView banner
 * be up across all instances. The instance that took the flag gives it back on dismiss, or when
 * building a push view throws.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.push.message.PushMessageBase;

/**
 * 通过WindowManager直接添加视图实现的对话框。
 */
public final class OverlayDialog implements KeyEventHandler {

    private Context context;

    /**
     * The view from the last show call. dismiss removes it from windowManager.
     */
    View contentView;

    /**
     * Set by each show call and nulled by dismiss. dismiss treats a non-null value as meaning
     * something is currently added.
     */
    WindowManager windowManager;

    /**
     * The last x/y in pixels given to a show call, measured from the top-left corner.
     * Package-private, so other classes in this package can reach them.
     */
    int offsetX;

    int offsetY;

    /**
     * Created only by the modal show path. It stays null for showAsSystemWindow and is nulled
     * again on dismiss.
     */
    private View maskView;

    /**
     * When true, both show paths attach an OverlayDragListener to the content view. showView turns
     * it off for banners.
     */
    private boolean draggable = true;

    /**
     * Read when show builds the mask, so it must be set before showing. When true, a tap on the
     * mask goes to an OverlayClickListener with no callback.
     */
    private boolean dismissOnMaskClick = true;

    /**
     * The mask is fully transparent by default. setDimmed switches it to translucent black for
     * later shows.
     */
    private boolean transparentMask = true;

    /**
     * True only when the context is the running Launcher. dismiss uses it once, posting a
     * ReshowRunnable 300 ms later.
     */
    private boolean waitingForLauncher = false;

    /**
     * Shared by all instances. It is false while a showView banner is up, and during that time
     * further showView and showPushMessage calls do nothing.
     */
    private static boolean isIdle = true;

    /**
     * Marks the instance that cleared isIdle, so only that instance restores it.
     */
    private boolean holdsIdle = false;

    /**
     * Dialog size in dp, converted to pixels each time a dialog is built. useTallLayout raises the
     * height to 130.
     */
    private int dialogWidth = 260;

    private int dialogHeight = 105;

    /**
     * Registers as a framework listener only when the context is itself the Launcher instance held
     * by AppContextHolder. Any other context skips registration, and dismiss then posts no reshow.
     */
    public OverlayDialog(Context c) {
        context = c;
        if (context instanceof Launcher && AppContextHolder.getLauncher() != null) {
            waitingForLauncher = true;
            AppContextHolder.getLauncher().addFrameworkListener(this);
        }
    }

    /**
     * 在指定位置显示对话框
     *
     * @param contentView 对话框内容
     * @param width       对话框宽度
     * @param height      对话框高度
     * @param x           初始坐标X
     * @param y           初始坐标Y
     */
    private void showAtPosition(View contentView, int width, int height, int x, int y) {
        show(contentView, width, height, x, y);
    }

    /**
     * 显示在指定位置，模态
     *
     * @param contentView 对话框内容
     * @param width       对话框宽度
     * @param height      对话框高度
     * @param x           初始坐标X
     * @param y           初始坐标Y
     */
    public final void show(View contentView, int width, int height, int x, int y) {
        // A null view makes the call a no-op, leaving any earlier state as it was.
        if (contentView != null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            this.contentView = contentView;
            maskView = new ImageView(context);
            // Even when transparent, the mask window still covers the screen.
            int maskColor = transparentMask ? Color.parseColor("#00000000")
                    : Color.parseColor("#b0000000");
            maskView.setBackgroundColor(maskColor);
            if (dismissOnMaskClick) {
                maskView.setOnClickListener(new OverlayClickListener(this, null));
            }
            // The mask is added first, with -1 (MATCH_PARENT) size at x 0, y 1, so the content
            // window added next stacks above it.
            windowManager.addView(maskView, createLayoutParams(-1, -1, 0, 1));
            LayoutParams layoutParams = createLayoutParams(width, height, x, y);
            // Only this modal path sets a window animation. showAsSystemWindow sets none.
            layoutParams.windowAnimations = R.style.dialogWindowAnim;
            windowManager.addView(contentView, layoutParams);

            // The drag listener gets the same LayoutParams object the window was added with.
            if (draggable) {
                setDragListener(layoutParams);
            }

            offsetX = x;
            offsetY = y;
        }
    }

    /**
     * 显示在指定位置，非模态
     *
     * @param contentView 对话框内容
     * @param width       对话框宽度
     * @param height      对话框高度
     * @param x           初始坐标X
     * @param y           初始坐标Y
     */
    public final void showAsSystemWindow(Context ctx, View contentView, int width, int height, int x,
                                         int y) {
        // Non-modal path: no mask window is created. The window manager comes from the application
        // context, and TYPE_SYSTEM_ERROR is used so the view is not tied to an activity window.
        if (contentView != null) {
            this.contentView = contentView;
            windowManager = (WindowManager) ctx.getApplicationContext().getSystemService(
                    Context.WINDOW_SERVICE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            lp.format = PixelFormat.RGBA_8888;
            lp.width = width;
            lp.height = height;
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.x = x;
            lp.y = y;
            lp.windowAnimations = 0;
            windowManager.addView(this.contentView, lp);

            if (draggable) {
                setDragListener(lp);
            }
            offsetX = x;
            offsetY = y;
        }
    }

    /**
     * Builds an application-level, transparent, non-focusable window. Gravity is top-left, so x
     * and y are absolute pixel offsets from the screen corner.
     */
    private static LayoutParams createLayoutParams(int width, int height, int x, int y) {
        LayoutParams layoutParams = new LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = x;
        layoutParams.y = y;
        return layoutParams;
    }

    /**
     * 设置对话框可移动
     *
     * @param lp LayoutParams
     */
    private void setDragListener(LayoutParams lp) {
        contentView.setOnTouchListener(new OverlayDragListener(this, lp));
    }

    /**
     * 关闭弹窗
     */
    public final boolean dismiss() {
        // windowManager doubles as the shown flag, so a repeated dismiss does nothing and returns
        // false.
        if (windowManager != null) {
            // The flag is cleared before posting, so the reshow is posted at most once per
            // instance.
            if (AppContextHolder.getLauncher() != null && waitingForLauncher) {
                waitingForLauncher = false;
                AppContextHolder.getLauncher().handler
                        .postDelayed(new ReshowRunnable(this), 300);
            }
            // Removes the content first, then the mask if the modal path created one. Both use the
            // manager cached at show time.
            windowManager.removeView(contentView);
            if (maskView != null) {
                windowManager.removeView(maskView);
                maskView = null;
            }
            windowManager = null;
            // Frees the shared busy flag if this instance took it in showView.
            if (holdsIdle) {
                holdsIdle = false;
                isIdle = true;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 蒙板变暗
     */
    public final void setDimmed() {
        // Only affects later show calls, since the mask color is read when show builds the mask.
        transparentMask = false;
    }

    /**
     * 单按钮对话框
     *
     * @param tvContent 提示语
     * @param buttonMsg 按钮文字
     */
    public final void showMessageDialog(String tvContent, String buttonMsg,
                                        View.OnClickListener listener) {
        // One-button variant. The two-button row is hidden, the content is parsed as HTML, and the
        // button click goes through an OverlayClickListener that wraps the caller's listener.
        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.frame_dialog_layout,
                null);
        Button btn = layout.findViewById(R.id.frame_dialog_single_button);
        btn.setText(buttonMsg);
        btn.setOnClickListener(new OverlayClickListener(this, listener));
        TextView tv = layout.findViewById(R.id.frame_dialog_content);
        tv.setText(Html.fromHtml(tvContent));
        layout.findViewById(R.id.frame_dialog_double_button_layout).setVisibility(View.GONE);

        // Centers the dialog. For example, if the size converts to 520 x 210 px on a 1080 x 1920
        // screen, the top-left corner is (540 - 260, 960 - 105) = (280, 855).
        int width = ScreenUtil.dipToPx(context, dialogWidth);
        int height = ScreenUtil.dipToPx(context, dialogHeight);
        showAtPosition(layout, width, height, ScreenUtil.getScreenSize()[0] / 2 - width / 2,
                ScreenUtil.getScreenSize()[1] / 2 - height / 2);
    }

    /**
     * Same as showMessageDialog under another name.
     */
    public final void showSingleButtonDialog(String tvContent, String buttonMsg, View.OnClickListener listener) {
        showMessageDialog(tvContent, buttonMsg, listener);
    }

    /**
     * 推送的本地通知
     *
     * @param pushMessage PushMessage
     */
    public final void showPushMessage(PushMessageBase pushMessage) {
        // Does nothing while another banner holds the shared flag. The flag itself is taken later,
        // in showView.
        if (isIdle) {
            try {
                View view = null;
                int height = 0;
                PushClickListener pushClickListener = new PushClickListener(this, pushMessage);
                OverlayClickListener closeClickListener = new OverlayClickListener(this, null);
                // The count selects the layout: 0 or 1 gives the text banner, and 2 gives the
                // full-width image banner. Any other count leaves view null, so nothing is shown.
                int count = pushMessage.getCount();
                switch (count) {
                    case 0:
                    case 1:
                        view = View.inflate(context, R.layout.framework_view_push_notify_1, null);

                        ImageView menuView = view.findViewById(R.id.push_menu);
                        ImageView iconView = view.findViewById(R.id.push_icon);
                        TextView headTextView = view.findViewById(R.id.push_head);
                        TextView subTextView = view.findViewById(R.id.frame_dialog_content);
                        headTextView.setText(pushMessage.getHeadline());
                        subTextView.setText(pushMessage.getSubhead());
                        // The target URL is decoded as a local file path. If decoding yields null,
                        // the app icon is used instead.
                        Bitmap iconBitmap = BitmapFactory.decodeFile(pushMessage.getTargetUrl());
                        if (iconBitmap != null) {
                            iconView.setImageBitmap(iconBitmap);
                        } else {
                            iconView.setImageResource(R.drawable.icon);
                        }

                        menuView.setOnClickListener(closeClickListener);
                        iconView.setOnClickListener(pushClickListener);
                        headTextView.setOnClickListener(pushClickListener);
                        subTextView.setOnClickListener(pushClickListener);

                        // The text banner has a fixed height of 76 dp.
                        height = ScreenUtil.dipToPx(context, 76);
                        break;
                    case 2:
                        view = View.inflate(context, R.layout.framework_view_push_notify_2, null);

                        ImageView imageView = view.findViewById(R.id.push_icon);
                        // If the file cannot be decoded, height stays 0 and the banner is not
                        // shown.
                        Bitmap bitmap = BitmapFactory.decodeFile(pushMessage.getTargetUrl());
                        if (bitmap != null) {
                            AppContextHolder.getContext();
                            float imgWidth = bitmap.getWidth();
                            float imgHeight = bitmap.getHeight();
                            float screenWidth = ScreenUtil.getScreenSize()[0];
                            // Scales the image to screen width and keeps its aspect ratio. For
                            // example, a 400 x 200 image on a 1080 px wide screen becomes 1080 x
                            // 540.
                            float screenHeight = imgHeight / imgWidth * screenWidth;
                            Bitmap croppedBm = Bitmap.createBitmap((int) screenWidth,
                                    (int) screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas();
                            canvas.setBitmap(croppedBm);
                            // The second term works out to imgHeight, apart from float rounding,
                            // so the source rectangle is the whole image.
                            Rect src = new Rect(0, 0, (int) imgWidth, (int) Math.min(imgHeight, imgWidth
                                    * (screenHeight / screenWidth)));
                            Rect dst = new Rect(0, 0, (int) screenWidth, (int) screenHeight);
                            Paint photoPaint = new Paint();
                            canvas.drawBitmap(bitmap, src, dst, photoPaint);
                            imageView.getLayoutParams().height = (int) screenHeight;
                            imageView.setImageBitmap(croppedBm);
                            height = (int) screenHeight;
                        }
                        imageView.setOnClickListener(pushClickListener);
                        view.findViewById(R.id.push_menu).setOnClickListener(closeClickListener);
                        break;
                }
                // Both a view and a positive height are needed before anything is added.
                if (view != null && height > 0) {
                    showView(view, height, false);
                }
            } catch (Exception e) {
                // If showView already took the shared flag before the failure, it is given back
                // here so later banners are not blocked.
                e.printStackTrace();
                if (holdsIdle) {
                    holdsIdle = false;
                    isIdle = true;
                }
            }
        }
    }

    /**
     * 显示view
     *
     * @param view              要显示的view
     * @param dismissOnMaskClick 对话框是否随着蒙板消失
     */
    public final void showView(View view, int height, boolean dismissOnMaskClick) {
        // Takes the shared flag before showing. Banners from any instance are then refused until
        // this one is dismissed.
        if (isIdle) {
            isIdle = false;
            holdsIdle = true;
            draggable = false;
            this.dismissOnMaskClick = dismissOnMaskClick;
            // Spans the full screen width at x 0, placed just below the status bar.
            showAtPosition(view, ScreenUtil.getScreenSize()[0],
                    height, 0, StatusBarUtil
                            .getStatusBarHeight(LauncherConfig.getContext()));
        }
    }

    /**
     * 双按钮对话框
     *
     * @param tvContent 提示语
     * @param leftMsg   左按钮文字
     * @param rightMsg  右按钮文字
     */
    public final void showTwoButtonDialog(String tvContent, String leftMsg, View.OnClickListener listener1, String rightMsg,
                                          View.OnClickListener listener2) {
        // Two-button variant. The single button is hidden, and each side wraps its own listener in
        // an OverlayClickListener.
        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.frame_dialog_layout,
                null);
        Button leftBtn = layout.findViewById(R.id.frame_dialog_left_button);
        leftBtn.setText(leftMsg);
        leftBtn.setOnClickListener(new OverlayClickListener(this, listener1));
        Button rightBtn = layout.findViewById(R.id.frame_dialog_right_button);
        rightBtn.setText(rightMsg);
        rightBtn.setOnClickListener(new OverlayClickListener(this, listener2));
        TextView tv = layout.findViewById(R.id.frame_dialog_content);
        tv.setText(Html.fromHtml(tvContent));
        layout.findViewById(R.id.frame_dialog_single_button).setVisibility(View.GONE);
        int width = ScreenUtil.dipToPx(context, dialogWidth);
        int height = ScreenUtil.dipToPx(context, dialogHeight);
        showAtPosition(layout, width, height, ScreenUtil.getScreenSize()[0] / 2 - width / 2,
                ScreenUtil.getScreenSize()[1] / 2 - height / 2);
    }

    /**
     * 双按钮对话框
     *
     * @param tvContent 提示语
     * @param leftMsg   左按钮文字
     * @param rightMsg  右按钮文字
     */
    public final void showTwoButtonDialogAtCenter(String tvContent, String leftMsg, View.OnClickListener listener1, String rightMsg,
                                                  View.OnClickListener listener2) {
        // Same content as showTwoButtonDialog, but shown through showAsSystemWindow, so there is
        // no mask and no window animation.
        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.frame_dialog_layout,
                null);
        Button leftBtn = layout.findViewById(R.id.frame_dialog_left_button);
        leftBtn.setText(leftMsg);
        leftBtn.setOnClickListener(new OverlayClickListener(this, listener1));
        Button rightBtn = layout.findViewById(R.id.frame_dialog_right_button);
        rightBtn.setText(rightMsg);
        rightBtn.setOnClickListener(new OverlayClickListener(this, listener2));
        TextView tv = layout.findViewById(R.id.frame_dialog_content);
        tv.setText(Html.fromHtml(tvContent));
        layout.findViewById(R.id.frame_dialog_single_button).setVisibility(View.GONE);
        int width = ScreenUtil.dipToPx(context, dialogWidth);
        int height = ScreenUtil.dipToPx(context, dialogHeight);
        int x = ScreenUtil.getScreenSize()[0] / 2 - width / 2;
        int y = ScreenUtil.getScreenSize()[1] / 2 - height / 2;
        showAsSystemWindow(context, layout, width, height, x, y);
    }

    @Override
    public final boolean onKeyDown(int arg1, KeyEvent arg2) {
        // Any key dismisses the dialog. The return value reports whether something was showing.
        return dismiss();
    }

    /**
     * 使用大一点的弹框
     */
    public final void useTallLayout() {
        // Only affects dialogs built after this call, because the height is read when a dialog is
        // built.
        dialogHeight = 130;
    }
}
