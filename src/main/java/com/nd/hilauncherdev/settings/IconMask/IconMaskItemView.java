/*
 * Draws one icon mask preview: layered bitmaps inside an icon square, an optional badge and an
 * optional label below. initIconMaskItemView prepares paints, sizes and default bitmaps, and
 * bindData attaches an IconMaskData and measures its label. onMeasure and onLayout both call
 * computeLayout to place the rectangles and choose a shrink factor, and onDraw composites
 * everything inside a saved layer. There are two geometries: the classic one uses
 * ICON_WIDTH_HEIGHT and iconRect, and the new one uses ICON_WIDTH_HEIGHT_INNER and innerRect,
 * picked once from AppContextHolder.isNewIconLayout().
 */
package com.nd.hilauncherdev.settings.IconMask;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.PaintCache;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.settings.SettingsStore;

public class IconMaskItemView extends View {
    private Context mContext;
    private int padding;
    /**
     * Height of the whole block in the classic geometry: icon, two paddings, label and two stroke
     * widths. TOTAL_HEIGHT_INNER is the same sum for the inner icon size.
     */
    private int TOTAL_HEIGHT;
    private int TOTAL_HEIGHT_INNER;
    private int ICON_WIDTH_HEIGHT;
    private int ICON_WIDTH_HEIGHT_INNER;
    private int textWidth;
    private int textHeight;
    private Paint textPaint;
    private Paint layerPaint;
    private Paint paintMask;
    /**
     * iconRect and innerRect are the icon squares, and the two frame rectangles widen them by half
     * the stroke on each side. srcRect is reused as the full-bitmap source for each drawBitmap
     * call.
     */
    private Rect iconRect = new Rect();
    private Rect innerRect = new Rect();
    private Rect frameRect = new Rect();
    private Rect innerFrameRect = new Rect();
    private Rect srcRect = new Rect();

    private IconMaskData maskData;
    /**
     * Loaded once at init. The default icon goes under the no-mask entry in the new layout, the
     * foreground goes over it in the classic layout, and cutBitmap is drawn as the frame on every
     * draw.
     */
    private Bitmap defaultIconBitmap;
    private Bitmap foregroundBitmap;
    private Bitmap backgroundBitmap;
    private Bitmap cutBitmap;
    /**
     * Set only when bindData asks for a badge, so a later bind without the badge flag keeps the
     * earlier bitmap.
     */
    private Bitmap badgeBitmap;
    private CharSequence label;
    private int stroke_StrokeWidth;

    private int mLeft;
    private int mTop;
    private int mLeftInner;
    private int mTopInner;

    private float center_x;
    private float center_y;
    /**
     * A scale of -1 means onDraw does no scaling. label_center_x caches the label's x position,
     * and -1 there means it has not been computed yet.
     */
    private float scale = -1;
    private float label_center_x = -1;
    private boolean use_new_layout = false;

    public IconMaskItemView(Context context) {
        super(context);
        initIconMaskItemView(context);
    }

    public IconMaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIconMaskItemView(context);
    }

    public IconMaskItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initIconMaskItemView(context);
    }

    private void initIconMaskItemView(Context context) {
        mContext = context;
        Resources res = context.getResources();
        layerPaint = new Paint();
        textPaint = new Paint();
        paintMask = new Paint();
        // 文字画笔初始化
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(res.getDimensionPixelSize(R.dimen.preview_font_size));
        textPaint.setStrokeWidth(30);
        //图层画笔初始化
        layerPaint.setDither(true);
        layerPaint.setAntiAlias(true);
        //遮掩画笔初始化
        paintMask.setAlpha(255);
        paintMask.setFilterBitmap(true);
        paintMask.setAntiAlias(true);
        // DST_IN keeps the layer's existing pixels only where the drawn bitmap is opaque, so
        // drawing the cut mask with this paint trims everything drawn before it to the mask's
        // shape.
        paintMask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        padding = res.getDimensionPixelSize(R.dimen.mask_preview_padding);
        stroke_StrokeWidth = res.getDimensionPixelSize(R.dimen.mask_preview_stroke);
        ICON_WIDTH_HEIGHT = res.getDimensionPixelSize(R.dimen.commom_item_ico_default);
        ICON_WIDTH_HEIGHT_INNER = mContext.getResources().getDimensionPixelSize(R.dimen.theme_default_icon_size);

        // Read once per view, so a later change of the layout setting only affects views created
        // after it.
        use_new_layout = AppContextHolder.isNewIconLayout();
        defaultIconBitmap = AppContextHolder.getDefaultIcon(context);
        foregroundBitmap = BitmapUtils.drawableToBitmap(mContext.getResources().getDrawable(
                R.drawable.default_mask_foreground));
        cutBitmap = BitmapUtils.drawableToBitmap(mContext.getResources().getDrawable(
                R.drawable.default_mask_cut));
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width follows the parent's spec. Height is a fixed 60 dp in the new layout or 48 dp
        // otherwise, plus four paddings, the label height and one stroke.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height;
        if (use_new_layout) {
            height = ScreenUtil.dipToPx(mContext, 60);
        } else {
            height = ScreenUtil.dipToPx(mContext, 48);
        }
        // textHeight comes from bindData, so data must be bound before measuring for the label to
        // be counted in the height.
        setMeasuredDimension(width, height + 4 * padding + textHeight
                + stroke_StrokeWidth);
        // computeLayout receives the fixed dp height, not the measured total. onLayout calls it
        // again with the real size.
        computeLayout(width, height);
    }

    @Override
    protected void onLayout(final boolean changed, final int left,
                            final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int width = right - left;
        final int height = bottom - top;
        computeLayout(width, height);
    }

    /**
     * Centres each square on any side that fits and, on a side that is too small, records a ratio
     * below 1 and moves the square to the padding. Example: width 100, icon 72 and padding 8 give
     * 100 ≥ 80, so mLeft = (100 - 72) / 2 = 14 and the width ratio stays 1.
     */
    private void computeLayout(final int width, final int height) {
        TOTAL_HEIGHT = ICON_WIDTH_HEIGHT + padding + padding + textHeight
                + stroke_StrokeWidth * 2;
        TOTAL_HEIGHT_INNER = ICON_WIDTH_HEIGHT_INNER + padding + padding
                + textHeight + stroke_StrokeWidth * 2;

        // Both values are reset on every pass, so a size that now fits clears an earlier scale and
        // the label position is computed again for the new width.
        scale = -1;
        label_center_x = -1;
        float scaleWidthMask = 1;
        float scaleHeightMask = 1;
        float scaleWidthInner = 1;
        float scaleHeightInner = 1;

        // Example: width 60 with icon 72 and padding 8 gives a ratio of 60 / 80 = 0.75, and the
        // icon starts at x = padding.
        if (width < ICON_WIDTH_HEIGHT + padding) {
            scaleWidthMask = width * 1.f / (ICON_WIDTH_HEIGHT + padding);
            mLeft = padding;
        } else {
            mLeft = (width - ICON_WIDTH_HEIGHT) / 2;
        }
        // The height test uses the full block height, label included, not just the icon.
        if (height < TOTAL_HEIGHT) {
            scaleHeightMask = height * 1.f / TOTAL_HEIGHT;
            mTop = padding;
        } else {
            mTop = (height - TOTAL_HEIGHT) / 2;
        }
        if (width < ICON_WIDTH_HEIGHT_INNER + padding) {
            scaleWidthInner = width * 1.f / (ICON_WIDTH_HEIGHT_INNER + padding);
            mLeftInner = padding;
        } else {
            mLeftInner = (width - ICON_WIDTH_HEIGHT_INNER) / 2;
        }

        if (height < TOTAL_HEIGHT_INNER) {
            scaleHeightInner = height * 1.f / TOTAL_HEIGHT_INNER;
            mTopInner = padding;
        } else {
            mTopInner = (height - TOTAL_HEIGHT_INNER) / 2;
        }

        center_x = width / 2;
        center_y = use_new_layout ? mTopInner + ICON_WIDTH_HEIGHT_INNER / 2 : mTop
                + ICON_WIDTH_HEIGHT / 2;
        center_x = width / 2;

        // scale is set only when the two ratios differ, and it takes the smaller one. For example,
        // a width ratio of 0.75 and a height ratio of 1 give 0.75, while equal ratios leave scale
        // at -1.
        if (use_new_layout) {
            if (scaleWidthInner != scaleHeightInner) {
                scale = scaleWidthInner < scaleHeightInner ? scaleWidthInner
                        : scaleHeightInner;

                // When it scales in the new layout, the classic square is re-centred inside the
                // inner square by half the size difference. For example, inner 80 and icon 72 move
                // it 4 px in on each axis.
                mTop = mTopInner + (ICON_WIDTH_HEIGHT_INNER - ICON_WIDTH_HEIGHT)
                        / 2;
                mLeft = mLeftInner + (ICON_WIDTH_HEIGHT_INNER - ICON_WIDTH_HEIGHT)
                        / 2;
            }
        } else {
            if (scaleWidthMask != scaleHeightMask) {
                scale = scaleWidthMask < scaleHeightMask ? scaleWidthMask
                        : scaleHeightMask;
            }
        }
        iconRect.top = mTop;
        iconRect.left = mLeft;
        iconRect.bottom = mTop + ICON_WIDTH_HEIGHT;
        iconRect.right = mLeft + ICON_WIDTH_HEIGHT;

        innerRect.top = mTopInner;
        innerRect.left = mLeftInner;
        innerRect.bottom = mTopInner + ICON_WIDTH_HEIGHT_INNER;
        innerRect.right = mLeftInner + ICON_WIDTH_HEIGHT_INNER;

        // Integer division halves the stroke, so a 4 px stroke adds 2 px around the square and a 3
        // px stroke adds 1 px.
        frameRect.top = iconRect.top - stroke_StrokeWidth / 2;
        frameRect.left = iconRect.left - stroke_StrokeWidth / 2;
        frameRect.right = iconRect.right + stroke_StrokeWidth / 2;
        frameRect.bottom = iconRect.bottom + stroke_StrokeWidth / 2;
        innerFrameRect.top = innerRect.top - stroke_StrokeWidth / 2;
        innerFrameRect.left = innerRect.left - stroke_StrokeWidth / 2;
        innerFrameRect.right = innerRect.right + stroke_StrokeWidth / 2;
        innerFrameRect.bottom = innerRect.bottom + stroke_StrokeWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The filter turns on anti-aliasing and bitmap filtering for every draw on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // Drawing into an offscreen layer makes the DST_IN cut mask trim only this view's own
        // pixels and not whatever lies behind the view.
        canvas.saveLayer(null, layerPaint, Canvas.ALL_SAVE_FLAG);
        if (scale != -1) {
            // The pivot is the horizontal centre at the top edge, so the content shrinks toward
            // the top centre.
            canvas.scale(scale, scale, center_x, 0);
        }
        if (use_new_layout) {
            // maskData must be bound before the first draw. In the new layout the no-mask entry
            // "0" gets the default icon under its layers.
            if (maskData.name.equals("0")) {
                srcRect.top = 0;
                srcRect.left = 0;
                srcRect.bottom = defaultIconBitmap.getHeight();
                srcRect.right = defaultIconBitmap.getWidth();
                canvas.drawBitmap(defaultIconBitmap, srcRect, innerRect, null);
            }
            drawMaskLayers(canvas, innerRect, innerFrameRect);
        } else {
            drawMaskLayers(canvas, iconRect, frameRect);
        }

        // The label is drawn only when one was bound. In the classic layout the no-mask entry's
        // default foreground is also drawn only inside this branch, so it needs a label too.
        if (!StringUtils.isEmpty(label)) {
            if (maskData.name.equals("0")
                    && !use_new_layout) {
                srcRect.top = 0;
                srcRect.left = 0;
                srcRect.bottom = foregroundBitmap.getHeight();
                srcRect.right = foregroundBitmap.getWidth();
                canvas.drawBitmap(foregroundBitmap, srcRect, iconRect, null);
            }
            if (use_new_layout) {
                // The baseline sits at the icon top plus the inner icon size plus the text height.
                // The classic branch also adds the stroke width.
                canvas.drawText(label.toString(), getTextX(), mTop
                        + ICON_WIDTH_HEIGHT_INNER + textHeight, textPaint);
            } else {
                canvas.drawText(label.toString(), getTextX(), mTop
                        + ICON_WIDTH_HEIGHT + stroke_StrokeWidth + textHeight,
                        textPaint);
            }
        }
    }

    /**
     * Layers are drawn in a fixed order: preview background, the cut mask through the DST_IN
     * paint, the foreground mask, the background mask, the frame bitmap stretched to frameRect,
     * and last the badge. The order matters because the DST_IN draw trims only the pixels already
     * in the layer.
     */
    private void drawMaskLayers(Canvas canvas, Rect iconRect, Rect frameRect) {
        if (backgroundBitmap != null) {
            srcRect.top = 0;
            srcRect.left = 0;
            srcRect.bottom = backgroundBitmap.getHeight();
            srcRect.right = backgroundBitmap.getWidth();
            canvas.drawBitmap(backgroundBitmap, srcRect, this.iconRect,
                    layerPaint);
        }
        if (maskData.cutMask != null) {
            srcRect.top = 0;
            srcRect.left = 0;
            srcRect.bottom = maskData.cutMask.getHeight();
            srcRect.right = maskData.cutMask.getWidth();
            canvas.drawBitmap(maskData.cutMask, srcRect, iconRect,
                    paintMask);
        }
        if (maskData.foregroundMask != null) {
            srcRect.top = 0;
            srcRect.left = 0;
            srcRect.bottom = maskData.foregroundMask.getHeight();
            srcRect.right = maskData.foregroundMask.getWidth();
            canvas.drawBitmap(maskData.foregroundMask, srcRect, iconRect,
                    layerPaint);
        }
        if (maskData.backgroundMask != null) {
            srcRect.top = 0;
            srcRect.left = 0;
            srcRect.bottom = maskData.backgroundMask.getHeight();
            srcRect.right = maskData.backgroundMask.getWidth();
            // With no cut mask an opaque paint from PaintCache is used, otherwise the cache's mask
            // paint is used.
            canvas.drawBitmap(maskData.backgroundMask, srcRect, iconRect,
                    maskData.cutMask == null ? PaintCache.createAlphaPaint(255)
                            : PaintCache.getMaskPaint());
        }
        srcRect.top = 0;
        srcRect.left = 0;
        srcRect.bottom = cutBitmap.getHeight();
        srcRect.right = cutBitmap.getWidth();
        canvas.drawBitmap(cutBitmap, srcRect, frameRect, null);
        if (badgeBitmap != null) {
            // The badge's right edge lines up with the icon's right edge at its top. For example,
            // icon right 86 and badge width 30 place it at x = 56.
            canvas.drawBitmap(badgeBitmap, iconRect.right - badgeBitmap.getWidth(),
                    iconRect.top, layerPaint);
        }
    }

    /**
     * Centres the label in the view width and keeps the result until computeLayout resets it. A
     * zero width returns 0 without caching it.
     */
    private float getTextX() {
        // 如果视图宽度为0，则返回0
        if (getWidth() != 0) {
            // 如果文字起点已经计算过，直接返回原坐标
            if (label_center_x != -1)
                return label_center_x;

            // The subtraction and halving are done in integers before being stored as a float, so
            // (121 - 80) / 2 = 20. A label wider than the view goes negative and is clamped to 0.
            label_center_x = (getWidth() - textWidth) / 2;
            if (label_center_x < 0) {
                label_center_x = 0;
            }
            return label_center_x;
        } else {
            return 0;
        }
    }

    /**
     * Each flag sets its field only when true, so a false flag leaves the earlier badge,
     * background or label in place. The method ends with invalidate(), which redraws but does not
     * request a new measure.
     */
    public final void bindData(IconMaskData mask, boolean showBgIcon,
                               boolean showLabel, boolean showBadge) {
        this.maskData = mask;

        if (showBadge) {
            int bitmapWidthHeight = ScreenUtil.dipToPx(mContext, 15);
            badgeBitmap = BitmapUtils.loadScaledBitmap(mContext, R.drawable.icon_new, bitmapWidthHeight, bitmapWidthHeight);
        }
        if (showBgIcon) {
            backgroundBitmap = BitmapUtils.loadBitmap(mContext, R.drawable.preview_item_bg);
        }
        if (showLabel) {
            this.label = mask.label;
            if (StringUtils.isEmpty(label)) {
                this.textHeight = 0;
                this.textWidth = 0;
            } else {
                textWidth = (int) textPaint.measureText(label.toString());
                textHeight = textPaint.getFontMetricsInt(null);
                // The label height is raised to at least AppContextHolder.iconLabelMinHeight, so
                // small fonts still reserve that much space.
                if (textHeight < AppContextHolder.iconLabelMinHeight) {
                    textHeight = AppContextHolder.iconLabelMinHeight;
                }
            }
        }

        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Mask bitmaps are recycled when the view leaves the window, except for the saved mask,
        // whose bitmaps the confirm handler has handed to AppContextHolder.
        if (!maskData.name.equals(SettingsStore.getInstance2().getMaskId())) {
            BitmapUtils.recycleBitmap(maskData.cutMask);
            BitmapUtils.recycleBitmap(maskData.backgroundMask);
            BitmapUtils.recycleBitmap(maskData.foregroundMask);
        }
        super.onDetachedFromWindow();
    }
}
