/*
 * Builds the daily-recommendation page of the theme shop: a list of dated theme groups, or a
 * three-column grid in nine-grid mode, plus a banner tied to the host pager. loadDay fetches a
 * day's theme calendar once and posts the result to the handler as message 1. showDailyList turns
 * the sections into adapter groups and attaches the weekday banner items from loadWeekDays. The
 * grid is fed by a PageLoader through onDataLoaded and showEmptyState, which switch the waiting,
 * loading-more and error layouts.
 */
package com.nd.hilauncherdev.shop.shop6;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.model.ThemeInfo;
import com.nd.hilauncherdev.shop.model.ThemeProfile;
import com.nd.hilauncherdev.shop.model.ThemeSection;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.shop.shop3.customview.BannerView;
import com.nd.hilauncherdev.shop.shop6.themegrid.PageLoader;
import com.nd.hilauncherdev.shop.shop6.themegrid.ThemeDataCallback;
import com.nd.hilauncherdev.shop.shop6.themegrid.ThemeGridAdapter;
import com.nd.hilauncherdev.shop.util.DateUtil;
import com.nd.hilauncherdev.shop.util.ShopCountViewHelper;
import com.nd.hilauncherdev.shop.widget.HeaderGridView;

import java.lang.ref.WeakReference;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ThemeShopV6ForDailyRecomment extends CommonAppView implements
		ThemeDataCallback {
	HeaderGridView gridView;
	ListView listView;
	String shopKey;
	Context context;
	LinearLayout contentLayout;
	LinearLayout gridLayout;
	LinearLayout emptyLayout;
	private View refreshView;
	LayoutInflater inflater;
	BannerView bannerView;
	boolean loadOnAttach = true;
	boolean loadEnabled = true;
	TextView hintText;
	boolean isListLayout = true;
	/** The day the list has reached, "yyyy-MM-dd". */
	String currentDate;
	boolean canLoadMore = true;
	int pageCount;
	boolean needRefresh;
	int pageSize = 100;

	public DailyRecommendAdapter adapter;
	ArrayList dailyList; // 每日推荐数据
	/**
	 * Holds the days already requested, keyed and valued by the day string, so loadDay fetches
	 * each day at most once.
	 */
	HashMap requestedDays = new HashMap();
	/**
	 * Counts the groups that have received weekday banner items. It stops at 7, so only the first
	 * seven groups get them.
	 */
	private int weekIndex = 0;

	private ArrayList themeInfos;

	MyPhoneLazyViewPager viewPager;

	Handler handler = new DailyRecommendHandler(this);

	PageLoader dailyLoader;
	ThemeGridAdapter gridAdapter;

	public ThemeShopV6ForDailyRecomment(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Must run once after construction, before the page is used. It inflates the layout, wires the
	 * banner to the given pager and looks up the views, and only then starts loading, so the views
	 * exist before any result arrives.
	 */
	public final void init(MyPhoneLazyViewPager viewPager) {
		inflater = LayoutInflater.from(context);
		LayoutInflater.from(context).inflate(
				R.layout.theme_shop_v2_theme_daily_recommended, this);

		bannerView = new BannerView(context);

		bannerView.setViewPager(viewPager);
		this.viewPager = viewPager;

		// 每日推荐初始化
		listView = (ListView) findViewById(R.id.theme_shop_theme_list_daily);
		gridView = (HeaderGridView) findViewById(R.id.baidu_theme_shop_theme_list_daily);
		gridView.setNumColumns(3);

		if (AppContextHolder.isNineGridMode()) {
			isListLayout = false;
			listView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
		contentLayout = (LinearLayout) findViewById(R.id.wait_layout);
		gridLayout = (LinearLayout) findViewById(R.id.wait_layout2);
		emptyLayout = (LinearLayout) findViewById(R.id.neterror_layout);
		hintText = (TextView) findViewById(R.id.framework_viewfactory_err_textview);
		refreshView = findViewById(R.id.framework_viewfactory_refresh_btn);
		refreshView.setOnClickListener(new RefreshClickListener(this));

		contentLayout.setVisibility(View.VISIBLE);

		dailyLoader = new PageLoader(getContext(), this.handler, this);
		gridAdapter = new ThemeGridAdapter(gridView,gridLayout, getContext(),
				dailyLoader);

		loadData();
	}

	/** Before the next days are loaded: the list starts from today. */
	final void prepareNewLoad() {
		if (currentDate == null) {
			currentDate = DateUtil.getToday();
		}
	}

	/** Hides the loading-more row. */
	final void hideLoadingPage() {
		gridLayout.setVisibility(View.GONE);
	}

	public final void loadData() {
		contentLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		// The fetch runs on a cached executor thread. The waiting layout stays visible until
		// showDailyList, onDataLoaded or showEmptyState changes it.
		ExecutorPools.executeCached(new DailyRecommendLoader(this));
	}

	/**
	 * Appends one group per section and creates the adapter on the first non-empty call. A null or
	 * empty list changes only needRefresh, so the layouts stay as they were. Null sections are
	 * skipped.
	 */
	public final synchronized void showDailyList(ArrayList arraylist) {
		needRefresh = false;

		if (arraylist != null) {
			if (arraylist.size() > 0) {
				if (adapter == null) {
					adapter = new DailyRecommendAdapter(this, listView);
					listView.setAdapter(adapter);
				}

				for (int i = 0; i < arraylist.size(); i++) {
					DailyRecommendGroup group = new DailyRecommendGroup(
							this);
					ThemeSection themeSection = (ThemeSection) arraylist.get(i);
					if (themeSection != null) {
						group.date = themeSection.date;
						List items = themeSection.themes;
						String name = themeSection.date;
						if (items != null) {
							ArrayList arraylist1 = new ArrayList();
							for (int j = 0; j < items.size(); j++) {
								ThemeBase base = (ThemeBase) items
										.get(j);
								ThemeProfile profile = new ThemeProfile();
								// Every profile's nickname is set to its section's date, so each
								// theme in a group carries that group's day.
								profile.setNickname(name);
								profile.setThemeId(base
										.getThemeId());
								profile.setIconUrl(base
										.getIconUrl());
								profile.setPrice(base.getPrice());
								profile
										.setRanking(base.getRanking());
								profile.setStatus(base
										.getStatus());
								profile.setDetailUrl(base
										.getDetailUrl());
								profile.setDownloadCount(base
										.getDownloadCount());
								profile.setPreviewUrl(base
										.getPreviewUrl());
								profile.setBannerUrl(base
										.getBannerUrl());
								profile.setTags(base.getTags());
								profile.setVersionCode(base
										.getVersionCode());
								profile.setWeight(base
										.getWeight());
								profile.setDiscount(base
										.getDiscount());
								arraylist1.add(profile);

							}

							group.themes = arraylist1;
						} else {
							group.themes = new ArrayList();
						}
						adapter.addGroup(group);

						// Banner items are matched by type. The group at weekIndex 0 takes the
						// ThemeInfo entries of type 1 and stores them under key 1, the next group
						// takes type 2 under key 2, and so on up to key 7. Groups added before
						// themeInfos is filled get no banner items and do not advance weekIndex.
						if (themeInfos != null && weekIndex < 7) {
							ArrayList tmp = new ArrayList();
							for (int j = 0; j < themeInfos.size(); j++) {
								ThemeInfo e = (ThemeInfo) themeInfos.get(j);
								if (weekIndex == e.type - 1) {
									tmp.add(e);
								}
							}

							adapter.groupedItems.put(weekIndex + 1, tmp);
							weekIndex++;
						}

					}
				}

				adapter.notifyDataSetChanged();

				contentLayout.setVisibility(View.GONE);
				gridLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Synchronized together with showDailyList, so two calls cannot both pass the check for the
	 * same day. The day is marked before the fetch, so a failed fetch is not retried for that day.
	 */
	public final synchronized void loadDay(String day) {
		if (requestedDays.get(day) == null) {
			requestedDays.put(day, day);

			String activeDays = day;
			// The request covers three days, running from two days before the given day up to the
			// day itself.
			String begin = shiftDate(day, 2);

			ShopState state = ShopApi
					.getThemeCalendar(this.getContext(), begin, activeDays);
			// When the range returns nothing, a fixed range is fetched instead. Its sections are
			// relabelled by position as the day, the day minus one, the day minus two and so on.
			if (state.items == null || state.items.size() == 0) {
				state = ShopApi.getThemeCalendar(this.getContext(),
						"2014-08-01", "2014-08-03");
				if (state.items != null) {
					for (int i = 0; i < state.items.size(); i++) {
						ThemeSection section = (ThemeSection) state.items
								.get(i);
						section.date = shiftDate(day, i);
					}
				}
			}
			// The message object packs the items, the requested day and the whole state, in that
			// order.
			handler.sendMessage(handler.obtainMessage(
					1,
					new Object[] { state.items, day, state }));
		}
	}

	/**
	 * Requests the banners for tags 1 to 7 in one call, with the id list "1,2,3,4,5,6,7". An
	 * exception is printed, and it leaves themeInfos unchanged, as a null state does.
	 */
	public final void loadWeekDays() {
		try {
			String tagIds = "";

			for (int i = 1; i <= 7; i++) {
				if (1 == i) {
					tagIds += i;
				} else {
					tagIds += "," + i;
				}
			}
			ShopState state = ShopApi.getTagBanners(this.context, tagIds);
			if (state != null) {
				themeInfos = state.items;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Parses a yyyy-MM-dd date and moves it back by count whole days in milliseconds, so a count
	 * of 2 gives two days earlier and a negative count moves forward. The long literals keep the
	 * product out of int range.
	 */
	public static String shiftDate(String date, int count) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		ParsePosition pos = new ParsePosition(0);
		Date data = sdf.parse(date, pos);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(new Date(data.getTime() - count * 24L * 60L * 60L * 1000L));
	}

	/**
	 * Binds one theme row. When fromCache is true, only the in-memory cache is read, so no load
	 * starts, and a missing or collected image shows the placeholder. Weight 2 selects the local
	 * thumbnail path, the right-hand badge and the discount price text.
	 */
	public final void bindThemeItem(boolean fromCache, String propKey, ImageView themeIcon, ImageView themeRight,
			ListView listview, AsyncImageLoader imageLoader, ThemeProfile model, TextView themeUpdateName,
			TextView themeTime, TextView themeCount, ImageView themeToBuyIcon, String nickName) {
		if (model != null) {
			boolean needSale = model.getWeight() == 2;
			themeIcon.setTag(propKey);
			Drawable drawable = null;
			if (!fromCache) {
				String temdImage = null;
				if (needSale) {
					temdImage = LauncherContextHolder.THEME_DIR
							+ model.getThemeId()
							+ "/thumbnail.b";
				}
				drawable = imageLoader.loadDrawableWithLocalPath(propKey,
						new ListImageLoadCallback(this, listview), temdImage);
			} else if (imageLoader.imageCache.containsKey(propKey)) {
				// 只取内存缓存中的图片
				drawable = (Drawable) ((WeakReference) imageLoader.imageCache
						.get(propKey)).get();
			}
			if (drawable == null) {
				themeIcon.setImageResource(R.drawable.theme_shop_v6_theme_no_find_small);
			} else {
				themeIcon.setImageDrawable(drawable);
			}
			if (model.getWeight() == 2) {
				themeRight.setVisibility(View.VISIBLE);
			} else {
				themeRight.setVisibility(View.GONE);
			}

			String iconUrl = model.getIconUrl();
			String detailUrl = model.getDetailUrl();
			String themeId = model.getThemeId();

			themeIcon.setOnClickListener(new ThemeItemClickListener(this,
					needSale, model, themeId, nickName));

			themeUpdateName.setText(iconUrl);
			themeToBuyIcon.setVisibility(View.GONE);
			themeCount.setVisibility(View.GONE);
			if (model.getWeight() == 2) {
				if (1 == model.getStatus()) {
					themeTime.setText(R.string.shop_price_free);
					themeTime.setTextColor(getResources().getColor(
								R.color.theme_shop_v6_price_free));
				} else {
						// The discount is scaled by ten before it is trimmed, so a discount of 0.8
						// becomes the text 8.0, which then goes through trimTrailingZero.
						String discount = StringUtils.trimTrailingZero(model
								.getDiscount()
								* 10.0 + "");
						themeTime.setText(String.format(context.getResources()
								.getString(R.string.shop6_discount_format), discount));
					themeTime.setTextColor(getResources().getColor(
								R.color.theme_shop_v6_price_charge));
				}
			} else {
				// Here detailUrl is read as a number. A blank value means the theme is free; any
				// other value must hold an integer, or Integer.valueOf throws.
				if (ShopUtils.isBlank(detailUrl)) {
					themeTime.setText(R.string.shop_price_free);
					ShopUtils.updateStyle();
					themeTime.setTextColor(getResources().getColor(
								R.color.theme_shop_v6_price_free));
				} else {
					int dowload = model.getDownloadCount();
					int count = Integer.valueOf(detailUrl).intValue();
					// Below that number, ShopCountViewHelper shows the download count; at or above
					// it, the coin price is shown. For example, 3 downloads against 10 shows the
					// count view.
					if (dowload < count) {
						ShopCountViewHelper.bindCountText(context, dowload, true, themeTime, themeCount, themeToBuyIcon, detailUrl);
					} else {
						themeTime.setText(String.format(ShopUtils
								.getString(R.string.shop_price_coins),
								detailUrl));
						ShopUtils.updateStyle();
						themeTime.setTextColor(getResources().getColor(
								R.color.theme_shop_v6_price_charge));
						themeToBuyIcon.setVisibility(View.GONE);
						themeCount.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The banner scrolls automatically only while this page is attached: attaching resumes the
		// scrolling and detaching pauses it.
		if (bannerView != null) {
			bannerView.resumeAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (bannerView != null) {
			bannerView.pauseAutoScroll();
		}
	}

	@Override
	public final void onDataLoaded(ArrayList p0) {
		dailyLoader.markLoading();
		gridAdapter.addItems(p0);
		if (gridView.getAdapter() == null) {
			gridView.setAdapter(gridAdapter);
		} else {
			gridAdapter.notifyDataSetChanged();
		}

		contentLayout.setVisibility(View.GONE);
		gridLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public final void showEmptyState() {
		if (!dailyLoader.isLoading()) {
			contentLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			needRefresh = true;
		}
	}

}
