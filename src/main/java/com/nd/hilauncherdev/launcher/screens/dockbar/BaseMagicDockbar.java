/*
 * Runs the launcher's paged dock: a row of DockbarCellLayout pages, where each child sits at one
 * column index, cellX. The dock is a drag source (a long click hands the cell to dragController)
 * and a drop target. acceptsDrop decides whether an item may land. onDragOver previews gaps, swaps
 * and folder hovers through DockbarCellAnimator tasks on animationQueue, keyed by the static
 * dragState. onDragExit undoes those previews, and onDrop commits the new layout and writes rows
 * through BaseLauncherModel. When the current page is full, an outside item replaces the cell
 * under the finger, and moveToScreen, restoreSwappedView and cancelSwap animate that cell to and
 * from a workspace cell. setLauncher and setDragController must run before any drag reaches the
 * dock, because almost every drag method dereferences launcher and dragController.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.framework.DropPreparable;
import com.nd.hilauncherdev.kitset.UiStyleHelper;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.drag.AnimationQueue;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.support.LauncherSupport2;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewWorkspace;
import com.nd.hilauncherdev.launcher.ShortcutViewFactory;
import com.nd.hilauncherdev.launcher.view.BaseDeleteZoneTextView;
import com.nd.hilauncherdev.launcher.view.DragLayerView;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.DockbarCell;
import com.nd.hilauncherdev.theme.assit.ThemeChangeListener;
import com.nd.hilauncherdev.theme.assit.ThemeChangeNotifier;

import java.util.ArrayList;
import java.util.List;

public class BaseMagicDockbar extends DockbarSlidingView implements View.OnLongClickListener, DragSource, DropTarget, ThemeChangeListener {

    /**
     * Page shown after construction and the page snapToDefaultScreen scrolls back to; static, so
     * every dock instance shares it.
     */
    public static int defaultPage = 1;

    /**
     * Number of DockbarCellLayout pages addPages inflates in the constructor; changing it later
     * adds or removes no pages.
     */
    public static int pageCount = 3;

    /**
     * Child count at which a page counts as full; acceptsDrop, shouldReplace and the full-dock
     * preview compare the current page's child count to it with ==, so a page above this count is
     * not treated as full there.
     */
    public static int maxCellCount = 5;

    /**
     * Set by setLauncher; supplies the workspace, the drag layer and the lock checks used on every
     * drag step.
     */
    protected BaseLauncher launcher;

    /**
     * Drag view of an item coming from outside the dock, stored by onDragOver and cleared by
     * onDrop; cancelSwap clears cell backgrounds only while it is set.
     */
    protected DragView dragView;

    /**
     * Dock cell whose long click started the current drag; setHighlighted uses it to remove the
     * cell after a drop elsewhere, or to show it again when no target took it.
     */
    protected View draggedView;

    protected DragController dragController;

    /**
     * Dock cell being previewed as moving to the workspace while a full page is offered an outside
     * item; onDrop removes it from the page, and onDragExit, cancelSwap and restoreSwappedView put
     * it back.
     */
    private View slotView;

    /**
     * Folder cell whose onDragStart was called; onDragEnd must be called on it before it is
     * dropped from this field, otherwise the folder keeps its hover look.
     */
    private View folderTarget;

    /**
     * 1 while folderTarget is in its hover state, 0 otherwise; while 1, onDragOver starts no slot
     * animation and onDrop prefers the folder.
     */
    protected int folderHover = 0;

    /**
     * Insertion index where the first gap opened (dragState 1); onDragExit closes the gap at this
     * index if the state never moved on to 2.
     */
    private int pendingIndex = -1;

    /**
     * While true, onDragOver starts no new slot animation; resetDragState and onDragExit set it
     * back to false.
     */
    public boolean animating = false;

    /**
     * True while moveToScreen or restoreSwappedView animates a cell between dock and workspace; it
     * stops folder hover updates and keeps the full-dock preview from starting again.
     */
    public boolean previewing = false;

    /**
     * Each drag step hands it one DockbarCellAnimator and a delay (200 ms for moves, 20 ms for
     * closing a gap); isActive blocks new steps while one is pending, and onDragExit cancels it.
     */
    private final AnimationQueue animationQueue = new AnimationQueue();

    /**
     * Static drag state code shared by all instances, with the values listed on onDragOver;
     * resetDragState and resetState put it back to -1.
     */
    public static int dragState = -1;

    /**
     * Cell or gap index the last drag step aimed at, -1 when none; comparing it to the index under
     * the finger tells a new position from the same one, and it names the cell whose highlight
     * must be cleared.
     */
    int dragIndex = -1;

    /**
     * Set by ignoreNextDrop so that onDragExit returns at once; onDragOver and resetDragState
     * clear it.
     */
    private boolean ignoreDrag = false;

    /**
     * Workspace-side view paired with slotView during a swap preview; restoreSwappedView and
     * cancelSwap act only when both views are set.
     */
    View sourceView;

    /**
     * Background put on the cell that a replacing or swapping item would take.
     */
    private Drawable dragOverDrawable = null;

    /**
     * Workspace page, cell and on-screen pixel position where the replaced dock cell would go; -1
     * or null mean not yet worked out, and resetDragState or clearVacantCache clear them.
     */
    private int savedPage = -1;

    private int savedCellX = -1;

    private int savedCellY = -1;

    private int[] savedPosition = null;

    /**
     * Drag-layer view running moveToScreen's animation; onDragExit clears that animation to stop
     * the preview.
     */
    DragLayerView pendingLayer = null;

    /**
     * Raised when onDragExit stops pendingLayer's animation; nothing in this class sets it back to
     * false.
     */
    boolean cancelPending = false;

    /**
     * Starts as isMagicEnabledByDefault(); setMagicEnabled changes it later.
     */
    private boolean magicEnabled;

    /**
     * Lets requestRelayout post one cleanup task; requestRelayout clears it, so repeated calls
     * post nothing more until a drag step sets it again.
     */
    private boolean needsRelayout = false;

    /**
     * Created on the constructing thread; requestRelayout posts DockbarCleanupTask through it
     * after a delay.
     */
    Handler handler = new Handler();


    /**
     * Starts on defaultPage, inflates every page and registers for theme changes.
     * isMagicEnabledByDefault and onChanged are overridable and run from this constructor, so a
     * subclass override runs before the subclass's own field initialisers.
     */
    public BaseMagicDockbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialPage = currentPage = defaultPage;
        dragOverDrawable = context.getResources().getDrawable(R.drawable.dockbar_replace_background);
        magicEnabled = isMagicEnabledByDefault();
        addPages();
        onChanged();
        ThemeChangeNotifier.getInstance().addListener(this);
    }

    /**
     * Delegates with a defStyle of 0.
     */
    public BaseMagicDockbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Writes the item's dock row for the current page: row 0, span 1x1, and the slot index as
     * cellX. A large dock scales both: with a cell scale of 2, slot 3 is stored as cellX 6 with
     * the configured span. The row is then written with container -101L, the value this class uses
     * for dock rows. The caller must be on the page the item belongs to, since screen is taken
     * from currentPage.
     */
    void moveItemToDock(ItemInfo item, int cellX) {
        item.screen = currentPage;
        item.cellX = cellX;
        item.cellY = 0;
        item.spanX = 1;
        item.spanY = 1;

        if (LauncherContextHolder.isLargeDock()) {
            int[] span = DockbarCellLayoutConfig.getSpan(1, 1);
            item.cellX = cellX * DockbarCellLayoutConfig.getCellScale();
            item.cellY = 0;
            item.spanX = span[0];
            item.spanY = span[1];
        }

        BaseLauncherModel.updateItem(getContext(), item, -101L);
    }

    /**
     * 添加文件夹
     *
     * @param item   文件夹
     * @param itemId 文件夹内快捷方式所属的容器 id
     */
    private void addFolderToDock(ItemInfo item, long itemId) {
        // Callers reach this only with isFolderCell set, so the cast holds.
        FolderInfo folderInfo = (FolderInfo) item;

        // The hook runs before the folder's shortcuts are written, and gets the copied item's id.
        onFolderAdded(folderInfo, itemId);

        // add shortcuts into database
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        // Each shortcut is moved under the folder's id and gets its position in the folder as
        // screen (the third shortcut gets 2); all rows are then written in one batch.
        for (int i = 0; i < folderInfo.contents.size(); i++) {
            ShortcutInfo s = (ShortcutInfo) folderInfo.contents.get(i);
            s.container = item.id;
            s.screen = i;
            items.add(s);
        }

        BaseLauncherModel.addItemsInBatch(launcher, items);
    }

    /**
     * Hook for subclasses, called before a dropped folder's shortcuts are stored; empty here.
     */
    protected void onFolderAdded(FolderInfo folderInfo, long itemId) {

    }

    /**
     * Hook for subclasses, called after an item has been added to a folder cell; empty here.
     */
    protected void onDroppedIntoFolder(FolderIconTextView source) {

    }

    /**
     * Pages are added in order, so a page's number equals its child index, which every
     * getChildAt(currentPage) call relies on.
     */
    private void addPages() {
        for (int i = 0; i < pageCount; i++) {
            DockbarCellLayout cellLayout = (DockbarCellLayout) View.inflate(getContext(), R.layout.maindock_celllayout, null);
            addView(cellLayout);
        }
    }

    /**
     * Puts all drag bookkeeping back to idle and clears the animation flags of the current page's
     * children only. slotView, sourceView and animationQueue are left alone. An active folder
     * hover is ended with the given drag view, which may be null, as setHighlighted passes.
     */
    private void resetDragState(DragView dragView) {
        dragState = -1;
        dragIndex = -1;
        pendingIndex = -1;
        animating = false;
        previewing = false;
        ignoreDrag = false;
        savedCellY = -1;
        savedCellX = -1;
        savedPage = -1;
        savedPosition = null;

        DockbarCellLayout layout = (DockbarCellLayout) getChildAt(currentPage);
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = layout.getChildAt(i);
            DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) view.getLayoutParams();
            lp.isResized = false;
            lp.isMoving = false;
            lp.originalCellX = -1;
        }

        if (folderHover == 1 && folderTarget != null && folderTarget instanceof FolderIconTextView) {
            ((FolderIconTextView) folderTarget).onDragEnd(dragView);
        }
        folderHover = 0;
        folderTarget = null;
    }

    @Override
    public final int getDropTargetId() {
        // 0 while the dock is shown, 1 when it is hidden or gone.
        return getVisibility() != View.VISIBLE ? 1 : 0;
    }

    /**
     * The dock ignores drags in edit mode or while the workspace is hidden; acceptsDrop, onDrop
     * and onDragOver all begin with this test.
     */
    private boolean isDockInactive() {
        return ScreenViewGroup.isEditMode() || launcher.workspace.getVisibility() != View.VISIBLE;
    }

    /**
     * Clears the workspace's own drop preview so the screen and the dock do not both show one;
     * skipped in edit mode.
     */
    private void clearScreenDragState() {
        if (!ScreenViewGroup.isEditMode()) {
            ScreenViewGroup screen = launcher.workspace;
            screen.clearDragState();
            screen.getCurrentCellLayout().clearDragHighlight();
        }
    }

    /**
     * 拖动的内容不能放入魔法栏时返回 true
     */
    private boolean isUnsupportedDrop(Object dragInfo) {
        // Only shortcuts and folders may land, and nothing may land while the drag controller's
        // drop lock or the launcher's dock lock is on.
        return (!(dragInfo instanceof ShortcutInfo) && !(dragInfo instanceof FolderInfo))
                || dragController.isDropLocked() || launcher.isDockLocked();
    }

    /**
     * Hidden children, such as a cell lifted for dragging, are not found, so a null result means
     * the index looks empty.
     */
    public final View getCellView(int cellX) {
        return getVisibleChildAt(cellX, currentPage);
    }

    /**
     * Finds the visible view by the cellX property specified in the LayoutParams, that is, the
     * X location in the cell layout of the given page.
     */
    public final View getVisibleChildAt(int cellX, int page) {
        // Returns the first visible match in child order, or null when the page does not exist or
        // no visible child has that cellX.
        DockbarCellLayout layout = (DockbarCellLayout) getChildAt(page);
        if (layout != null) {
            int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = layout.getChildAt(i);
                DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) child.getLayoutParams();
                if (child.getVisibility() == View.VISIBLE && lp.cellX == cellX) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * 查同一位置上重复的Cell
     *
     * @param cellX   X轴
     * @param visible 只查可见的
     * @return 重复时其中可见的一个
     */
    public final View findDuplicateAt(int cellX, boolean visible) {
        // Collects every child at cellX in child order. Once two are found, it returns the first
        // visible one among them. Example: A at cellX 2 (hidden) and B at cellX 2 (visible)
        // returns B. With visible false, hidden children still count toward the pair, but only a
        // visible one is returned, so two hidden duplicates give null.
        DockbarCellLayout layout = (DockbarCellLayout) getChildAt(currentPage);
        List<View> result = new ArrayList<View>();

        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = layout.getChildAt(i);

            if (visible && child.getVisibility() != View.VISIBLE) {
                continue;
            }

            DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) child.getLayoutParams();
            if (lp.cellX == cellX) {
                result.add(child);
            }

            if (result.size() >= 2) {
                for (View child2 : result) {
                    if (child2.getVisibility() == View.VISIBLE) {
                        return child2;
                    }
                }
            }
        }

        return null;
    }

    // index of the slot a new cell would take, the width split into n + 1 slots
    private int getInsertIndex(int absX) {
        final ViewGroup cellLayout = (ViewGroup) getChildAt(currentPage);
        int n = cellLayout.getChildCount();
        if (n == 0) {
            return 0;
        }
        n = n + 1;
        int bw = cellLayout.getWidth() / n;
        for (int i = 0; i < n; i++) {
            if (absX >= i * bw && absX <= (i + 1) * bw) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Splits the width into one slot per child, hidden ones included. Example: width 500 and 5
     * children give slots of 100, and x 430 gives 4. An empty page, or an x past the last whole
     * slot, gives 0.
     */
    private int getCellIndex(int absX) {
        final ViewGroup cellLayout = (ViewGroup) getChildAt(currentPage);
        int n = cellLayout.getChildCount();
        if (n == 0) {
            return 0;
        }
        int bw = cellLayout.getWidth() / n;
        for (int i = 0; i < n; i++) {
            if (absX >= i * bw && absX <= (i + 1) * bw) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Unlike getCellView, this also finds hidden children, so a lifted cell still occupies its
     * index here.
     */
    private View findChildByCellX(int cellX) {
        DockbarCellLayout layout = (DockbarCellLayout) getChildAt(currentPage);
        if (layout != null) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (((DockbarCellLayout.LayoutParams) child.getLayoutParams()).cellX == cellX) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Width of one dock slot, counting hidden children, or the whole page when it is empty; used
     * to size and centre the cell moved to the workspace.
     */
    private int getSlotWidth() {
        ViewGroup layout = (ViewGroup) getChildAt(currentPage);
        int childCount = layout.getChildCount();
        return childCount == 0 ? layout.getWidth() : layout.getWidth() / childCount;
    }

    /**
     * Turns a logical slot index into the cellX stored in ItemInfo. This must match moveItemToDock,
     * or the comparisons that decide which rows to write will keep firing.
     */
    public static int toCellX(int index) {
        return LauncherContextHolder.isLargeDock() ? index * DockbarCellLayoutConfig.getCellScale() : index;
    }

    /**
     * Null here; a subclass may return a free workspace cell as {cellX, cellY}. With null, onDrop
     * leaves a drawer item's position unset, and the full-dock preview has no place to move a cell
     * to unless the item came from the workspace.
     */
    public int[] getDragSourceCell() {
        return null;
    }

    @Override
    public final void setHighlighted(View view, boolean highlight) {
        // Counter for the loop that writes positions after the dragged cell is removed.
        int i1 = 0;
        // Runs when a drag that began in the dock ends. highlight is true when view (the target)
        // took the drop and false when nothing did. Drag state is reset first in both cases.
        clearScreenDragState();
        resetDragState((DragView) null);

        if (highlight) {

            // Gap filling with findChildByCellX, which also sees hidden cells. Example: 3 children
            // at 0, 2 and 3: i = 1 is empty, so the cell at 2 moves to 1; then i = 2 is empty, so
            // the cell at 3 moves to 2. Each moved row is written through moveItemToDock.
            DockbarCellLayout layout = (DockbarCellLayout) getChildAt(currentPage);
            int childCount = layout.getChildCount();
            // fill the gaps
            for (int i = 0; i < childCount; ++i) {
                if (findChildByCellX(i) == null) {
                    for (int j = i + 1; j < childCount + 1; ++j) {
                        View child = findChildByCellX(j);
                        if (child != null) {
                            DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) child.getLayoutParams();
                            lp.cellX = i;
                            ItemInfo item = (ItemInfo) child.getTag();
                            moveItemToDock(item, lp.cellX);
                            break;
                        }
                    }
                }
            }

            // Dropped on the delete zone in button mode 0, or for an item a subclass keeps: the
            // cell stays in the dock. Visible duplicates at one index move to the first empty
            // index to the right, or else to the left. Nothing is written to the database, and the
            // method returns with draggedView still set.
            if ((view instanceof BaseDeleteZoneTextView) && draggedView != null) {
                Object item = draggedView.getTag();
                if (((BaseDeleteZoneTextView) view).buttonMode == 0 || keepsItemOnDelete(item)) {
                    layout = (DockbarCellLayout) getChildAt(currentPage);
                    childCount = layout.getChildCount();
                    // move duplicated cells to a free place
                    for (int i = 0; i < childCount; ++i) {
                        View child = findDuplicateAt(i, false);
                        if (child != null) {
                            DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) child.getLayoutParams();
                            boolean placed = false;
                            for (int j = i + 1; j < childCount; ++j) {
                                child = getCellView(j);
                                if (child == null) {
                                    placed = true;
                                    lp.cellX = j;
                                    break;
                                }
                            }
                            if (!placed) {
                                for (int j = i - 1; j >= 0; --j) {
                                    child = getCellView(j);
                                    if (child == null) {
                                        lp.cellX = j;
                                        placed = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    return;
                }
            }

            // A drop on the workspace that the workspace refuses to take from the dock leaves the
            // dock as it is, except on a large dock.
            if (!launcher.workspace.allowDockDragOut() && view instanceof ScreenViewGroup && !LauncherContextHolder.isLargeDock()) {
                return;
            }

            // The item left for another target, so its cell is removed. The gaps are closed first
            // with getCellView, which skips the hidden dragged cell. Only rows whose scaled cellX
            // changed are written.
            if (!(view instanceof BaseMagicDockbar)) {

                View draggedView = this.draggedView;

                layout = (DockbarCellLayout) getChildAt(currentPage);
                if (layout == null) {
                    layout = (DockbarCellLayout) getChildAt(0);
                }

                // fill the gaps
                childCount = layout.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    if (getCellView(i) == null) {
                        for (int j = i + 1; j < childCount + 1; ++j) {
                            View child = getCellView(j);
                            if (child != null) {
                                DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) child.getLayoutParams();
                                lp.cellX = i;
                                break;
                            }
                        }
                    }
                }

                layout.removeView(draggedView);
                childCount = layout.getChildCount();
                for (; i1 < childCount; ++i1) {
                    View child = layout.getChildAt(i1);
                    DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) child.getLayoutParams();
                    ItemInfo item = (ItemInfo) child.getTag();
                    int cellX = toCellX(lp.cellX);
                    if (cellX != item.cellX) {
                        item.cellX = cellX;
                        BaseLauncherModel.updateItemInDatabase(getContext(), item);
                    }
                }

                // Tells the drag controller that the dock's content changed.
                dragController.notifyDockChanged();
            }

            this.draggedView = null;

            return;
        }

        // No target took the drop: the dragged cell is shown again at its own cellX. A cell found
        // at that index is pushed right by one, then a cell at the next index is pushed, and so on
        // up to the child count. For example, if the dragged cell D and cell A both sit at 1, A
        // moves to 2.
        if (draggedView != null) {
            DockbarCellLayout.LayoutParams lp2 = null;

            DockbarCellLayout layout = (DockbarCellLayout) getChildAt(currentPage);
            int childCount = layout.getChildCount();

            lp2 = (DockbarCellLayout.LayoutParams) draggedView.getLayoutParams();
            draggedView.setVisibility(View.VISIBLE);

            int idx = lp2.cellX;
            View slot = draggedView;
            while (idx < childCount) {
                DockbarCellLayout current = (DockbarCellLayout) getChildAt(currentPage);
                View next = null;
                int m = current.getChildCount();
                for (int i = 0; i < m; ++i) {
                    next = current.getChildAt(i);
                    // Every child on the page is made visible again here, not only the dragged
                    // one.
                    next.setVisibility(View.VISIBLE);
                    if (slot != null && next == slot) {
                        next = null;
                        continue;
                    }
                    lp2 = (DockbarCellLayout.LayoutParams) next.getLayoutParams();
                    if (lp2.cellX == idx) {
                        break;
                    }
                    next = null;
                }

                if (next != null) {
                    lp2 = (DockbarCellLayout.LayoutParams) next.getLayoutParams();
                    lp2.cellX++;
                } else {
                    next = slot;
                }

                slot = next;
                idx++;
            }

            layout.requestLayout();
        }

        // Both outcomes end with the delayed cleanup task.
        needsRelayout = true;
        requestRelayout();
    }

    /**
     * False here; a subclass returns true for sources whose drop should swap with the target cell
     * rather than open a gap.
     */
    public boolean isSwapSource(DragSource source) {
        return false;
    }

    /**
     * View.OnLongClickListener
     */
    @Override
    public boolean onLongClick(View v) {
        // Remembered so that setHighlighted can find the cell once the drop finishes; returning
        // true consumes the long click.
        draggedView = v;
        dragController.startDrag(v, this);
        return true;
    }

    @Override
    public boolean acceptsDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Checks run in order: an inactive dock, then unsupported content (which shows a toast),
        // then the full-page rule. A replacing source gets past the full-page rule at once.
        if (isDockInactive()) {
            return false;
        }

        if (isUnsupportedDrop(dragInfo)) {
            clearScreenDragState();
            Toast.makeText(getContext(), R.string.dockbar_allow, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!shouldReplace(source)) {
            // An unlocked shortcut over a folder cell is accepted even on a full page, since it
            // goes into the folder.
            if ((dragInfo instanceof ShortcutInfo) && !launcher.workspace.isLockedItem((ItemInfo) dragInfo)
                    && getCellView(getCellIndex(x)) instanceof FolderIconTextView) {
                return true;
            }

            final DockbarCellLayout layout = (DockbarCellLayout) getChildAt(currentPage);
            int childCount = layout.getChildCount();
            // The full-page test applies to inserting sources, and to swap sources that neither
            // keep their view nor have a free workspace cell.
            if (!isSwapSource(source) || (!dragController.keepsSourceView(source) && getDragSourceCell() == null)) {
                if (childCount == maxCellCount) {
                    // A hidden child on a full page counts as a lifted cell whose place the item
                    // can take, so the drop is still accepted; when all are visible, a toast is
                    // shown and the drop refused.
                    boolean allInstalled = true;
                    for (int i = 0; i < childCount; i++) {
                        View child = layout.getChildAt(i);
                        if (child.getVisibility() != View.VISIBLE) {
                            allInstalled = false;
                        }
                    }

                    if (!allInstalled) {
                        return true;
                    }
                    clearScreenDragState();
                    Toast.makeText(getContext(), R.string.spring_add_app_from_drawer_reset, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
                            DragView dragView, Object dragInfo) {
        // Three outcomes: replace a cell when the page is full and the item is from outside, swap
        // with the cell under the finger for swap sources, or insert at an index.
        if (isDockInactive()) {
            return;
        }

        clearScreenDragState();

        this.dragView = null;

        // Stays 0 when the page is empty, so a swapped item then lands at index 0.
        int mergedCellX = 0;

        DockbarCellLayout layout = (DockbarCellLayout) getChildAt(currentPage);
        if (layout == null) {
            return;
        }

        int childCount = layout.getChildCount();

        if (shouldReplace(source)) {

            ItemInfo source2 = (ItemInfo) dragInfo;
            // The drawer's own item goes in as a new item, as on the screens; the replaced cell
            // takes the shown screen's free cell, as onDragOver has it for a drag from off the
            // desktop.
            if (source instanceof DrawerSlidingView) {
                int[] free = getDragSourceCell();
                source2 = (ItemInfo) Workspace.newItemOf(source2);
                if (free != null) {
                    source2.screen = launcher.workspace.getCurrentScreen();
                    source2.cellX = free[0];
                    source2.cellY = free[1];
                }
            }

            int targetViewIndex;
            if (childCount > 0) {
                // Index under the finger. The cell there takes over the dropped item's old screen,
                // cellX and cellY on the workspace (or the free cell set above), is written with
                // container -100L, and leaves the dock.
                targetViewIndex = getCellIndex(x);
                View targetView = getCellView(targetViewIndex);
                if (targetView != null) {
                    // move the replaced cell to the desktop
                    ItemInfo item = (ItemInfo) targetView.getTag();
                    item.screen = source2.screen;
                    item.cellX = source2.cellX;
                    item.cellY = source2.cellY;
                    launcher.workspace.addInScreen(createItemView(item), item.screen, item.cellX, item.cellY, 1, 1);
                    BaseLauncherModel.updateItem(getContext(), item, -100L);

                    layout.removeViewInLayout(targetView);
                }
            } else {
                targetViewIndex = 0;
            }

            // The dropped item takes the freed index and its row is written as a dock row.
            View view = createItemView(source2);

            addInDock(view, currentPage, targetViewIndex);

            moveItemToDock(source2, targetViewIndex);
        } else {

            boolean isFolderCell = false;
            long itemId = 0L;

            ItemInfo sourceItem = (ItemInfo) dragInfo;

            // An item whose container is -1L, or the drawer's own (whose id is the drawer's, no
            // favourites row's), is copied first as a new item, so the original ItemInfo is left
            // alone. Its id is kept in itemId so a folder's shortcuts can be written under it
            // later.
            if (sourceItem.container == -1L || source instanceof DrawerSlidingView) {
                // The copy is made before the swap or insert below, so only the copy's fields
                // change.
                sourceItem = sourceItem.copy();
                sourceItem.container = -1L;

                isFolderCell = (sourceItem instanceof FolderInfo);
                itemId = sourceItem.id;
            }

            if (isSwapSource(source)) {
                // Swap: the cell under the finger is the target.
                if (childCount > 0) {
                    mergedCellX = getCellIndex(x);
                    View targetView = getCellView(mergedCellX);

                    if (targetView != null) {
                        ItemInfo item = (ItemInfo) targetView.getTag();
                        // A locked target cannot be replaced; the highlight on the last hovered
                        // cell is cleared and the drop ends with a toast.
                        if (launcher.workspace.isLockedItem(item)) {
                            View v2 = getCellView(dragIndex);
                            if (v2 != null) {
                                v2.setBackgroundResource(0);
                                v2.setBackgroundDrawable(null);
                            }
                            dragIndex = -1;

                            Toast.makeText(getContext(), R.string.spring_add_app_from_drawer_reset, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // A folder target takes the item if it can; otherwise the folder is
                        // replaced like any other cell.
                        if (targetView instanceof FolderIconTextView) {
                            if (dropIntoFolder(source, dragView, sourceItem, targetView)) {
                                resetDragState(dragView);
                                return;
                            }
                        }

                        // The target's row is deleted and its view removed, and the dropped item
                        // takes mergedCellX.
                        BaseLauncherModel.deleteItemFromDatabase(getContext(), (ItemInfo) targetView.getTag());
                        layout.removeViewInLayout(targetView);
                    }
                }

                View view = createItemView(sourceItem);

                addInDock(view, currentPage, mergedCellX);

                // The container is cleared before moveItemToDock writes the dock row.
                sourceItem.container = -1L;

                moveItemToDock(sourceItem, mergedCellX);
                // The folder's shortcut rows are written only after the folder itself has been
                // moved into the dock.
                if (isFolderCell) {
                    addFolderToDock(sourceItem, itemId);
                }
            } else {

                int targetViewIndex = 0;
                if (childCount != 0) {
                    // States 1 and 2 mean a gap is open, so the gap index from getInsertIndex is
                    // used. Otherwise the cell under the finger is used; if it is taken by a
                    // non-folder cell, the first index with no visible cell wins instead, for
                    // example the index of the lifted cell. If no index is free, the occupied
                    // index stays.
                    if (dragState == 1 || dragState == 2) {
                        targetViewIndex = getInsertIndex(x);
                    } else {
                        targetViewIndex = getCellIndex(x);
                        View targetView = getCellView(targetViewIndex);
                        if (targetView != null && !(targetView instanceof FolderIconTextView)) {
                            for (int i = 0; i < childCount; ++i) {
                                if (getCellView(i) == null) {
                                    targetViewIndex = i;
                                    break;
                                }
                            }
                        }

                    }
                }

                View targetView = getCellView(targetViewIndex);

                // Uses the original dragInfo, not the copy, so a folder receives the same
                // ShortcutInfo that was dragged.
                if (dropIntoFolder(source, dragView, dragInfo, targetView)) {
                    resetDragState(dragView);
                    return;
                }

                // Opens the target index: every child at or after it moves right by one. Example:
                // target 1 with cells at 0, 1 and 2 gives 0, 2 and 3. The dragged cell itself may
                // be moved by this loop too.
                if (targetView != null) {
                    for (int i = 0; i < childCount; ++i) {
                        View child = layout.getChildAt(i);
                        DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) child.getLayoutParams();
                        if (lp.cellX >= targetViewIndex) {
                            lp.cellX++;
                        }
                    }
                }

                // The cell previewed as moving to the workspace leaves the page.
                if (slotView != null) {
                    layout.removeViewInLayout(slotView);
                    slotView = null;
                    sourceView = null;
                }

                // For a drag inside the dock, the dragged cell's own view is reused and placed on
                // the target index, undoing any shift from the loop above.
                if (source instanceof BaseMagicDockbar) {
                    DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) dragView.content.getLayoutParams();
                    lp.cellX = targetViewIndex;
                }

                // persist the changed positions
                childCount = layout.getChildCount();
                // Only rows whose scaled cellX differs from the stored one are written, which is
                // why toCellX must match moveItemToDock.
                for (int i = 0; i < childCount; ++i) {
                    View child = layout.getChildAt(i);
                    DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) child.getLayoutParams();
                    ItemInfo item = (ItemInfo) child.getTag();

                    int cellX = toCellX(lp.cellX);
                    if (cellX != item.cellX) {
                        item.cellX = cellX;
                        BaseLauncherModel.updateItemInDatabase(getContext(), item);
                    }

                }

                // Items from outside get a new view; createItemView returns null for anything
                // other than a shortcut or folder.
                if (!(source instanceof BaseMagicDockbar)) {
                    // create view
                    View view = createItemView(sourceItem);
                    if (view != null) {
                        addInDock(view, currentPage, targetViewIndex);
                    }
                }

                // The dropped item's own row is written for the target index.
                moveItemToDock(sourceItem, targetViewIndex);

                if (isFolderCell) {
                    addFolderToDock(sourceItem, itemId);
                }

                resetDragState(dragView);
                return;
            }

        }

    }

    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
                                 DragView dragView, Object dragInfo) {

    }

    /**
     * Runs for each movement of a drag over the dock and drives the preview animations. The
     * dragState values used: -1 idle; 0 and 4 swapping inside the dock; 1 and 2 a gap opened for an
     * outside item; 3 and 5 the gap closing again after the item left.
     */
    @Override
    public final void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
                                 DragView dragView, Object dragInfo) {
        if (isDockInactive()) {
            return;
        }
        clearScreenDragState();

        // A drag coming back over the dock cancels an earlier ignoreNextDrop.
        ignoreDrag = false;

        // Kept for outside items only, so that cancelSwap can later tell an outside drag is
        // active.
        if (!(source instanceof BaseMagicDockbar)) {
            this.dragView = dragView;
        }

        if (isUnsupportedDrop(dragInfo)) {
            return;
        }

        // Swap and replace sources get no animation. The cell under the finger is highlighted when
        // it is unlocked and is either a plain dock cell or a folder receiving a folder; a folder
        // under any other item gets the folder hover instead.
        if (isSwapSource(source) || shouldReplace(source)) {
            int cell = getCellIndex(x);

            View view = getCellView(cell);
            if (view != null && !launcher.workspace.isLockedItem((ItemInfo) view.getTag())
                    && (view instanceof DockbarCell || (view instanceof FolderIconTextView && dragView.content instanceof FolderIconTextView))) {
                view.setBackgroundResource(0);
                view.setBackgroundDrawable(dragOverDrawable);
            } else if (view instanceof FolderIconTextView) {
                updateFolderHover(x, dragView, dragInfo);
            }

            // Moving to another cell clears the old cell's highlight and ends a hover on it.
            if (dragIndex != cell) {
                View v2 = getCellView(dragIndex);
                if (v2 != null) {
                    v2.setBackgroundResource(0);
                    v2.setBackgroundDrawable(null);
                }

                if (v2 instanceof FolderIconTextView && folderHover == 1) {
                    ((FolderIconTextView) v2).onDragEnd(dragView);
                    folderHover = 0;
                }

                dragIndex = cell;
            }
            return;
        }

        // Full-dock preview applies to an outside item over a full page while no preview is
        // running and the workspace is not animating, reordering or hovering a folder.
        boolean dockFull = false;
        ScreenViewGroup screen = launcher.workspace;
        CellLayout cl = screen.getCurrentCellLayout();
        if (!(source instanceof BaseMagicDockbar) && ((ViewGroup) getChildAt(currentPage)).getChildCount() == maxCellCount
                && !previewing && !cl.isAnimating() && !cl.isReordering() && !cl.isFolderHovered()) {
            dockFull = true;
        }

        // A folder hover takes over the step unless the dock is full, where the swap preview still
        // has to run.
        if (updateFolderHover(x, dragView, dragInfo) && !dockFull) {
            return;
        }

        if (source instanceof BaseMagicDockbar) {
            // Waits for any running or pending animation or folder hover before starting another
            // swap.
            if (animationQueue.isActive() || animating || folderHover == 1) {
                return;
            }

            int dragKillCellX = getCellIndex(x);

            DockbarCellLayout layout = (DockbarCellLayout) getChildAt(currentPage);

            // State 3 means the closing animation is running. The next move starts animation type 4
            // instead of a plain swap.
            if (dragState == 3) {
                DockbarCellAnimator slot = new DockbarCellAnimator(this, 4, layout, dragKillCellX, -1);
                animationQueue.setTask(slot);
                animationQueue.scheduleIn(200L);
                dragIndex = dragKillCellX;
                dragState = 4;
                return;
            }

            // An empty index under the finger gives nothing to swap with.
            View view = getCellView(dragKillCellX);
            if (view == null) {
                return;
            }

            // Acts when the finger reaches a new cell, or when the last step was not a swap.
            if (dragIndex != dragKillCellX || (dragState != 0 && dragState != 4)) {
                // desired is the dragged cell's own index; hovering over its own place from idle
                // does nothing.
                int desired = ((DockbarCellLayout.LayoutParams) dragView.content.getLayoutParams()).cellX;
                if (dragState == -1 && dragKillCellX == desired) {
                    return;
                }
                int targetPos = desired;

                // While swapping, the cell under the finger is sent to the index the finger just
                // left.
                if (dragState == 0 || dragState == 4) {
                    targetPos = dragIndex;
                }

                // If that index holds a visible cell, the first index with no visible cell is used
                // instead, else the dragged cell's own index.
                if (getCellView(targetPos) != null) {
                    int n = ((ViewGroup) getChildAt(currentPage)).getChildCount();
                    boolean found = false;
                    for (int i = 0; i < n; ++i) {
                        View child = getCellView(i);
                        if (child == null) {
                            targetPos = i;
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        targetPos = ((DockbarCellLayout.LayoutParams) dragView.content.getLayoutParams()).cellX;
                    }
                }
                DockbarCellAnimator slot = new DockbarCellAnimator(this, 0, layout, dragKillCellX, targetPos);
                animationQueue.setTask(slot);
                animationQueue.scheduleIn(200L);
                dragIndex = dragKillCellX;
                dragState = 0;
            }

        } else {
            // Outside item; the cleanup task will run after the next requestRelayout.
            needsRelayout = true;
            if (dockFull) {
                final int cell = getCellIndex(x);
                final View view = getCellView(cell);
                if (view != null) {

                    // Workspace page for the replaced cell: the item's own screen for a workspace
                    // drag, or the shown screen when a subclass supplies a free cell.
                    if (savedPage < 0) {
                        if (source instanceof ScreenViewGroup) {
                            ItemInfo item = (ItemInfo) dragView.content.getTag();
                            savedPage = item.screen;
                        } else if (getDragSourceCell() != null) {
                            savedPage = screen.getCurrentScreen();
                        }
                    }

                    if (source instanceof ScreenViewGroup) {

                        // For a workspace drag, the dragged item's cell and on-screen position are
                        // saved; they are worked out again when none is saved or the saved cell
                        // has since been filled.
                        if (savedCellX < 0 || cl.getChildAtCell(savedCellX, savedCellY) != null) {
                            View item = dragView.content;
                            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) item.getLayoutParams();
                            savedCellX = lp.cellX;
                            savedCellY = lp.cellY;
                            savedPosition = new int[2];
                            item.getLocationOnScreen(savedPosition);
                        }
                    } else {
                        if (savedCellX < 0) {

                            // For other sources, the free cell is turned into pixels. Example:
                            // cell (2, 1) with cell width 100, gap x 10, cell height 120, gap y 10
                            // and layout top 50 gives x = 2 * 110 = 220 and y = 1 * 130 + 50 =
                            // 180.
                            int[] cell1 = getDragSourceCell();
                            if (cell1 != null) {
                                savedCellX = cell1[0];
                                savedCellY = cell1[1];
                                savedPosition = new int[2];

                                savedPosition[0] = savedCellX * (cl.getCellWidth() + CellLayout.cellGapX);
                                savedPosition[1] = savedCellY * (cl.getCellHeight() + CellLayout.cellGapY) + screen.getCellLayoutTop();
                            }
                        }
                    }
                    if (savedPosition == null) {
                        return;
                    }
                    int[] updatedPosition = new int[]{savedPosition[0], savedPosition[1]};
                    // If the user has scrolled the workspace, a workspace item's x is moved by
                    // whole page widths: saved on page 2 while page 1 shows gives x plus one dock
                    // width. Other sources switch to the shown page's free cell, or drop the
                    // preview when there is none.
                    if (savedPosition != null && savedPage != screen.getCurrentScreen()) {
                        if (source instanceof ScreenViewGroup) {
                            updatedPosition[0] = savedPosition[0] + (savedPage - screen.getCurrentScreen()) * getWidth();
                        } else {
                            int[] cell1 = getDragSourceCell();
                            if (cell1 != null) {
                                savedPage = screen.getCurrentScreen();

                                savedCellX = cell1[0];
                                savedCellY = cell1[1];

                                updatedPosition = new int[2];

                                updatedPosition[0] = savedCellX * (cl.getCellWidth() + CellLayout.cellGapX);
                                updatedPosition[1] = savedCellY * (cl.getCellHeight() + CellLayout.cellGapY)
                                        + screen.getCellLayoutTop();

                                savedPosition[0] = updatedPosition[0];
                                savedPosition[1] = updatedPosition[1];

                            } else {
                                updatedPosition = null;
                                savedPosition = null;
                            }
                        }
                    }

                    // The cell under the finger starts moving to the workspace, unless it is a
                    // folder that would take the item. If a cell was already swapped, it is
                    // restored first and the new one moved after.
                    if (savedPage >= 0 && savedCellX >= 0 && updatedPosition != null) {
                        if (slotView == null) {
                            if (!canDropIntoFolder(view, dragInfo)) {
                                slotView = view;
                                moveToScreen(slotView, updatedPosition[0], updatedPosition[1]);
                            }
                        } else if (sourceView != null) {
                            if (restoreSwappedView()) {
                                if (!canDropIntoFolder(view, dragInfo)) {
                                    slotView = view;
                                    moveToScreen(slotView, updatedPosition[0], updatedPosition[1]);
                                }
                            }
                        }
                    }
                }
            } else {
                int childCount = ((ViewGroup) getChildAt(currentPage)).getChildCount();
                // No gap can open once the page holds maxCellCount children.
                if (childCount >= maxCellCount) {
                    return;
                }

                if (animationQueue.isActive() || animating || folderHover == 1) {
                    return;
                }

                DockbarCellLayout layout = (DockbarCellLayout) getChildAt(currentPage);

                // Gap index among child count + 1 slots.
                int slotIndex = getInsertIndex(x);
                // From idle (-1) or after a closing animation (5), the first gap opens as type 1, and
                // pendingIndex remembers it. Later moves reopen the gap as type 2, passing the old
                // index so the old gap can close.
                if (dragState == -1 || dragState == 5) {
                    if (dragIndex != slotIndex || dragState != 1) {
                        pendingIndex = slotIndex;
                        dragIndex = slotIndex;
                        dragState = 1;
                        DockbarCellAnimator slot = new DockbarCellAnimator(this, 1, layout, slotIndex, -1);
                        animationQueue.setTask(slot);
                        animationQueue.scheduleIn(200L);
                    }
                } else {
                    if (dragIndex != slotIndex || (dragState != 2 && dragState != 1)) {
                        int old = dragIndex;
                        dragIndex = slotIndex;
                        dragState = 2;
                        DockbarCellAnimator slot = new DockbarCellAnimator(this, 2, layout, slotIndex, old);
                        animationQueue.setTask(slot);
                        animationQueue.scheduleIn(200L);
                    }
                }
            }

        }

    }

    /**
     * False here; read once in the constructor to set magicEnabled.
     */
    public boolean isMagicEnabledByDefault() {
        return false;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, then the style overlay when the view is styled, its style is
        // visible and styles are switched on.
        super.dispatchDraw(canvas);

        if (!UiStyleHelper.isStyledView(this)) {
            return;
        }

        if (UiStyleHelper.isStyleVisible(this) && LauncherContextHolder.uiStyleEnabled) {
            UiStyleHelper.drawStyle(this);
        }
    }

    @Override
    public final void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView,
                             Object dragInfo) {
        // An unsupported item, or one after ignoreNextDrop, leaves the previews untouched.
        if (isUnsupportedDrop(dragInfo) || ignoreDrag) {
            return;
        }

        if (folderHover == 1 && folderTarget != null && folderTarget instanceof FolderIconTextView) {
            ((FolderIconTextView) folderTarget).onDragEnd(dragView);
            folderHover = 0;
            folderTarget = null;
        }

        if (isSwapSource(source) || shouldReplace(source)) {
            // Swap and replace sources only had a highlight to clear; dragIndex stays set if that
            // cell is no longer visible.
            View view = getCellView(dragIndex);
            if (view != null) {
                view.setBackgroundResource(0);
                view.setBackgroundDrawable(null);
                dragIndex = -1;
            }
            return;
        }

        if (!(source instanceof BaseMagicDockbar)) {
            needsRelayout = true;
        }

        DockbarCellLayout layout = (DockbarCellLayout) getChildAt(currentPage);
        if (!(source instanceof BaseMagicDockbar)) {
            // An outside item leaving a full page added no cell. Any move-to-screen preview is
            // stopped with cancelPending, or the swapped cell is restored.
            if (layout.getChildCount() == maxCellCount) {
                // While the cell is still moving to the workspace, that animation is stopped and
                // the cell shown again; otherwise restoreSwappedView brings it back.
                if (previewing) {
                    if (pendingLayer != null) {
                        cancelPending = true;
                        pendingLayer.clearAnimation();

                        savedCellX = -1;

                        previewing = false;
                    }
                    if (slotView != null) {
                        slotView.setVisibility(View.VISIBLE);
                    }
                    slotView = null;
                    dragIndex = -1;
                } else {

                    restoreSwappedView();

                }
                return;
            }
        }

        // Leaving while a slot animation is running stops it. Moved cells go back to originalCellX.
        // If a child is hidden, the visible ones are resized to share the width as n - 1 slots,
        // and then the gaps are closed.
        if (animationQueue.isActive()) {
            if (dragState == 1 || dragState == 2 || dragState == 0 || dragState == 4) {
                animationQueue.cancel();
                animating = false;

                layout = (DockbarCellLayout) getChildAt(currentPage);
                int n = layout.getChildCount();

                boolean hasMissing = false;
                for (int i = 0; i < n; ++i) {
                    View child = layout.getChildAt(i);
                    if (child.getVisibility() != View.VISIBLE) {
                        hasMissing = true;
                        continue;
                    }
                    DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) child.getLayoutParams();
                    if (lp.isMoving || lp.isResized) {
                        child.clearAnimation();
                        if (lp.originalCellX >= 0) {
                            lp.cellX = lp.originalCellX;
                            child.requestLayout();
                        }
                    }

                    lp.isResized = false;
                    lp.isMoving = false;
                    lp.originalCellX = -1;
                }

                // Example: width 500 and 5 children with one hidden give each of the 4 visible
                // cells a width of 125.
                if (hasMissing && n > 1) {
                    int w = layout.getWidth() / (n - 1);
                    for (int i = 0; i < n; ++i) {
                        View child = layout.getChildAt(i);
                        if (child.getVisibility() != View.VISIBLE) {
                            continue;
                        }
                        DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) child.getLayoutParams();

                        lp.width = w;
                        lp.isResized = true;
                    }
                }

                // fill the gaps
                for (int i = 0; i < n; ++i) {
                    if (getCellView(i) == null) {
                        for (int j = i + 1; j < n + 1; ++j) {
                            View child = getCellView(j);
                            if (child != null) {
                                DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) child.getLayoutParams();
                                lp.cellX = i;
                                break;
                            }
                        }
                    }
                }

                layout.requestLayout();

                // State 3 makes the next onDragOver of an inside drag start animation type 4;
                // state 5 makes an outside drag's next step open a fresh gap.
                if (source instanceof BaseMagicDockbar) {
                    dragState = 3;
                } else {
                    dragState = 5;
                }

            }
        } else {
            if (source instanceof BaseMagicDockbar) {

                // Nothing pending: a closing animation starts after 20 ms. For an inside drag from
                // idle, it is centred on the dragged cell's own index; if one is already closing,
                // nothing more is done.
                int index = getCellIndex(x);
                if (dragState == -1) {
                    index = ((DockbarCellLayout.LayoutParams) dragView.content.getLayoutParams()).cellX;
                }
                if (dragState == 3) {
                    return;
                }

                DockbarCellAnimator slot = new DockbarCellAnimator(this, 3, layout, index, index);
                animationQueue.setTask(slot);
                animationQueue.scheduleIn(20L);
                dragState = 3;

            } else {
                int index = getInsertIndex(x);
                // If the finger is on the same gap after a closing animation has already started, the
                // animation is not started again. A gap still in state 1 uses pendingIndex, the
                // index where it first opened.
                if (index == dragIndex && dragState == 5) {
                    return;
                }

                if (dragState == 1) {
                    index = pendingIndex;
                }

                DockbarCellAnimator slot = new DockbarCellAnimator(this, 5, layout, index, index);
                animationQueue.setTask(slot);
                animationQueue.scheduleIn(20L);
                dragState = 5;
            }
        }

        // Every path that reaches here leaves no aimed index.
        dragIndex = -1;
    }

    @Override
    public void onChanged() {

    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding is always allowed, but showing only while the dock switch setting is on.
        if (SettingsPreference.getInstance().isDockSwitch() || visibility != View.VISIBLE) {
            super.setVisibility(visibility);
        }
    }

    public final void showWithAnimation() {
        // Slides the dock in only when the dock switch is on and the dock is not already visible;
        // DockbarShowAnimListener gets the animation's callbacks.
        if (SettingsPreference.getInstance().isDockSwitch() && getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in);
            animation.setAnimationListener(new DockbarShowAnimListener(this));
            startAnimation(animation);
        }
    }

    public final void hideWithAnimation() {
        // Slides the dock out only when it is visible; HideAnimListener gets the animation's
        // callbacks.
        if (getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_out);
            animation.setAnimationListener(new HideAnimListener(this));
            startAnimation(animation);
        }
    }

    public final boolean isMagicEnabled() {
        return magicEnabled;
    }

    /**
     * Makes the next onDragExit return at once; onDragOver or resetDragState clears it.
     */
    public final void ignoreNextDrop() {
        ignoreDrag = true;
    }

    /**
     * Undoes a swap preview at once: the dock cell is shown again, the workspace view hidden and
     * detached, and the cell's dock row written back for its cellX. It is then removed and added
     * again to its page, which puts it last in child order. A folder hover is then ended, and on a
     * full page every cell's background is cleared.
     */
    public final void cancelSwap() {
        if (slotView != null && sourceView != null) {
            View source = sourceView;
            View layer = slotView;

            layer.setVisibility(View.VISIBLE);
            source.setVisibility(View.INVISIBLE);
            if (source.getParent() != null) {
                ((ViewGroup) source.getParent()).removeView(source);
            }

            DockbarCellLayout.LayoutParams lp3 = (DockbarCellLayout.LayoutParams) layer.getLayoutParams();

            ItemInfo item = (ItemInfo) layer.getTag();
            moveItemToDock(item, lp3.cellX);

            sourceView = null;
            slotView = null;

            // item.screen was just set to currentPage by moveItemToDock, so the cell goes back to
            // the current page.
            final DockbarCellLayout cell = (DockbarCellLayout) getChildAt(item.screen);
            if (layer.getParent() != null) {
                ((ViewGroup) layer.getParent()).removeView(layer);
            }
            cell.addView(layer);

            needsRelayout = true;
            requestRelayout();
        }

        if (folderHover == 1 && folderTarget != null && folderTarget instanceof FolderIconTextView) {
            ((FolderIconTextView) folderTarget).onDragEnd(null);
            folderHover = 0;
            folderTarget = null;
        }

        if (dragView != null) {
            DockbarCellLayout layout = (DockbarCellLayout) getChildAt(currentPage);
            final boolean full = layout.getChildCount() == maxCellCount;
            if (full) {
                for (int i = 0; i < layout.getChildCount(); i++) {
                    layout.getChildAt(i).setBackgroundResource(0);
                    layout.getChildAt(i).setBackgroundDrawable(null);
                }
            }
        }
    }

    public final void requestRelayout() {
        // Posts at most one DockbarCleanupTask per set of needsRelayout, to run 300 ms later.
        if (needsRelayout) {
            needsRelayout = false;

            Runnable r = new DockbarCleanupTask(this);
            final int delay = 300;
            handler.postDelayed(r, delay);
        }
    }

    public final void resetChildren() {
        // Clears every cell's animation flags and shows hidden cells. Visible duplicates at one
        // index then move to the first empty index to the right, or else to the left. Positions
        // change only in the layout params, not in the database.
        DockbarCellLayout layout = (DockbarCellLayout) getChildAt(currentPage);
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = layout.getChildAt(i);
            DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) child.getLayoutParams();
            lp.isResized = false;
            lp.isMoving = false;
            lp.originalCellX = -1;
            if (child.getVisibility() != View.VISIBLE) {
                child.setVisibility(View.VISIBLE);
            }
        }

        for (int i = 0; i < childCount; ++i) {
            View child = findDuplicateAt(i, true);
            if (child != null) {
                DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) child.getLayoutParams();
                boolean placed = false;
                for (int j = i + 1; j < childCount; ++j) {
                    child = getCellView(j);
                    if (child == null) {
                        placed = true;
                        lp.cellX = j;
                        break;
                    }
                }
                if (!placed) {

                    for (int j = i - 1; j >= 0; --j) {
                        child = getCellView(j);
                        if (child == null) {
                            lp.cellX = j;
                            placed = true;
                            break;
                        }
                    }
                }
            }
        }

        layout.requestLayout();
    }

    public final void snapToDefaultScreen() {
        // Scrolls only when another page is shown.
        if (currentPage != defaultPage) {
            scrollToPage(defaultPage);
        }
    }

    public final void setLauncher(final BaseLauncher launcher) {
        this.launcher = launcher;
    }

    public final void setDragController(final DragController dragController) {
        this.dragController = dragController;
    }

    /**
     * False here; a subclass returns true for items whose dock cell should stay after a drop on
     * the delete zone.
     */
    public boolean keepsItemOnDelete(final Object info) {
        return false;
    }

    /**
     * True only for an unlocked shortcut over a folder cell; used so a folder under the finger is
     * not previewed as moving to the workspace.
     */
    private boolean canDropIntoFolder(final View view, final Object info) {
        return (view instanceof FolderIconTextView) && ((info instanceof ShortcutInfo) && !launcher.workspace.isLockedItem((ItemInfo) info));
    }

    /**
     * 根据拖动位置更新文件夹的悬停状态
     *
     * @return 仍处于文件夹悬停状态或状态刚改变时返回 true
     */
    private boolean updateFolderHover(final int x, final DragView dragView, final Object info) {
        // Measures from the drag view's centre to the centre of the folder cell under the finger.
        // A hover starts inside half the icon size: with a 96 px icon the radius is 48, so an
        // offset of (30, 40), at a distance of 50, does not start one. Returns true when the hover
        // starts, ends or continues.
        final View dropTarget = getCellView(getCellIndex(x));
        if (dropTarget != null && !previewing) {
            final DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) dropTarget.getLayoutParams();
            if ((info instanceof ShortcutInfo) && (dropTarget instanceof FolderIconTextView)
                    && !launcher.workspace.isLockedItem((ItemInfo) info) && !lp.isMoving) {
                final int[] draggedPos = dragView.getCenter();
                final int[] targetPos = new int[2];
                dropTarget.getLocationOnScreen(targetPos);
                targetPos[0] = targetPos[0] + dropTarget.getWidth() / 2;
                targetPos[1] = targetPos[1] + dropTarget.getHeight() / 2;
                final float distance = (float) Math.sqrt(Math.pow(draggedPos[0] - targetPos[0], 2.0) + Math.pow(draggedPos[1] - targetPos[1], 2.0));
                if (((ViewGroup) getChildAt(currentPage)).getChildCount() == 0) {
                    return false;
                }
                final float sWidth = getContext().getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                if (folderHover != 1 && distance < (sWidth * 0.5f)) {
                    ((FolderIconTextView) dropTarget).onDragStart(dragView);
                    folderHover = 1;
                    folderTarget = dropTarget;
                    return true;
                }
                if (folderHover == 1 && distance >= (sWidth * 0.5f) && folderTarget != null) {
                    ((FolderIconTextView) folderTarget).onDragEnd(dragView);
                    folderHover = 0;
                    folderTarget = dropTarget;
                    return true;
                }
            }
            // Moving onto another cell ends the hover on the old folder.
            if (folderHover == 1 && folderTarget != null && dropTarget != folderTarget) {
                ((FolderIconTextView) folderTarget).onDragEnd(dragView);
                folderHover = 0;
                folderTarget = dropTarget;
                return true;
            }
        } else if (folderHover == 1 && folderTarget != null) {
            ((FolderIconTextView) folderTarget).onDragEnd(dragView);
            folderHover = 0;
            folderTarget = dropTarget;
            return true;
        }

        if (folderHover == 1) {
            return true;
        }

        return false;
    }

    private boolean dropIntoFolder(final DragSource source, final DragView dragView, final Object info, final View dropTarget) {

        // Only an unlocked shortcut dropped on a folder cell that accepts it is added. Unless the
        // drag controller keeps the source view, the dragged view is detached from its parent
        // first.
        if (!launcher.workspace.isLockedItem((ItemInfo) info) && (dropTarget instanceof FolderIconTextView) && (info instanceof ShortcutInfo)) {
            FolderIconTextView targetFolderView = (FolderIconTextView) dropTarget;

            if (targetFolderView.canAccept(info)) {

                if (dropTarget instanceof DropPreparable) {
                    ((DropPreparable) dropTarget).prepareDrop();
                }
                if (!dragController.keepsSourceView(source)) {
                    View dragViewLpContent = dragView.content;
                    ((ViewGroup) dragViewLpContent.getParent()).removeView(dragViewLpContent);
                }
                targetFolderView.addItemToFolder((ShortcutInfo) info);
                onDroppedIntoFolder(targetFolderView);

                return true;
            }

        }

        return false;
    }

    public final void setPageLabel(final String text) {
        // Posts one task per page, so the labels are set on the UI thread after the current pass.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            DockbarCellLayout layout = (DockbarCellLayout) getChildAt(i);
            Runnable r = new SetPageLabelTask(this, layout, text, i);
            post(r);
        }
    }

    public final void refreshIcons(final List shortcuts) {
        // Does nothing without a list or a launcher; otherwise posts one refresh task per page.
        if (shortcuts == null || launcher == null) {
            return;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            DockbarCellLayout layout = (DockbarCellLayout) getChildAt(i);
            Runnable r = new PackageChangeRefresher(this, layout, shortcuts);
            post(r);
        }
    }

    /** Whether the dock bar is laid out with its indicator bar (the edition's dock layout). */
    private boolean dockEnabled;

    public final boolean isDockEnabled() {
        return dockEnabled;
    }

    public final void setDockEnabled(boolean enabled) {
        dockEnabled = enabled;
    }

    /** The space above the cells. */
    public final void setContentPadding(int padding) {
        // Changes only the top padding and keeps the other three sides.
        setPadding(getPaddingLeft(), padding, getPaddingRight(), getPaddingBottom());
    }

    /** Lays out and redraws every page's cells again. */
    public final void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).requestLayout();
            getChildAt(i).invalidate();
        }
    }

    /** Clears the drag state that all dock pages share. */
    public static void resetState() {
        // Resets only the shared state code; each instance's indices and saved cells stay as they
        // are.
        dragState = -1;
    }

    /** Forgets the screen position saved for a swapped cell. */
    final void clearVacantCache() {
        // Makes the next full-dock preview work out the workspace position again.
        savedCellX = -1;
        savedCellY = -1;
        savedPage = -1;
        savedPosition = null;
    }

    public final void setMagicEnabled(boolean enabled) {
        this.magicEnabled = enabled;
    }

    private boolean shouldReplace(DragSource source) {
        // Replace mode applies when replacing is not switched off, the item comes from outside the
        // dock, and the current page holds exactly maxCellCount children.
        if (!LauncherSupport2.disableReplace && !(source instanceof BaseMagicDockbar)) {
            if (((ViewGroup) getChildAt(currentPage)).getChildCount() == maxCellCount) {
                return true;
            }
        }

        return false;
    }

    private View createItemView(Object source) {
        // Null for anything but a shortcut or folder.
        if (source instanceof ShortcutInfo) {
            return ShortcutViewFactory.createDockbarView(launcher, (ShortcutInfo) source);
        }
        if (source instanceof FolderInfo) {
            return ShortcutViewFactory.createFolderView(launcher, (FolderInfo) source);
        }
        return null;
    }

    public final void addViewToPage(final View view, int page, final int cellX, final int cellY, boolean animate) {
        // Reuses the view's layout params when it has some. A cell that is itself a drop target,
        // such as a folder, is registered with the drag controller, and every cell gets the dock's
        // long click so it can be dragged. An out-of-range page is logged and the view skipped.
        if (page >= 0 && page < getChildCount()) {
            DockbarCellLayout dockbarCellLayout = (DockbarCellLayout) getChildAt(page);
            DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) view.getLayoutParams();
            if (lp == null) {
                lp = new DockbarCellLayout.LayoutParams(cellX, cellY);
            } else {
                lp.setCellPosition(cellX, cellY);
            }
            dockbarCellLayout.addView(view, -1, lp);
            if (view instanceof DropTarget) {
                dragController.addDropTarget((DropTarget) view);
            }
            view.setOnLongClickListener(this);
            if (animate) {
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.workspace_app_enter));
            }
        } else {
            Log.e("com.nd.hilauncherdev", "dockbar: The page must be >= 0 and < " + this.getChildCount() + " (was " + page + "); skipping child");
        }
    }

    public final void addInDock(View view, int page, int cellX) {
        // Always row 0 and always animated in.
        addViewToPage(view, page, cellX, 0, true);
    }

    public final void compactPage(int page) {
        // Closes gaps among visible cells and writes each moved row. Example: 2 children at 0 and
        // 2: i = 1 is empty, so the cell at 2 moves to 1 and its row is updated.
        int childCount = ((DockbarCellLayout) getChildAt(page)).getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getVisibleChildAt(i, page) == null) {
                for (int j = i + 1; j < childCount + 1; j++) {
                    View view = getVisibleChildAt(j, page);
                    if (view != null) {
                        DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) view.getLayoutParams();
                        lp.cellX = i;
                        ItemInfo item = (ItemInfo) view.getTag();
                        item.cellX = toCellX(lp.cellX);
                        BaseLauncherModel.updateItem(getContext(), item, -101L);
                        break;
                    }
                }
            }
        }
    }

    public final void removeDockItem(View view) {
        // Falls back to page 0 when the current page does not exist. Cells right of the removed
        // one shift left and are written. Example: removing index 1 from 0, 1, 2 and 3 moves 2 to
        // 1 and 3 to 2.
        DockbarCellLayout layout = (DockbarCellLayout) getChildAt(currentPage);
        if (layout == null) {
            layout = (DockbarCellLayout) getChildAt(0);
        }
        int removedCellX = ((DockbarCellLayout.LayoutParams) view.getLayoutParams()).cellX;
        layout.removeView(view);
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layout.getChildAt(i);
            DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) child.getLayoutParams();
            if (lp.cellX > removedCellX) {
                lp.cellX--;
                ItemInfo item = (ItemInfo) child.getTag();
                item.cellX = toCellX(lp.cellX);
                BaseLauncherModel.updateItemInDatabase(getContext(), item);
            }
        }
    }

    // animates the dock cell to its place on the current screen
    private boolean moveToScreen(View view, int targetX, int targetY) {
        // Wraps the cell in a drag-layer view one slot wide and moves it so its centre lands on
        // the target cell's centre. Example: cell width 120, slot width 100, targetX 220 and start
        // x 300 give dx = 10 + 220 - 300 = -70. The saved cell and page are read now, so
        // DockbarDropEndListener keeps them even if the fields are cleared later. The original
        // cell is hidden, and the result is always true.
        DragLayerView layer = new DragLayerView(getContext());
        layer.setDragLayer(launcher.dragLayer);
        layer.content = view;
        pendingLayer = layer;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        previewing = true;
        int cellX = savedCellX;
        int cellY = savedCellY;
        layer.setRect(location[0], location[1], getSlotWidth(), DockbarCellLayoutConfig.getCellHeight());
        CellLayout cl = launcher.workspace.getCurrentCellLayout();
        int page = savedPage;
        TranslateAnimation animation = new TranslateAnimation(0.0F, (cl.getCellWidth() - getSlotWidth()) / 2 + targetX - location[0], 0.0F,
                (cl.getCellHeight() - DockbarCellLayoutConfig.getCellHeight()) / 2 + targetY - location[1]);
        animation.setAnimationListener(new DockbarDropEndListener(this, layer, view, cellX, cellY, page));
        animation.setFillAfter(true);
        animation.setDuration(150L);
        layer.startAnimation(animation);
        view.setVisibility(View.INVISIBLE);
        return true;
    }

    // puts the swapped-out dock cell back in place of the screen item
    private boolean restoreSwappedView() {
        boolean restored;
        if (slotView != null && sourceView != null) {
            int[] location = new int[2];
            View source = sourceView;
            View slot = slotView;
            source.getLocationOnScreen(location);
            CellLayout cl = launcher.workspace.getCurrentCellLayout();
            // Animates back unless the preview screen shows or the workspace view sits exactly at
            // a page's left edge and the cell layout top while its item is not in cell (0, 0); in
            // those cases the cell is put back at once.
            if (!launcher.isPreviewShowing()
                    && (location[0] % getWidth() != 0 || location[1] != launcher.workspace.getCellLayoutTop()
                    || ((ItemInfo) source.getTag()).cellX == 0 && ((ItemInfo) source.getTag()).cellY == 0)) {
                DragLayerView layer = new DragLayerView(getContext());
                layer.setDragLayer(launcher.dragLayer);
                layer.content = source;
                int[] from = new int[2];
                source.getLocationOnScreen(from);
                int[] to = new int[2];
                slot.getLocationOnScreen(to);
                // A view at x 0 whose cell is not column 0 stops the restore: false is returned,
                // and slotView and sourceView stay set.
                if (from[0] == 0 && ((CellLayout.LayoutParams) source.getLayoutParams()).cellX != 0) {
                    dragIndex = -1;
                    restored = false;
                } else {
                    previewing = true;
                    // The destination is moved by half the size difference between a workspace
                    // cell and a dock slot so the centres line up; DockbarMoveEndListener
                    // completes the swap when the animation ends.
                    to[0] -= (cl.getCellWidth() - getSlotWidth()) / 2;
                    to[1] -= (cl.getCellHeight() - DockbarCellLayoutConfig.getCellHeight()) / 2;
                    layer.setRect(from[0], from[1], cl.getCellWidth(), cl.getCellHeight());
                    TranslateAnimation animation = new TranslateAnimation(0.0F, to[0] - from[0], 0.0F, to[1] - from[1]);
                    animation.setAnimationListener(new DockbarMoveEndListener(this, layer, slot, source));
                    animation.setFillAfter(true);
                    animation.setDuration(150L);
                    layer.startAnimation(animation);
                    source.setVisibility(View.INVISIBLE);
                    sourceView = null;
                    slotView = null;
                    restored = true;
                }
            } else {
                // Immediate restore: the dock cell shown, the workspace view hidden and detached,
                // and the cell's dock row written back.
                slot.setVisibility(View.VISIBLE);
                source.setVisibility(View.INVISIBLE);
                if (source.getParent() != null) {
                    ((ViewGroup) source.getParent()).removeView(source);
                }
                DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) slot.getLayoutParams();
                moveItemToDock((ItemInfo) slot.getTag(), lp.cellX);
                sourceView = null;
                slotView = null;
                restored = true;
            }
        } else {
            restored = false;
        }
        return restored;
    }
}
