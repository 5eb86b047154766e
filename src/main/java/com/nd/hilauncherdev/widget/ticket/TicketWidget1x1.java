/*
 * Hosts the ticket card as a desktop widget laid out like an app icon: it sizes the icon container
 * to the desktop cell, draws a label under it and scales everything to fit. Construction schedules
 * a daily alarm one minute after midnight. While the widget is attached, TimeChangeReceiver
 * listens for that alarm and for clock changes and calls updateDateText to rewrite the ticket's
 * two text lines. onLayout runs adjustLayout and then computes iconRect, scale and the offsets
 * that dispatchDraw reads. The drag callbacks and touch interception share the dragging flag, and
 * refreshTicket pushes the matching colour filter into the TicketView.
 */
package com.nd.hilauncherdev.widget.ticket;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.DragSourceListener;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.kitset.util.PaintCache;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.support.IconCache;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconMetricsCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconSizeHelper;
import com.nd.hilauncherdev.scene.SceneModel;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.assist.ThemeChangeListener;
import com.nd.hilauncherdev.theme.assist.ThemeChangeNotifier;

import java.util.Calendar;

public class TicketWidget1x1 extends LinearLayout implements View.OnLongClickListener, DragSourceListener, ThemeChangeListener {

    Context context;
    TicketView ticketView;

    /**
     * Shrink factor set in onLayout, at most 1: the smaller of the width and height ratios, so the
     * icon and label fit in both directions.
     */
    private float scale = 1.0f;// 缩放因子
    /**
     * Horizontal pivot for that scaling, set to half the width in onLayout; the vertical pivot is
     * 0, so content shrinks toward the top center.
     */
    float scaleCenterX = 0;// 缩放的基准点

    /**
     * 车票日期改变时的Action
     */
    String dateChangeAction = "com.nd.android.pandahome2.ticket.date.change";

    private final int fixedWidth = 150;

    // 桌面图标大小和文本大小和间距
    protected int iconSize;
    protected int smallIconSize;
    protected int padding;
    protected int textHeight;
    protected int textWidth;
    /**
     * Space between the icon and the label, read from a dimension in onLayout; it is added only
     * outside compact mode.
     */
    private int textGap = 0;
    // 加起来的高度
    protected int iconCellHeight;
    protected int textCellHeight;
    // 图标绘制位置
    private Rect iconRect;
    private Rect iconBounds;
    protected int iconOffsetY;
    protected int textOffsetY;
    // 图标图层
    private FrameLayout iconContainer;
    // 字体黑色
    protected Paint blackPaint;
    // 字体白色
    protected Paint whitePaint;
    // 字体画笔
    protected Paint textPaint;
    private int textX = 0;
    // 字体颜色
    protected int textColor;
    protected int shadowColor;
    // 是否按下
    boolean pressed = false;
    // 按下时的图标缩放比例
    float pressScale = 0.9f;

    /**
     * Vertical shift applied to the child views in dispatchDraw, computed by adjustLayout to
     * center the icon-and-label block in the desktop cell.
     */
    private int topOffset = 0;

    /**
     * Cleared by onThemeChanged; while false, dispatchDraw may draw the shared icon frame over the
     * ticket in compact mode.
     */
    private boolean iconLoaded = false;// 图标是否加载成功

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public TicketWidget1x1(Context context, AttributeSet attrs) {
        // The alarm is scheduled before the paints are built. Each construction schedules it
        // again, and because the PendingIntent matches, AlarmManager replaces the earlier alarm
        // instead of adding a second one.
        super(context, attrs);
        scheduleDateAlarm(context);
        initContext(context);
    }

    public TicketWidget1x1(Context context) {
        super(context);
        scheduleDateAlarm(context);
        initContext(context);
    }

    private void scheduleDateAlarm(Context context) {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        int d = c.get(Calendar.DAY_OF_MONTH);

        Calendar tomorrow = Calendar.getInstance();
        // Hour 24 on today's date is rolled over by the lenient Calendar to midnight at the start
        // of tomorrow.
        tomorrow.set(y, m, d, 24, 0, 0);
        // One minute is added past that midnight; at 23:30 the delta is 31 minutes, so the first
        // alarm fires at 00:01.
        long deltaTime = tomorrow.getTimeInMillis() - c.getTimeInMillis() + 60 * 1000;


        Intent intent = new Intent();
        intent.setAction(dateChangeAction);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP with INTERVAL_DAY repeats the dateChangeAction broadcast daily at about that
        // time; TimeChangeReceiver only sees it while the widget is attached.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                c.getTimeInMillis() + deltaTime,
                AlarmManager.INTERVAL_DAY,
                pendingIntent);
    }


    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // If the dragging flag is still set when a new touch arrives, it is cleared here and the
        // ticket returns to its normal look.
        if (dragging) {
            dragging = false;
            refreshTicket();
        }

        // 处理页面按下的点
        switch (ev.getAction()) {
            // ACTION_DOWN sets pressed and falls through to the shared invalidate, so the next
            // frame is drawn at pressScale; UP and CANCEL just redraw, and because dispatchDraw
            // clears pressed, that frame is full size.
            case MotionEvent.ACTION_DOWN:
                pressed = true;
            case MotionEvent.ACTION_CANCEL:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                break;
            default:
                break;
        }
        // The LinearLayout result is returned, so the gesture still reaches the children.
        return super.onInterceptTouchEvent(ev);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 处理页面按下的点
        switch (event.getAction()) {
            // Only redraws on release or cancel; click and long-click detection stay with
            // View.onTouchEvent.
            case MotionEvent.ACTION_CANCEL:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * 初始化Context
     *
     * @param context
     */
    private void initContext(Context context) {
        // Must run before any layout, because onLayout measures the label with the textPaint that
        // initPaints builds.
        this.context = context;
        initPaints();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // adjustLayout runs first because it sets padding, which every height and offset below
        // uses.
        super.onLayout(changed, l, t, r, b);
        // init page param
        adjustLayout();

        int width = r - l;
        int height = b - t;

        // 图标绘制位置矩形
        if (iconRect == null) {
            iconRect = new Rect();
        }
        // 文字裁剪的宽度
        textWidth = (int) textPaint.measureText(getContext().getString(R.string.ticket_widget_label));
        textGap = getResources().getDimensionPixelSize(R.dimen.text_drawpadding);

        smallIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.app_background_size);
        iconSize = IconSizeHelper.getIconSize(mContext);
        int textHeightFromMetaData = textPaint.getFontMetricsInt(null);
        // The font height is raised to AppContextHolder.minTextHeight when it is smaller.
        textHeight = textHeightFromMetaData < AppContextHolder.minTextHeight ? AppContextHolder.minTextHeight
                : textHeightFromMetaData;
        // Cell height is the icon, padding above and below, and the label; icon 48, padding 4 and
        // text 16 give 72. textCellHeight is the same sum with the small compact icon.
        iconCellHeight = iconSize + padding + padding + textHeight;
        textCellHeight = smallIconSize + padding + padding + textHeight;

        // 设置缩放比例
        int iconDis = iconSize;
        int cellDis = iconCellHeight;
        // Compact mode measures against the small icon and its shorter cell.
        if (AppContextHolder.isCompactMode()) {
            iconDis = smallIconSize;
            cellDis = textCellHeight;
        }
        float scaleW = 1;
        float scaleH = 1;
        // Only one padding is added for the width; width 60, icon 72 and padding 4 give endW 76
        // and scaleW 60/76 ≈ 0.79, with the icon pinned at the left padding.
        int endW = iconDis + padding;
        if (width < endW) {
            scaleW = width * 1.0f / endW;
            iconRect.left = padding;
        } else {
            iconRect.left = (width - iconDis) / 2;
        }
        iconRect.right = iconRect.left + iconDis;

        // When the cell is too short, the height is scaled the same way and the icon is pinned at
        // padding; otherwise the icon is centered, and iconOffsetY and textOffsetY center the
        // regular and compact cell heights whatever the mode.
        if (height < cellDis) {
            scaleH = height * 1.0f / cellDis;
            iconOffsetY = padding;
            textOffsetY = padding;
            iconRect.top = padding;
        } else {
            iconOffsetY = (height - iconCellHeight) / 2;
            textOffsetY = (height - textCellHeight) / 2;
            iconRect.top = (height - cellDis) / 2;
        }
        iconRect.bottom = iconRect.top + iconDis;
        // The smaller ratio wins so both dimensions fit; when nothing overflows, both ratios stay
        // 1 and nothing shrinks.
        if (scaleW < scaleH) {
            // 按照宽度缩放
            scale = scaleW;
        } else {
            // 按照高度
            scale = scaleH;
        }

        // 缩放基准点
        scaleCenterX = width / 2;

        // iconBounds is widened from iconRect by IconMetricsCache; dispatchDraw recomputes it
        // after moving iconRect.
        iconBounds = IconMetricsCache.inflateRectWidth(iconRect);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children are looked up here, so ticketView is null until inflation finishes;
        // TimeChangeReceiver checks for that.
        iconContainer = (FrameLayout) findViewById(R.id.icon_layout);
        ticketView = (TicketView) findViewById(R.id.ticketView);
        updateDateText(ticketView);

        // 长按监听
        setOnLongClickListener(this);
        // 点击事件
        setOnClickListener(new TicketClickListener(this));
        // The refresh is posted through handler, so RefreshTask runs later rather than inside
        // onFinishInflate.
        onThemeChanged();
    }

    /**
     * The primary line is ticket_widget_sale_day formatted with the day of month 19 days from
     * today, padded to two digits; the secondary line is today's day. On the 20th of a 30-day
     * month that gives 09 and 20. Any exception is printed and the old texts stay.
     */
    void updateDateText(TicketView ticketView) {
        try {
            Calendar c = Calendar.getInstance();
            int day = c.get(Calendar.DAY_OF_MONTH);
            c.add(Calendar.DAY_OF_MONTH, 19);
            c.get(Calendar.MONTH);
            int nextDay = c.get(Calendar.DAY_OF_MONTH);

            ticketView.setTexts(String.format(context.getString(R.string.ticket_widget_sale_day),
                    nextDay >= 10 ? String.valueOf(nextDay) : "0" + nextDay),
                    String.valueOf(day)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 根据桌面单元格高度计算顶部偏移并调整图标容器大小
    final void adjustLayout() {
        padding = context.getResources().getDimensionPixelSize(R.dimen.min_padding);
        int homeCellHeight = 0;
        // The current workspace cell height is preferred; a missing launcher or a non-positive
        // height falls back to CellMetrics.getCellHeight().
        if (AppContextHolder.getLauncher() != null) {
            int LauncherHeight = AppContextHolder.getLauncher().workspace.getCurrentCellLayout().getCellHeight();
            if (LauncherHeight > 0) {
                homeCellHeight = LauncherHeight;
            }
        }
        if (homeCellHeight <= 0) {
            homeCellHeight = CellMetrics.getCellHeight();
        }
        // Both branches build the block height from the settings text size; the compact branch
        // uses the small icon and adds no gap.
        if (AppContextHolder.isCompactMode()) {
            int iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_background_size);
            // 算出文本高度
            Paint paint = new Paint();
            SettingsStore.getInstance();
            paint.setTextSize(SettingsStore.getTextSize());
            int fontHeight = paint.getFontMetricsInt(null);
            int textHeight = fontHeight < AppContextHolder.minTextHeight ? AppContextHolder.minTextHeight : fontHeight;
            int iconCellHeight = iconSize + padding + padding + textHeight;
            // Half the spare height centers the block, so cell 100 and block 72 give 12; a
            // negative result, when the block is taller than the cell, is replaced by padding.
            topOffset = (homeCellHeight - iconCellHeight) / 2;
            if (topOffset < 0) {
                topOffset = padding;
            }
            setIconContainerSize(iconSize);
        } else {
            int iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
            // 算出文本高度
            Paint paint = new Paint();
            SettingsStore.getInstance();
            paint.setTextSize(SettingsStore.getTextSize());
            int fontHeight = paint.getFontMetricsInt(null);
            int textHeight = fontHeight < AppContextHolder.minTextHeight ? AppContextHolder.minTextHeight : fontHeight;
            int iconCellHeight = iconSize + padding + padding + textHeight;
            int DIFF = context.getResources().getDimensionPixelSize(R.dimen.text_drawpadding);
            int hideAppName = 0;
            if (AppContextHolder.isCompactMode()) {
                hideAppName = 0;
            } else {
                hideAppName = DIFF;
            }
            // Outside compact mode the text gap is added before halving; with cell 100, block 72
            // and a gap of 4 the offset is (100 - 76) / 2 = 12.
            topOffset = (homeCellHeight - (iconCellHeight + hideAppName)) / 2;
            if (topOffset < 0) {
                topOffset = padding;
            }
            setIconContainerSize(iconSize);
        }
    }

    /** Called from onLayout: new params ask for another layout, so they are set only on a change. */
    private void setIconContainerSize(int size) {
        ViewGroup.LayoutParams params = iconContainer.getLayoutParams();
        if (params.height != size || params.width != size) {
            params.height = size;
            params.width = size;
            iconContainer.setLayoutParams(params);
        }
    }


    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        // Every receiver and listener registered here is removed in onDetachedFromWindow. Keep the
        // two paired, because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        super.onAttachedToWindow();
        IntentFilter intentFilter = null;
        intentFilter = new IntentFilter();
        intentFilter.addAction("nd.panda.action.internal.refresh.app.name");
        intentFilter.addAction(HiBroadcastReceiver.ACTION_DATE_CHANGED);
        mContext.registerReceiver(appNameReceiver, intentFilter);

        ThemeChangeNotifier.getInstance().addListener(this);

        // timeReceiver gets both the widget's own midnight alarm action and system clock changes.
        IntentFilter f = new IntentFilter(dateChangeAction);
        f.addAction(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(timeReceiver, f);
    }


    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        context.unregisterReceiver(timeReceiver);
        mContext.unregisterReceiver(appNameReceiver);
        ThemeChangeNotifier.getInstance().removeListener(this);
    }

    /**
     * Field initializers run before the constructor body, so handler and both receivers already
     * exist when onFinishInflate or onAttachedToWindow uses them.
     */
    private Handler handler = new TicketHandler(this);

    private BroadcastReceiver timeReceiver = new TimeChangeReceiver(this);

    private BroadcastReceiver appNameReceiver = new AppNameReceiver(this);


    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
     */
    @Override
    public boolean onLongClick(View view) {
        return performLongClick();
    }

    @Override
    public final void onThemeChanged() {
        // Marks the icon as not loaded, so dispatchDraw may draw the icon frame, and posts
        // RefreshTask. It is called from onFinishInflate, and through ThemeChangeNotifier while
        // the widget is attached.
        iconLoaded = false;
        handler.post(new RefreshTask(this));
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.ViewGroup#dispatchDraw(android.graphics.Canvas)
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {

        try {
            // 处理点击缩放问题
            if (pressed) {
                // pressed is cleared on the draw that uses it, so the 0.9 press scale lasts one
                // frame, until the next redraw.
                pressed = false;
                canvas.scale(pressScale, pressScale, getWidth() / 2, getHeight() / 2);
            }

            // 情景模式下判断是否隐藏名称
            boolean showLabel = true;
            // In scene mode the label is hidden when the applied scene's extras report
            // isPerm1003Granted.
            if (AppContextHolder.isSceneMode()) {
                SceneModel scene = SceneManager.getInstance(mContext).getAppliedScene();
                if (scene != null && scene.extras != null && scene.extras.isPerm1003Granted()) {
                    showLabel = false;
                }
            }

            // Everything drawn after this, the label and the children, is shrunk by the layout
            // scale around the top center.
            canvas.scale(scale, scale, scaleCenterX, 0);

            // 绘制名称
            if (showLabel) {
                CharSequence title = this.getContext().getString(R.string.ticket_widget_label);

                if (!StringUtils.isEmpty(title)) {
                    int shadowOffsetPx = 1;

                    SettingsStore.getInstance();
                    // Without text backgrounds, the label gets a 1px shadow in the inverted
                    // colour; otherwise a half-transparent black rounded box is drawn behind it
                    // and the shadows are removed.
                    if (!SettingsStore.isShowTextBackground()) {
                        textPaint.setShadowLayer(shadowOffsetPx, shadowOffsetPx, shadowOffsetPx, shadowColor);
                        whitePaint.setShadowLayer(shadowOffsetPx, shadowOffsetPx, shadowOffsetPx, shadowColor);
                    } else {
                        // 如果是绘制名称，则绘制黑色背景
                        Paint mTextBackgroundPaint = new Paint();
                        mTextBackgroundPaint.setColor(Color.BLACK);
                        RectF mTextRect = new RectF();
                        mTextBackgroundPaint.setAlpha(150);
                        // The box extends 5dp past each side of the label and is clamped to the
                        // view's width; width 100 and label 60 give textX 20 and a box from 20 -
                        // 5dp to 80 + 5dp.
                        float l = getTextX() - ScreenUtil.dipToPx(mContext, 5);
                        float r = 0;
                        if (textWidth > getWidth()) {
                            r = getWidth();
                        } else {
                            r = getTextX() + textWidth + ScreenUtil.dipToPx(mContext, 5);
                        }
                        if (l < 0) {
                            l = 0;
                        }
                        if (r > getWidth()) {
                            r = getWidth();
                        }
                        float offsetY = 0;
                        if (AppContextHolder.isCompactMode()) {
                            offsetY = iconRect.bottom;
                        } else {
                            offsetY = iconRect.bottom + textGap;
                        }
                        // The box starts 1dp below the icon (plus the gap outside compact mode)
                        // and ends 4dp below the label's height.
                        mTextRect.set(l, ScreenUtil.dipToPx(mContext, 1) + offsetY, r, offsetY + textHeight + ScreenUtil.dipToPx(mContext, 4));
                        canvas.drawRoundRect(mTextRect, 8, 8, mTextBackgroundPaint);
                        textPaint.clearShadowLayer();
                        whitePaint.clearShadowLayer();
                    }
                    // 绘制标题
                    if (AppContextHolder.isCompactMode()) {
                        canvas.drawText(title.toString(), getTextX(),
                                iconRect.bottom + textHeight, textPaint);
                    } else {
                        canvas.drawText(title.toString(), getTextX(),
                                iconRect.bottom + textGap + textHeight,
                                textPaint);
                    }
                }
            }
            // Children are drawn shifted down by topOffset and the canvas is restored afterwards,
            // so the shift does not reach the frame drawn below, while the scale set above still
            // applies.
            canvas.save();

            canvas.translate(0, topOffset);

            super.dispatchDraw(canvas);

            canvas.restore();

            int[] parentRelativeCoord = new int[2];
            ticketView.getLocationInWindow(parentRelativeCoord);
            // iconRect's vertical span is replaced with the ticket view's shifted position and
            // height, so the frame lines up with the drawn ticket.
            iconRect.top = topOffset;
            iconRect.bottom = topOffset + ticketView.getHeight();
            iconBounds = IconMetricsCache.inflateRectWidth(iconRect);
            // The frame bitmap is drawn only when the icon is marked not loaded, icon frames are
            // enabled, compact mode is on and a frame bitmap exists.
            if (!iconLoaded) {
                getContext();
                if (IconCache.isIconFrameEnabled()
                        && AppContextHolder.isCompactMode() && AppContextHolder.iconFrameBitmap != null) {
                    canvas.drawBitmap(AppContextHolder.iconFrameBitmap, null, iconBounds, null);
                }
            }
        } catch (Exception e) {
            // Any drawing error is printed, and the frame stays partly drawn.
            e.printStackTrace();
        }
    }

    /**
     * 初始化画笔
     */
    final void initPaints() {
        // textPaint takes the text colour and size from SettingsStore, with a shadow in the
        // inverted colour; whitePaint is always white with a black shadow.
        textPaint = new Paint();
        blackPaint = new Paint();
        // 设置图标大小和文本大小和间距
        SettingsStore.getInstance();
        textColor = SettingsStore.getTextColor();
        shadowColor = ColorUtils.invertColor(255, textColor);
        this.textPaint.setDither(true);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(textColor);
        this.textPaint.setShadowLayer(1, 1, 1, shadowColor);
        SettingsStore.getInstance();
        this.textPaint.setTextSize(SettingsStore.getTextSize());
        TypefaceUtil.applyTypeface(this.textPaint);
        blackPaint.setDither(true);
        blackPaint.setAntiAlias(true);
        blackPaint.setColor(Color.BLACK);
        whitePaint = new Paint();
        whitePaint.setDither(true);
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setShadowLayer(1, 1, 1, Color.BLACK);
        whitePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size));
    }

    /**
     * 获取文字的x坐标
     */
    private float getTextX() {
        float x = 0;
        if (getWidth() == 0) {
            x = 0;
        } else {
            // Centers the label: width 100 and textWidth 60 give 20, and a label wider than the
            // view gives a negative x. Before layout, when the width is 0, it returns 0.
            textX = (getWidth() - textWidth) / 2;
            x = textX;

        }
        return x;
    }

    private boolean dragging = false;

    @Override
    public final boolean acceptsDrop() {
        return false;
    }

    @Override
    public final void onDragStart(DragView dragView) {
        // Sets dragging and applies PaintCache's drag filter and alpha to the ticket.
        dragging = true;
        refreshTicket();
    }

    @Override
    public final void onDragEnd(DragView dragView) {
        dragging = false;
        refreshTicket();
    }

    @Override
    public final void onDragCancel() {

    }

    /**
     * 刷新车票效果
     */
    private void refreshTicket() {
        // TicketView applies the stored filter and alpha only on its next draw, so both views are
        // invalidated after the change; the non-drag branch resets the ticket to opaque.
        if (dragging) {
            ticketView.setTicketColorFilter(PaintCache.getDragColorFilter());
            ticketView.setDrawableAlpha(PaintCache.getDragAlpha());
        } else {
            ticketView.clearColorFilter();
            ticketView.setDrawableAlpha(255);
        }

        ticketView.invalidate();
        invalidate();
    }

}
