/*
 * Abstract view that draws one launcher icon from a LauncherIconData and IconStateFlags pair.
 * setTag picks the item's IconBehavior from IconRegistry. Attaching registers a broadcast receiver
 * with that loader's filters and loads the bitmap; detaching unregisters the receiver. On each
 * layout the subclass lays the icon out through layoutIcon, then the full title is applied again
 * so it is trimmed to the new width. Subclasses supply init, createIconData and layoutIcon, and
 * draw through drawItems, which runs the configured painters.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.support.IconCache;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.receiver.BaseIconReceiver;
import com.nd.hilauncherdev.launcher.view.icon.receiver.LauncherIconViewReceiver;
import com.nd.hilauncherdev.launcher.view.icon.receiver.IconViewHost;
import com.nd.hilauncherdev.launcher.view.icon.receiver.ReceiverRegistry;
import com.nd.hilauncherdev.launcher.view.icon.ui.model.IconRegistry;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.IconPainter;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;

/**
 * 桌面图标内容View，用来加载并显示Icon的Bitmap
 */
public abstract class LauncherIconView extends View implements IconViewHost {

    /**
     * 图标信息，可能为空。
     */
    public ShortcutInfo itemInfo;

    /**
     * 图标原始数据BITMAP
     */
    public Bitmap bitmap;


    /**
     * The full title. iconData may hold a trimmed copy, so layout re-trims from this one.
     */
    protected String title;
    /**
     * 用于BroadcastReceiver注册
     */
    protected boolean receiverEnabled = true;
    /**
     * Set after each layout and cleared by refreshView. getIconBounds returns an empty rect while
     * it is false.
     */
    protected boolean laidOut;
    /**
     * 默认什么都不加载
     * 通过设置的Tag完成。
     */
    protected IconBehavior iconLoader;
    protected IconStateFlags iconConfig;
    protected LauncherIconData iconData;

    protected LauncherIconViewReceiver receiver;

    /**
     * Field initialisers run before the constructor bodies below, so handler already exists when
     * init runs.
     */
    public Handler handler = new IconHandler(this);

    /**
     * init runs inside this constructor, before any subclass field initialisers, so it cannot rely
     * on subclass fields.
     */
    public LauncherIconView(Context context) {
        super(context);
        init(null);
    }

    public LauncherIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LauncherIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Creates each object only if it is missing, the flags before the data, so repeat calls keep
     * the existing ones.
     */
    protected final void initialize(AttributeSet attrs) {

        if (iconConfig == null) {
            iconConfig = new IconStateFlags(getContext());
        }

        if (iconData == null) {
            iconData = createIconData(attrs);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top,
                            int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The subclass layout runs before the title is set again, because setTitle trims against
        // whatever width the data holds at that moment.
        layoutIcon(right - left, bottom - top);

        iconData.setTitle(title);

        laidOut = true;

    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        iconData.setIconBitmap(bitmap);
    }


    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // A tag that is not a ShortcutInfo leaves itemInfo null, and the loader is rebuilt from
        // the new tag each time. A receiver registered at attach keeps its filters, but it asks
        // getIconLoader on every broadcast, so it reaches the new loader.
        itemInfo = tag == null || !(tag instanceof ShortcutInfo) ? null : (ShortcutInfo) tag;
        iconLoader = IconRegistry.getInstance().getIconCreator().createIcon(tag);
    }

    public void setTitle(final CharSequence t) {
        // An empty title only hides the label; the previous title stays in both this view and
        // iconData.
        if (StringUtils.isEmpty(t)) {
            iconConfig.setTextEnabled(false);
        } else {
            this.title = t.toString();
            iconData.setTitle(t);
            iconConfig.setTextEnabled(true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is kept only when registration succeeds. Detach unregisters the stored
        // receiver when one is set and then clears the field.
        if (receiverEnabled && iconLoader != null) {
            final LauncherIconViewReceiver receiver = new LauncherIconViewReceiver(this);
            if (ReceiverRegistry.register(receiver, getContext(), iconLoader.getIntentFilters(this))) {
                this.receiver = receiver;
            }
        }
        // The icon loads on every attach, whether or not a receiver was registered.
        loadIcon();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            ReceiverRegistry.unregister(receiver, this);
            receiver = null;
        }
    }

    public void loadIcon() {
        final Object tag = getTag();
        // Nothing loads without both a tag and a loader. A null result keeps the current bitmap
        // and skips the redraw.
        if (tag != null && iconLoader != null) {
            // Providers of special items load with the view itself as their host.
            final Bitmap result = iconLoader instanceof BaseIconReceiver
                    ? ((BaseIconReceiver) iconLoader).loadIconBitmap(this, tag, getContext(), handler)
                    : iconLoader.loadBitmap(iconConfig, tag, getContext(), handler);
            if (result != null) {
                setBitmap(result);
                invalidate();
            }
        }
    }

    /**
     * 刷新Tag
     * 利用当前的Tag重新设置Tag。
     */
    public final void refreshTag() {

        // Running setTag again rebuilds the loader and itemInfo from the same tag.
        setTag(getTag());

    }

    @Override
    public void refresh() {
        invalidate();
    }

    /** Takes the icon settings again (title background, icon size). */
    public void applySettings() {
    }

    /** Shows the badge of the icon type given (0 none). */
    public void updateHint(int iconType) {
    }

    /** Loads the icon again (a theme or the app changed). */
    public void refreshIcon() {
        loadIcon();
        invalidate();
    }

    /** Takes the label's paint and the item's title again (the app's name, the font or its colour changed). */
    public void refreshAppName() {
        refreshPaint();
        if (itemInfo != null) {
            setTitle(itemInfo.title);
        }
        invalidate();
    }

    /** Lays the icon out again (the icon size or title settings changed). */
    public void refreshView() {
        // Clearing laidOut makes getIconBounds return an empty rect until the next layout.
        laidOut = false;
        requestLayout();
        invalidate();
    }

    /** The number on the icon's badge (unread messages, updates); 0 hides the badge. */
    public void setHintCount(int count) {
        iconData.iconHeight = count;
        // Any count of 0 or below hides the hint.
        iconConfig.setHintVisible(count > 0);
        invalidate();
    }

    public final LauncherIconData getIconData() {
        return iconData;
    }

    public final IconBehavior getIconLoader() {
        return iconLoader;
    }

    /**
     * drawItems
     */
    protected final void drawItems(Canvas canvas,
                                   final IconStateFlags config, LauncherIconData data) {
        // Painters run in ascending key order of the layers array. Each gets the same bounds and
        // modes, computed once for this draw.
        final SparseArray<IconPainter> items = config.getLayers();
        Rect iconBounds = data.getIconBounds(config);
        Rect titleBounds = data.getTitleBounds(config);
        final boolean tabletMode = LauncherConfig.isTabletMode();
        getContext();
        boolean cornerEnabled = IconCache.isEnabled();

        for (int i = 0; i < items.size(); i++) {
            items.get(items.keyAt(i)).draw(canvas, config, data, iconBounds, titleBounds, tabletMode,
                    cornerEnabled);
        }
    }

    public final ShortcutInfo getItemInfo() {
        return itemInfo;
    }

    /**
     * 获取Icon区域
     */
    public final Rect getIconBounds() {
        Rect r;
        // Unlike LauncherIconData.getIconBounds, this ignores hint mode. Size type 2 maps to the
        // corner rect, and any other unknown type gets an empty rect, as an unlaid-out view does.
        if (laidOut) {
            final IconStateFlags config = iconConfig;
            if (LauncherConfig.isTabletMode()) {
                r = iconData.metrics.cornerBounds.bounds;
            } else if (SettingsPreference.getInstance().getAppIconSizeType() == 1) {
                r = iconData.metrics.bigIconBounds.bounds;
            } else if (SettingsPreference.getInstance().getAppIconSizeType() == 0) {
                r = iconData.metrics.iconBounds.bounds;
            } else if (SettingsPreference.getInstance().getAppIconSizeType() == 2) {
                r = iconData.metrics.cornerBounds.bounds;
            } else {
                r = new Rect();
            }
        } else {
            r = new Rect();
        }

        return r;
    }

    /**
     * 修改字体颜色后更新文字画笔
     */
    public void refreshPaint() {
        // These changes do not update textHeight or textWidth; those follow on the next measure
        // and setTitle.
        int alphaColor = SettingsPreference.getInstance().getAppFontColor();
        int invertColor = ColorUtils.invertColor(255, alphaColor);
        Paint textPaint = iconData.textPaint;
        textPaint.setColor(alphaColor);
        iconData.shadowPaint.setColor(alphaColor);
        textPaint.setShadowLayer(1.0f, 1f, 1f, invertColor);
        textPaint.setTextSize(SettingsPreference.getInstance().getAppNameSize());
        TypefaceUtil.applyTypeface(textPaint);
    }

    /**
     * Called by initialize with the attrs it was given, when no data exists yet.
     */
    protected abstract LauncherIconData createIconData(AttributeSet attrs);

    /**
     * Receives the layout's width and height from onLayout.
     */
    protected abstract void layoutIcon(int width, int height);

    /**
     * Called from each constructor with the XML attributes, or with null from the single-argument
     * constructor.
     */
    protected abstract void init(AttributeSet attrs);

}
