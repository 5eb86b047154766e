/*
 * The draggable grid of screen cards shown inside the preview. It builds a card per list item and
 * keeps the card highlights in line with the launcher's current and default screens. Dragging a
 * card moves the matching launcher screen. Deleting or adding a card also changes the launcher
 * workspace. The first section's item list is shared with PreviewController. Most list changes end
 * in refreshWrapAround, which rebuilds every page view from that list. A trailing add card is kept
 * whenever the screen count is below the maximum.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerSlidingView;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 目标屏幕
 * 
 */
public class PreviewWorkspace extends DraggerSlidingView {

	private LayoutInflater inflater;

	private PreviewController controller;

	private View lastDraggedView;

	private ArrayList cellViews;

	/**
	 * Holds 0 while visible and 1 otherwise. It is reported as the drop target id.
	 */
	private int visibilityState;

	/**
	 * Holds the position a drag started from, or -1 before any drag.
	 */
	private int dragOriginIndex;

	/**
	 * Set when the dragged card is the launcher's current screen. setHighlighted then restores the
	 * light border instead of the plain one.
	 */
	private boolean homeHighlightPending;

	Context context;

	/**
	 * When this is 1, every created card is registered as a drop target and kept in cellViews, and
	 * its home and delete buttons are hidden.
	 */
	private int mode;

	BaseLauncher launcher;

	/**
	 * Stores the given value as mode, whatever its name suggests.
	 */
	public final void isPageVisible(final int m) {
		mode = m;
	}

	public final void setLauncher(final BaseLauncher l) {
		launcher = l;
	}

	public final void setPreviewController(final PreviewController l) {
		controller = l;
	}

	public PreviewWorkspace(Context context) {
		this(context, null);
	}

	public PreviewWorkspace(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PreviewWorkspace(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		cellViews = new ArrayList();
		visibilityState = 0;
		dragOriginIndex = -1;
		homeHighlightPending = false;
		this.context = context;
		inflater = LayoutInflater.from(context);
		setWrapAround(false);
	}

	@Override
	public final int getDropTargetId() {
		return visibilityState;
	}

	@Override
	public void setVisibility(final int i) {
		super.setVisibility(i);
		// 0 is View.VISIBLE.
		if (i == 0) {
			visibilityState = 0;
			return;
		} else {
			visibilityState = 1;
			return;
		}
	}

	@Override
	public final void onBindDragItem(final SlidingDataSource dragOwner,
			final SlidingTag tag) {
		// Nothing happens when no drag was recorded or the card was dropped back where it started.
		if (-1 != dragOriginIndex && dragOriginIndex != tag.position) {
			// 移屏
			launcher.getWorkspace().moveScreen(dragOriginIndex, tag.position);
			launcher.getWorkspace().finishMoveScreen(dragOriginIndex, tag.position);
			launcher.getWorkspace().refreshScreenOrder();
			// 设置默认屏
			int newDefaultIndex = launcher.getWorkspace().getDefaultScreen();
			// The default screen either follows the dragged card or shifts by one when it lay
			// between the origin and the drop slot. For example, moving 1 to 4 with default 3
			// gives 2, and moving 4 to 1 with default 2 gives 3.
			if (dragOriginIndex == newDefaultIndex) {
				highlightHomeScreen(tag.position);
			} else if ((newDefaultIndex >= dragOriginIndex && newDefaultIndex <= tag.position)
					|| (newDefaultIndex <= dragOriginIndex && newDefaultIndex >= tag.position)) {
				if (dragOriginIndex > tag.position) {
					highlightHomeScreen(launcher.getWorkspace().getDefaultScreen() + 1);
				} else if (dragOriginIndex < tag.position) {
					highlightHomeScreen(launcher.getWorkspace().getDefaultScreen() - 1);
				}
			}

			// 设置当前屏幕
			int newCurrentIndex = launcher.getWorkspace().getCurrentScreen();
			// The current screen uses the same rule. Moving 0 to 2 while on screen 2 sets it to 1.
			if (dragOriginIndex == launcher.getWorkspace().getCurrentScreen()) {
				launcher.getWorkspace().setCurrentScreen(tag.position);
			} else if ((newCurrentIndex >= dragOriginIndex && newCurrentIndex <= tag.position)
					|| (newCurrentIndex <= dragOriginIndex && newCurrentIndex >= tag.position)) {
				if (dragOriginIndex > tag.position) {
					launcher.getWorkspace().setCurrentScreen(launcher.getWorkspace().getCurrentScreen() + 1);
				} else if (dragOriginIndex < tag.position) {
					launcher.getWorkspace().setCurrentScreen(launcher.getWorkspace().getCurrentScreen() - 1);
				}
			}
		}
	}

	/**
	 * Unregisters mode-1 drop targets and drops all page views and layouts, so relayout rebuilds
	 * every page from the item list.
	 */
	public final void refreshWrapAround() {
		getFirstVisibleIndex();
		pageLayouts.clear();
		removeAllViews();
		relayout();
	}

	@Override
	public final View createItemView(final SlidingDataSource dataSource, final int position) {
		final PreviewScreenItem item = (PreviewScreenItem) dataSource.getItems().get(position);
		PreviewCellView cellView;

		cellView = (PreviewCellView) inflater.inflate(R.layout.preview_cell_item, null, false);
				
		// Cards registered here stay tracked until getFirstVisibleIndex unregisters them.
		if (mode == 1) {
			launcher.getDragController().addDropTarget((DropTarget) cellView);
			cellViews.add(cellView);
		}
		
		cellView.setListener(controller);

		PreviewImageView imageView = (PreviewImageView) cellView.findViewById(R.id.screen_preview);
		View bgView = cellView.findViewById(R.id.screen_bg);
		ImageButton bntHome = (ImageButton) cellView.findViewById(R.id.home_btn);
		ImageButton bntDel = (ImageButton) cellView.findViewById(R.id.del_btn);

		// 新建页
		if (dataSource.getItems().size() - 1 == position && item.getType() == 1) {
			// A card is treated as the add card only when it is last and its type is 1. It gets
			// the add image and no screen preview.
			bgView.setBackgroundResource(R.drawable.preview_border_selector);
			ImageView imageAdd = (ImageView) cellView.findViewById(R.id.screen_add);
			imageAdd.setImageResource(R.drawable.preview_add_btn);
			cellView.setTargetScreenIndex(position);
			cellView.markSelected();

			cellView.setTag(item);

		} else {
			if (mode == 1) {
				bntHome.setVisibility(View.INVISIBLE);
				bntDel.setVisibility(View.INVISIBLE);
			}
			
			// When sEnabled is off, a non-empty screen cannot be deleted from the preview.
			if (!BaseLauncher.sEnabled && launcher.getWorkspace().getScreenAt(position).getChildCount() > 0) {
				bntDel.setVisibility(View.INVISIBLE);
			}
			
			bgView.setBackgroundResource(R.drawable.preview_border);
			imageView.setCellLayout(launcher.getWorkspace().getScreenAt(position));
			

			// The current screen's card gets the light border, and the default screen's card gets
			// the lit home button.
			if (position == launcher.getWorkspace().getCurrentScreen()) {
				bgView.setBackgroundResource(R.drawable.preview_border_light);
			}

			bntHome.setImageResource(R.drawable.preview_home_btn_selector);
			if (position == launcher.getWorkspace().getDefaultScreen()) {
				bntHome.setImageResource(R.drawable.preview_home_btn_light);
		}
		
			bntDel.setImageResource(R.drawable.preview_del_btn_selector);
			bntHome.setOnClickListener(new PreviewHomeClickListener(this));
			bntDel.setOnClickListener(new PreviewDeleteClickListener(this));
			cellView.setTargetScreenIndex(position);
			cellView.setTag(item);
		}

		return cellView;

	}

	public final void getFirstVisibleIndex() {
		if (mode == 1) {
			for (int i = 0; i < cellViews.size(); i++) {
				launcher.getDragController().removeDropTarget((DropTarget) cellViews.get(i));
			}
			cellViews.clear();
		}
	}

	@Override
	public final void setHighlighted(final View dragView, final boolean success) {
		// The delayed runnable is posted only while the view is attached (non-null handler) and
		// below the screen maximum.
		if (launcher.getWorkspace().getChildCount() < ScreenViewGroup.MAX_SCREEN_COUNT && getHandler() != null) {
			getHandler().postDelayed(new PreviewAddPageRunnable(this), 500L);
		}
		
		// Restores the background of the card that was dragged, lighting it again if it was the
		// current screen.
		if (lastDraggedView != null) {
			View bg = lastDraggedView.findViewById(R.id.screen_bg);
			if (homeHighlightPending) {
				bg.setBackgroundResource(R.drawable.preview_border_light);
				homeHighlightPending = false;
			} else {
				bg.setBackgroundResource(R.drawable.preview_border);
			}
		}
		super.setHighlighted(dragView, success);
	}

	@Override
	public final void startDrag(final View v, final int itemIndex, final int action, final Object data) {
		// Below the maximum, the last card is the add card. It is removed before the drag so it is
		// not part of the reorder.
		if (launcher.getWorkspace().getChildCount() < ScreenViewGroup.MAX_SCREEN_COUNT) {
			removeAddButton();
		}
		lastDraggedView = v;
		View bg = v.findViewById(R.id.screen_bg);
		bg.setBackgroundResource(R.drawable.preview_border_drag);
		
		if (itemIndex == launcher.getWorkspace().getCurrentScreen()) {
			homeHighlightPending = true;
		}

		super.startDrag(v, itemIndex, action, data);
		// The origin is recorded after the base drag starts, and onBindDragItem reads it on drop.
		dragOriginIndex = itemIndex;
	}

	public final void getLastVisibleIndex() {
		if (LauncherConfig.isEditable(getContext())) {
			removeAddButton();
			
			PreviewScreenItem screenItem = new PreviewScreenItem();
			// The add card was just removed, so the list size is the new screen's index. For
			// example, 3 screens plus the add card give index 3.
			int screenIndex = getSectionAt(0).getItems().size();
			screenItem.setScreenIndex(screenIndex);
			screenItem.setType(0);

			PreviewCellView cellView;

			cellView = (PreviewCellView) inflater.inflate(R.layout.preview_cell_item, null, false);
			
			View bgView = cellView.findViewById(R.id.screen_bg);
			cellView.setTargetScreenIndex(screenIndex);
			cellView.setListener(controller);

			ImageButton bntHome = (ImageButton) cellView.findViewById(R.id.home_btn);
			ImageButton bntDel = (ImageButton) cellView.findViewById(R.id.del_btn);

			bgView.setBackgroundResource(R.drawable.preview_border);
			bntHome.setImageResource(R.drawable.preview_home_btn_selector);
			bntDel.setImageResource(R.drawable.preview_del_btn_selector);

			bntHome.setOnClickListener(new NewPreviewHomeClickListener(this));
			bntDel.setOnClickListener(new NewPreviewDeleteClickListener(this));

			cellView.setTag(screenItem);

			// The item is added to the list, and the refresh builds its card. The launcher then
			// gets the matching screen.
			getSectionAt(0).getItems().add(screenItem);
			refreshWrapAround();
			
			launcher.getWorkspace().addScreen();
			
			// 最后显示一个新增卡片
			if (getSectionAt(0).getItems().size() < ScreenViewGroup.MAX_SCREEN_COUNT) {
				// The add card is restored only if the screen count is still below the maximum.
				rememberSection();
			}
	}
	}

	// 提亮home屏
	void highlightHomeScreen(final int newDefault) {
		// Walks every card on every page and lights only the home button whose item screen index
		// equals newDefault. Add cards and untagged views are skipped.
		int i = getChildCount();
		for (int j = 0; j < i; j++) {
			DraggerLayout pageView = (DraggerLayout) getChildAt(j);
			for (int k = 0; k < pageView.getChildCount(); k++) {
				View cellView = pageView.getChildAt(k);
				PreviewScreenItem cell = (PreviewScreenItem) cellView.getTag();
				if (cell == null || cell.getType() == 1) {
					continue;
				}
				
				ImageButton homeButton = ((ImageButton) cellView.findViewById(R.id.home_btn));
				
				if (cell.getScreenIndex() == newDefault) {
					homeButton.setImageResource(R.drawable.preview_home_btn_light);
				} else {
					homeButton.setImageResource(R.drawable.preview_home_btn_selector);
				}
			}
		}

		// The launcher's default screen is set after the buttons are updated.
		launcher.getWorkspace().setDefaultScreen(newDefault);
	}

	// 删除屏
	final void removeScreen(final int index) {

		// The item is removed first, so the list no longer contains the deleted screen.
		getSectionAt(0).getItems().remove(index);

		boolean removeLastOne = false;

		// 只有一页时，直接移除该卡片并以动画重排其余卡片
		if (getChildCount() == 1) {
			// With a single page, the card view is removed directly and the rest slide into place
			// with an animation. removeLastOne then skips the full rebuild below.
			DraggerLayout pageView = (DraggerLayout) getChildAt(0);

			View removeCellView = pageView.getChildAt(index);
			pageView.removeView(removeCellView);
			View lastCellView = pageView.getChildAt(pageView.getChildCount() - 1);
			pageView.layoutGridWithAnimation(removeCellView, lastCellView, true,
					ScreenUtil.getPortraitWidth(context));
			removeLastOne = true;
		}

		int focusIndex = launcher.getWorkspace().getCurrentScreen();
		int homeIndex = launcher.getWorkspace().getDefaultScreen();

		// Indices after the deleted screen shift down by one. An index at or beyond the launcher's
		// child count minus one falls back to 0. For example, deleting 1 of 5 while on screen 3
		// gives 2, and deleting 4 while on 4 gives 0.
		if (index < focusIndex) {
			focusIndex--;
		}

		if (index < homeIndex) {
			homeIndex--;
		}
		
		if (launcher.getWorkspace().getChildCount() - 1 <= focusIndex) {
			focusIndex = 0;
		}
		
		if (launcher.getWorkspace().getChildCount() - 1 <= homeIndex) {
			homeIndex = 0;
		}

		int pageCount = getChildCount();
		for (int i = 0; i < pageCount; i++) {
			DraggerLayout pageView = (DraggerLayout) getChildAt(i);
			for (int j = 0; j < pageView.getChildCount(); j++) {
				View cellView = pageView.getChildAt(j);
				View bgView = cellView.findViewById(R.id.screen_bg);
				PreviewScreenItem cell = (PreviewScreenItem) cellView.getTag();
				if (cell == null || cell.getType() == 1) {
					continue;
				}
				// The border choice compares the card's slot within its page with the focus index.
				if (j == focusIndex) {
					bgView.setBackgroundResource(R.drawable.preview_border_light);
				} else {
					bgView.setBackgroundResource(R.drawable.preview_border);
				}
			}
		}

		launcher.getWorkspace().setCurrentScreen(focusIndex);
		highlightHomeScreen(homeIndex);

		List list2 = getSectionAt(0).getItems();
		PreviewScreenItem item = (PreviewScreenItem) list2.get(list2.size() - 1);
		// When the last item is a real screen on a single page, an add card is appended, for
		// instance after deleting from a full set. Otherwise the grid is rebuilt unless it was
		// already updated in place.
		if (item.getType() != 1 && getChildCount() == 1) {
			rememberSection();
		} else {
			if (!removeLastOne) {
				refreshWrapAround();
			}
		}
		
		// The launcher workspace is told of the removal last, after the preview state is updated.
		launcher.getWorkspace().onScreenRemoved(index);
	}

	final void rememberSection() {

		PreviewScreenItem screenItem = new PreviewScreenItem();
		// The add card's screen index is one past the last item.
		int screenIndex = getSectionAt(0).getItems().size();
		screenItem.setScreenIndex(screenIndex);
		screenItem.setType(1);

		PreviewCellView cellView = (PreviewCellView) inflater.inflate(R.layout.preview_cell_item, null, false);
		View bgView = cellView.findViewById(R.id.screen_bg);
		bgView.setBackgroundResource(R.drawable.preview_border_selector);
		ImageView imageAdd = (ImageView) cellView.findViewById(R.id.screen_add);
		imageAdd.setImageResource(R.drawable.preview_add_btn);

		cellView.setListener(controller);
		cellView.setTargetScreenIndex(getSectionAt(0).getItems().size());
		cellView.markSelected();

		cellView.setTag(screenItem);

		getSectionAt(0).getItems().add(screenItem);
		refreshWrapAround();
	}

	// 删除新增按钮
	private void removeAddButton() {
		try {
			// This assumes the last list item and the last view on the last page are the add card.
			// Any exception is printed and ignored.
			int lastPage = getChildCount() - 1;
			if (lastPage >= 0) {
				DraggerLayout pageView = (DraggerLayout) getChildAt(lastPage);

				List list = getSectionAt(0).getItems();
				View lastCellView = pageView.getChildAt(pageView.getChildCount() - 1);
				list.remove(list.size() - 1);
				pageView.removeView(lastCellView);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
