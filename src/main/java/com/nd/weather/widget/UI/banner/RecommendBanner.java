/*
 * Hosts the banner header with its sliding view and lightbar, fills it with items, and runs timed
 * auto-scrolling that pauses during user drags. scheduleAutoScroll posts AutoScrollTask on the
 * handler, and each run posts a ScrollTickTask and reposts itself every 2000 ms. A horizontal drag
 * cancels the task and marks the drag; the next scroll offset records its direction, and lifting
 * or cancelling the touch reschedules. Detaching removes the task, and attaching resumes it only
 * if it was started before.
 */
package com.nd.weather.widget.UI.banner;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.DefaultPageState;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.weather.widget.R;

import java.util.ArrayList;
import java.util.List;

public final class RecommendBanner extends LinearLayout implements
		ScrollOffsetListener {
	private Context context;
	private RelativeLayout headerLayout;
	CompaignSlidingView slidingView;
	private CommonLightbar lightbar;

	private DefaultPageState bannerAdapter;
	private ArrayList items = new ArrayList();

	private float downY;
	private float downX;

	/**
	 * 是否正发生横向滑动
	 */
	private boolean horizontalDrag = false;

	boolean autoScrollEnabled = true;

	private final int autoScrollInterval = 2000;

	/**
	 * Set from the last horizontal drag's direction; ScrollTickTask scrolls forward when true and
	 * backward when false.
	 */
	boolean scrollForward = true;

	/**
	 * Whether auto-scroll has been started: it stops when the banner leaves the window and starts
	 * again when the banner comes back.
	 */
	private boolean autoScrollStarted = false;

	Handler handler = new Handler();
	Runnable autoScrollTask = new AutoScrollTask(this);

	public RecommendBanner(Context context) {
		super(context);
		this.context = context;

		LayoutInflater.from(this.context).inflate(
				R.layout.recommend_banner_view, this);

		headerLayout = (RelativeLayout) findViewById(R.id.presonal_compaign_mainview_header);

		// 设置高宽
		ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
		// The header is 115 dp high and as wide as the screen.
		lp.height = com.nd.hilauncherdev.kitset.util.ScreenUtil.dipToPx(
				this.context, 115F);
		lp.width = com.nd.hilauncherdev.kitset.util.ScreenUtil
				.getScreenWidth(this.context);
		headerLayout.setLayoutParams(lp);

		slidingView = (CompaignSlidingView) findViewById(R.id.presonal_compaign_mainview_header_slidingview);

		lightbar = (CommonLightbar) findViewById(R.id.lightbar);
		lightbar.setNormalDrawable(getResources().getDrawable(
				R.drawable.launcher_menu_presonal_compaign_rightbar_default));
		lightbar.setSelectedDrawable(getResources().getDrawable(
				R.drawable.launcher_menu_presonal_compaign_rightbar_check));

		List adapters = new ArrayList();
		int pageWidth = ScreenUtil.getScreenWidth(context);
		int pageHeight = ScreenUtil.getScreenHeight(context);

		bannerAdapter = new DefaultPageState(pageWidth, pageHeight, 1, 1,
				new ArrayList());
		adapters.add(bannerAdapter);
		slidingView.setPageList(adapters);
		// The sliding view handles its own item binds, and this banner receives its scroll offsets
		// to learn the drag direction.
		slidingView.setOnItemBindListener(slidingView);
		slidingView.setLightbar(lightbar);
		slidingView.setOnScrollOffsetListener(this);
	}

	/**
	 * 设置广告页数据
	 * 
	 * @param list
	 */
	@SuppressWarnings("unchecked")
	public final void setItems(ArrayList list) {

		// Null or empty input hides the header and keeps the previous items.
		if (list == null || list.size() == 0) {
			headerLayout.setVisibility(View.GONE);
			return;
		}
		if (list != null && list.size() > 0) {
			headerLayout.setVisibility(View.VISIBLE);
			// Items are copied into the banner's own list before it goes to the page state, then
			// the view reloads its data and layout.
			items.clear();
			items.addAll(list);
			bannerAdapter.setItems(items);
			slidingView.refreshData();
			slidingView.refreshLayout();
		}
	}

	/**
	 * 启用自动滑动
	 */
	public final void enableAutoScroll() {
		autoScrollEnabled = true;
	}

	/**
	 * 触发自动滑动
	 */
	public final void scheduleAutoScroll() {
		if (autoScrollEnabled) {
			autoScrollStarted = true;
			// Removing first keeps at most one pending task, so repeated calls restart the 2000 ms
			// wait instead of stacking loops.
			handler.removeCallbacks(autoScrollTask);
			handler.postDelayed(autoScrollTask, autoScrollInterval);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScrollStarted) {
			scheduleAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(autoScrollTask);
	}

	@Override
	public final void onScrollOffset(int start, int end) {
		// Only the first offset after a horizontal drag sets the direction; zero distance counts
		// as forward.
		if (this.horizontalDrag) {
			this.horizontalDrag = false;
			if (end - start >= 0) {
				scrollForward = true;
			} else {
				scrollForward = false;
			}
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			this.downX = x;
			this.downY = y;
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			scheduleAutoScroll();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Distances are truncated to whole pixels, so a move counts as horizontal only when
			// its x distance is strictly larger; for example 12.7 and 12.2 both become 12 and do
			// not count.
			if ((int) Math.abs(downX - x) > (int) Math.abs(downY - y)) {
				horizontalDrag = true;
				if (autoScrollEnabled) {
					handler.removeCallbacks(autoScrollTask);
				}
			}
			break;
		}
		default:
			break;
		}
		return super.onInterceptTouchEvent(event);
	}
}
