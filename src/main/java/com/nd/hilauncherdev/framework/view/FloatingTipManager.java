/*
 * Shows launcher tips and dialogs as windows added directly through WindowManager, optionally over
 * a full-screen mask. Each show path builds or receives a content view, sizes and positions it,
 * and ends in showMasked or showWindow. Those two store the window manager, the content view and
 * the position, which dismiss later removes and clears. Buttons get small wrapper listeners that
 * call dismiss before the caller's listener. A static flag lets only one showAtY tip be up at a
 * time across all instances. When constructed with a Launcher context, the instance registers as a
 * key handler whose onKeyDown closes the window.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.push.message.PushMessage;

/**
 * 显示在桌面上的提示框,如推送消息等
 */
public final class FloatingTipManager implements KeyEventHandler {
	/**
	 * Package-private so DragTouchListener can relayout it; set by each show call and removed in
	 * dismiss.
	 */
	View contentView;
    private View maskView;
    /**
     * Window offset in pixels, set when a window is shown and updated by DragTouchListener on each
     * move.
     */
    int windowX;
    int windowY;
    /**
     * Static, so every instance shares it. It is false while a showAtY tip is up, and showAtY and
     * showPushMessage do nothing until that tip is dismissed.
     */
    private static boolean noTipShowing = true;
    /**
     * Non-null only between a show and dismiss; dismiss uses it to decide whether anything is
     * open.
     */
    WindowManager windowManager;
    private Context context;

    /**
     * 弹出的窗口是否可被拖动，默认为true
     */
    private boolean draggable = true;

    /**
     * 是否可以点击窗口外关闭窗口，默认为true
     */
    private boolean dismissOnClick = true;
    /**
     * True gives a fully transparent mask, and setMaskTranslucent switches it to a dark
     * translucent one; showMasked reads it when it builds the mask.
     */
    private boolean transparentMask = true;
    /**
     * Whether this instance sits in the launcher's framework listeners; the first dismiss clears
     * it, so the unregister is posted only once.
     */
    private boolean registeredWithLauncher = false;
    /**
     * Marks that this instance took the static one-tip slot, so only its own dismiss frees that
     * slot.
     */
    private boolean showingTip = false;
    /**
     * 对话框高度dp
     */
    private int dialogHeightDp = 105;

    /**
     * 对话框宽度dp
     */
    private int dialogWidthDp = 260;

    /**
     * 创建顶层窗口<br>
     * 依附于Launcher时注册为按键事件处理者
     * 
     * @param context
     *            上下文对象
     */
    public FloatingTipManager(final Context context) {
        this.context = context;
        // Registration needs both a Launcher context and a launcher from LauncherHelper; otherwise
        // the instance stays unregistered and dismiss posts no unregister.
        if (context instanceof Launcher && LauncherHelper.getLauncher()!=null) {
            registeredWithLauncher = true;
            LauncherHelper.getLauncher().addFrameworkListener(this);
        }
    }

    /**
     * Builds parameters for an application-type, non-focusable, transparent window anchored at the
     * top-left, so x and y are pixel offsets from the screen's top-left corner.
     */
    private static WindowManager.LayoutParams createLayoutParams(int width, int height, int x, int y) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = x;
        layoutParams.y = y;
        return layoutParams;
    }

    /**
     * Each call installs a new DragTouchListener bound to this same params object, so drags edit
     * the params the window was added with.
     */
    private void setDragListener(WindowManager.LayoutParams layoutParams) {
        contentView.setOnTouchListener(new DragTouchListener(this, layoutParams));
    }
    /**
     * Every dialog routed here gets a masked window; the size and start point pass through
     * unchanged.
     */
    private void addViewWithParams(View contentView, int dialogWidth, int dialogHeight, int startX, int startY) {

		showMasked(contentView, dialogWidth, dialogHeight, startX, startY);
    	
    }
    /**
     * 显示浮动框，不带蒙版
     * @param context
     * @param view
     * @param width
     * @param height
     * @param x
     * @param y
     */
    public final void showWindow(Context context,View view,int width,int height,int x,int y){
    	// A null view returns before any state changes. Unlike showMasked, this uses the
    	// application context's window manager, a system-error window type and no mask.
    	if(view == null){
    		return;
    	}
    	contentView = view;
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = x;
        layoutParams.y = y;
        layoutParams.windowAnimations = 0;//动画设置
        windowManager.addView(contentView, layoutParams);
        //可拖动
        if (draggable) {
            setDragListener(layoutParams);
        }
        windowX = x;
        windowY = y;
    }

    /**
     * 居下显示
     * 
     * @param bottom
     *            底部内容
     */
    public final void show(View bottom) {
        // The window is 100 pixels high.
        showAtY(bottom, 100);
    }

    /**
     * 自定义显示高度
     * 
     * @param content
     *            显示内容
     * @param y
     *            显示高度
     */
    public final void showAtY(View content, int y) {
        // The value passed as y becomes the window height. The window spans the full screen width
        // at x 0 and starts just below the status bar; show, for example, gives a 100-pixel-high
        // strip at y equal to the status bar height.
        if (noTipShowing) {
            // The static slot is claimed before showing, so a second tip is dropped rather than
            // stacked.
            noTipShowing = false;
            showingTip = true;
            //无法拖动,无法点击画面取消窗口
            draggable = false;
            dismissOnClick = false;
            addViewWithParams(content, ScreenUtil.getScreenSize()[0], y, 0, ActivityLauncher.getStatusBarHeight(LauncherContextHolder.getContext()));
        }
    }

    /**
     * 添加带蒙版图层的view
     * 
     * @param contentView
     *            show的内容
     * @param width
     *            宽
     * @param height
     *            高
     * @param startX
     *            起始X
     * @param startY
     *            起始Y
     */
    public final void showMasked(View contentView, int width, int height, int startX, int startY) {
        // A null view returns before any state changes.
        if(contentView == null){
            return;
        }
        // This replaces any stored window manager, taking it from the given context rather than
        // the application context.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.contentView = contentView;
        maskView = new ImageView(context);
        //颜色设置
        int colorTranslucent = transparentMask ? Color.parseColor("#00000000") : Color.parseColor("#b0000000");
        maskView.setBackgroundColor(colorTranslucent);
        // With dismissOnClick on, a tap anywhere on the mask closes both the mask and the content.
        if (dismissOnClick) {
            maskView.setOnClickListener(new DismissClickListener(this));
        }
        //在全屏添加蒙板
        windowManager.addView(maskView, createLayoutParams(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT, 0, 1));

        //自定义的显示view
        WindowManager.LayoutParams layoutParams = createLayoutParams(width, height, startX, startY);
        //动画设置
        layoutParams.windowAnimations = R.style.frame_activity_anim_fade_in_out;
        windowManager.addView(contentView, layoutParams);
        //可拖动
        if (draggable) {
            setDragListener(layoutParams);
        }
        windowX = startX;
        windowY = startY;
    }

    /**
     * 推送消息显示接口
     * 
     * @param pushMessage
     *            消息推送数据
     */
    public final void showPushMessage(PushMessage pushMessage) {
        // Nothing happens while another showAtY tip is up. Any exception while building the view
        // is printed, and nothing is shown.
        if (noTipShowing) {
            try {
            	PushMessageClickListener clicker = new PushMessageClickListener(this, pushMessage);
                DismissOnlyClickListener dismisser = new DismissOnlyClickListener(this);
                View v = null;
                int height = 0;
                // Types 0 and 1 use the text layout and type 2 uses the image layout; any other
                // type leaves v null, so nothing is shown.
                switch (pushMessage.getType()) {
                    case 0:
                    case 1:
                        v = View.inflate(context, R.layout.push_msg_text_dialog_horizontal, null);
                        ImageView closeIcon = v.findViewById(R.id.iv_close);//关闭图标
                        ImageView iconImage = v.findViewById(R.id.iv_show_icon);//显示icon
                        TextView title = v.findViewById(R.id.tv_show_title);//标题
                        TextView message = v.findViewById(R.id.tv_show_message);//描述
                        title.setText(pushMessage.getTitle());//显示文字
                        message.setText(pushMessage.getContent());//显示描述
                        //处理显示图标
                        String iconPath = pushMessage.getImagePath();
                        // decodeFile returns null when the file can't be decoded, and in that case
                        // the default logo is shown instead.
                        Bitmap iconBitmap = BitmapFactory.decodeFile(iconPath);
                        if (iconBitmap != null) {
                            iconImage.setImageBitmap(iconBitmap);
                        } else {
                            iconImage.setImageResource(R.drawable.push_msg_default_logo);
                        }
                        //关闭点击按钮
                        closeIcon.setOnClickListener(dismisser);
                        // Icon, title and message all open the push action, while the close icon
                        // only dismisses.
                        iconImage.setOnClickListener(clicker);
                        title.setOnClickListener(clicker);
                        message.setOnClickListener(clicker); 
                        // Text tips get a fixed window height of 76 dp, converted to pixels.
                        height = ScreenUtil.dipToPx(context, 76);
                        break;
                    case 2:
                        v = View.inflate(context, R.layout.push_msg_image_dialog_horizontal, null);
                        ImageView contentImage = v.findViewById(R.id.iv_show_icon);//推送显示图片控件
                        String filePath = pushMessage.getImagePath();//推送显示图片
                        Bitmap w = BitmapFactory.decodeFile(filePath);
                        // Without a decodable image, height stays 0 and the check below skips
                        // showing.
                        if (w != null) {
                            LauncherHelper.getContext();
							float imageW = w.getWidth();
                            float imageH = w.getHeight();
                            float screenW = ScreenUtil.getScreenSize()[0];
                            // The image is scaled to full screen width while keeping its aspect
                            // ratio. For example, a 400 x 200 image on a 1080-wide screen gives
                            // scaleImageH = 200 / 400 * 1080 = 540, and the image is drawn into a
                            // 1080 x 540 bitmap.
                            float scaleImageH = imageH / imageW * screenW;
                            float scaleScreenH = scaleImageH / screenW;

                            Bitmap tW = Bitmap.createBitmap((int) screenW, (int) scaleImageH, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas();
                            canvas.setBitmap(tW);

                            // In that example scaleScreenH = 540 / 1080 = 0.5, so the source
                            // height is min(200, 400 * 0.5) = 200, the whole image.
                            Rect srcRect = new Rect(0, 0, (int) imageW, (int) Math.min(imageH, imageW * scaleScreenH));
                            Rect dstRect = new Rect(0, 0, (int) screenW, (int) scaleImageH);
                            canvas.drawBitmap(w, srcRect, dstRect, new Paint());
                            //等比缩放
                            contentImage.getLayoutParams().height = (int) scaleImageH;
                            contentImage.setImageBitmap(tW);
                            //赋值高度
                            height = (int) scaleImageH;
                        }
                        //设置图片可点击
                        contentImage.setOnClickListener(clicker);
                        View closeButoon = v.findViewById(R.id.iv_close);//关闭图标
                        closeButoon.setOnClickListener(dismisser);
                        break;
                    default:
                        break;
                }
                // The tip is shown only when a layout was built and got a positive height, and
                // that height becomes the window height in showAtY.
                if (v != null && height > 0) {
                    showAtY(v, height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 居中对话框
     * 
     * @param message 对话框信息
     * @param buttonText 按钮上的文字
     * @param listener 按钮的事件处理器
     */
    public final void showSingleButtonDialog(String message, String buttonText, View.OnClickListener listener) {
        // Uses the common dialog layout and hides its dialog_btn_bar1 view; the single button
        // closes the dialog before calling listener.
        LinearLayout s = (LinearLayout) View.inflate(context, R.layout.push_msg_common_dialog, null);
        Button left = s.findViewById(R.id.b_dialog_one_btn);
        left.setText(buttonText);
        left.setOnClickListener(new DismissThenClickListenerTwo(this, listener));
        TextView tv = (TextView) s.findViewById(R.id.tv_show_message);
        // The message is parsed as HTML, so any markup in it is rendered rather than shown as
        // text.
        tv.setText(Html.fromHtml(message));
        View dialog_btn_bar1 = s.findViewById(R.id.dialog_btn_bar1);
        dialog_btn_bar1.setVisibility(View.GONE);
        int width = ScreenUtil.dipToPx(context, dialogWidthDp);
        int height = ScreenUtil.dipToPx(context, dialogHeightDp);
        // This centers the dialog. For example, with a width of 520 px and a height of 210 px on a
        // 1080 x 1920 screen, l = 540 - 260 = 280 and t = 960 - 105 = 855.
        int l = (ScreenUtil.getScreenSize()[0]) / 2 - width / 2;
        int t = (ScreenUtil.getScreenSize()[1]) / 2 - height / 2;
        // Goes through showMasked, so the mask is added and mask taps dismiss unless showAtY or
        // disableClickDismiss has turned that off.
        addViewWithParams(s, width, height, l, t);
    }

    /**
     * 居中双按钮提示框
     * 
     * @param message 对话框信息
     * @param leftText 左侧按钮文字
     * @param l 左侧按钮点击事件处理器
     * @param rightText 右侧按钮文字
     * @param r 右侧按钮点击事件处理器
     */
    public final void showTwoButtonDialog(String message, String leftText, View.OnClickListener l, String rightText,
                                          View.OnClickListener r) {
        // Uses the same layout as the single-button dialog but hides b_dialog_one_btn; each of the
        // two buttons closes the dialog before calling its own listener.
        LinearLayout s = (LinearLayout) View.inflate(context, R.layout.push_msg_common_dialog, null);
        Button left = s.findViewById(R.id.b_dialog_left_btn);
        left.setText(leftText);
        left.setOnClickListener(new DismissThenClickListenerThree(this, l));
        Button right = s.findViewById(R.id.b_dialog_right_btn);
        right.setText(rightText);
        right.setOnClickListener(new DismissThenClickListenerFour(this, r));
        TextView tv = (TextView) s.findViewById(R.id.tv_show_message);
        tv.setText(Html.fromHtml(message));
        View dialog_btn_bar2 = s.findViewById(R.id.b_dialog_one_btn);
        dialog_btn_bar2.setVisibility(View.GONE);
        int textWidth = ScreenUtil.dipToPx(context, dialogWidthDp);
        int textHeight = ScreenUtil.dipToPx(context, dialogHeightDp);
        // Centered the same way as showSingleButtonDialog, from the current dialogWidthDp and
        // dialogHeightDp.
        int l1 = (ScreenUtil.getScreenSize()[0]) / 2 - textWidth / 2;
        int t = (ScreenUtil.getScreenSize()[1]) / 2 - textHeight / 2;
        addViewWithParams(s, textWidth, textHeight, l1, t);
    }

    /**
     * 关闭
     * 
     * @return true 成功关闭
     */
    public final boolean dismiss() {
        // Unregistering is posted on the launcher's handler 300 ms later instead of being done
        // here. The flag is cleared first, so repeated dismiss calls post it only once.
        if (LauncherHelper.getLauncher()!=null && registeredWithLauncher) {
            registeredWithLauncher = false;
            LauncherHelper.getLauncher().handler
                    .postDelayed(new DismissRunnable(this), 300);
        }
        // A second dismiss, or a dismiss before any show, finds windowManager null and returns
        // false.
        if (windowManager != null) {
            windowManager.removeView(contentView);
            if (maskView != null) {
                windowManager.removeView(maskView);
                maskView = null;
            }
            windowManager = null;
            // Only the instance that claimed the static slot in showAtY frees it, so closing an
            // ordinary dialog leaves the tip slot untouched.
            if (showingTip) {
                showingTip = false;
                noTipShowing = true;
            }
            return true;
        }
        return false;
    }

    /**
     * 关闭提示框 keyEvent 处理者
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when a window was open and got closed.
        return dismiss();
    }

    /**
     * Takes effect only if called before a show; only showMasked reads the flag, and showWindow
     * never adds a mask listener.
     */
    public final void disableClickDismiss() {
        dismissOnClick = false;
    }

    public final void showTwoButtonDialogPlain(String message, String leftText, View.OnClickListener l, String rightText,
            View.OnClickListener r) {
        // Same layout, listeners and centering as showTwoButtonDialog, but it is shown through
        // showWindow, so there is no mask and no mask-click dismissal.
        LinearLayout s = (LinearLayout) View.inflate(context, R.layout.push_msg_common_dialog, null);
        Button left = s.findViewById(R.id.b_dialog_left_btn);
        left.setText(leftText);
        left.setOnClickListener(new DismissThenClickListener(this, l));
        Button right = s.findViewById(R.id.b_dialog_right_btn);
        right.setText(rightText);
        right.setOnClickListener(new DismissThenClickListenerPlain(this, r));
        TextView tv = (TextView) s.findViewById(R.id.tv_show_message);
        tv.setText(Html.fromHtml(message));
        View dialog_btn_bar2 = s.findViewById(R.id.b_dialog_one_btn);
        dialog_btn_bar2.setVisibility(View.GONE);
        int w = ScreenUtil.dipToPx(context, dialogWidthDp);
        int h = ScreenUtil.dipToPx(context, dialogHeightDp);
        int l1 = (ScreenUtil.getScreenSize()[0]) / 2 - w / 2;
        int t = (ScreenUtil.getScreenSize()[1]) / 2 - h / 2;
        
        showWindow(this.context,s,w,h,l1,t);
    }

    /**
     * Affects only masks created by later showMasked calls.
     */
    public final void setMaskTranslucent() {
        this.transparentMask = false;
    }
    
    /**
     * Raises the dialog height from 105 to 130 dp for later dialogs from this instance, and no
     * method here sets it back.
     */
    public final void setDialogHeightLarge(){
    	this.dialogHeightDp = 130;
    }

}
