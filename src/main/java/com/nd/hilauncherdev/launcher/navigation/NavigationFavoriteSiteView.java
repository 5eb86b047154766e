/*
 * Grid of navigation sites whose item list mixes saved sites, local sites, filler sites and an add
 * entry, depending on two hide flags and an editable flag. Callers run init with a Handler,
 * optionally set a flag through setTransparentSelector or setHideSavedSites, then call reload,
 * which fetches saved sites, runs the NavigationUtil binders and calls refreshItems. refreshItems
 * rebuilds items and displayNames under a lock and posts the adapter notification to the injected
 * handler. onMeasure gives the grid its full content height, and computeHeight estimates that
 * height for four columns.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NavigationFavoriteSiteView extends GridView implements
		View.OnTouchListener {

	/**
	 * The grid's data, rebuilt from scratch by every refreshItems call.
	 */
	private List items = new ArrayList();

	private Handler handler;

	/**
	 * Names of savedSites, in the same order, filled by reload.
	 */
	private List siteNames = new ArrayList();

	private List savedSites;

	/**
	 * Names of the saved and local sites added so far in a refresh; passed to SiteManager.getSites
	 * when filler sites are picked.
	 */
	private List displayNames = new ArrayList();

	Context context;

	SiteGridAdapter adapter;

	/**
	 * Set by either flag setter; when true, refreshItems adds no filler sites and may append the
	 * add entry.
	 */
	boolean editable = false;

	/**
	 * 隐藏该组件自带的网址
	 */
	private boolean hideLocalSites = false;

	/**
	 * 隐藏已保存的网址
	 */
	private boolean hideSavedSites = false;

	private final Object lock = new Object();

	public NavigationFavoriteSiteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void bindDefaultClick() {
		setOnItemClickListener(new DefaultClickListener(this));
	}

	public void bindClickListener(Activity activity, NavigationView navigation) {
		setOnItemClickListener(new ActivityClickListener(this, activity,
				navigation));
	}

	/**
	 * Must be called before reload or refreshItems, which need the adapter and the handler that
	 * getHandler returns.
	 */
	public void init(Handler _handler) {
		this.adapter = new SiteGridAdapter(this, items);
		this.handler = _handler;
		setAdapter(adapter);
		this.setSelector(R.drawable.bg_nav_favorite_grid);
	}

	public void setTransparentSelector(boolean hideLocalSites) {
		this.hideLocalSites = hideLocalSites;
		editable = true;
		this.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	public void reload() {
		savedSites = NavigationUtil.getSavedSites(context);
		siteNames.clear();
		for (Iterator i = savedSites.iterator(); i.hasNext();) {
			SiteInfo siteInfo = (SiteInfo) i.next();
			siteNames.add(siteInfo.name);
		}
		// The binders run before refreshItems, so the rebuilt list is built after whatever they
		// change.
		NavigationUtil.bindSavedSites(context, savedSites, this);
		NavigationUtil.bindNavigation(context, this, null);
		NavigationUtil.bindFavoriteView(context, this);
		refreshItems();
	}

	/**
	 * 设置隐藏已保存的网址
	 */
	public void setHideSavedSites(boolean hideSavedSites) {
		this.hideSavedSites = hideSavedSites;
		editable = true;
	}

	public void refreshItems() {
		synchronized (lock) {
			items.clear();
			displayNames.clear();
			// 保存的网址
			if (!hideSavedSites && savedSites != null) {
				items.addAll(savedSites);
				displayNames.addAll(siteNames);
			}
			if (!hideLocalSites) {
				List localSites = SiteManager.getLocalSites(context);

				int localSitesSize = localSites.size();
				if (localSitesSize > 0) {
					items.addAll(localSites);
					for (Iterator i = localSites.iterator(); i.hasNext();) {
						SiteInfo siteInfo = (SiteInfo) i.next();
						displayNames.add(siteInfo.name);
					}
				}

				// 空白填充个数
				if (!editable) {
					int fillSiteCount = 0;
					if (localSitesSize % 4 == 0) {
						fillSiteCount = 4;
					} else if (localSitesSize < 4) {
						fillSiteCount = 4 - localSitesSize;
					} else if (localSitesSize < 8) {
						fillSiteCount = 8 - localSitesSize;
					}
					items.addAll(SiteManager
							.getSites(context, displayNames,
									fillSiteCount));
				}

				// The add entry has a null URL and viewType 3 and is appended only while there are
				// fewer than 8 local sites.
				if (editable && localSites.size() < 8) {
					SiteInfo siteInfo = new SiteInfo(
							context.getResources().getString(
									R.string.add_navigation_site_txt), null);
					siteInfo.viewType = 3;
					items.add(siteInfo);
				}
			}
			// The notification is posted rather than run here; getHandler is overridden, so before
			// init it returns null.
			getHandler().post(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	public int computeHeight() {
		float siteVSpacing = context.getResources().getDimension(
				R.dimen.navigation_favorite_grid_gap_vertical);
		float siteInnerPadding = context.getResources().getDimension(
				R.dimen.navigation_site_item_padding);
		float siteFontSize = context.getResources().getDimension(
				R.dimen.navigation_site_item_font_size);

		// Per-row height is the vertical gap plus padding plus font size, truncated; rows round up
		// at four per row, so 9 items give 1 + 8 / 4 = 3 rows, and an empty list gives 0.
		int siteHeight = (int) (siteVSpacing + siteInnerPadding + siteFontSize);
		int rows = 0;
		if (items != null && items.size() >= 1) {
			rows = 1 + (items.size() - 1) / 4;
			siteHeight *= rows;
		} else {
			siteHeight = 0;
		}

		return siteHeight;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 不消费Touch事件
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
		// largest size it can carry; AT_MOST with it lets the grid measure every row instead of a
		// bounded height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

}
