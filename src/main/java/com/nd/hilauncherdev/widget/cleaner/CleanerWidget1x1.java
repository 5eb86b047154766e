/*
 * Shows a 1x1 launcher widget with memory usage as a sector chart and a percent figure, and draws
 * a label under the icon. onFinishInflate binds the child views, then reload() reads memory
 * figures through updateMemoryStats and pushes them to the views with refreshDisplay. onLayout
 * works out an icon rectangle, a top offset and a shrink factor. dispatchDraw uses these to scale
 * the canvas, draw the label (with an optional rounded backdrop), draw the children, then draw an
 * icon cover bitmap. onAttachedToWindow registers two receivers and a theme listener and posts a
 * delayed handler message; onDetachedFromWindow undoes all of them. In text-mode themes the
 * percent view is hidden and the percent is drawn as the label instead.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.DragSourceListener;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.MemoryCleaner;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.kitset.util.PaintCache;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.support.IconCache;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconMetricsCache;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.SceneModel;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.assist.ThemeChangeListener;
import com.nd.hilauncherdev.theme.assist.ThemeChangeNotifier;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;
import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * 手机加速器插件 1X1 UI
 */
public class CleanerWidget1x1 extends LinearLayout implements View.OnLongClickListener, DragSourceListener, ThemeChangeListener {
	
	/**
	 * Set in init and used for string lookups, resource sizes and creating the countdown dialog.
	 */
	private Context context;

    /**
     * Singleton from init; supplies both the total and the used memory figures read in
     * updateMemoryStats.
     */
    MemoryCleaner memoryHelper;
    /** 一键加速成功后短暂出现提示框 */
    private CleanerCountdownDialog toastHelper;
    /** 刷新动画 */
    Animation refreshAnimation;

    /** 应用程序图标区域原始大小 */
    private Rect iconRect;
    /** 应用程序图标区域Window大小 */
    private Rect iconWindowRect;
    /** 缺省应用程序图标边距 */
    protected int padding;
    /** 应用程序图标原始大小  单位像素 */
    protected int iconSize;
    /** 应用程序图标原始大小(系统默认大小，不等同于应用配置大小) */
    protected int baseIconSize;
    /** 应用程序图标顶部边距 */
    protected int iconTop;
    /** 按默认图标大小计算的内容顶部边距 */
    protected int iconCenterY;
    /** 应用程序图标文字高度 */
    protected int fontHeight;
    /** 应用程序图标内容高度 */
    protected int contentHeight;
    /** 默认图标大小时的内容高度 */
    protected int textBlockHeight;
    /** 应用程序名字宽度 */
    protected int textWidth;
    /** 应用程序图标主题颜色 */
    protected int themeColor;
    /** 应用程序文字阴阳颜色 */
    protected int shadowColor;

    /** 文字画笔 */
    protected Paint textPaint;
    /** 背景画笔 */
    protected Paint bgPaint;
    /** 文字边框画笔 */
    protected Paint outlinePaint;

    
    /** 系统总内存 */
    private int totalMemory;
    /**
     * Latest reading from getMemoryStats()[0], in the same units as totalMemory; the shown percent
     * is usedMemory * 100 / totalMemory.
     */
    private int usedMemory;
    /** 上一次内存占用大小 */
    private int lastUsedMemory;
    /** 减少的内存占用大小 */
    private int memoryDelta;
    /** 是否已注册主题监听 */
    private boolean registered = false;
    private final int defaultOffset = 0;
    /** 每隔2*60000时间刷新一次ui界面 */
    private final int refreshIntervalMs = 120000;
    /** 内存占用比率 */
    int usagePercent = 0;
    /** 降低幅度 */
    int deltaPercent = 0;
    /** 应用程序名字左边距 */
    private int textOffsetX = 0;
    /** 应用程序名字顶部边距 */
    private int iconBottomGap = 0;
    /** 透明度 */
    private final int textAlpha = 150;
    /**
     * 加速模块顶部偏移量
     */
    private int topOffset = 0;
    /**
     * Horizontal pivot for the fitScale canvas scaling; onLayout sets it from integer-divided
     * width, so a width of 75 gives 37.
     */
    float centerX;
    /**
     * 应用图标是否隐藏 加速扇形图占位显示图标不显示（临时)
     */
    boolean drawingHidden = false;

    /** 拖拽相关 */
    boolean pressed = false;
    /**
     * For one frame after ACTION_DOWN, dispatchDraw scales the canvas to 90% around the view
     * centre.
     */
    float pressScale = 0.90f;
    /**
     * True between onDragStart and onDragEnd, which makes dispatchDraw tint iconView; every
     * intercepted touch event clears it.
     */
    private boolean dragHighlight = false;
    /** 加速、添加模块发生变化时进行刷新界面相关 */
    private BroadcastReceiver cleanerReceiver = new Widget1x1Receiver(this);
    /** 刷新模块handler */
    Handler refreshHandler = new CleanerWidget1x1Handler(this);
    /** 应用名称发生变化时进行刷新界面 */
    private BroadcastReceiver appNameReceiver = new CleanerWidget1x1Receiver(this);
    /**
     * The smaller of the width and height shrink ratios from onLayout, or 1 when the content fits;
     * dispatchDraw applies it to the whole canvas.
     */
    private float fitScale = 1.0f;
    /** 加速模块挂件容器 */
    private RelativeLayout contentLayout;
    /** 加速模块扇形图 */
    CleanerSectorView sectorView;
    /** 加速模块名称文字 */
    String label;
    /** 加速模块图标容器 */
    FrameLayout iconFrame;
    /** 加速模块应用图标 */
    ImageView iconView;
    /** 加速模块应用白晕图标 */
    ImageView glowView;
    TextView percentText;
    /**
     * Derived from the current theme in init and onThemeChanged; when true, percentText is hidden
     * and refreshDisplay puts the percent into label.
     */
    boolean useTextMode;

    /**
     * Both constructors run init, which touches no child views, because those are bound later in
     * onFinishInflate.
     */
    public CleanerWidget1x1(Context context) {
        super(context);
        init(context);
    }

    public CleanerWidget1x1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Must run before onFinishInflate, which reads useTextMode and calls reload. Sets up a 1200 ms
     * decelerating rotate animation, the paints, the default label and the text-mode flag.
     */
    private void init(Context context) {
    	this.context = context;
    	
        memoryHelper = MemoryCleaner.getInstance(context);
        refreshAnimation = new CleanerWidget1x1RotateAnimation(this);
        refreshAnimation.setInterpolator(new DecelerateInterpolator());
        refreshAnimation.setDuration(1200L);
        refreshAnimation.setAnimationListener(new CleanerWidget1x1AnimationListener(this));
        
        initPaints();
        label = getContext().getString(R.string.widget_memorymgr_name);
        
        ThemeManager2.init(AppContextHolder.getApplicationContext());
        useTextMode = ThemeManager2.isTextModeTheme() || ThemeManager.getInstance().getCurrentTheme().isTextMode() || "iOS8_8852514124544".equals(ThemeManager.getInstance().getCurrentTheme().getThemeId());
    }

    /**
     * 开始拖动之前将拖动状态设置false 
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any touch that reaches this group ends the drag highlight, even before the switch looks
        // at the action.
        dragHighlight = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN falls through to the CANCEL case, so pressed is set and the view
                // redraws once at the pressed scale; dispatchDraw clears pressed again.
                pressed = true;
            case MotionEvent.ACTION_CANCEL:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                break;
        }
        // Never intercepts on its own; the result comes from the parent LinearLayout.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On release or cancel, a redraw brings back the unscaled image.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * deltaPercent is minus the previous reading as a percent of total, not the change between
     * readings. memoryDelta must be computed before lastUsedMemory is overwritten. Example: total
     * 2000, previous 1500, now 1200 gives usagePercent 60, deltaPercent -75, memoryDelta -300. On
     * the first call the previous reading is 0, so memoryDelta equals the whole used amount. With
     * totalMemory 0, float division gives Infinity or NaN, which cast to Integer.MAX_VALUE or 0.
     */
    final void updateMemoryStats() {
        totalMemory = memoryHelper.getTotalMemory();
        usedMemory = memoryHelper.getMemoryStats()[0];
        //内存占用率
        usagePercent = (int) (usedMemory * 100F / totalMemory);
        //内存降低幅度
        deltaPercent = -(int) (lastUsedMemory * 100F / totalMemory);
        memoryDelta = usedMemory - lastUsedMemory;
        lastUsedMemory = usedMemory;
    }

    /**
     * 进行一键内存加速时更新界面内容 
     * @param showDialog 是否显示倒数框
     */
    final void refreshDisplay(boolean showDialog) {
        if (showDialog) {
            // The freed amount is shown without its sign and with an M suffix, wrapped in a font
            // colour tag for the dialog's formatted text.
            String tip = String.format(context.getString(R.string.widget_cleaner_tip), "<font color=\"#9683cf\">" + Math.abs(memoryDelta) + "M" + "</font>");
            try {
            	if (toastHelper == null) {
            		toastHelper = new CleanerCountdownDialog(context, refreshHandler);
            	}
            	toastHelper.show(tip);
			} catch (Exception e) {
				e.printStackTrace();
			}
        } 
        percentText.setText(String.valueOf(getUsagePercent()) + "%");
        if (useTextMode && percentText != null) {
        	// In text mode the drawn label becomes the percent string, for example "60%", instead
        	// of the widget name.
        	label = percentText.getText().toString();
        }
        sectorView.setPercent(getUsagePercent());
        sectorView.invalidate();
        invalidate();
    }

    /**
     * Recomputed from the current fields, giving the same value as usagePercent after
     * updateMemoryStats.
     */
    private int getUsagePercent() {
        return (int) (usedMemory * 100F / totalMemory);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The last two parameters are the right and bottom edges, so width and height are those minus
     * left and top. Only contentLayout is placed here, shifted down by topOffset. adjustIconLayout
     * runs after padding is loaded because its topOffset formula uses padding.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int w, int h) {
        padding = getContext().getResources().getDimensionPixelSize(R.dimen.application_icon_padding_TB);
        adjustIconLayout();

        contentLayout.layout(0, topOffset, w - left, h - top);
        int width = (w - left);
        int height = (h - top);

        float extraW = 1f;
        float extraH = 1f;

        if (iconRect == null) {
            iconRect = new Rect();
        }
        // Measured for the fixed widget name; getTextX measures the current label again when
        // drawing.
        textWidth = (int) textPaint.measureText(getContext().getString(R.string.widget_memorymgr_name));
        iconBottomGap = getResources().getDimensionPixelSize(R.dimen.application_icon_drawable_bottom_gap);

        //获取应用程序图标大小
        baseIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.application_icon_base_size);
        iconSize = DrawableUtils.getIconSize(mContext);

        //字体高度
        int fontHeightTmp = textPaint.getFontMetricsInt(null);
        // Font height is never below AppContextHolder.minFontHeight, so a tiny text size still
        // reserves a minimum line.
        fontHeight = fontHeightTmp < AppContextHolder.minFontHeight ? AppContextHolder.minFontHeight : fontHeightTmp;
        contentHeight = iconSize + padding + padding + fontHeight;
        textBlockHeight = baseIconSize + padding + padding + fontHeight;

        int _iconSize = iconSize;
        int _contentHeight = contentHeight;

        // In base-icon mode the layout uses the system default icon size rather than the
        // configured one.
        if (AppContextHolder.isBaseIconMode()) {
            _iconSize = baseIconSize;
            _contentHeight = textBlockHeight;
        }

        // Narrow cells pin the icon at the padding and shrink it. Example: width 60, icon 72,
        // padding 8 gives 60 < 80, left 8, extraW 0.75.
        if (width < _iconSize + padding) {
            iconRect.left = padding;
            extraW = width * 1.0f / (_iconSize + padding);
        } else {
            iconRect.left = (width - _iconSize) / 2;
        }
        iconRect.right = iconRect.left + _iconSize;

        //如果图标高度小于内容图标
        if (height < _contentHeight) {
            // scale widget
            extraH = height * 1.0f / _contentHeight;
            iconTop = padding;
            iconCenterY = padding;

            iconRect.top = padding;
        } else {
            //按照应用程序默认图标大小进行初始化图标top
            iconTop = (height - contentHeight) / 2;
            iconCenterY = (height - textBlockHeight) / 2;

            iconRect.top = (height - _contentHeight) / 2;
        }
        iconRect.bottom = iconRect.top + _iconSize;

        // The same factor is used on both axes, so the content keeps its aspect ratio.
        fitScale = extraW < extraH ? extraW : extraH;

        centerX = width / 2;
        iconWindowRect = IconMetricsCache.inflateRectWidth(iconRect);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views are bound here, before reload and onThemeChanged, both of which use
        // percentText, sectorView or iconFrame.
        iconFrame = (FrameLayout) findViewById(R.id.cleaner_icon_container);
        
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        //获取应用程序图标View
        iconView = (ImageView) findViewById(R.id.cleaner_icon);
        //加速图标
        sectorView = (CleanerSectorView) findViewById(R.id.cleaner_sector);
        //白晕图标
        glowView = (ImageView) findViewById(R.id.cleaner_icon_glow);
        glowView.setVisibility(View.INVISIBLE);
        sectorView.setVisibility(View.VISIBLE);
        percentText = (TextView) findViewById(R.id.cleaner_percent);
        if (useTextMode) {
        	percentText.setVisibility(View.INVISIBLE);
        } else {
        	percentText.setVisibility(View.VISIBLE);
        }

        ViewUtils.setupView(sectorView);

        //设置长按事件
        setOnLongClickListener(this);
        //设置单击事件
        setOnClickListener(new CleanerWidget1x1ClickListener(this));
        
        // The first fill of the views comes without the countdown dialog.
        reload();
        
        onThemeChanged();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        if (pressed) {
            pressed = false;
            canvas.scale(pressScale, pressScale, getWidth() / 2, getHeight() / 2);
        }

        SceneModel sceneModel;
        boolean needDrawLabel = true;
        // In scene mode, an applied scene whose extras report the 1003 permission as granted
        // suppresses the label.
        if (AppContextHolder.isSceneMode()) {
            sceneModel = SceneManager.getInstance(mContext).getAppliedScene();
            if(sceneModel != null && sceneModel.extras != null && sceneModel.extras.isPerm1003Granted()) {
                needDrawLabel = false;
            }
        }
        
        // The pivot is the top centre, so a shrunken widget stays top-aligned.
        canvas.scale(fitScale, fitScale, centerX, 0);
        if (needDrawLabel && !StringUtils.isEmpty(label) && iconRect != null) {

            // Without a text background the label gets a 1 px shadow. With one, a rounded black
            // box at alpha 150 is drawn with 5 dp of horizontal margin, clamped to the view,
            // reaching from 1 dp below the icon down fontHeight plus 4 dp. Example: width 100 and
            // label 60 give a box from 15 to 85.
            if (!SettingsStore.getInstance2().isTextBackgroundEnabled()) {
                textPaint.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);
                outlinePaint.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);
            } else {
                Paint blackPaint = new Paint();
                blackPaint.setColor(Color.BLACK);
                RectF rect = new RectF();
                blackPaint.setAlpha(textAlpha);
                float textX = getTextX() - ScreenUtil.dipToPx(mContext, 5);
                // A label wider than the view makes the box span the full width.
                float w = textWidth > getWidth() ? getWidth() : getTextX() + textWidth + ScreenUtil.dipToPx(mContext, 5);
                if (textX < 0) {
                    textX = 0;
                }
                if (w > getWidth()) {
                    w = getWidth();
                }
                float h = AppContextHolder.isBaseIconMode() ? iconRect.bottom : iconRect.bottom + iconBottomGap;
                rect.set(textX, h + ScreenUtil.dipToPx(mContext, 1), w, h + fontHeight + ScreenUtil.dipToPx(mContext, 4));
                canvas.drawRoundRect(rect, 8F, 8F, blackPaint);
                textPaint.clearShadowLayer();
                outlinePaint.clearShadowLayer();
            }
            // The baseline sits one font height below the icon bottom, plus the bottom gap except
            // in base-icon mode.
            if (AppContextHolder.isBaseIconMode()) {
                canvas.drawText(label.toString(), getTextX(), iconRect.bottom + fontHeight, textPaint);
            } else {
                canvas.drawText(label.toString(), getTextX(), iconRect.bottom + iconBottomGap + fontHeight, textPaint);
            }

        }

        // The tint is set on iconView before the children are drawn so that it shows up in this
        // frame.
        if (dragHighlight) {
            iconView.setColorFilter(PaintCache.getDragColorFilter());
            iconView.setAlpha(PaintCache.getDragAlpha());
        } else {
            iconView.clearColorFilter();
            iconView.setAlpha(255);
        }

        // Children are drawn after the label, so they cover it wherever they overlap.
        super.dispatchDraw(canvas);

        if (iconRect != null) {
            int[] pos = new int[2];
            iconView.getLocationInWindow(pos);
            // The vertical bounds of iconRect are reset here from topOffset and the real icon view
            // height, which replaces the values from onLayout for later frames.
            iconRect.top = topOffset;
            iconRect.bottom = topOffset + iconView.getHeight();
            iconWindowRect = IconMetricsCache.inflateRectWidth(iconRect);
            // The cover bitmap is drawn over the icon only when drawing is not hidden, covers are
            // supported, base-icon mode is on, a cover bitmap exists and the setting is enabled.
            if (!drawingHidden && IconCache.isIconCoverSupported() && AppContextHolder.isBaseIconMode() &&
                    AppContextHolder.iconCoverBitmap != null && SettingsStore.getInstance2().isIconCoverEnabled()) {
                canvas.drawBitmap(AppContextHolder.iconCoverBitmap, null, iconWindowRect, null);
            }
        }
    }

    /**
     * 根据单元格高度调整图标容器的位置和大小
     */
    final void adjustIconLayout() {
        int height = 0;
        if (AppContextHolder.getLauncher() != null) {
            height = AppContextHolder.getLauncher().workspace.getCurrentCellLayout().getCellHeight();
        }
        if (height <= 0) {
            height = CellMetrics.getCellHeight();
        }
        //可显示的区域
        int availHeight = height;
        if (AppContextHolder.isBaseIconMode()) {
            int w = context.getResources().getDimensionPixelSize(R.dimen.application_icon_base_size);
            Paint tmp = new Paint();
            tmp.setTextSize(SettingsStore.getInstance2().getIconTextSize());
            int h = tmp.getFontMetricsInt(null);
            h = (h < AppContextHolder.minFontHeight ? AppContextHolder.minFontHeight : h);
            topOffset = (availHeight - (w + padding + padding + h)) / 2;
            if (topOffset < 0) {
                topOffset = padding;
            }
            ViewGroup.LayoutParams lp = iconFrame.getLayoutParams();
            lp.height = getContext().getResources().getDimensionPixelSize(R.dimen.application_icon_base_size);
            lp.width = getContext().getResources().getDimensionPixelSize(R.dimen.application_icon_base_size);
            // Base-icon mode uses the full maximum percent text size; the other branch uses 83% of
            // it.
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.cleaner_percent_text_size_max));
        } else {
            int w = DrawableUtils.getIconSize(mContext);
            Paint tmp = new Paint();
            tmp.setTextSize(SettingsStore.getInstance2().getIconTextSize());
            int h = tmp.getFontMetricsInt(null);
            h = (h < AppContextHolder.minFontHeight ? AppContextHolder.minFontHeight : h);
            //竖直方向对应工作区域中的位置
            topOffset = (availHeight - (w + padding + padding + h)) / 2;
            if (topOffset < 0) {
                topOffset = padding;
            }
            ViewGroup.LayoutParams lp = iconFrame.getLayoutParams();
            lp.height = DrawableUtils.getIconSize(mContext);
            lp.width = DrawableUtils.getIconSize(mContext);
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.cleaner_percent_text_size_max) * 0.83F);
        }
    }

    /**
     * 初始化数据
     */
    final void reload() {
        updateMemoryStats();
        refreshDisplay(false);
    }

    /**
     * 注册广播及主题监听，并定时刷新界面
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //注册刷新内存监听事件
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.pandahome.cleaner");
        filter.addAction("com.nd.pandahome.cleaners.refresh");
        mContext.registerReceiver(cleanerReceiver, filter);
        //注册刷新UI监听事件
      IntentFilter filter2 = new IntentFilter();
      filter2.addAction("nd.panda.action.internal.refresh.app.name");
      filter2.addAction(HiBroadcastReceiver.ACTION_APP_REFRESH);
      mContext.registerReceiver(appNameReceiver, filter2);

        if (!registered) {
            ThemeChangeNotifier.getInstance().addListener(this);
            registered = true;
        }
        refreshHandler.sendEmptyMessageDelayed(0, refreshIntervalMs);
    }

    /**
     * 卸载UI界面是进行广播卸载，主题的移除
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (registered) {
            ThemeChangeNotifier.getInstance().removeListener(this);
            registered = false;
        }
        refreshHandler.removeMessages(0);
        //取消广播注册
        mContext.unregisterReceiver(cleanerReceiver);
        mContext.unregisterReceiver(appNameReceiver);
        //移除倒数提示框
        try {
            if (toastHelper != null) {
                toastHelper.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 长按事件
     */
    @Override
    public boolean onLongClick(View v) {
        return performLongClick();
    }

    /**
     * 桌面风格变化
     */
    @Override
    public final void onThemeChanged() {
    	
    	ThemeManager2.init(AppContextHolder.getApplicationContext());
    	useTextMode = ThemeManager2.isTextModeTheme() || ThemeManager.getInstance().getCurrentTheme().isTextMode() || "iOS8_8852514124544".equals(ThemeManager.getInstance().getCurrentTheme().getThemeId());
    	if (useTextMode) {
    		percentText.setVisibility(View.INVISIBLE);
        } else {
        	label = getContext().getString(R.string.widget_memorymgr_name);
        	percentText.setVisibility(View.VISIBLE);
        }
    	
    	ExecutorPools.executeSerial(new CleanerWidget1x1ThemeLoader(this));
    }

    /**
     * 初始化画笔资源
     */
    final void initPaints() {
        textPaint = new Paint();
        bgPaint = new Paint();

        themeColor = SettingsStore.getInstance2().getIconTextColor();
        shadowColor = ColorUtils.getShadowColor(255, themeColor);
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(themeColor);
        textPaint.setShadowLayer(1F, 1F, 1F, shadowColor);
        textPaint.setTextSize(SettingsStore.getInstance2().getIconTextSize());
        TypefaceUtil.applyTypeface(textPaint);
        bgPaint.setDither(true);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.BLACK);

        outlinePaint = new Paint();
        outlinePaint.setDither(true);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(0xFFFFFFFF);
        outlinePaint.setShadowLayer(1F, 1F, 1F, 0xFF000000);
        outlinePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.workspace_plus_shortcut_text_size));
    }

    /**
     * Returns the left edge that centres the current label, or 0 before layout; it also updates
     * textWidth and textOffsetX. Example: width 100 and label 60 give 20. A label wider than the
     * view gives a negative value.
     */
    private float getTextX() {
        float x = 0;
        if (getWidth() == 0) {
            return 0;
        }
        int draw_with = getWidth();

        textWidth = (int) textPaint.measureText(label);
        textOffsetX = (draw_with - textWidth) / 2;
        x = textOffsetX;

        return x;
    }

    /**
     * Returns topOffset plus the icon frame's layout height, or -1 before the frame is bound.
     */
    public final float getContentBottom() {
        float f = -1F;
        if (iconFrame != null) {
            android.view.ViewGroup.LayoutParams lp = iconFrame.getLayoutParams();
            f = topOffset + lp.height;
        }
        return f;
    }

    /**
     * This widget is only a drag source and never accepts drops.
     */
    @Override
    public final boolean acceptsDrop() {
        return false;
    }

    /**
     * The highlight flag is set for the whole drag and cleared in onDragEnd or on the next
     * intercepted touch.
     */
    @Override
    public final void onDragStart(DragView dragView) {
        dragHighlight = true;
        invalidate();
    }

    @Override
    public final void onDragEnd(DragView dragView) {
        dragHighlight = false;
        invalidate();
    }

    @Override
    public final void onDragCancel() {

    }

}
