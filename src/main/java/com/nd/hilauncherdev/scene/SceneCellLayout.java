/*
 * Lays out desktop icons for scene mode. Each child is placed at the pixel position and size held
 * in its layout params, and each may be tied to a CellHole whose taken flag is set when a view is
 * added or moved and cleared when it is removed. For every page, loadSceneItems fills a list of
 * holes and two matching lists of cushion images from the applied scene, and dispatchDraw paints
 * them under the children. placeIcons previews a new hole set by moving, merging or removing
 * icons. commitHoles then undoes that preview, or saveHoles writes it to the database and the
 * scene model.
 */
package com.nd.hilauncherdev.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.PaintCache;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.CellPlacementHelper;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.ShortcutViewFactory;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 场景开启后 桌面CellLayout子类
 */
public class SceneCellLayout extends CellLayout {

    /**
     * These are the holes of this page. loadSceneItems appends to this list and placeIcons
     * replaces it; dispatchDraw marks the free holes while the user edits or drags.
     */
    private ArrayList holes = null;
    /**
     * cellInfos and drawables are parallel lists: the image at index k is drawn with the bounds of
     * cellInfos entry k. A neighbouring page's loadSceneItems can also append to them.
     */
    private ArrayList cellInfos = null;
    private ArrayList drawables = null;
    private ArrayList pendingHoles = null;		// 备份开启新场景前的Holes
    /**
     * Holds the icon and folder children captured at the start of a preview. While it is not null,
     * a preview is pending, and commitHoles, saveHoles and restoreIconViews act on it.
     */
    private ArrayList iconViews = null;
    /**
     * Fresh copies of the holes passed to placeIcons. saveHoles writes them to the scene model.
     */
    private ArrayList newHoles = null;
    /**
     * Views that placeIcons has moved into holes; saveHoles saves their new positions.
     */
    private ArrayList placedViews = null;
    /**
     * Icons dropped by removeExtraIcons because there were too few holes; saveHoles deletes them
     * from the database.
     */
    private ArrayList removedViews = null;
    /**
     * The folder placeIcons creates to merge leftover shortcuts, or null.
     */
    private FolderIconTextView folderIcon = null;
    /**
     * The shortcuts merged into folderIcon, in the order they were added.
     */
    private ArrayList extraViews = null;

    public SceneCellLayout(Context context) {
        super(context);
        hideOutOfBounds = false;
    }

    /**
     * 测量子view的大小
     */
    @Override
    protected final void measureCells() {
        // Every child is measured exactly at lp.width by lp.height. In this layout those are pixel
        // sizes, not cell spans.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Cast assumes every child carries SceneCellLayout.LayoutParams, which
            // checkLayoutParams and the generateLayoutParams overrides ensure for views added
            // here.
            SceneCellLayout.LayoutParams lp = (SceneCellLayout.LayoutParams) child.getLayoutParams();
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            int childhightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);

            child.measure(childWidthMeasureSpec, childhightMeasureSpec);
        }
    }

    /**
     * 主要是对SceneCellLayout的子view布局
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // While the screen is frozen, children keep their previous positions.
        if (screen.isLayoutFrozen())
            return;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == ScreenViewGroup.GONE)
                continue;

            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();

            int childLeft = lp.pixelX;
            int childTop = lp.pixelY;

            // A view that is not fixed is pushed back so its right and bottom edges stay inside
            // the content area. For example, contentWidth 1080, pixelX 1000 and width 150 overflow
            // by 70, so childLeft becomes 930. The shift only goes left or up, so a view wider
            // than the content ends up at a negative left.
            if (!CellPlacementHelper.isFixedView(child)) {
                if (lp.width + childLeft > contentWidth) {
                    int x = (lp.width + childLeft) - contentWidth;
                    childLeft = childLeft - x;
                }
                if (lp.height + childTop > contentHeight) {
                    int y = (lp.height + childTop) - contentHeight;
                    childTop = childTop - y;
                }
            }

            child.layout(childLeft, childTop, childLeft + lp.width, childTop + lp.height);
            // moveChildTo sets dropped, and the first layout after the move clears it.
            if (lp.dropped) {
                lp.dropped = false;
            }
        }
    }

    /**
     * 场景模式下绘制场景图片及空缺位置(holes)
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Scene art is drawn only in scene mode and when no drag overlay is active; otherwise only
        // the children are drawn.
        if (AppContextHolder.isSceneEnabled() && !dragOverlay) {
            // If the two lists differ in length, no cushion image is drawn at all. A null drawable
            // is skipped but still uses its index, which keeps the lists aligned.
            if (cellInfos != null && drawables != null && (cellInfos.size() == drawables.size())) {
                final int cvSize = cellInfos.size();
                for (int k = 0; k < cvSize; k++) {
                    Drawable drawable = (Drawable) drawables.get(k);
                    if (drawable != null) {
                        CellInfo ci = (CellInfo) cellInfos.get(k);
                        int left = ci.x;
                        int top = ci.y;

                        canvas.save();
                        drawable.setBounds(left, top, left + ci.width, top + ci.height);
                        drawable.setAlpha(255);
                        drawable.draw(canvas);
                        canvas.restore();
                    }
                }
            }

            // enable显示虚线框
            if ((screen.getHost().isInEditMode() || screen.getHost().isDragging()) && (holes != null)) {
                // draw hole
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.scene_view_location);
                // cellX and cellY here are the scene's default cell width and height, not
                // coordinates. Each marker is a 40dp square centred in that cell. For example, a
                // 160 px cell and a 120 px marker give an offset of (160-120)/2 = 20 on each side
                // of the rotated corner.
                final int dropTargetSize = ScreenUtil.dipToPx(mContext, 40);
                SceneModel sm = SceneManager.getInstance(mContext).getAppliedScene();
                final int cellX = sm.defaultX;
                final int cellY = sm.defaultY;
                Iterator iterator = holes.iterator();
                while (iterator.hasNext()) {
                    CellHole hole = (CellHole) iterator.next();
                    if (!hole.getOccupied()) {
                        // Holes already taken by a view get no marker.
                        int[] pos = hole.getPosition(cellX, cellY);
                        int left = pos[0] + (cellX - dropTargetSize) / 2;
                        int top = pos[1] + (cellY - dropTargetSize) / 2;

                        canvas.save();
                        drawable.setBounds(left, top, left + dropTargetSize, top + dropTargetSize);
                        drawable.draw(canvas);
                        canvas.restore();
                    }
                }
            }

            // setAlpha of Canvas的透明度为0XFF
            canvas.saveLayer(null, PaintCache.createAlphaPaint(255), Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        }

        super.dispatchDraw(canvas);
    }

    /**
     * 移除view之前，释放其占用的Hole
     */
    @Override
    public void removeView(View view) {
        // The hole is freed only in scene mode; outside scene mode a view removed here keeps its
        // hole marked as taken.
        if (AppContextHolder.isSceneEnabled()) {
            SceneCellLayout.LayoutParams params = (SceneCellLayout.LayoutParams) view.getLayoutParams();
            // Any time we remove a view, free its hole as well
            if (params != null && params.hole != null) {
                params.hole.setOccupied(false);
            }
        }
        super.removeView(view);
    }

    /**
     * 移除view之前，释放其占用的Hole
     */
    @Override
    public void removeViewInLayout(View view) {
        // Does the same as removeView for the removeViewInLayout path, which skips the request for
        // a new layout.
        if (AppContextHolder.isSceneEnabled()) {
            SceneCellLayout.LayoutParams params = (SceneCellLayout.LayoutParams) view.getLayoutParams();
            // Any time we remove a view, free its hole as well
            if (params != null && params.hole != null) {
                params.hole.setOccupied(false);
            }
        }
        super.removeViewInLayout(view);
    }

    /**
     * Runs the base class's dirty marking first, then in scene mode frees the child's hole. Unlike
     * removeView, params is used without a null check.
     */
    @Override
    public final void markChildDirty(View child) {
        super.markChildDirty(child);

        SceneCellLayout.LayoutParams params = (SceneCellLayout.LayoutParams) child.getLayoutParams();
        if (AppContextHolder.isSceneEnabled()) {
            // If this view had an associated hole, free it now
            if (params.hole != null) {
                params.hole.setOccupied(false);
            }
        }
    }

    /**
     * 增加addChild方法
     *
     * @param child       要添加的图标等View对象
     * @param x           cellX
     * @param y           cellY
     * @param spanX       span x
     * @param spanY       span y
     * @param insert      true:插入到最前
     */
    @Override
    public final void addChild(View child, int x, int y, int spanX, int spanY, boolean insert) {
        // x, y, spanX and spanY are pixel values. The setCellLayout override stores them straight
        // into the cell and pixel fields and ignores the cell size it is given.
        SceneCellLayout.LayoutParams lp = (SceneCellLayout.LayoutParams) child.getLayoutParams();
        if (lp == null) {
            lp = new SceneCellLayout.LayoutParams(x, y, spanX, spanY, CellMetrics.getCellWidth(), CellMetrics.getCellHeight());
        } else {
            lp.setCellLayout(x, y, spanX, spanY, CellMetrics.getCellWidth(), CellMetrics.getCellHeight());
        }
        if (AppContextHolder.isSceneEnabled()) {
            // The hole comes from CellPlacementHelper.findSceneCellAt for this pixel rectangle.
            // When it returns null, the view is added with no hole.
            lp.hole = CellPlacementHelper.findSceneCellAt(this, new int[]{x, y}, new int[]{spanX, spanY});
            // 保存最新的状态
            if (lp.hole != null) {
                lp.hole.setOccupied(true);
            }
        }
        // Index 0 puts the view first in child order, so it is drawn beneath the others; -1 adds
        // it at the end.
        addView(child, insert ? 0 : -1, lp);
    }

    /**
     * moveChildTo 工具方法
     *
     * @param child 要添加的图标等View对象
     * @param cell  表示x y cellXY
     * @param span  表示宽高 spanXY
     */
    @Override
    public final void moveChildTo(View child, int[] cell, int[] span) {
        if (child != null) {
            SceneCellLayout.LayoutParams lp = (SceneCellLayout.LayoutParams) child.getLayoutParams();
            // The cell and pixel fields are given the same values. The saved old position is reset
            // to -1 so the view is no longer treated as standing in a hole for now.
            lp.pixelX = cell[0];
            lp.pixelY = cell[1];
            lp.width = span[0];
            lp.height = span[1];

            lp.cellX = cell[0];
            lp.cellY = cell[1];
            lp.cellHSpan = span[0];
            lp.cellVSpan = span[1];
            lp.oldPixelX = -1;
            lp.oldPixelY = -1;

            lp.dirty = false;
            // Set so that the next onLayout clears it again.
            lp.dropped = true;

            lp.useAltPosition = false;
            if (AppContextHolder.isSceneEnabled()) {
                // Only a hole that is found replaces lp.hole; if none is found, the params keep
                // their previous hole reference.
                CellHole hole = CellPlacementHelper.findSceneCellAt(this, cell, span);
                // 保存最新的状态
                if (hole != null) {
                    hole.setOccupied(true);
                    lp.hole = hole;
                }
            }

            child.requestLayout();
            invalidate();

        }
    }

    /**
     * This and the other generateLayoutParams make sure children get SceneCellLayout.LayoutParams,
     * which the casts in this class depend on.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new SceneCellLayout.LayoutParams(getContext(), attrs);
    }

    /**
     * ViewGroup.addView calls generateLayoutParams(p) for any params that fail this check, so
     * views added with plain params are converted.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return (p instanceof SceneCellLayout.LayoutParams);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new SceneCellLayout.LayoutParams(p);
    }

    /**
     * 计算x y对应的cell位置
     */
    @Override
    public final int[] mapToCell(int x, int y, Object point) {
        return CellMetrics.mapToCell(x, y, point);
    }

    /**
     * 清空holes及场景图片数据
     */
    public final void clearDragState() {
        // The lists are emptied but kept, so loadSceneItems can refill the same objects.
        if (holes != null) {
            holes.clear();
        }
        if (cellInfos != null) {
            cellInfos.clear();
        }
        if (drawables != null) {
            drawables.clear();
        }
    }

    /**
     * 加载场景中的holes及图片Drawable
     * 便于绘制Drawable
     * 只会加载当前页的item
     * <p>
     * 跨越屏幕边缘的图片，保存到所在的相邻Page
     */
    public final void loadSceneItems() {
        // Entries are appended to the existing lists. Calling it twice without clearDragState in
        // between duplicates the holes and images.
        try {
            if (AppContextHolder.isSceneEnabled()) {
                if (holes == null) {
                    holes = new ArrayList();
                }
                if (null == cellInfos) {
                    cellInfos = new ArrayList();
                }
                if (null == drawables) {
                    drawables = new ArrayList();
                }

                SceneModel sm = SceneManager.getInstance(mContext).getAppliedScene();
                // load holes
                ArrayList hs = (ArrayList) sm.getDesktopHoles().get(this.pageIndex);
                if (hs != null) {
                    for (int j = 0, count = hs.size(); j < count; j++) {
                        holes.add(hs.get(j));
                    }
                }

                // load cushion Drawable
                final List cellInfos2 = (List) sm.getOrCreateCushionMap().get(this.pageIndex);
                if (cellInfos2 != null) {
                    Iterator iterator = cellInfos2.iterator();
                    while (iterator.hasNext()) {
                        CellInfo ci = (CellInfo) iterator.next();
                        this.cellInfos.add(ci);
                        // Every entry adds one drawable, which may be null, so index k of both
                        // lists refers to the same image.
                        Drawable drawable = ThemeManager.getInstance().getResourceLoader().loadDrawable(ci.imageKey, false);
                        this.drawables.add(drawable);
                    }

                    // 将跨越屏幕边缘的图片数据添加到相邻屏
                    final int[] ss = ScreenUtil.getScreenSize();
                    // Iterates only this page's own entries from the scene model, so entries an
                    // earlier page mirrored here are not mirrored back.
                    Iterator iterator2 = cellInfos2.iterator();

                    while (iterator2.hasNext()) {
                        CellInfo insideCellInfo = (CellInfo) iterator2.next();

                        int leftOrRightIndex = 0;// 如果接壤到左 相对位置：leftOrRightIndex = -1，右 +1
                        CellInfo externalCellInfo = null;
                        // An image starting left of the page is also drawn on the page before it,
                        // shifted by one screen width. For example, x = -100 on a 1080 px screen
                        // becomes x = 980 there. The first page has no left neighbour, so it skips
                        // this.
                        if (insideCellInfo.x < 0 && (this.pageIndex - 1) >= 0) {
                            //插图左屏
                            externalCellInfo = new CellInfo();
                            leftOrRightIndex = -1;

                            externalCellInfo.x = insideCellInfo.x + ss[0];

                        } else if ((insideCellInfo.x + insideCellInfo.width) > ss[0] && (this.pageIndex + 1 < sm.screenCount)) {
                            //插图右屏
                            externalCellInfo = new CellInfo();
                            leftOrRightIndex = 1;
                            externalCellInfo.x = -(ss[0] - insideCellInfo.x);
                        }

                        if (externalCellInfo != null) {
                            externalCellInfo.y = insideCellInfo.y;
                            externalCellInfo.container = -100;
                            externalCellInfo.screen = (this.pageIndex + leftOrRightIndex);
                            externalCellInfo.width = insideCellInfo.width;
                            externalCellInfo.height = insideCellInfo.height;
                            externalCellInfo.imageKey = insideCellInfo.imageKey;
                            // onto homescreen in left or right
                            SceneCellLayout layout = (SceneCellLayout) screen.getCellLayoutAt(externalCellInfo.screen);
                            if (layout != null) {
                                if (layout.cellInfos == null) {
                                    layout.cellInfos = new ArrayList();
                                }
                                if (layout.drawables == null) {
                                    layout.drawables = new ArrayList();
                                }
                                layout.cellInfos.add(externalCellInfo);
                                layout.drawables.add(ThemeManager.getInstance().getResourceLoader().loadDrawable(insideCellInfo.imageKey, false));
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            // exception occur, reset to default
            Log.e("SceneCellLayout", e.toString());
            // Any failure while loading logs the error and switches the whole launcher back to the
            // default scene.
            SceneManager.getInstance(mContext).applyDefaultScene();
        }
    }

    @Override
    public final int getCellWidth() {
        return CellMetrics.getCellWidth();
    }

    @Override
    public final int getCellHeight() {
        return CellMetrics.getCellHeight();
    }

    /**
     * 获取场景图片的cell info列表
     */
    public final ArrayList getCellInfos() {
        return cellInfos;
    }

    public final ArrayList getHoles() {
        return holes;
    }

    /**
     * 是否为图标或文件夹图标
     */
    private static boolean updateOccupancy(View v) {
        // Despite its name, this only tests whether the view is an icon or a folder icon; it does
        // not change any holes.
        return (v instanceof IconMaskTextView || v instanceof FolderIconTextView);
    }

    /**
     * 将图标从临时位置altXY恢复到oldXY
     */
    private void restoreIconViews() {
        // Removes every icon and folder child on the page, which frees their holes. This includes
        // a folder created by an earlier preview. It then adds back the views captured in
        // iconViews, so merged shortcuts come back too. The views are re-added at the end of the
        // child list.
        if (iconViews != null) {
            int count = getChildCount();
            ArrayList removeThese = new ArrayList();
            for (int i = 0; i < count; i++) {
                View v = getChildAt(i);
                if (updateOccupancy(v)) {
                    removeThese.add(v);
                }
            }
            Iterator pp = removeThese.iterator();
            while (pp.hasNext()) {
                View rv = (View) pp.next();
                removeView(rv);
            }

            pp = iconViews.iterator();
            while (pp.hasNext()) {
                View v = (View) pp.next();
                SceneCellLayout.LayoutParams lp = (SceneCellLayout.LayoutParams) v.getLayoutParams();
                // Only views placed by the preview have their own position back in
                // oldPixelX/oldPixelY. Other views keep their current position and hole.
                if (lp.useAltPosition) {
                    lp.cellX = lp.pixelX = lp.oldPixelX;
                    lp.cellY = lp.pixelY = lp.oldPixelY;
                    lp.useAltPosition = false;
                    lp.oldPixelX = -1;
                    lp.oldPixelY = -1;
                    // lp.hole is set again after removeView freed it.
                    lp.hole = CellPlacementHelper.findSceneCellAt(this, new int[]{lp.pixelX, lp.pixelY}, new int[]{lp.width, lp.height});
                }
                if (lp.hole != null) {
                    lp.hole.setOccupied(true);
                }
                addView(v);
            }
        }
    }

    /**
     * 恢复备份的Holes并还原图标位置
     */
    public final void commitHoles() {
        // Undoes the preview by swapping the backed-up holes back in and restoring the icons. If
        // no preview ran, pendingHoles is null, so holes becomes null and no markers are drawn
        // until loadSceneItems creates the list again.
        holes = pendingHoles;
        restoreIconViews();
        // The screen is refreshed here only when the preview captured no icons. Otherwise
        // restoreIconViews has already re-added the views.
        if (iconViews != null && iconViews.size() == 0) {
            invalidate();
            screen.refresh();
        }
        clearPendingState();
    }

    /**
     * Ends the preview: once iconViews is null, a later commitHoles or saveHoles has nothing to
     * restore or save.
     */
    private void clearPendingState() {
        pendingHoles = null;
        iconViews = null;
        newHoles = null;
        placedViews = null;
        removedViews = null;
        folderIcon = null;
        extraViews = null;
    }

    /**
     * 按新的Holes重新放置当前页的图标；
     * 空位不足时，多余的快捷方式合并到新文件夹，或被移除
     */
    public final void placeIcons(ArrayList ahole) {
        // The holes are backed up only at the start of the first preview. A second call while a
        // preview is pending first restores the icons from the earlier one, then starts a new
        // preview over the original positions, keeping the original backup.
        if (ahole != null) {
            if (iconViews == null) {
                pendingHoles = holes;
            }
            restoreIconViews();
            if (iconViews == null) {
                iconViews = new ArrayList();
            }
            iconViews.clear();
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View v = getChildAt(i);
                if (updateOccupancy(v)) {
                    iconViews.add(v);
                }
            }
            newHoles = new ArrayList();
            Iterator pp = ahole.iterator();
            while (pp.hasNext()) {
                CellHole hh = (CellHole) pp.next();
                // The copies keep only cellX and cellY. They start with rotation 0 and are not
                // taken, so any rotation and taken flag of the given holes are dropped.
                newHoles.add(new CellHole(hh.cellX, hh.cellY, this.pageIndex));
            }

            placedViews = new ArrayList();
            removedViews = new ArrayList();
            extraViews = new ArrayList();
            folderIcon = null;
            holes = newHoles;
            int iconsToPlace = iconViews.size();
            // With no icons on the page, the new holes take effect and nothing is moved.
            if (iconsToPlace == 0) {
                invalidate();
                screen.refresh();
                return;
            }

            boolean needsLayout = false;
            // From here on, ahole is the list CellPlacementHelper.filterOverlappingCells returns
            // for the new holes. Icons are assigned to holes in that list's order.
            ahole = CellPlacementHelper.filterOverlappingCells(newHoles, this);
            int holesCount = ahole.size();

            // 1 空位足够时依次放置所有图标
            if (iconsToPlace <= holesCount) {
                for (int i = 0; i < iconsToPlace; i++) {
                    View v = (View) iconViews.get(i);
                    SceneCellLayout.LayoutParams lp = (SceneCellLayout.LayoutParams) v.getLayoutParams();
                    CellHole hole = (CellHole) ahole.get(i);
                    lp.hole = hole;
                    lp.useAltPosition = true;
                    lp.oldPixelX = lp.pixelX;
                    lp.oldPixelY = lp.pixelY;
                    lp.cellX = lp.pixelX = hole.cellX;
                    lp.cellY = lp.pixelY = hole.cellY;
                    hole.setOccupied(true);
                    placedViews.add(v);
                }
            } else {
                // With too few holes, icons are placed in a fixed order. LauncherItemInfo items go
                // first, then folders, then any shortcut not yet placed. holeIndex counts the
                // holes used across all three passes.
                int holeIndex = 0;
                int p;
                // 2 先放置LauncherItemInfo类型的图标
                for (p = 0; p < iconsToPlace; p++) {
                    if (holeIndex >= holesCount) {
                        break;
                    }
                    View v = (View) iconViews.get(p);
                    ItemInfo tag = (ItemInfo) v.getTag();
                    if (tag instanceof LauncherItemInfo) {

                        SceneCellLayout.LayoutParams lp = (SceneCellLayout.LayoutParams) v.getLayoutParams();
                        CellHole hole = (CellHole) ahole.get(holeIndex);
                        lp.hole = hole;
                        lp.useAltPosition = true;
                        lp.oldPixelX = lp.pixelX;
                        lp.oldPixelY = lp.pixelY;
                        lp.cellX = lp.pixelX = hole.cellX;
                        lp.cellY = lp.pixelY = hole.cellY;
                        hole.setOccupied(true);
                        placedViews.add(v);
                        holeIndex++;
                    }
                }

                // folders
                for (p = 0; p < iconsToPlace; p++) {
                    if (holeIndex >= holesCount) {
                        break;
                    }
                    View v = (View) iconViews.get(p);
                    ItemInfo shortc = (ItemInfo) v.getTag();
                    if (shortc instanceof FolderInfo) {

                        SceneCellLayout.LayoutParams lp = (SceneCellLayout.LayoutParams) v.getLayoutParams();
                        CellHole hole = (CellHole) ahole.get(holeIndex);
                        lp.hole = hole;
                        lp.useAltPosition = true;
                        lp.oldPixelX = lp.pixelX;
                        lp.oldPixelY = lp.pixelY;
                        lp.cellX = lp.pixelX = hole.cellX;
                        lp.cellY = lp.pixelY = hole.cellY;
                        hole.setOccupied(true);
                        placedViews.add(v);
                        holeIndex++;
                    }
                }

                // If every hole is used, each icon or folder left over is removed from the page.
                // saveHoles later deletes it from the database.
                if (holeIndex >= holesCount) {
                    removeExtraIcons();
                    return;
                }

                // While more than one hole is left, each shortcut gets its own hole. Once one hole
                // is left, every further shortcut is collected for merging. For example, with 3
                // holes and 5 shortcuts, two are placed (numRemain goes 3, 2, 1) and the other
                // three are collected.
                int numRemain = holesCount - holeIndex;
                ArrayList shortcuts = new ArrayList();
                pp = iconViews.iterator();
                while (pp.hasNext()) {
                    View v = (View) pp.next();
                    SceneCellLayout.LayoutParams lp = (SceneCellLayout.LayoutParams) v.getLayoutParams();

                    // 已放置的跳过
                    if (lp.useAltPosition) {
                        continue;
                    }

                    if (!(v instanceof IconMaskTextView)) {
                        continue;
                    }

                    if (numRemain == 1) {
                        // combine
                        shortcuts.add(v);

                    } else if (numRemain > 1) {
                        CellHole hole = (CellHole) ahole.get(holeIndex);
                        lp.hole = hole;
                        lp.useAltPosition = true;
                        lp.oldPixelX = lp.pixelX;
                        lp.oldPixelY = lp.pixelY;
                        lp.cellX = lp.pixelX = hole.cellX;
                        lp.cellY = lp.pixelY = hole.cellY;
                        hole.setOccupied(true);
                        placedViews.add(v);
                        holeIndex++;
                        numRemain--;
                    }
                }

                // 剩余多个快捷方式时，创建文件夹放到最后一个空位
                if (shortcuts.size() > 1) {
                    FolderInfo finfo = new FolderInfo();
                    finfo.title = mContext.getText(R.string.drawer_new_folder_title);
                    finfo.container = -100L;
                    finfo.screen = pageIndex;
                    // The folder's span is whatever CellMetrics.mapToCell returns for the point
                    // (1,1).
                    int[] xy = CellMetrics.mapToCell(1, 1, null);
                    CellHole hole = (CellHole) ahole.get(holeIndex);
                    finfo.cellX = hole.cellX;
                    finfo.cellY = hole.cellY;
                    finfo.spanX = xy[0];
                    finfo.spanY = xy[1];
                    needsLayout = true;

                    // 占领点
                    hole.setOccupied(true);

                    folderIcon = ShortcutViewFactory.createFolderIcon(((Workspace) screen).getLauncher(), this, finfo);
                    int size = shortcuts.size();
                    for (int i = 0; i < size; i++) {
                        View shortcutAlt = (View) shortcuts.get(i);
                        ItemInfo shortcutInfo = (ShortcutInfo) shortcutAlt.getTag();
                        folderIcon.addItemLocally((ShortcutInfo) shortcutInfo);
                        extraViews.add(shortcutAlt);
                    }

                    Iterator ppt = extraViews.iterator();
                    while (ppt.hasNext()) {
                        View shortcutAlt = (View) ppt.next();
                        removeView(shortcutAlt);
                    }

                    this.screen.addInScreen(folderIcon, finfo.screen, finfo.cellX, finfo.cellY, finfo.spanX, finfo.spanY, true, false);
                }
            }

            // Lays the page out again so the moved pixel positions take effect. The screen is
            // refreshed as well only when a folder was added.
            this.requestLayout();
            if (needsLayout) {
                screen.refresh();
            }
        }
    }

    private void removeExtraIcons() {
        // Each icon or folder child not placed by this preview is collected and then removed,
        // which also frees any hole it held.
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (updateOccupancy(v)) {
                if (!placedViews.contains(v)) {
                    removedViews.add(v);
                }
            }
        }

        Iterator pp = removedViews.iterator();
        while (pp.hasNext()) {
            View v = (View) pp.next();
            removeView(v);
        }
        this.requestLayout();
    }

    /**
     * Makes the pending preview permanent; it does nothing when no preview is pending. Placed
     * views drop their saved old positions and their new cell and screen are written with
     * moveItemInDatabase.
     */
    public final void saveHoles() {
        if (iconViews != null) {
            Iterator pp = placedViews.iterator();
            while (pp.hasNext()) {
                View v = (View) pp.next();
                ItemInfo itemInfo = (ItemInfo) v.getTag();
                SceneCellLayout.LayoutParams lp = (SceneCellLayout.LayoutParams) v.getLayoutParams();
                lp.useAltPosition = false;
                lp.oldPixelX = -1;
                lp.oldPixelY = -1;
                itemInfo.cellX = lp.cellX;
                itemInfo.cellY = lp.cellY;
                itemInfo.screen = this.pageIndex;
                LauncherModel.moveItemInDatabase(mContext, itemInfo);
            }

            // 新建的文件夹及其中的快捷方式
            if (folderIcon != null) {
                ItemInfo parentFolder = (ItemInfo) folderIcon.getTag();
                SceneCellLayout.LayoutParams lp = (SceneCellLayout.LayoutParams) folderIcon.getLayoutParams();
                parentFolder.cellX = lp.cellX;
                parentFolder.cellY = lp.cellY;
                parentFolder.screen = this.pageIndex;
                LauncherModel.addItemToDatabase(mContext, parentFolder);
                // The folder's id is read after addItemToDatabase, and each merged shortcut is
                // given that id as its container. Its screen field becomes its index inside the
                // folder: 0, 1, 2 and so on.
                long parentId = folderIcon.getFolderInfo().id;
                pp = extraViews.iterator();
                int k = 0;
                while (pp.hasNext()) {
                    View v = (View) pp.next();
                    ItemInfo itemInfo = (ItemInfo) v.getTag();
                    itemInfo.container = parentId;
                    itemInfo.screen = k;
                    ++k;
                    LauncherModel.moveItemInDatabase(mContext, itemInfo);
                }
            } else {
                if (removedViews.size() > 0) {
                    pp = removedViews.iterator();
                    while (pp.hasNext()) {
                        View v = (View) pp.next();
                        ItemInfo itemInfo = (ItemInfo) v.getTag();
                        LauncherModel.deleteItemFromDatabase(mContext, itemInfo);
                    }
                }
            }

            // save new holes
            SceneModel sm = SceneManager.getInstance(mContext).getAppliedScene();
            sm.removeHole(pageIndex);
            sm.addHoles(newHoles);
            sm.saveHoles();

            clearPendingState();
        }
    }

    @Override
    public final int[] findPositionFor(ItemInfo item) {
        return CellPlacementHelper.findPositionForCell(this, item);
    }

    /**
     * 场景模式下的LayoutParams
     */
    public static class LayoutParams extends CellLayout.LayoutParams {
    	// 该view占用的Hole
    	public CellHole hole;
    	/** the view stands in a hole for now; its own place is kept in oldPixelX/oldPixelY */
    	public boolean useAltPosition;

    	public LayoutParams(Context context, AttributeSet attrs) {
    		super(context, attrs);
    	}

    	public LayoutParams(ViewGroup.LayoutParams source) {
    		super(source);
    	}

    	public LayoutParams(int cellX, int cellY, int spanX, int spanY, int cellWidth, int cellHeight) {
    		super(cellX, cellY, spanX, spanY, cellWidth, cellHeight);
    	}

        /**
         * Stores the cell coordinates as pixel positions and the spans as pixel sizes. cw and ch
         * are ignored.
         */
        @Override
        public final void setCellLayout(int c, int r, int h, int v, int cw, int ch) {
            this.cellX = c;
            this.cellY = r;
            this.cellHSpan = h;
            this.cellVSpan = v;
            this.pixelX = c;
            this.pixelY = r;
            this.width = h;
            this.height = v;
        }
    }
}
