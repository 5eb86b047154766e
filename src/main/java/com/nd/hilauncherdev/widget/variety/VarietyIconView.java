package com.nd.hilauncherdev.widget.variety;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.DragSourceListener;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.PressFeedback;
import com.nd.hilauncherdev.launcher.view.icon.behavior.impl.BitmapIconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.receiver.LauncherIconViewReceiver;
import com.nd.hilauncherdev.launcher.view.icon.receiver.ReceiverRegistry;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.IconPainter;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

/**
 * This class represents an individual icon in the variety widget.
 * It draws either a placeholder marker (for empty holes) or the full
 * application icon with all its visual layers.
 */
public class VarietyIconView extends LauncherIconView implements
        DragSourceListener {

    private VarietyLayout layout;
    private PressFeedback gestureHelper;
    private ShortcutInfo shortcutInfo;
    private boolean firstAttach = true;
    private boolean attachInProgress = false;

    int retryCount = 0;

    /**
     * Creates a new icon view for the given shortcut info.
     */
    private VarietyIconView(Context ctx, VarietyLayout parentLayout,
                            ShortcutInfo info, byte flag) {
        super(ctx, null);
        layout = parentLayout;
        shortcutInfo = info;
        receiverEnabled = false;
        setTag(info);
    }

    public VarietyIconView(Context ctx, VarietyLayout parentLayout,
                           ShortcutInfo info) {
        this(ctx, parentLayout, info, (byte) 0);
    }

    /**
     * Handles view attachment. Registers the icon receiver; when re-attached
     * while the workspace is locked, an already loaded icon is kept.
     */
    @Override
    protected void onAttachedToWindow() {
        Launcher launcher = AppContextHolder.getLauncher();
        if (!firstAttach && launcher != null && launcher.isWorkspaceLocked()) {
            attachInProgress = true;
        }
        firstAttach = false;
        super.onAttachedToWindow();
        LauncherIconViewReceiver receiver = new LauncherIconViewReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(HiBroadcastReceiver.REFRESH_ICON_ACTION);
        filter.addAction("nd.panda.action.internal.refresh.app.name");
        if (ReceiverRegistry.register(receiver, mContext,
                new IntentFilter[]{filter})) {
            this.receiver = receiver;
        }
        attachInProgress = false;
    }

    /**
     * Loads the icon bitmap. Skips loading during a re-attach in a locked
     * workspace if the bitmap already exists.
     */
    @Override
    public final void loadIcon() {
        if (!attachInProgress || bitmap == null) {
            destroyDrawingCache();
            super.loadIcon();
        }
    }

    /**
     * Unregisters the broadcast receiver when the view is detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            ReceiverRegistry.unregister(receiver, this);
        }
    }

    /**
     * Clears and reloads the icon bitmap.
     */
    public final void resetBitmap() {
        bitmap = null;
        setTag(shortcutInfo);
    }

    /**
     * Sets the tag and selects the bitmap behavior for empty holes.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (shortcutInfo.itemType == -1) {
            iconLoader = new BitmapIconBehavior();
        }
    }

    @Override
    protected final void init(AttributeSet attrs) {
        initialize(attrs);
        gestureHelper = new PressFeedback();
    }

    @Override
    public final void setTitle(CharSequence title) {
        // Variety icons don't display titles
    }

    @Override
    public final void layoutIcon(int w, int h) {
        iconData.measure(w, h);
        laidOut = true;
    }

    final boolean isIconLaidOut() {
        return laidOut;
    }

    /**
     * Draws the icon. For empty holes, shows a placeholder marker.
     * For filled holes, loads the icon with retry logic and draws
     * all visual layers.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shortcutInfo.itemType == -1) {
            Bitmap marker = gestureHelper.pressed
                    ? layout.markerActive
                    : layout.markerNormal;
            canvas.drawBitmap(marker, null, getIconBounds(), null);
        } else {
            if (iconLoader == null) {
                resetBitmap();
            }
            if (bitmap == null) {
                if (retryCount < 3) {
                    handler.postDelayed(new IconTickRunnable(this),
                            retryCount == 0 ? 0 : 300);
                }
                return;
            }
            retryCount = 0;
            gestureHelper.applyScale(canvas, getWidth() / 2, getWidth() / 2);
            if (iconConfig == null) {
                return;
            }
            SparseArray layers = iconConfig.getLayers();
            if (layers == null) {
                return;
            }
            Rect iconBounds = iconData.getIconBounds(iconConfig);
            Rect textBounds = iconData.getTitleBounds(iconConfig);
            boolean hasNotification = LauncherConfig.isTabletMode();
            ThemeManager2.init(mContext);
            boolean hasTheme = ThemeManager2.isThemeApplied();
            int count = canvas.saveLayer(0.0F, 0.0F,
                    canvas.getWidth(), canvas.getHeight(),
                    null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            for (int i = 0; i < layers.size(); i++) {
                IconPainter painter = (IconPainter) layers.get(layers.keyAt(i));
                painter.draw(canvas, iconConfig, iconData,
                        iconBounds, textBounds, hasNotification, hasTheme);
            }
            if (layout.isInEditMode()) {
                Rect bounds = getIconBounds();
                if (bounds != null) {
                    canvas.drawBitmap(layout.removeBadge,
                            bounds.right - layout.removeBadge.getWidth() / 2,
                            bounds.top - layout.removeBadge.getHeight() / 2,
                            null);
                }
            }
            canvas.restoreToCount(count);
            if (iconLoader != null) {
                iconLoader.drawIcon(mContext, itemInfo, canvas, this, iconConfig, iconData);
            }
        }
    }

    @Override
    public final void refreshView() {
        iconConfig.setTextBackground(false);
        layoutIcon(getWidth(), getHeight());
        invalidate();
    }

    @Override
    public final void setHintCount(int height) {
        if (height > 0) {
            iconConfig.setHintVisible(true);
            iconData.iconHeight = height;
        } else {
            iconConfig.setHintVisible(false);
        }
        invalidate();
    }

    /**
     * Forces a redraw and triggers a throttled layout pass.
     */
    @Override
    public final void refreshPaint() {
        invalidate();
        layout.requestLayoutThrottled();
    }

    /**
     * Activates the pressed state for this icon during touch events.
     */
    public final void activateGesture() {
        gestureHelper.pressed = true;
        invalidate();
    }

    /**
     * Deactivates the pressed state for this icon.
     */
    public final void deactivateGesture() {
        gestureHelper.pressed = false;
        invalidate();
    }

    /**
     * Creates the icon data for this view.
     */
    @Override
    protected final LauncherIconData createIconData(AttributeSet attrs) {
        return new LauncherIconData(mContext);
    }

    @Override
    public final void onDragStart(DragView dragView) {
        // Not supported in variety widget
    }

    @Override
    public final boolean acceptsDrop() {
        return false;
    }

    @Override
    public final void onDragCancel() {
        // Not supported in variety widget
    }

    @Override
    public final void onDragEnd(DragView dragView) {
        // Not supported in variety widget
    }
}
