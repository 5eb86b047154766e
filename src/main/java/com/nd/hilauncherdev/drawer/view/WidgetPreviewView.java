/*
 * Draws a drawer widget entry: its title along the bottom, a type label or download badge at the
 * right, a size badge, the scaled preview image, and corner tags for widgets with upgrade, new or
 * prompt states. The constructor reads insets from styled attributes and adds the background's
 * padding to most of them. onAttachedToWindow takes the WidgetItem from the view tag, registers a
 * refresh receiver, shortens the title, picks badges and resolves the preview;
 * onDetachedFromWindow unregisters the receiver. resolveDrawable picks a placeholder or the real
 * preview, both held by soft references, and fitDrawable computes the bounds that onDraw and
 * getDrawableBounds use.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.DynamicWidgetInfo;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.framework.view.prompt.PromptStore;
import com.nd.hilauncherdev.kitset.apk.PackageResources;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * 小部件预览图</br>
 * 负责widget的绘制和刷新</br>
 *
 */
public class WidgetPreviewView extends View {

    /**
     * Title text size in pixels, defaulting to 12 dip; title shortening also uses it as a rough
     * width per character.
     */
    private int textSize;
    private int textColor;
    private int shadowColor;
    private int titleTopOffset; // 标题距顶的距离
    private int titleLeft; // 标题距左侧的距离
    private int bottomPadding; // 标题距底的距离
    private int rightMargin; // 右边的文字距右侧的距离
    private int baselineOffset; // 文字baseline偏移

    /**
     * Gap from the right edge to the size badge; it includes padding.right.
     */
    private int sizeBadgeMargin;
    private int extraBottom;

    /**
     * Insets of the preview area; left and right include the background padding, top and bottom do
     * not.
     */
    private int contentLeft;
    private int contentTop;
    private int contentRight;
    private int contentBottom;

    /**
     * Preview bounds set by fitDrawable and read by onDraw and getDrawableBounds.
     */
    private int boundLeft;
    private int boundTop;
    private int boundRight;
    private int boundBottom;

    /**
     * Intrinsic size of the drawable most recently fitted.
     */
    private int drawableWidth;
    private int drawableHeight;
    private int drawWidth;
    private int drawHeight;

    /**
     * Vertical space kept for the title, set once in the constructor.
     */
    private int titleBaseline;

    public WidgetPreviewView(Context context) {
        this(context, null);
    }

    public WidgetPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The padding and textPaint field initializers run right after super(), so both exist
        // here; the background padding is read first so the offsets below can add it.
        Drawable bg = getBackground();
        if (bg != null) {
            bg.getPadding(padding);
        }

        // Without attributes every offset stays 0 and no background padding is added; only the
        // text defaults are set.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DrawerWidgetPreviewView, defStyle, 0);
            textSize = ta.getDimensionPixelSize(R.styleable.DrawerWidgetPreviewView_widgetTextSize, ScreenUtil.dipToPx(context, 12f));
            textColor = ta.getColor(R.styleable.DrawerWidgetPreviewView_widgetTextColor, Color.WHITE);
            shadowColor = ta.getColor(R.styleable.DrawerWidgetPreviewView_widgetTextShadowColor, Color.BLACK);

            titleTopOffset = ta.getDimensionPixelSize(R.styleable.DrawerWidgetPreviewView_widgetTitleTopOffset, 0)
                    + padding.top;
            titleLeft = ta.getDimensionPixelSize(R.styleable.DrawerWidgetPreviewView_widgetTitleLeft, 0)
                    + padding.left;
            // The bottom padding adds padding.bottom, so the bottom gap follows the bottom inset
            // of the background.
            bottomPadding = ta.getDimensionPixelSize(R.styleable.DrawerWidgetPreviewView_widgetBottomPadding, 0)
                    + padding.bottom;
            rightMargin = ta.getDimensionPixelSize(R.styleable.DrawerWidgetPreviewView_widgetRightMargin, 0)
                    + padding.left;
            baselineOffset = ta.getDimensionPixelSize(R.styleable.DrawerWidgetPreviewView_widgetRightTextBaselineOffset,
                    0);

            // The size badge margin adds the right padding.
            sizeBadgeMargin = ta.getDimensionPixelSize(R.styleable.DrawerWidgetPreviewView_widgetSizeBadgeMargin, 0)
                    + padding.right;
            extraBottom = ta.getDimensionPixelSize(R.styleable.DrawerWidgetPreviewView_widgetExtraBottom, 0);

            contentLeft = ta.getDimensionPixelSize(R.styleable.DrawerWidgetPreviewView_widgetContentLeft, 0)
                    + padding.left;
            // Top and bottom content insets are used as read, without padding.
            contentTop = ta.getDimensionPixelSize(R.styleable.DrawerWidgetPreviewView_widgetContentTop, 0);
            contentRight = ta.getDimensionPixelSize(R.styleable.DrawerWidgetPreviewView_widgetContentRight, 0)
                    + padding.right;
            contentBottom = ta.getDimensionPixelSize(R.styleable.DrawerWidgetPreviewView_widgetContentBottom, 0);

            // The TypedArray is recycled once all values have been read.
            ta.recycle();
        } else {
            textSize = ScreenUtil.dipToPx(context, 12f);
            textColor = Color.WHITE;
            shadowColor = Color.BLACK;
        }

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // A one-pixel shadow offset by (1, 1) in the shadow colour.
        textPaint.setShadowLayer(1F, 1F, 1F, shadowColor);

        TypefaceUtil.applyTypeface(textPaint);

        // With textSize 24 and titleTopOffset 6, the baseline space is 32 px.
        titleBaseline = textSize + 2 + titleTopOffset;
    }

    /**
     * Static, so all previews share one decoded lock bitmap and one new-tag bitmap; each is
     * decoded again if it was collected or recycled.
     */
    private static WeakReference<Bitmap> lockIconRef = null;
    private static WeakReference<Bitmap> newIconRef = null;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        widgetInfo.getCategory();

        // 画widget的名字
        canvas.drawText(titleText, titleLeft, getHeight() - bottomPadding + baselineOffset, textPaint);
        // The title sits at height minus bottomPadding plus baselineOffset; at height 200, padding
        // 20 and offset 4 it is at y 184. While the shared refresh flag is set, only the title is
        // drawn.
        if (DrawerMainView.pendingWidgetRefresh) {
            super.onDraw(canvas);
            return;
        }

        // 画widget图片右侧类型标识
        if (rightText != null && !rightText.equals("")) {
            // The colour is saved and restored so the shared paint keeps the title colour for the
            // next frame.
            int oldColor = textPaint.getColor();
            textPaint.setColor(getResources().getColor(R.color.launcher_widget_size_text_color));
            float textW = textPaint.measureText(rightText);
            // The type label is right-aligned: x is width minus rightMargin minus the measured
            // text width.
            canvas.drawText(rightText, getWidth() - rightMargin - textW, getHeight() - bottomPadding + baselineOffset,
                    textPaint);
            textPaint.setColor(oldColor);
        } else if (badgeDrawable != null) {
            // The download badge is drawn only when there is no type label. At height 200,
            // contentBottom 0 and bottomPadding 20, its bottom edge is at 178.
            badgeDrawable.setBounds(
                    getWidth() - rightMargin - badgeDrawable.getIntrinsicWidth(),
                    getHeight() - badgeDrawable.getIntrinsicHeight() + contentBottom - bottomPadding - 2,
                    getWidth() - rightMargin,
                    getHeight() + contentBottom - bottomPadding - 2);
            badgeDrawable.draw(canvas);
        }

        // 画widget大小信息
        if (sizeBadge != null) {
            // The size badge's right edge is sizeBadgeMargin from the view's edge, and it sits 4
            // px below the bottom padding line.
            sizeBadge.setBounds(getWidth() - sizeBadgeMargin - sizeBadge.getIntrinsicWidth(),
                    getHeight() - bottomPadding - sizeBadge.getIntrinsicHeight() + 4, getWidth()
                            - sizeBadgeMargin,
                    getHeight() - bottomPadding + 4);
            sizeBadge.draw(canvas);
        }

        // 画widget图片
        Drawable previewDrawable = resolveDrawable();
        // resolveDrawable runs on every frame but refits only when it creates a drawable, so the
        // bounds stay as computed at load time until the soft reference is cleared.
        if (previewDrawable != null) {
            drawWidth = boundRight - boundLeft;
            drawHeight = boundBottom - boundTop;
            previewDrawable.setBounds(boundLeft, boundTop, boundRight, boundBottom);
            previewDrawable.draw(canvas);
        }

        // Corner tags and the prompt tip are drawn only for WidgetInfo items.
        if (widgetInfo instanceof WidgetInfo) {
            final WidgetInfo widget = (WidgetInfo) widgetInfo;

            // 画widget片右上角软件包是否已更新的图片
            if (widget.isUpgradeAvailable()) {
                final Resources res = this.getContext().getResources();
                if (lockIconRef == null || lockIconRef.get() == null
                        || lockIconRef.get().isRecycled()) {
                    Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.lock);
                    lockIconRef = new WeakReference<Bitmap>(bitmap);
                }
                // Drawn in the top-right corner inside the padding: x is measuredWidth minus
                // (bitmap width plus padding.right), and y is padding.top.
                canvas.drawBitmap(lockIconRef.get(), (this.getMeasuredWidth() - (
                        lockIconRef.get().getWidth() + padding.right)), padding.top, null);
            }

            // 画widget图片右上角是否为最新的图片
            if (widget.isEnabled()) {
                final Resources res = this.getContext().getResources();
                if (newIconRef == null || newIconRef.get() == null
                        || newIconRef.get().isRecycled()) {
                    Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.newtag);
                    newIconRef = new WeakReference<Bitmap>(bitmap);
                }
                // Uses the same spot as the lock tag, so when both apply the new tag is drawn over
                // it.
                canvas.drawBitmap(newIconRef.get(), (this.getMeasuredWidth() - (
                        newIconRef.get().getWidth() + padding.right)), padding.top, null);
            }

            // Unlike the other tags, this tip bitmap is decoded on every draw. It is placed 4 px
            // inside the preview's right edge and 3 px below its top.
            if (widget.getCategory() == 5 && PromptStore.isEnabled()) {
                Bitmap promptBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                        R.drawable.panda_prompt_widget_tip_icon);
                canvas.drawBitmap(promptBitmap, previewDrawable.getBounds().right - promptBitmap.getWidth() - 4,
                        previewDrawable.getBounds().top + 3, null);
            }
        }

        super.onDraw(canvas);
    }

    /**
     * Taken from the view tag on attach; null before the first attach.
     */
    WidgetItem widgetInfo;
    /** The download service, asked for the state of a dynamic widget's download. */
    DownloadServiceConnection downloadInfo;
    /**
     * Registered on attach and removed on detach.
     */
    private WidgetPreviewReceiver refreshReceiver;
    private String titleText;
    String rightText;
    DownloadServiceConnection downloadConnection;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The tag must be a WidgetItem, or the cast fails.
        widgetInfo = (WidgetItem) getTag();

        // 注册接收器，刷新当前view
        refreshReceiver = new WidgetPreviewReceiver(this);
        // A new receiver and filter are made on each attach; onDetachedFromWindow unregisters the
        // one before.
        IntentFilter filter = new IntentFilter();
        filter.addAction("nd.panda.action.internal.refresh.app.name");
        filter.addAction("com.nd.android.pandahome2.refresh_widgets_update_view");
        filter.addAction("com.nd.android.pandahome2.refresh_widgets_has_new_download");
        filter.addAction("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
        filter.addAction("com.nd.android.pandahome2.refresh_widgets_init_download_state");
        getContext().registerReceiver(refreshReceiver, filter);

        sizeTag = widgetInfo.getSize();

        // 根据可用长度删除widget名字末尾
        String title;
        // A WidgetInfo uses its display name unless that is null or empty; every other case uses
        // the item name.
        if (widgetInfo instanceof WidgetInfo) {
            title = ((WidgetInfo) widgetInfo).getDisplayName();
            if (title == null || "".equals(title)) {
                title = widgetInfo.getName();
            }
        } else {
            title = widgetInfo.getName();
        }

        // Characters are cut by a rough count: overflow plus contentLeft, divided by textSize,
        // plus one. With title width 260, view width 200, contentLeft 10 and textSize 24, xOffset
        // is 70 and 3 characters are cut.
        float titleW = textPaint.measureText(title);
        float xOffset = titleW > getWidth() ? titleW - getWidth() + contentLeft : 0f;
        if (xOffset != 0) {
            int num = (int) xOffset / textSize + 1;
            title = title.substring(0, title.length() - num);
        }
        titleText = title;

        // 显示widget大小
        Resources res = getContext().getResources();
        // Badges are chosen only for WidgetInfo items that have a non-empty size tag.
        if (!StringUtils.isEmpty((CharSequence) sizeTag) && widgetInfo instanceof WidgetInfo) {
            WidgetInfo widget = (WidgetInfo) widgetInfo;
            // For a widget that is not loaded, a download badge is shown if an apk or jar named
            // after its package is in the widget package directory.
            if (!widget.isLoaded()) {
                // 判断是否下载了小部件apk
                File apkFile = new File(AppContextHolder.WIDGET_PACKAGE_DIR + widget.getPackageName2() + ".apk");
                File jarFile = new File(AppContextHolder.WIDGET_PACKAGE_DIR + widget.getPackageName2() + ".jar");
                if (apkFile.exists() || jarFile.exists()) {
                    badgeDrawable = res.getDrawable(R.drawable.launcher_widget_download);
                } else {
                    badgeDrawable = null;
                }
            } else {
                badgeDrawable = null;
                // For a loaded widget, the size badge is looked up by name. An id of 0 means there
                // is no such drawable, and sizeBadge is left as it was.
                int id = res.getIdentifier("drawer_widget_size_" + sizeTag, "drawable", getContext().getPackageName());
                if (id != 0) {
                    sizeBadge = res.getDrawable(id);
                }
            }
        }

        // The drawable is resolved early to fill the cache and bounds; invalidate then asks for a
        // redraw.
        resolveDrawable();
        invalidate();
    }

    /**
     * 根据情况决定采用widget的预览图，或者默认占位图</br>
     */
    private Drawable resolveDrawable() {
        // Space for the preview is the width minus the side insets, and the height minus the
        // title, bottom padding and vertical insets. At 200x200, with side insets of 10,
        // titleBaseline 32 and bottomPadding 20, this gives 180x148.
        final int w = getWidth() - contentLeft - contentRight;
        final int h = getHeight() - titleBaseline - bottomPadding - contentTop - contentBottom;
        Drawable dw = null;
        // The placeholder is loaded and fitted only when its soft reference is empty, so later
        // calls reuse the same drawable and bounds.
        if (showPlaceholder) {
            if (placeholderRef == null || placeholderRef.get() == null) {
                int id = R.drawable.default_drawer_widget_icon_normal;
                placeholderRef = new SoftReference<Drawable>(getContext().getResources().getDrawable(id));

                if (placeholderRef != null && placeholderRef.get() != null) {
                    fitDrawable(placeholderRef.get(), w, h);
                }
            }

            if (placeholderRef != null && placeholderRef.get() != null) {
                dw = placeholderRef.get();
            }
        } else {
            // Showing the real preview drops the placeholder so it can be collected.
            if (placeholderRef != null && placeholderRef.get() != null) {
                placeholderRef = null;
            }

            // The item's own icon is used first. Without one, only WidgetInfo items load a
            // preview; others return null and nothing is drawn.
            if (cachedDrawable == null || cachedDrawable.get() == null) {
                if (widgetInfo.getIcon() != null) {
                    cachedDrawable = new SoftReference<Drawable>(widgetInfo.getIcon());
                    fitDrawable(cachedDrawable.get(), w, h);
                }else{
                    if (widgetInfo instanceof WidgetInfo){
                        loadWidgetDrawable(w,h);

                        if (cachedDrawable != null && cachedDrawable.get() != null) {
                            fitDrawable(cachedDrawable.get(), w, h);
                        }
                    }
                }
            }

            if (cachedDrawable != null && cachedDrawable.get() != null) {
                dw = cachedDrawable.get();
            }
        }

        return dw;
    }

    /**
     * 调整显示widget
     */
    private void fitDrawable(Drawable dw, int w, int h) {
        // The bounds come from one of three cases, chosen by whether the intrinsic size fits
        // inside w by h.
        drawableWidth = dw.getIntrinsicWidth();
        drawableHeight = dw.getIntrinsicHeight();

        if (w >= drawableWidth && h >= drawableHeight) {
            // A fitting dynamic widget is shrunk by its larger fill ratio times 1.3. A 90x74
            // drawable in 180x148 has ratios of 0.5, so the scale is 0.65 and it becomes 138x113,
            // centred and shifted by half the inset difference.
            if (widgetInfo instanceof DynamicWidgetInfo) {
                float scale = Math.max(drawableWidth * 1.0f / w, drawableHeight * 1.0f / h) * 1.3f;
                int newW = (int) (drawableWidth / scale);
                int newH = (int) (drawableHeight / scale);

                boundLeft = (getWidth() - newW) / 2 + (contentLeft - contentRight) / 2;
                boundTop = (getHeight() - newH - titleBaseline - bottomPadding) / 2 + contentTop;
                boundRight = boundLeft + newW;
                boundBottom = boundTop + newH;
            } else {
                // A fitting static preview keeps its size and is centred horizontally within the
                // content insets.
                boundLeft = (w - drawableWidth) / 2 + contentLeft;
                // A fitting static preview is centred in the space below contentTop.
                boundTop = (h - drawableHeight) / 2 + contentTop;
                boundRight = boundLeft + drawableWidth;
                boundBottom = boundTop + drawableHeight;
            }
        } else {
            // A preview that does not fit is scaled down by its larger ratio to fit. 360x148 in
            // 180x148 gives ratios 2 and 1, so it becomes 180x74.
            float scale = Math.max(drawableWidth * 1.0f / w, drawableHeight * 1.0f / h);
            int newW = (int) (drawableWidth / scale);
            int newH = (int) (drawableHeight / scale);

            boundLeft = (getWidth() - newW) / 2 + (contentLeft - contentRight) / 2;
            boundTop = (getHeight() - newH - titleBaseline - bottomPadding) / 2 + contentTop;
            boundRight = boundLeft + newW;
            boundBottom = boundTop + newH;
        }
    }

    /**
     * Returns the cached preview, or loads one at the given size without fitting it, so the stored
     * bounds do not change. Loading casts the item to WidgetInfo.
     */
    public final Drawable getPreviewDrawable(int w, int h) {
        if (cachedDrawable != null && cachedDrawable.get() != null) {
            return cachedDrawable.get();
        } else {
            loadWidgetDrawable(w, h);
            return cachedDrawable.get();
        }
    }

    /**
     * 加载widget预览图
     */
    @SuppressWarnings("deprecation")
    private void loadWidgetDrawable(int w, int h) {
        final WidgetInfo widget = (WidgetInfo) widgetInfo;
        // An icon resource id other than -1 takes priority over every type-based branch.
        if (widget.getIconResId() != -1) {
            cachedDrawable = new SoftReference<Drawable>(
                    getContext().getResources().getDrawable(widget.getIconResId()));
        } else if (widget.getWidgetType() == 1002
                && !StringUtils.isEmpty((CharSequence) widget.getPackageName2())
                && !StringUtils.isEmpty((CharSequence) widget.getDescription())) {
            // For this type, the drawable named by the description comes from the widget's own
            // package. The weather widget's drawable is used directly; other widgets are decoded
            // scaled to w by h. Any failure falls back to the default icon.
            try {
                PackageResources pRes = new PackageResources(getContext(), widget.getPackageName2(),
                        false);
                if (LauncherWidgetHelper.isWeatherPanda(widget)) {
                    cachedDrawable = new SoftReference<Drawable>(pRes.getPackageContext().getResources().getDrawable(
                            pRes.getIdentifier(widget.getDescription(), "drawable")));
                } else {
                    cachedDrawable = new SoftReference<Drawable>(new BitmapDrawable(getContext().getResources(), BitmapUtils
                            .decodeScaledResource(pRes.getPackageContext().getResources(), pRes.getIdentifier(widget.getDescription(), "drawable"), w, h)));
                }
            } catch (Exception pnameE) {
                cachedDrawable = new SoftReference<Drawable>(getContext().getResources()
                        .getDrawable(R.drawable.default_drawer_widget_icon_normal));
            }
        } else if (widget.getWidgetType() == 1004
                && !StringUtils.isEmpty((CharSequence) widget.getPackageName2())
                && !StringUtils.isEmpty((CharSequence) widget.getDescription())) {
            try {
                // For this type the name is looked up in the launcher's own package; a missing
                // name gives id 0, getDrawable throws, and the catch uses the default icon.
                int id = getContext().getResources().getIdentifier(widget.getDescription(), "drawable",
                        getContext().getPackageName());
                cachedDrawable = new SoftReference<Drawable>(getContext().getResources().getDrawable(id));
            } catch (Exception e) {
                cachedDrawable = new SoftReference<Drawable>(getContext().getResources()
                        .getDrawable(R.drawable.default_drawer_widget_icon_normal));
            }
        } else if ((widget.getWidgetType() == 1005) && (widget.getDefaultIcon() != null)) {
            // These two types use their default icon when it is set; if it is null, the last
            // branch supplies the default resource.
            cachedDrawable = new SoftReference<Drawable>(widget.getDefaultIcon());
        }else if(widget.getWidgetType() == 1008 && (widget.getDefaultIcon() != null)){
            cachedDrawable = new SoftReference<Drawable>(widget.getDefaultIcon());
        } else {
            cachedDrawable = new SoftReference<Drawable>(getContext().getResources().getDrawable(
                    R.drawable.default_drawer_widget_icon_normal));
        }
    }

    /**
     * The widget's size tag, read on attach and used to pick the size badge.
     */
    private String sizeTag;
    Drawable badgeDrawable = null;
    private Drawable sizeBadge = null;

    public final int getDrawableWidth(){
        return drawableWidth;
    }

    public final int getDrawableHeight(){
        return drawableHeight;
    }

    /**
     * Shared by the title and the type label; its colour is switched and restored while drawing.
     */
    Paint textPaint = new Paint();
    private Rect padding = new Rect();

    /**
     * A soft reference, so the system may clear it; the next resolve then reloads and refits the
     * preview.
     */
    private SoftReference<Drawable> cachedDrawable = null;

    private SoftReference<Drawable> placeholderRef = null;
    /**
     * Changing this does not redraw; it takes effect at the next resolveDrawable.
     */
    private boolean showPlaceholder;

    public final void setShowPlaceholder(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
    }

    /**
     * Does not invalidate; the label appears on the next draw.
     */
    public final void setRightText(String rightText) {
        this.rightText = rightText;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (refreshReceiver != null) {
            // The field is cleared after unregistering, so a later detach without a new attach
            // does not unregister again.
            getContext().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
    }

    /**
     * Returns a new Rect with the bounds from the last fitDrawable, all zero before any fit.
     */
    public final Rect getDrawableBounds() {
        return new Rect(boundLeft, boundTop, boundRight, boundBottom);
    }
}
