/*
 * Lays out two sliding grids of switches. topSlider shows category 1 in a paged 5x3 grid, and
 * bottomSlider shows category 0 in a single five-column row. The naming is crossed: TOP_GROUP_KEY
 * (0) selects topGridAdapter, which feeds bottomSlider. onFinishInflate sizes the cells from the
 * screen width, wires both sliders and the lightbar, and attaches the empty adapters. It then
 * loads both categories on a background thread, copies the results into the adapters on the main
 * thread, and queues a PageResetRunnable in taskQueue. Long clicks start a drag to the other
 * slider only after enterEditMode, and clicks dispatch the item's ShortcutInfo.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.app.ActionDispatcher;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.ItemLongClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.draggersliding.data.DraggerPage;
import com.nd.hilauncherdev.framework.view.draggersliding.data.DraggerPageImpl;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.LauncherDragController;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.task.TaskQueue;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchDetailActivity;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleStore;

import java.util.ArrayList;
import java.util.List;

public class SystemSwitchMainView extends RelativeLayout implements
		CommonSlidingItemClickListener, ItemLongClickListener {

	public SystemSwitchSlidingView topSlider;
	public SystemSwitchSlidingView bottomSlider;
	CommonLightbar lightbar;
	
	DraggerPage topGridAdapter;
	DraggerPage bottomGridAdapter;
	
	/**
	 * topItems holds bottomGridAdapter for topSlider, and bottomItems holds topGridAdapter for
	 * bottomSlider. Each list is cleared and refilled with its single adapter on every
	 * getItemsForGroup call.
	 */
	private List topItems = new ArrayList();
	private List bottomItems = new ArrayList();
	
	TaskQueue taskQueue = new TaskQueue();
	
	public static final Integer TOP_GROUP_KEY = 0;
	private int cellHeight;
	private int topCellWidth;
	private int bottomCellWidth;
	private int topColumns = 5;
	private int bottomRows = 3;
	private int bottomColumns = 5;
	private boolean editable = false;
	int[] screenLocation = new int[]{0, 1}; 

	private ActionDispatcher settings;
	
	private Drawable indicatorNormal;
	private Drawable indicatorActive;
	

	public SystemSwitchMainView(Context context, AttributeSet atr) {
		super(context, atr);

		settings = ActionDispatcher.getInstance();
		
		Resources resources = context.getResources();
		indicatorNormal = resources.getDrawable(R.drawable.slide_lightbar_indicator_normal);
		indicatorActive = resources.getDrawable(R.drawable.slide_lightbar_indicator_active);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		Resources resources = getResources();
		// Every cell is as tall as the pressed-state drawable's intrinsic height.
		cellHeight = resources.getDrawable(R.drawable.system_switch_pressed).getIntrinsicHeight();
		int[] screenSize = ScreenUtil.getScreenSize();
		int hPaddingPx = resources.getDimensionPixelSize(R.dimen.system_switcher_padding_horizental);
		int hMarginPx = resources.getDimensionPixelSize(R.dimen.system_switcher_margin);
		// For example, with a 1080 px screen, 20 px padding, 10 px margin and 1 dp equal to 3 px:
		// content width is 1020, and cell width is (1020 - 3 * 6) / 5 = 200 with integer division.
		int useForContentWidth = screenSize[0] - (hPaddingPx + hMarginPx) * 2;
		topCellWidth = (useForContentWidth - ScreenUtil.dipToPx(getContext(), 1) * (topColumns + 1))
				/ topColumns;
		bottomCellWidth = (useForContentWidth - ScreenUtil.dipToPx(getContext(), 1) * (bottomColumns + 1))
				/ bottomColumns;

		// view主体， 顶部的widget
		this.topSlider = (SystemSwitchSlidingView) this
				.findViewById(R.id.system_switch_top_slider);
		this.topSlider.bindMainView(this);
		// The height is set to three rows of cellHeight plus four 1 dp gaps. For example,
		// cellHeight 150 with 3 px gaps gives 462.
		ViewGroup.LayoutParams lParam = this.topSlider.getLayoutParams();
		// 修正一下顶部快捷方式区域的高度
		lParam.height = this.cellHeight * bottomRows + ScreenUtil.dipToPx(getContext(), 1) * (bottomRows + 1);
		this.topSlider.setPageChangeListener(new SystemSwitchPageChangeListener(this));

		// 指示区域
		this.lightbar = (CommonLightbar) this.findViewById(R.id.custom_slide_lightbar);
		lightbar.setActiveIndicator(indicatorActive);
		lightbar.setNormalIndicator(indicatorNormal);
		this.topSlider.setLightbar(this.lightbar);

		// 底层widget
		this.bottomSlider = (SystemSwitchSlidingView) this
				.findViewById(R.id.system_switch_bottom_slider);
		this.bottomSlider.bindMainView(this);
		lParam = this.bottomSlider.getLayoutParams();
		// 修正一下底部开关区域的高度
		lParam.height = this.cellHeight;

		// 背景透明
		this.setBackgroundDrawable(null);
		
		// 填充data
		this.topSlider.setSections(getItemsForGroup(1));
		this.topSlider.setClickListener(this);
		this.topSlider.setLongClickListener(this);
		this.topSlider.setWrapAround(false);
		// The single-row bottomSlider gets group 0, which is the topGridAdapter.
		this.bottomSlider.setSections(getItemsForGroup(TOP_GROUP_KEY));
		this.bottomSlider.setClickListener(this);
		this.bottomSlider.setLongClickListener(this);
		this.bottomSlider.setWrapAround(false);

		// 后台加载两个分类的开关
		ExecutorPools.executeCached(new Runnable() {
			@Override
			public void run() {
				// loadCategory relies on both adapters already existing, because getItemsForGroup
				// above created them before this task was submitted.
				loadCategory(0);
				loadCategory(1);
			}
		});
		
		this.findViewById(R.id.system_switch_setting).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}

	private void finishActivity() {
		Context context = getContext();
		// Only finishes when the context is an Activity; otherwise the setting button click has no
		// effect.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
	
	/**
	 * Returns a one-element list holding a cached adapter. A key equal to 0 selects the 1-row,
	 * five-column adapter with key 0, and any other key selects the 3-row adapter with key 1. Each
	 * adapter is created once and then reused.
	 */
	private List getItemsForGroup(Object key) {
		DraggerPage adapter = null;
		if (TOP_GROUP_KEY.equals(key)) {
			this.bottomItems.clear();
			
			if (this.topGridAdapter != null) {
				adapter = this.topGridAdapter;
			} else {
				adapter = new DraggerPageImpl(this.topCellWidth, this.cellHeight, this.topColumns, 1, new ArrayList()); 
				adapter.setKey(TOP_GROUP_KEY);
				adapter.initLayout();
				adapter.setEditable(true);
				this.topGridAdapter = adapter;
			}
			
			this.bottomItems.add(adapter);
			return this.bottomItems;
		} else {
			this.topItems.clear();
			
			if (this.bottomGridAdapter != null) {
				adapter = this.bottomGridAdapter;
			} else {
				adapter = new DraggerPageImpl(this.bottomCellWidth, this.cellHeight, this.bottomColumns, this.bottomRows, new ArrayList()); 
				adapter.setKey(1);
				adapter.initLayout();
				adapter.setEditable(true);
				this.bottomGridAdapter = adapter;
			}
			
			this.topItems.add(adapter);
			return this.topItems;
		}
	}

	@Override
	public final boolean onItemLongClick(View view, int section, int xy, SlidingDataSource model) {
		// Before enterEditMode, a long click only shows a tip, but it still returns true so the
		// event is consumed.
		if (!editable) {
        	Toast.makeText(mContext, R.string.system_switcher_swipe_holdon_tip, Toast.LENGTH_SHORT).show();
        	return true;
        }
		// A drag out of the single row starts only when that row has more than one item, so its
		// last item cannot leave. A drag out of the grid always starts, after the pressed
		// background is restored.
		if (TOP_GROUP_KEY.equals(model.getKey())) {
			int bottomItemCount = 0;
			if (topGridAdapter != null){
				List items = topGridAdapter.getItems();
				if(items !=null ){
					bottomItemCount = items.size();	
				}
			}
			
			//需要判断topSlider子条目数目
			if (bottomItemCount > 1) {// 拖到底部栏目
				// 告知底部栏目拖动出现
				this.bottomSlider.startDrag(view, section, xy, model.getItems().get(section));
			}
			//一个条目的时候拖到顶部没有反应
		} else {
			// 正常的还原拖动
			view.setBackgroundResource(R.drawable.system_switch_pressed);
			// 顶部栏目出现
			this.topSlider.startDrag(view, section, xy, model.getItems().get(section));
		}
		return true;
	}
	
	@Override
	public final void onItemClick(View v, int posi, SlidingDataSource source) {
		// Records the launch time before dispatching the item's ShortcutInfo with mode 3.
		SystemSwitchDetailActivity.lastLaunchTime = System.currentTimeMillis();
		ShortcutInfo info = (ShortcutInfo) v.getTag();
		settings.dispatch(mContext, info, 3);
	}

	public final void bindLauncher(LauncherDragController dragController) {
		// Removes both sliders as drop targets from the controller, then hands the same controller
		// to each slider.
		dragController.removeDropTarget(this.topSlider);
		dragController.removeDropTarget(this.bottomSlider);
		this.topSlider.setDragController(dragController);
		this.bottomSlider.setDragController(dragController);
	}

	// 读取某分类的开关并填充到对应页面
	private void loadCategory(int category) {
		// Runs on the background thread. The adapter lists themselves are changed only inside the
		// main-thread runnable below.
		ArrayList list = ToggleStore.loadItems(mContext, category);
		List items;
		switch (category) {
			case 0:
				items = this.topGridAdapter.getItems();
				break;
			case 1:
				items = this.bottomGridAdapter.getItems();
				Log.i("app", "switchs.size() = " + list.size());
				// Fifteen is one full 5x3 page, so more items than that queue a PageOverflowTask.
				// This happens from the loading thread, before the main-thread post below.
				if (list.size() > 15) {
					this.taskQueue.post(new PageOverflowTask(this));
				}
				break;
			default:
				Log.e("com.nd.hilauncherdev",
						getClass().getName() + ": Oh,Something wrong happened,please check it");
				// For an unknown category, the loaded items go into a throwaway list, but a reset
				// task is still queued with that category.
				items = new ArrayList();
				break;
		}
		// Clears and refills the adapter list in place on the UI thread; the refresh task
		// is queued after.
		final List target = items;
		final ArrayList loaded = list;
		final int loadedCategory = category;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.clear();
				target.addAll(loaded);
				taskQueue.post(new PageResetRunnable(SystemSwitchMainView.this, loadedCategory));
			}
		});
	}

	public final void refreshAll() {
		this.bottomSlider.relayout();
		this.topSlider.relayout();
	}
	
	public final void enterEditMode() {
		// Lets onItemLongClick start drags. Nothing in this class sets editable back to false.
		editable = true;
		this.topSlider.refreshWrapAround();
		this.bottomSlider.refreshWrapAround();
		this.topSlider.getFirstVisibleIndex();
		this.bottomSlider.getFirstVisibleIndex();
	}
	
}
