/*
 * Pages the add-items preview strip, three cells to a page and one cell per workspace screen. A
 * locked add-screen cell follows the last screen while the workspace is below its screen limit. It
 * builds each cell, registers it with the launcher's drag controller and tracks the selected cell.
 * It answers placement queries by searching for vacant grid space on the matching workspace
 * screen. Paging updates the arrow icons and moves the selection, and taps select a cell, open its
 * screen or add a screen. Cells are kept in creation order, so a cell's index is its screen index,
 * which getCellAt and the page-range loops rely on.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.PageScrollListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.CellPlacementHelper;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewImageView;

import java.util.LinkedList;
import java.util.List;

/**
 * 添加应用的窗口,屏幕滑动view，用来显示添加的屏幕。
 */
public class LauncherAddPreviewWorkspace extends CommonSlidingView implements CommonSlidingItemClickListener, PageScrollListener {


    LauncherAddMainView mainView;

    /**
     * Cells in creation order; each is also a drop target, so getFirstVisibleIndex must unregister
     * them before the list is emptied.
     */
    private List cells = new LinkedList();
    private LayoutInflater inflater;
    /**
     * Page last handled by onPageSelected, -1 before the first call; together with previousIndex
     * it gives findPlacementOnCurrentPage the scroll direction.
     */
    private int currentPage2 = -1;
    private int previousIndex = -1;
    private boolean touchBlocked = false;
    /**
     * The one cell with selected set, or null before any cell is selected.
     */
    LauncherAddPreviewCell selectedCell;
    /**
     * True until the first onPageSelected call that finds the current screen at index 3 or more.
     */
    private boolean firstLayout = true;

    public LauncherAddPreviewWorkspace(Context context) {
        this(context, null);
    }

    public LauncherAddPreviewWorkspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherAddPreviewWorkspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
    }


    public final void setMainView(LauncherAddMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    protected final void onInitialize(Context context) {
    }

    @Override
    public final View createItemView(SlidingDataSource item, int position) {
        // The cell whose index equals the screen count is the locked add slot, but only below
        // maxScreenCount; e.g. with 5 screens and a limit of 9, position 5 is locked.
        boolean isLocked = mainView.getLauncher().getWorkspace().getChildCount() < Workspace.maxScreenCount && position == mainView.getLauncher().getWorkspace().getChildCount();


        LauncherAddPreviewCell cell = (LauncherAddPreviewCell) inflater.inflate(R.layout.launcher_addboot_ws_cell, null);
        cell.position = position;
        cell.selected = false;
        cell.bind(mainView);

        // Each new cell becomes a drop target here; getFirstVisibleIndex removes it again.
        mainView.getLauncher().dragController.addDropTarget(cell);
        cells.add(cell);

        Workspace ws = mainView.getLauncher().getWorkspace2();

        // The first cell that matches getWorkspace2's current screen becomes selected. Otherwise
        // an unlocked screen without a free 1x1 space gets state 3, a cell at the position of an
        // already kept selectedCell is selected, and the rest get state 1.
        if (selectedCell == null && ws.getCurrentScreen() == position) {
            cell.selected = true;
            cell.setBackgroundState(2);

            selectedCell = cell;
        } else {
            ItemInfo item2 = new ItemInfo();
            item2.spanX = 1;
            item2.spanY = 1;

            if (!isLocked && findPlacementInCell(cell, item2) == null) {
                cell.setBackgroundState(3);
            } else if (selectedCell == null || selectedCell.position != position) {
                cell.setBackgroundState(1);
            } else {
                cell.selected = true;
                cell.setBackgroundState(2);

                selectedCell = cell;
            }
        }

        ImageView imageView = (ImageView) cell.findViewById(R.id.screen_add);
        PreviewImageView preview = (PreviewImageView) cell.findViewById(R.id.screen_preview);
        // Locked cells show the add button instead of a preview; unlocked cells draw the
        // CellLayout of their screen.
        if (isLocked) {
            imageView.setImageResource(R.drawable.preview_add_btn);
            preview.setVisibility(GONE);

            cell.locked = true;
        } else {
            preview.setCellLayout(mainView.getLauncher().getWorkspace().getCellLayoutAt(position));
            imageView.setVisibility(GONE);

            cell.locked = false;
        }
        return cell;
    }

    @Override
    public final void onItemClick(View cell, int position, SlidingDataSource item) {
        if (cell instanceof LauncherAddPreviewCell) {
            LauncherAddPreviewCell lockableCell = (LauncherAddPreviewCell) cell;

            // Tapping the locked cell adds a screen; tapping the selected cell closes the panel,
            // leaves edit mode and scrolls the launcher to that screen; any other cell just
            // becomes selected.
            if (lockableCell.locked) {
                rebuildCells();
            } else if (lockableCell.selected) {
                mainView.hide();
                mainView.getLauncher().getWorkspace2().exitEditMode();
                mainView.getLauncher().scrollToScreen(position);
            } else {
                selectCell(lockableCell);
            }
        }

    }

    public final void rebuildCells() {
        // A placeholder is appended only while there are fewer than maxScreenCount - 1 screens;
        // e.g. with a limit of 9, 7 screens get one and 8 do not, since after the screen added
        // below 9 screens leave no locked slot.
        if (mainView.getLauncher().getWorkspace().getChildCount() < Workspace.maxScreenCount - 1) {
            SlidingDataSource item = getSectionAt(0);
            item.getItems().add(new AddPlaceholderItem());
        }

        // Drop targets and the cell list are cleared before page layouts and child views are
        // dropped and rebuilt.
        getFirstVisibleIndex();

        pageLayouts.clear();
        removeAllViews();

        relayout();
        mainView.getLauncher().getWorkspace().addScreen();
    }

    @Override
    public final void onPageSelected(List sectionItemList, int oldSelectPage, int selectPage) {
        // The arrows follow the first section's page count: right only on page 0, left only on the
        // last page, both in between, none for a single page.
        int count = ((SlidingDataSource) sectionItemList.get(0)).getPageCount();
        if (selectPage == 0 && count > 1) {
            mainView.setArrowIcons(new boolean[]{false, true});
        } else if (selectPage == count - 1 && count > 1) {
            mainView.setArrowIcons(new boolean[]{true, false});
        } else if (count > 1) {
            mainView.setArrowIcons(new boolean[]{true, true});
        } else {
            mainView.setArrowIcons(new boolean[2]);
        }
        // on the first layout the workspace's current screen stays selected
        int curCellIdx = mainView.getLauncher().getWorkspace().getCurrentScreen();
        // A current screen at index 3 or more, off the first page, stays selected on the first
        // call; after that, and always for screens 0 to 2, a page change selects the page's first
        // cell, e.g. page 2 selects cell 6, and the same page again selects nothing.
        if (curCellIdx >= 3) {
            if (firstLayout) {
                firstLayout = false;
            } else if (currentPage2 != selectPage) {
                curCellIdx = selectPage * 3;
            } else {
                curCellIdx = -1;
            }
        } else if (currentPage2 != selectPage) {
            curCellIdx = selectPage * 3;
        } else {
            curCellIdx = -1;
        }
        // An index past the last cell, as on a short final page, selects nothing.
        if (curCellIdx >= 0 && curCellIdx < cells.size()) {
            selectCell((LauncherAddPreviewCell) cells.get(curCellIdx));
        }
        currentPage2 = selectPage;
        previousIndex = oldSelectPage;
    }

    /**
     * 选中指定位置的cell
     *
     * @param index
     */
    public final void selectCellAt(int index) {
        LauncherAddPreviewCell cell = getCellAt(index);
        selectCell(cell);
    }

    public final void selectCell(LauncherAddPreviewCell cell) {
        // Null or already selected cells are ignored; a locked cell is marked selected without the
        // border, and the previous selection goes back to state 1.
        if (cell != null && !cell.selected) {
            cell.selected = true;
            if (!cell.locked) {
                cell.setBackgroundState(2);
            }
            if (selectedCell != null) {
                selectedCell.selected = false;
                selectedCell.setBackgroundState(1);
            }

            selectedCell = cell;
        }
    }

    /**
     * 返回选中的cell
     */
    public final LauncherAddPreviewCell refreshWrapAround() {
        return selectedCell;
    }

    public final void updateCellStates(ItemInfo item, boolean hasSelectedCell) {
        // Only the three cells of the current page are touched and locked ones skipped, e.g. page
        // 1 covers cells 3 to 5.
        int currentLine = getCurrentPage();
        int start = currentLine * 3;
        int end = start + 3;
        for (int i = start; i < end && i < cells.size(); ++i) {
            LauncherAddPreviewCell cell = (LauncherAddPreviewCell) cells.get(i);
            if (!cell.locked) {
                // With a selection, cells show selected or normal; without one, a cell with no
                // room for the item is marked full, and a placement check is posted for one second
                // later.
                if (hasSelectedCell) {
                    if (cell.selected) {
                        cell.setBackgroundState(2);
                    } else {
                        cell.setBackgroundState(1);
                    }
                } else {
                    int[] emptyCell = findPlacementInCell(cell, item);

                    if (emptyCell == null) {
                        cell.setBackgroundState(4);
                    }
                }
            }
        }
        if (!hasSelectedCell) {
            postDelayed(new CheckPlacementRunnable(this, item), 1000);
        }

    }

    public final void scrollToSelectedDelayed(long delay) {
        // Does nothing while no cell is selected.
        if (selectedCell == null) {
            return;
        }
        postDelayed(new ScrollToSelectedRunnable(this), delay);
    }

    public final LauncherAddPreviewCell getCellAt(int index) {
        if (index < 0 || index >= cells.size()) {
            return null;
        }
        return (LauncherAddPreviewCell) this.cells.get(index);
    }

    public final void highlightCellAt(int page, long delay) {
        // page is passed to getCellAt as a cell index, so an out-of-range value posts nothing.
        LauncherAddPreviewCell cell = getCellAt(page);

        if (cell != null) {
            this.postDelayed(new FocusCellRunnable(this, cell), delay);
        }

    }

    // searches backwards when the user scrolled to an earlier page
    public final int[] findPlacementOnCurrentPage(ItemInfo appInfo) {
        // The first cell of the current page with room becomes selected and its position is
        // returned, e.g. page 1 scans 3, 4, 5 going forward; null when none has room.
        int currentLine = getCurrentPage();
        int start = currentLine * 3;
        int end = start + 3;

        int[] emptyCell = null;
        LauncherAddPreviewCell cell;
        if (currentPage2 < previousIndex) {
            for (int i = end - 1; i >= start && i < cells.size(); --i) {
                cell = (LauncherAddPreviewCell) cells.get(i);
                emptyCell = findPlacementInCell(cell, appInfo);
                if (emptyCell != null) {
                    selectCell(cell);
                    break;
                }
            }
        } else {
            for (int i = start; i < end && i < cells.size(); ++i) {
                cell = (LauncherAddPreviewCell) cells.get(i);
                emptyCell = findPlacementInCell(cell, appInfo);
                if (emptyCell != null) {
                    selectCell(cell);
                    break;
                }
            }
        }
        return emptyCell;
    }

    public final int[] findPlacementInCell(LauncherAddPreviewCell cell, ItemInfo appInfo) {
        int[] emptyCell = null;
        // The cell's position picks the workspace screen; with no screen there, as for the locked
        // add cell, the result is null.
        CellLayout cellLayoutChild = (CellLayout) mainView.getLauncher().getWorkspace().getChildAt(cell.position);
        if (cellLayoutChild == null) {
            return null;
        }
        if (appInfo instanceof WidgetInfo) {
            // Widgets search the launcher for a free span of their size on this screen.
            emptyCell = CellPlacementHelper.findFreeSpan(mainView.getLauncher(), appInfo.spanX, appInfo.spanY, appInfo, cell.position);
        } else {
            // Cell occupancy is marked again before searching so the vacancy search works from
            // up-to-date data. Widgets instead use a span search across the launcher for that
            // screen.
            // The scene placement helper works on the scene pages (SceneCellLayout) only.
            if (AppContextHolder.isSceneEnabled()) {
                emptyCell = CellPlacementHelper.findPositionForCell(cellLayoutChild, appInfo);
            } else {
                // Without scene mode the CellLayout is asked for a vacant area of the item's span;
                // a null answer leaves the result null.
                int[] result = cellLayoutChild.findVacantCell(appInfo.spanX, appInfo.spanY, null, true);
                if (result != null) {
                    emptyCell = result;
                }
            }
        }
        return emptyCell;
    }

    public final void scrollToPageIndex(int page) {
        // Makes the first section current and jumps to page * pageWidth at y 0 without animation.
        currentSection = sections.get(0);
        setCurrentIndex(page);
        scrollTo(page * pageWidth, 0);
    }

    public final void getFirstVisibleIndex() {
        // Unregisters every cell from the drag controller and empties the list; selectedCell is
        // kept, which lets createItemView reselect the same position on rebuild.
        if (!cells.isEmpty()) {
            for (int i = 0; i < cells.size(); ++i) {
                mainView.getLauncher().dragController.removeDropTarget((DropTarget) cells.get(i));
            }
        }
        cells.clear();
    }

    public final void setTouchBlocked(boolean touchBlocked) {
        this.touchBlocked = touchBlocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While blocked, every touch is intercepted and consumed here, so neither cells nor paging
        // see it.
        return touchBlocked ? true : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchBlocked ? true : super.onTouchEvent(event);
    }

}
