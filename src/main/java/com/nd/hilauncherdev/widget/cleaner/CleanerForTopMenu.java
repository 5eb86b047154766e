/*
 * Shows device memory use as a launcher menu icon. MemoryCleaner supplies the total and used
 * memory; updateMemory turns them into a percentage and a change since the last read, and
 * updateView pushes that into the percent text and the CleanerSectorView sector. The caption under
 * the icon is painted by dispatchDraw rather than by a child view, placed by geometry that
 * onLayout computes from a size cached in static fields. While the view is attached, a receiver
 * listens for two cleaner actions. refreshWithNotification also reports the change as a toast or
 * as a countdown dialog.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.MemoryCleaner;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.support.IconCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconMetricsCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconSizeHelper;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

public class CleanerForTopMenu extends LinearLayout {
    CleanerSectorView sectorView;
    ImageView cleanIcon;
    TextView percentText;
    Animation sweepAnimation;
    private Context context;
    MemoryCleaner memoryInfo;
    /**
     * Created lazily the first time memory went down and reused after that; onDetachedFromWindow
     * dismisses it.
     */
    private CleanerCountdownDialog notifier;
    private int maxMemory;
    private int currentMemory;
    /**
     * The used value from the previous updateMemory call. It starts at 0, so the first call's
     * memoryDelta equals the whole used amount.
     */
    private int previousMemory;
    private int memoryDelta;

    int percent = 0;
    int deltaPercent = 0;

    Handler handler = new TopMenuHandler(this);

    /**
     * 图标下方显示的文字
     */
    String centerText;
    /**
     * When any of the four theme checks holds, the percent text view is hidden and updateView
     * copies the percentage into the painted caption instead.
     */
    boolean isThemed;

    /**
     * 按下缩放
     */
    boolean pressed = false;
    /**
     * Factor that dispatchDraw applies around the view centre for the single frame drawn after a
     * press.
     */
    float pressScale = 0.9f;



    public CleanerForTopMenu(Context context) {
        super(context);
        init(context);
    }

    public CleanerForTopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context cxt) {
        context = cxt;
        memoryInfo = MemoryCleaner.getInstance(cxt);

        sweepAnimation = new TopMenuRotateAnimation(this);
        sweepAnimation.setInterpolator(new DecelerateInterpolator());
        sweepAnimation.setDuration(1200);
        sweepAnimation.setAnimationListener(new CleanerForTopMenuAnimationListener(this));

        initPaints();

        centerText = getContext().getString(R.string.widget_message_timer_free);

        ThemeManager2.loadTheme(AppContextHolder.getAppContext());
        isThemed = (ThemeManager2.isThemeApplied())
                || ThemeManager.getInstance().getCurrentTheme().isSpecialTheme()
                || AppContextHolder.isSpecialThemeEnabled()
                || "iOS8_8852514124544".equals(ThemeManager.getInstance().getCurrentTheme().getId());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches are only watched here, never consumed, so children and the click listener still
        // receive them.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN falls through into the ACTION_CANCEL case, so a press both sets the
                // flag and requests a redraw.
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

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == event.ACTION_UP) {
            invalidate();
        } else if (event.getAction() == event.ACTION_CANCEL) {
            invalidate();
        }

        return super.onTouchEvent(event);
    }

    final void updateMemory() {
        // Example with a total of 2000, a previous value of 1500 and a current value of 1200:
        // percent is 60, deltaPercent is -75, memoryDelta is -300 (shown as 300M freed), and 1200
        // becomes the new previous value.
        maxMemory = memoryInfo.getTotalMemory();
        currentMemory = memoryInfo.getMemoryStats()[0];
        percent = (int) (currentMemory * 100.0f / maxMemory);
        deltaPercent = -(int) ((previousMemory * 100.0f / maxMemory));
        memoryDelta = currentMemory - previousMemory;
        previousMemory = currentMemory;
    }

    static void refreshWithNotification(CleanerForTopMenu menu) {
        menu.updateView(true);
    }

    private void updateView(boolean showNotification) {
        // 内存优化完成提示
        if (showNotification) {
            // A zero or positive change means nothing was freed since the last read, so only a
            // short toast is shown; a drop leads to the dialog with the freed amount.
            if (memoryDelta >= 0) {
                Toast.makeText(mContext, R.string.common_topmenu_memory_had_been_optimized, Toast.LENGTH_SHORT).show();
            } else {
                // -memoryDelta turns the drop into a positive number of megabytes, wrapped in a
                // coloured font tag before it is inserted into the message.
                String s = String.format(context.getString(R.string.widget_message_timer_done),
                        "<font color=\"#9683cf\">" + (-memoryDelta) + "M" + "</font>");

                try {
                    // Any exception while building or showing the dialog is only logged, so the
                    // percent text and sector below are still updated.
                    if (notifier == null) {
                        notifier = new CleanerCountdownDialog(context, handler);
                    }
                    notifier.show(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String percentTextStr = String.valueOf(getPercent()) + String.valueOf("%");
        percentText.setText(percentTextStr);
        // In themed mode the percent view is hidden, so the caption drawn in dispatchDraw shows
        // the percentage instead of the free-memory text.
        if (isThemed && percentText != null) {
            centerText = percentText.getText().toString();
        }
        sectorView.setPercent(this.getPercent());
        sectorView.invalidate();
        this.invalidate();
    }

    private int getPercent() {
        // Recomputes the same value as the percent field from currentMemory and maxMemory; for
        // example, 1200 of 2000 gives 60.
        return (int) (currentMemory * 100.0f / maxMemory);
    }

    /**
     * Icon 放大缩小 Start
     */

    private static int sWidth = 0;
    private static int sHeight = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // sWidth and sHeight are static, so they hold the first non-zero size laid out by any
        // instance, and every later layout uses that size rather than its own bounds.
        if (sWidth == 0) {
            sWidth = r - l;
        }
        if (sHeight == 0) {
            sHeight = b - t;
        }

        // The padding is added twice in the height sums below, once above the icon and once below
        // it.
        padding = getContext().getResources().getDimensionPixelSize(R.dimen.all_apps_cleaner_padding);
        int iconContainerHeight = sHeight;
        if (AppContextHolder.isCustomIconMode()) {
            int iconHeight = context.getResources().getDimensionPixelSize(R.dimen.customicon_size);
            // This local paint and the local textHeight shadow the fields of the same names; the
            // fields are set further down and are what dispatchDraw uses.
            Paint textPaint = new Paint();
            textPaint.setTextSize(SettingsStore.getInstance2().getTextSize());
            int textHeight = textPaint.getFontMetricsInt(null);
            if (textHeight < AppContextHolder.minFontHeight) {
                textHeight = AppContextHolder.minFontHeight;
            }
            // Centres icon plus caption vertically. For example, a container of 200, text 30, icon
            // 120 and padding 10 give (200 - 170) / 2 = 15; a negative result falls back to
            // padding.
            textY = (iconContainerHeight - (textHeight + iconHeight + padding + padding)) / 2;
            if (textY < 0) {
                textY = padding;
            }
            // 设置 icon 大小
            // icon
            ViewGroup.LayoutParams layoutParams = iconFrame.getLayoutParams();
            // In custom icon mode the icon frame is forced to the custom icon size; the other
            // branch uses IconSizeHelper's size and a font scaled to 0.83 of the dimension.
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.customicon_size);
            layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.customicon_size);
            // 根据icon大小设置字体
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.menu_more_launcher_icon_font_size));

        } else {
            int iconHeight = IconSizeHelper.getIconSize(mContext);
            Paint textPaint = new Paint();
            textPaint.setTextSize(SettingsStore.getInstance2().getTextSize());
            int textHeight = textPaint.getFontMetricsInt(null);
            if (textHeight < AppContextHolder.minFontHeight) {
                textHeight = AppContextHolder.minFontHeight;
            }
            textY = (iconContainerHeight - (textHeight + iconHeight + padding + padding)) / 2;
            if (textY < 0) {
                textY = padding;
            }
            // 设置 icon 大小
            // icon
            ViewGroup.LayoutParams layoutParams = iconFrame.getLayoutParams();
            layoutParams.height = IconSizeHelper.getIconSize(mContext);
            layoutParams.width = IconSizeHelper.getIconSize(mContext);
            // 根据icon大小设置字体
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.menu_more_launcher_icon_font_size) * 0.83f);

        }
        // Text layout starts at textY.
        textLayout.layout(0, textY, r - l, b - t);

        int width = sWidth;
        int height = sHeight;

        if (iconRect == null) {
            iconRect = new Rect();
        }

        // The width is measured on the free-memory string with the field paint, whatever the
        // caption currently shows.
        textWidth = (int) textPaint.measureText(getContext().getString(R.string.widget_message_timer_free));
        gapHeight = getResources().getDimensionPixelSize(R.dimen.all_apps_cleaner_text_gap);
        iconDimen = getContext().getResources().getDimensionPixelSize(R.dimen.customicon_size);
        iconSize = IconSizeHelper.getIconSize(mContext);
        textHeight = textPaint.getFontMetricsInt(null);
        if (textHeight < AppContextHolder.minFontHeight) {
            textHeight = AppContextHolder.minFontHeight;
        }
        // boxHeight is for standard icons and largeBoxHeight is for custom icons; each is icon
        // plus two paddings plus text height.
        boxHeight = iconSize + padding + padding + textHeight;
        largeBoxHeight = iconDimen + padding + padding + textHeight;

        int miniIconBoxHeight = iconSize;
        int customIconBoxHeight = iconDimen;

        int miniIconBoxWidth = iconSize + padding;
        int customIconBoxWidth = iconDimen + padding;
        float scaleX = 1.0f;
        float scaleY = 1.0f;

        int actuialIconBoxHeight = miniIconBoxHeight;
        int actualIconBoxWidth = miniIconBoxWidth;
        int actuialBoxHeight = boxHeight;

        if (AppContextHolder.isCustomIconMode()) {
            actuialIconBoxHeight = customIconBoxHeight;
            actuialBoxHeight = largeBoxHeight;
            actualIconBoxWidth = customIconBoxWidth;
        }

        // 缩放 icon 区域
        if (width < actualIconBoxWidth) {
            // 缩放
            scaleX = 1.0f * width / actualIconBoxWidth;
            // The icon area shrinks only when the cached width is too small. For example, width
            // 100 with a box width of 108 + 12 = 120 gives scaleX of about 0.83, and the icon is
            // pinned at the left padding.
            iconRect.left = padding;
        } else {
            // The icon area is square, so its height is also used as its width when it is centred
            // horizontally.
            iconRect.left = (width - actuialIconBoxHeight) / 2;
        }
        iconRect.right = iconRect.left + actuialIconBoxHeight;

        // 缩放 Box Height
        if (height < actuialBoxHeight) {
            // As with the width, scaleY drops below 1 only when the cached height cannot hold the
            // icon box plus its caption.
            scaleY = 1.0f * height / actuialBoxHeight;
            offsetX = padding;
            offsetY = padding;
            iconRect.top = padding;
        } else {
            offsetX = (height - boxHeight) / 2;
            offsetY = (height - largeBoxHeight) / 2;
            iconRect.top = (height - actuialIconBoxHeight) / 2;
        }
        iconRect.bottom = iconRect.top + actuialIconBoxHeight;

        // The smaller of the two factors is used for both axes, so the icon and caption keep their
        // proportions.
        scale = scaleX < scaleY ? scaleX : scaleY;
        pivotX = width / 2;
        drawRect = IconMetricsCache.inflateRectWidth(iconRect);
    }


    /**
     * Horizontal pivot for the layout scale; dispatchDraw keeps the top edge fixed by using 0 as
     * the vertical pivot.
     */
    float pivotX = 0;
    private float scale = 1.0f;
	/* Icon 放大缩小 END */


	/* Icon */

    private FrameLayout iconFrame;
    private RelativeLayout textLayout;

    ImageView iconView;
    /**
     * 是否已经绘制图标背景，默认未绘制
     */
    boolean bitmapDrawn = false;

	/* Icon END */



    /**
     * 计算绘制文字背景 使用
     */
    private int textX = 0;
    private int gapHeight = 0;
    private int textY = 0;

    protected int offsetX;
    protected int offsetY;

    protected Paint textPaint;

    protected Paint blackPaint;

    protected Paint whitePaint;

    private Rect iconRect;
    private Rect drawRect;

    protected int textWidth;
    protected int textHeight;

    protected int color;
    protected int shadowColor;

    protected int padding;

    protected int boxHeight;

    protected int iconSize;

    protected int largeBoxHeight;

    protected int iconDimen;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        iconFrame = (FrameLayout) findViewById(R.id.cleaner_framelayout);
        textLayout = (RelativeLayout) findViewById(R.id.minime_widget_text_layout);
        iconView = (ImageView) findViewById(R.id.cleaner_more_icon);

        sectorView = (CleanerSectorView) findViewById(R.id.cleaner_widget_content);

        cleanIcon = (ImageView) findViewById(R.id.cleaner_icon);
        // The sector view replaces the plain clean icon, so the icon starts hidden and the sector
        // starts visible.
        cleanIcon.setVisibility(INVISIBLE);
        sectorView.setVisibility(VISIBLE);

        percentText = (TextView) findViewById(R.id.cleaner_percent);
        if (isThemed) {
            percentText.setVisibility(INVISIBLE);
        } else {
            percentText.setVisibility(VISIBLE);
        }

        ViewUtils.applyLayerType(sectorView);

        setOnClickListener(new TopMenuClickListener(this));

        // This must run after the lookups above, because updateView writes to percentText and
        // sectorView.
        refreshAll();

        ThemeManager2.loadTheme(AppContextHolder.getAppContext());
        // The theme state is read again after the refresh. When not themed, the caption is reset
        // to the free-memory text, which replaces any percentage updateView placed there.
        isThemed = ThemeManager2.isThemeApplied()
                || ThemeManager.getInstance().getCurrentTheme().isSpecialTheme()
                || AppContextHolder.isSpecialThemeEnabled()
                || "iOS8_8852514124544".equals(ThemeManager.getInstance().getCurrentTheme().getId());
        if (isThemed) {
            percentText.setVisibility(INVISIBLE);
        } else {
            centerText = getContext().getString(R.string.widget_message_timer_free);
            percentText.setVisibility(VISIBLE);
        }

        ExecutorPools.executeSerial(new TopMenuThemeLoader(this));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // The press shrink applies to one frame only, because the flag is cleared as soon as it is
        // used.
        if (pressed) {
            pressed = false;
            canvas.scale(pressScale, pressScale, getWidth() / 2,
                    getHeight() / 2);
        }

        // The scale from onLayout is applied after any press scale, so both shrink the caption and
        // the children.
        canvas.scale(scale, scale, pivotX, 0.0f);

        if (!StringUtils.isEmpty(centerText)) {
            if (AppContextHolder.isCustomIconMode()) {
                // The caption is painted before the children, so they draw over it; custom icon
                // mode leaves out the extra gap under the icon.
                canvas.drawText(centerText.toString(), getTextX(), iconRect.bottom + textHeight, textPaint);
            } else {
                canvas.drawText(centerText.toString(), getTextX(), iconRect.bottom + gapHeight + textHeight, textPaint);
            }
        }

        super.dispatchDraw(canvas);

        // 根据图标 view 的高度重新计算图标区域（iconRect）
        int location[] = new int[2];
        iconView.getLocationInWindow(location);
        // The icon rectangle is rebuilt from textY and the icon view's current height; the next
        // frame's caption position and background rectangle use these values.
        iconRect.top = textY;
        iconRect.bottom = textY + iconView.getHeight();
        drawRect = IconMetricsCache.inflateRectWidth(iconRect);

        if (!bitmapDrawn) {
            if (IconCache.isReady()) {
                // The custom icon background is drawn after the children, on top of them, only
                // when the icon cache is ready, custom icon mode is on, a background exists and
                // effects are enabled.
                if (AppContextHolder.isCustomIconMode() && AppContextHolder.customBackground != null && SettingsStore.getInstance2().isEffectEnabled()) {
                    canvas.drawBitmap(AppContextHolder.customBackground, null, drawRect, null);
                }
            }
        }
    }

    /**
     * Memory must be read before updating the view; without the read the percentages would come
     * from stale or zero values.
     */
    final void refreshAll() {
        updateMemory();
        updateView(false);
    }

    private BroadcastReceiver receiver = new TopMenuRefreshReceiver(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        /**
         * 注册清理广播
         */
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nd.pandahome.cleaner");
        intentFilter.addAction("com.nd.pandahome.cleaners.refresh");
        // Registration here is paired with the unregister call in onDetachedFromWindow;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        mContext.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mContext.unregisterReceiver(receiver);

        try {
            // Any exception from dismissing the dialog is only logged, so detaching carries on.
            if (notifier != null) {

                notifier.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void initPaints() {
        // 绘制文字的画笔。颜色、大小由设置加载。
        textPaint = new Paint();

        blackPaint = new Paint();

        color = SettingsStore.getInstance2().getTextColor();

        // The shadow colour is derived from the user's text colour with ColorUtils.invertColor so
        // the caption stands out on varied backgrounds.
        shadowColor = ColorUtils.invertColor(255, color);

        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(color);
        textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, shadowColor);
        textPaint.setTextSize(SettingsStore.getInstance2().getTextSize());
        TypefaceUtil.applyTypeface(textPaint);

        blackPaint.setDither(true);
        blackPaint.setAntiAlias(true);
        blackPaint.setColor(Color.BLACK);

        whitePaint = new Paint();
        whitePaint.setDither(true);
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);
        whitePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.allapps_view_icon_big_text_size));
    }

    /*
     * 获取水平坐标(X轴)
     */
    private float getTextX() {
        float result = 0;
        // Returns 0 before the view has a width. After that it centres the current caption; for
        // example, width 120 with text 60 gives 30. It also updates the textWidth and textX
        // fields.
        if (this.getWidth() == 0) {
            result = 0;
        } else {
            int container = this.getWidth();
            textWidth = (int) textPaint.measureText(centerText);
            textX = (container - textWidth) / 2;
            result = textX;
        }
        return result;
    }
}
