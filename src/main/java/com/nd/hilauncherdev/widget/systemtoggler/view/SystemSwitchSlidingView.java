/*
 * Paged grid of toggle items that takes part in drag and drop in one of two roles, chosen by
 * getLastVisibleIndex: the view holding the TOP_GROUP_KEY section, capped at maxItems, or a view
 * whose sections are keyed by each toggle's page. Drags from another view pass through
 * acceptsDrop, onDragEnter, onDragOver and onDragExit, which either swap the item under the
 * pointer, keeping the displaced one in draggedItem, or append the dragged item. setHighlighted,
 * given the drag source, settles the data afterwards by re-sorting after an in-view move, removing
 * the moved item, or returning draggedItem to its old page. Swaps, additions, reorders and
 * restores are saved by tasks on ExecutorPools' cached pool.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.app.ActionDispatcher;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerSlidingView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleIdTable;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleItem;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleViewFactory;

import java.util.Collections;
import java.util.List;

public class SystemSwitchSlidingView extends DraggerSlidingView {
    /**
     * When true, items get the editable selector backgrounds from pickBackground;
     * refreshWrapAround sets it, and getFirstVisibleIndex applies it to items that already exist.
     */
    public boolean highlightEnabled;
    protected View lastHoverTarget; // 上次对其放置的控件
    protected View hoverTarget; // 正在对其放置的控件

    private SystemSwitchMainView mainView;
    private ExchangeAnimationView exchangeView;
    // 放置时的坐标位置
    public int[] dropPoint = new int[2];

    /**
     * Cap on the top group; acceptsDrop and canAcceptDrag refuse additions once the group holds
     * this many.
     */
    private int maxItems = 5; // 最大图标数

    private ActionDispatcher appSettings = ActionDispatcher.getInstance();
    public Context appContext;
    /**
     * Set by onDragOver on the top view, then read and cleared by another view's setHighlighted
     * when this view is its source.
     */
    public ToggleItem draggedItem; // 被替换出第一屏的开关图标
    private ToggleIdTable toggleData;
    /**
     * Section picked by the last canAcceptDrag or restore; PageSelectTask reads it later to choose
     * the page to snap to.
     */
    SlidingDataSource currentPage3;

    public SystemSwitchSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context;
        toggleData = new ToggleIdTable();
    }

    public final void bindMainView(SystemSwitchMainView mainView) {
        this.mainView = mainView;
        exchangeView = (ExchangeAnimationView) this.mainView.findViewById(R.id.ndtoggle_animation_view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // edgeOffset is forced to zero after every measure, whatever the superclass set.
        edgeOffset = 0;
    }

    public final int getDefaultIndex() {
        return 0;
    }

    @Override
    public final void onBindDragItem(SlidingDataSource section, SlidingTag tag) {
    }

    @Override
    public final View createItemView(SlidingDataSource data, int position) {
        final Object object = data.getItems().get(position);
        final ToggleItem toggle = (ToggleItem) object;
        View view = ToggleViewFactory.createToggleView(toggleData, mContext, appSettings, toggle, false, false);
        // The background depends on highlightEnabled and the view's role at creation time; later
        // changes need getFirstVisibleIndex.
        view.setBackgroundResource(pickBackground(highlightEnabled));
        return view;
    }


    @Override
    public final int getDropTargetId() {
        return getId();
    }

    @Override
    public final void clearPages() {
        // Page layout bookkeeping and child views are cleared together so they stay in step;
        // setHighlighted follows this with relayout.
        pageLayouts.clear();
        removeAllViews();
    }

    @Override
    public final void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        super.onDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);

        // Only drops that come from another view onto the top view play the exchange animation.
        if (source != this && getLastVisibleIndex()) {
            exchangeView.animateExchange(dragView.content, true);
        }
    }

    /**
     * True only when this view holds the TOP_GROUP_KEY section; the methods here use it to tell
     * the top view from a page view.
     */
    private boolean getLastVisibleIndex() {
        return findSectionByKey(SystemSwitchMainView.TOP_GROUP_KEY) != null;
    }

    @Override
    public final boolean acceptsDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Drops from this view itself, and any drop on a non-top view, are accepted.
        if (getLastVisibleIndex() && source != this) {
            // 在开关个数大于等于预设个数且没有可交换的目标时不接受放置
            SlidingDataSource section = findSectionByKey(SystemSwitchMainView.TOP_GROUP_KEY);
            List<Object> items = section.getItems();

            dropPoint[0] = x;
            dropPoint[1] = y;

            // A full top group, for example 5 of 5 items, still accepts a drop that lands on an
            // existing item, since that becomes a swap; a drop on empty space is refused.
            hoverTarget = findDropTarget(x, y, xOffset, yOffset, dragView);
            if (items.size() >= maxItems && hoverTarget == null) {
                return false;
            }

        }
        return true;
    }

    @Override
    public final void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Drags within this view keep the superclass reordering behaviour.
        if (source == this) {
            super.onDragOver(source, x, y, xOffset, yOffset, dragView, dragInfo);
            return;
        }

        final boolean isLastVisibleIndex = getLastVisibleIndex();
        // Swap path: only on the top view, over an item, with a ToggleItem payload; every other
        // case goes to canAcceptDrag.
        if (isLastVisibleIndex && hoverTarget != null && dragInfo instanceof ToggleItem) {
            SlidingTag tag = (SlidingTag) hoverTarget.getTag(R.id.common_view_holder);
            SlidingDataSource section = findSectionByKey(SystemSwitchMainView.TOP_GROUP_KEY);

            // tag.position must be a valid position in the top section, or get and set will throw.
            if (section.getItems().get(tag.position) == dragInfo) {
                // onDragOver fires repeatedly, and once the dragged toggle already sits in that
                // slot there is nothing left to swap.
                return;
            }
            // The displaced toggle is kept so the source view can return it to its page later; the
            // new toggle takes page 0 and the slot's order.
            draggedItem = (ToggleItem) section.getItems().get(tag.position);
            ToggleItem toggle = (ToggleItem) dragInfo;
            toggle.page = 0;
            toggle.order = draggedItem.order;
            section.getItems().set(tag.position, toggle);

            relayout();

            // The swap is saved off the UI thread after relayout has already shown it.
            ExecutorPools.executeCached(new ToggleReplaceTask(this, toggle));
        } else {
            // 把item加入对应的分组
            canAcceptDrag(dragInfo);
        }
    }

    /**
     * Appends the dragged toggle to its target section: the top group at page 0 when this is the
     * top view, otherwise the section keyed by the toggle's saved page in
     * toggleData.enabledStates.
     */
    public final void canAcceptDrag(Object dragInfo) {
        if (dragInfo instanceof ToggleItem) {
            SlidingDataSource section;
            List<?> items;

            ToggleItem toggle = (ToggleItem) dragInfo;
            if (getLastVisibleIndex()) {
                currentPage3 = findSectionByKey(SystemSwitchMainView.TOP_GROUP_KEY);
                items = currentPage3.getItems();
                if (items.size() >= maxItems) {
                    // A full top group ignores the add without any feedback.
                    return;
                }
                toggle.page = 0;
            } else {
                toggle.page = (Integer) toggleData.enabledStates.get(toggle.toggleId);
                currentPage3 = findSectionByKey(new Integer(toggle.page));
                items = currentPage3.getItems();
            }

            // The new item goes last: with 3 items already present it gets order 3 and index 3.
            toggle.order = items.size();
            section = currentPage3;
            // The range is captured before the list grows, so onSectionChanged receives the range
            // from before the change.
            int[] instance = getSectionRange(section);
            section.getItems().add(toggle);
            onSectionChanged(section, instance);

            Log.i("app", "data.getPageNum() = " + currentPage3.getPageNum());
            // Reaching page number 2 shows the lightbar; the removal path in setHighlighted hides
            // it again when the section's page number is 1.
            if (currentPage3.getPageNum() == 2) {
                if (getLightbar() != null) {
                    getLightbar().setVisibility(View.VISIBLE);
                }
            }
            ExecutorPools.executeCached(new ToggleAddTask(this, toggle));
            // The snap runs 100 ms later and PageSelectTask reads currentPage3 only then, so a
            // canAcceptDrag or restore in between changes the target page.
            handler.postDelayed(new PageSelectTask(this), 100);
        }
    }

    @Override
    public final void setHighlighted(View source, boolean deferDelete) {
        // Any pending exchange state is cleared first, whatever the other arguments are.
        exchangeView.clearExchange();
        if (deferDelete) {
            // Drag inside this view: the affected section is re-sorted by each item's order, the
            // pages are rebuilt from scratch, and the new order is saved.
            if (source == this) {
                SlidingDataSource section;

                if (getLastVisibleIndex()) {
                    section = findSectionByKey(SystemSwitchMainView.TOP_GROUP_KEY);
                } else {
                    section = getSectionAt(getCurrentPage());
                }
                if (section == null) {
                    return;
                }

                final List<Object> items = section.getItems();
                Collections.sort(items, new PageOrderComparator(this));

                clearPages(); // 先清除布局

                relayout();

                ExecutorPools.executeCached(new ToggleOrderSaveTask(this, items));
            } else {
                SystemSwitchSlidingView otherView = (SystemSwitchSlidingView) source;

                // Removal path, taken on the top view or when the source swapped nothing: the
                // dragged toggle leaves the top group or the section of its saved page.
                if (getLastVisibleIndex() || null == otherView.draggedItem) {
                    SlidingDataSource section;
                    ToggleItem toggle = (ToggleItem) dragInfo;
                    List<Object> items;
                    if (!getLastVisibleIndex()) {
                        int prevPage = (Integer) toggleData.enabledStates.get(toggle.toggleId);
                        section = findSectionByKey(new Integer(prevPage));
                    } else {
                        section = findSectionByKey(new Integer(0));
                    }
                    if (section != null) {
                        int[] range = getSectionRange(section);
                        items = section.getItems();
                        // 删除item
                        if (draggingView != null) {
                            // The dragging view loses its holder tag before its item is removed
                            // from the list.
                            draggingView.setTag(R.id.common_view_holder, null);
                        }

                        items.remove(toggle);
                        onSectionChanged(section, range);
                        if (section.getPageNum() == 1) {
                            if (getLightbar() != null)
                                getLightbar().setVisibility(View.GONE);
                        }
                    }
                } else {
                    // 把被替换的开关放回原来的分组
                    int prevPage = (Integer) toggleData.enabledStates.get(otherView.draggedItem.toggleId);
                    // The displaced toggle's saved page chooses the section it returns to.
                    currentPage3 = findSectionByKey(new Integer(prevPage));
                    List<Object> items = currentPage3.getItems();
                    // If the dragged toggle sits at index 2 of this section, the displaced toggle
                    // replaces it there and gets order 2.
                    int replacePos = items.indexOf(dragInfo);

                    // When the dragged item is not in this group, the toggle is appended at the end.
                    boolean append = replacePos == -1;
                    if (append) {
                        replacePos = items.size();
                    }

                    otherView.draggedItem.page = prevPage;
                    otherView.draggedItem.order = replacePos;

                    if (append) {
                        items.add(otherView.draggedItem);
                    } else {
                        items.set(replacePos, otherView.draggedItem);
                    }

                    relayout();

                    ToggleItem toggle = otherView.draggedItem;
                    ExecutorPools.executeCached(new ToggleRestoreTask(this, toggle));
                    // Clearing draggedItem ends the swap, so a later setHighlighted from that
                    // source takes the removal path.
                    otherView.draggedItem = null;
                    if (draggingView != null) {
                        draggingView.setTag(R.id.common_view_holder, null);
                    }
                }
            }

            // Every deferDelete call that gets past the null-section check ends with this modify
            // broadcast.
            final Intent intent = new Intent("com.nd.android.pandahome2.widget.modify");
            appContext.sendBroadcast(intent);
        }
    }


    /**
     * Only sets the flag; backgrounds of existing items change when getFirstVisibleIndex runs.
     */
    public final void refreshWrapAround() {
        highlightEnabled = true;
    }

    public final void getFirstVisibleIndex() {
        // Walks every page and every item in it, giving each item the background pickBackground
        // returns for the current flag; each page child must be a ViewGroup.
        int background = pickBackground(highlightEnabled);

        int pageCount = getChildCount();
        for (int i = 0; i < pageCount; i++) {
            ViewGroup frame = (ViewGroup) getChildAt(i);
            int itemCount = frame.getChildCount();
            for (int c = 0; c < itemCount; c++) {
                View child = frame.getChildAt(c);
                child.setBackgroundResource(background);
            }
        }
    }

    /**
     * Three cases: highlighted top view, highlighted page view, or the normal background when
     * highlighting is off.
     */
    private int pickBackground(boolean presented) {
        int background;
        if (presented) {
            if (getLastVisibleIndex()) {
                background = R.drawable.sine_togglerimage_editable_recommend_selector;
            } else {
                background = R.drawable.sine_togglerimage_editable_selector;
            }
        } else {
            background = R.drawable.sine_toggleimage_normal;
        }
        return background;
    }

    @Override
    public final View findDropTarget(int xCoordinate, int yCoordinate, int xOffset, int yOffset, View dragView) {
        // Only the current page is searched; the offsets and dragView play no part.
        DraggerLayout dl = (DraggerLayout) getChildAt(getCurrentPage());
        return dl.findChildAt(xCoordinate, yCoordinate);
    }

    @Override
    public final void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        if (source == this) {
            super.onDragExit(source, x, y, xOffset, yOffset, dragView, dragInfo);
            return;
        }

        // On the top view, a hover target under the exit point starts the exchange between that
        // item and the dragged content.
        if (getLastVisibleIndex()) {
            dropPoint[0] = x;
            dropPoint[1] = y;

            hoverTarget = findDropTarget(x, y, xOffset, yOffset, dragView);
            if (hoverTarget != null) {
                exchangeView.startExchange(hoverTarget, dragView.content);
            }

            // When the target changed and highlighting is on, the previous target gets the
            // recommend selector background.
            if (lastHoverTarget != null && lastHoverTarget != hoverTarget) {
                if (highlightEnabled) {
                    lastHoverTarget.setBackgroundResource(R.drawable.sine_togglerimage_editable_recommend_selector);
                }
            }

            lastHoverTarget = hoverTarget;
        }
    }

    @Override
    public final void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        if (source == this) {
            super.onDragEnter(source, x, y, xOffset, yOffset, dragView, dragInfo);

        } else {
            if (getLastVisibleIndex()) {
                hoverTarget = findDropTarget(x, y, xOffset, yOffset, dragView);

                if (hoverTarget != null) {
                    if (highlightEnabled) {
                        hoverTarget.setBackgroundResource(R.drawable.sine_togglerimage_editable_recommend_selector);
                    }
                }

                // The drag view must carry a Boolean under ndtoggle_item_tag_delete_rev, or
                // unboxing throws NullPointerException; when it is true, the exchange is run with
                // second argument false, unlike onDrop's true.
                boolean rev = (Boolean) dragView.getTag(R.id.ndtoggle_item_tag_delete_rev);
                if (rev) {
                    exchangeView.animateExchange(dragView.content, false);
                }
            }
        }
    }

}
