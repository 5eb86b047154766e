package com.nd.hilauncherdev.widget.variety;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This view handles the layout and interaction of the variety widget (应用盒子).
 * It positions app icons and empty holes within the widget area, lets the
 * user fill empty holes through the app chooser, and offers an edit mode
 * for removing apps.
 */
public class VarietyLayout extends ViewGroup {

    /** Store for the hole contents of this widget. */
    VarietyDao dao;

    /** Item info of the widget; its spans divide the layout into cells. */
    BaseItemInfo itemInfo;

    /** Current query string. */
    String query;

    /** Whether the layout is currently in edit/delete mode. */
    boolean inEditMode = false;

    /** Cached touch position for tap handling. */
    private int[] touchPosition = {-1, -1};

    /** Template configuration for the current variety instance. */
    Template templateItem = new Template();

    /** Index of the hole under the current touch, or -1. */
    private int hoverIndex = -1;

    /** Bitmap for the empty hole marker (normal state). */
    Bitmap markerNormal;

    /** Bitmap for the empty hole marker (active/gesture state). */
    Bitmap markerActive;

    /** Badge bitmap shown on icons in edit mode for removal. */
    Bitmap removeBadge;

    /** Whether icon animations are enabled. */
    boolean iconAnimEnabled = true;

    /**
     * Creates a new VarietyLayout.
     */
    public VarietyLayout(Context ctx) {
        this(ctx, (AttributeSet) null);
    }

    /**
     * Creates a new VarietyLayout. Disables icon animations when the
     * device check asks for it.
     */
    public VarietyLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        if (DeviceUtils.shouldDisableIconAnimation()) {
            iconAnimEnabled = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int widgetW = getWidth();
        int widgetH = getHeight();
        List holes = templateItem.holes;
        if (holes == null || widgetW <= 0 || widgetH <= 0
                || templateItem.resolutionWidth <= 0 || templateItem.resolutionHeight <= 0) {
            return;
        }

        // First pass: measure children and calculate margin overflow
        int marginOverflow = 0;
        int cellW = widgetW / itemInfo.spanX;
        int cellH = widgetH / itemInfo.spanY;
        int measuredW = cellW + markerNormal.getWidth();
        int measuredH = cellH + markerNormal.getHeight();
        float scale = Math.min(
                (float) widgetW / templateItem.resolutionWidth,
                (float) widgetH / templateItem.resolutionHeight);
        float baseX = ((float) widgetW - templateItem.resolutionWidth * scale) / 2.0F;
        float baseY = ((float) widgetH - templateItem.resolutionHeight * scale) / 2.0F;

        for (int i = 0; i < getChildCount() && i < holes.size(); i++) {
            Hole hole = (Hole) holes.get(i);
            int iconCX, iconCY;
            if (itemInfo.spanX > 1) {
                iconCX = (int) (hole.posX * scale + baseX);
            } else {
                iconCX = cellW / 2;
            }
            if (itemInfo.spanY > 1) {
                iconCY = (int) (hole.posY * scale + baseY);
            } else {
                iconCY = cellH / 2;
            }

            VarietyIconView child = (VarietyIconView) getChildAt(i);
            child.layoutIcon(measuredW, measuredH);
            Rect iconBounds = child.getIconBounds();
            int halfIconW = (iconBounds.right - iconBounds.left) / 2;
            int halfIconH = (iconBounds.bottom - iconBounds.top) / 2;

            if (itemInfo.spanX > 1) {
                int overLeft = iconCX - halfIconW;
                if (overLeft < 0) {
                    marginOverflow = Math.max(marginOverflow, Math.abs(overLeft));
                }
                int overRight = iconCX + halfIconW + removeBadge.getWidth() / 2 - widgetW;
                if (overRight > 0) {
                    marginOverflow = Math.max(marginOverflow, overRight);
                }
            }
            if (itemInfo.spanY > 1) {
                int overTop = iconCY - halfIconH - removeBadge.getWidth() / 2;
                if (overTop < 0) {
                    marginOverflow = Math.max(marginOverflow, Math.abs(overTop));
                }
                int overBottom = iconCY + halfIconH - widgetH;
                if (overBottom > 0) {
                    marginOverflow = Math.max(marginOverflow, overBottom);
                }
            }
        }

        if (marginOverflow > 0) {
            marginOverflow += 5;
        }

        // Second pass: layout children with adjusted margins
        int adjustedW = widgetW - marginOverflow * 2;
        int adjustedH = widgetH - marginOverflow * 2;
        float scale2 = Math.min(
                (float) adjustedW / templateItem.resolutionWidth,
                (float) adjustedH / templateItem.resolutionHeight);
        float offsetX2 = (adjustedW - templateItem.resolutionWidth * scale2) / 2.0F + marginOverflow;
        float offsetY2 = (adjustedH - templateItem.resolutionHeight * scale2) / 2.0F + marginOverflow;

        for (int i = 0; i < getChildCount() && i < holes.size(); i++) {
            Hole hole = (Hole) holes.get(i);
            int iconCX, iconCY;
            if (itemInfo.spanX > 1) {
                iconCX = (int) (hole.posX * scale2 + offsetX2);
            } else {
                iconCX = cellW / 2;
            }
            if (itemInfo.spanY > 1) {
                iconCY = (int) (hole.posY * scale2 + offsetY2);
            } else {
                iconCY = cellH / 2;
            }

            VarietyIconView child = (VarietyIconView) getChildAt(i);
            if (!child.isIconLaidOut()) {
                child.layoutIcon(measuredW, measuredH);
            }
            Rect iconBounds = child.getIconBounds();
            int iconHalfW = (iconBounds.right - iconBounds.left) / 2;
            int iconHalfH = (iconBounds.bottom - iconBounds.top) / 2;

            int childLeft = iconCX - (iconBounds.left + iconHalfW);
            int childTop = iconCY - (iconBounds.top + iconHalfH);
            child.layout(childLeft, childTop,
                    childLeft + measuredW, childTop + measuredH);

            // Store computed position on the shortcut info
            ShortcutInfo info = ((Hole) holes.get(i)).item;
            info.cellX = iconCX - iconHalfW;
            info.cellY = iconCY - iconHalfH;
            info.spanX = iconHalfW * 2;
            info.spanY = iconHalfH * 2;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        markerNormal = BitmapFactory.decodeResource(getResources(),
                R.drawable.widget_variety_blank_icon);
        markerActive = BitmapFactory.decodeResource(getResources(),
                R.drawable.widget_variety_blank_icon_pressed);
        removeBadge = BitmapFactory.decodeResource(getResources(),
                R.drawable.drawer_close_normal_btn);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        markerNormal.recycle();
        markerNormal = null;
        markerActive.recycle();
        markerActive = null;
        removeBadge.recycle();
        removeBadge = null;
    }

    /**
     * Binds the store, item info and query. When an item info is given,
     * a load task runs on the serial executor.
     */
    public final void bind(VarietyDao dao, BaseItemInfo info, String query) {
        this.dao = dao;
        this.itemInfo = info;
        this.query = query;
        if (info != null) {
            ExecutorPools.executeSerial(new LoadDataRunnable(this));
        }
    }

    /**
     * Rebuilds all icon views from the current template and starts
     * the icon animation on filled holes if enabled.
     */
    public final void rebuildIcons() {
        removeAllViews();
        List holes = templateItem.holes;
        Launcher launcher = AppContextHolder.getLauncher();
        if (holes == null || launcher == null) {
            return;
        }
        for (Iterator iter = holes.iterator(); iter.hasNext();) {
            Hole hole = (Hole) iter.next();
            VarietyIconView icon = new VarietyIconView(
                    getContext(), this, hole.item);
            if (iconAnimEnabled && hole.item.itemType != -1) {
                ViewUtils.startIconAnimation(icon);
            }
            addView(icon);
        }
    }

    /**
     * Fills empty hole slots with the given list of apps starting
     * at the specified offset index. Animates the newly added icons.
     */
    public final void fillHoles(int offset, List apps) {
        List holes = templateItem.holes;
        if (holes == null || apps == null || apps.size() <= 0 || offset < 0) {
            return;
        }
        int holeCount = holes.size();
        for (Iterator iter = apps.iterator(); iter.hasNext();) {
            SerializableAppInfo app = (SerializableAppInfo) iter.next();
            for (int i = 0; i < holeCount; i++) {
                int index = (offset >= holeCount) ? 0 : offset;
                ShortcutInfo info = ((Hole) holes.get(index)).item;
                offset = index + 1;
                if (info.itemType == -1) {
                    info.intent = app.intent;
                    info.componentName = (app.intent != null)
                            ? app.intent.getComponent() : null;
                    info.itemType = 0;
                    VarietyIconView icon = (VarietyIconView)
                            getChildAt(offset - 1);
                    if (icon != null) {
                        icon.resetBitmap();
                        if (iconAnimEnabled) {
                            ViewUtils.startIconAnimation(icon);
                        }
                    }
                    break;
                }
            }
        }
        dao.updateHoles(holes);
        refreshChildren();
        invalidate();
    }

    /**
     * Updates the query and runs a background task when it changed.
     */
    public final void updateQuery(String newQuery) {
        if (newQuery != null
                && (query == null || !query.equals(newQuery))) {
            query = newQuery;
            ExecutorPools.executeCached(new SyncHolesRunnable(this));
        }
    }

    @Override
    public boolean isInEditMode() {
        return inEditMode;
    }

    /**
     * Enters edit mode where users can tap to remove app icons.
     * Only activates if there is at least one occupied slot.
     */
    public final void enterEditMode() {
        if (inEditMode) {
            return;
        }
        List holes = templateItem.holes;
        boolean hasOccupied = false;
        if (holes != null) {
            for (Iterator iter = holes.iterator(); iter.hasNext();) {
                Hole hole = (Hole) iter.next();
                if (hole.item.itemType != -1) {
                    hasOccupied = true;
                    break;
                }
            }
        }
        if (hasOccupied) {
            inEditMode = true;
            refreshChildren();
            invalidate();
        }
    }

    /**
     * Exits edit mode and refreshes the display.
     */
    public final void exitEditMode() {
        if (inEditMode) {
            inEditMode = false;
            refreshChildren();
            invalidate();
        }
    }

    /**
     * Drops the drawing caches of all children and redraws them.
     */
    private void refreshChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.destroyDrawingCache();
            child.invalidate();
        }
    }

    /**
     * Finds the hole index at the given coordinates.
     * Returns -1 if no hole is found at that position.
     */
    private int findHoleAt(int x, int y) {
        List holes = templateItem.holes;
        if (holes == null || holes.size() <= 0) {
            return -1;
        }
        for (int i = holes.size() - 1; i >= 0; i--) {
            ShortcutInfo info = ((Hole) holes.get(i)).item;
            boolean inLeft = x > info.cellX
                    && x < info.cellX + info.spanX + removeBadge.getWidth() / 2;
            boolean inTop = inLeft
                    && y > info.cellY - removeBadge.getHeight() / 2
                    && y < info.cellY + info.spanY;
            if (inLeft && inTop) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts the number of empty holes.
     */
    private int countEmpty() {
        List holes = templateItem.holes;
        if (holes == null) {
            return 0;
        }
        int count = 0;
        for (Iterator iter = holes.iterator(); iter.hasNext();) {
            Hole hole = (Hole) iter.next();
            if (hole.item.itemType == -1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Handles a tap on the layout. In edit mode, removes the tapped icon.
     * Otherwise, opens the app or launches the chooser dialog for empty holes.
     */
    public final void handleTap(int previousSpanX) {
        int tappedIndex = findHoleAt(touchPosition[0], touchPosition[1]);
        if (tappedIndex < 0) {
            exitEditMode();
        } else {
            Hole hole = (Hole) templateItem.holes.get(tappedIndex);
            ShortcutInfo info = hole.item;
            if (info.itemType == 0) {
                if (inEditMode) {
                    removeHole(tappedIndex, hole);
                } else {
                    ActivityLauncher.startActivitySafely(mContext, info.intent);
                }
            } else {
                VarietyWidget.sSpanX = previousSpanX;
                VarietyWidget.sSpanY = tappedIndex;
                Intent intent = new Intent(mContext,
                        AppChooseDialogActivity.class);
                intent.putExtra("title",
                        mContext.getString(R.string.variety_choose_apps));
                intent.putExtra("selected", new ArrayList());
                intent.putExtra("limit", countEmpty());
                ActivityLauncher.startActivityForResult(AppContextHolder.getLauncher(),
                        intent, 2008);
                exitEditMode();
            }
        }
    }

    /**
     * Removes all occupied holes whose intent URI contains the given text.
     */
    public final void filterByText(String text) {
        List holes = templateItem.holes;
        if (text == null || text.equals("") || holes == null) {
            return;
        }
        for (int i = 0; i < holes.size(); i++) {
            Hole hole = (Hole) holes.get(i);
            ShortcutInfo info = hole.item;
            if (info.intent != null) {
                String uri = info.intent.toUri(0);
                if (uri != null && uri.contains(text)) {
                    removeHole(i, hole);
                }
            }
        }
    }

    /**
     * Removes a specific hole: marks it as empty in the store,
     * stops the icon animation and clears the icon.
     */
    private void removeHole(int index, Hole hole) {
        ShortcutInfo info = hole.item;
        info.itemType = -1;
        info.intent = null;
        info.componentName = null;
        dao.updateHole(hole);

        VarietyIconView icon = (VarietyIconView) getChildAt(index);
        if (icon != null) {
            if (iconAnimEnabled) {
                ViewUtils.stopIconAnimation(icon);
            }
            icon.resetBitmap();
            icon.invalidate();

            int padding = removeBadge.getHeight() / 2;
            int rightPad = removeBadge.getWidth() / 2;
            invalidate(icon.getLeft(), icon.getTop() - padding,
                    icon.getRight() + rightPad, icon.getBottom());
        }

        if (countEmpty() == templateItem.holes.size()) {
            inEditMode = false;
        }
    }

    /**
     * Checks whether this layout's template matches the given template.
     */
    public final boolean matchesTemplate(Template other) {
        return templateItem.key != null
                && templateItem.key.equals(other.key)
                && templateItem.title != null
                && templateItem.title.equals(other.title);
    }

    /** Timestamp of the last re-layout request, used for throttling. */
    private long lastRequestTime = 0L;

    /**
     * Requests a re-layout only if at least 1 second has passed
     * since the last request, preventing rapid-fire layout passes.
     */
    final void requestLayoutThrottled() {
        long now = System.currentTimeMillis();
        if (now - lastRequestTime > 1000L) {
            lastRequestTime = now;
            requestLayout();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && inEditMode) {
            exitEditMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Records the current touch position and activates the pressed
     * state on the icon at that position.
     */
    public final void recordTouch(MotionEvent event) {
        touchPosition[0] = (int) event.getX();
        touchPosition[1] = (int) event.getY();
        hoverIndex = findHoleAt(
                (int) event.getX(), (int) event.getY());
        if (hoverIndex >= 0) {
            VarietyIconView icon = (VarietyIconView)
                    getChildAt(hoverIndex);
            if (icon != null) {
                icon.activateGesture();
            }
        }
    }

    /**
     * Clears the pressed state from the currently touched icon.
     */
    public final void clearHover() {
        if (hoverIndex >= 0) {
            VarietyIconView icon = (VarietyIconView)
                    getChildAt(hoverIndex);
            if (icon != null) {
                icon.deactivateGesture();
            }
            hoverIndex = -1;
        }
    }
}
