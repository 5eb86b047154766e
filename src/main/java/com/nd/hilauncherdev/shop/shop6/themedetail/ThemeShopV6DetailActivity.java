/*
 * Shows one shop theme's detail page. It reads the theme id, entry source and placement from the
 * launching intent and checks DownloadTaskDb for a local copy, which sets themePath. It then binds
 * the views and fetches the detail on a background pool. Given a fetched detail, updatePriceViews
 * uses the price, themePath and product mode to label the main action as install, free download or
 * a coin price, and sets isPaid. Both the action area and the buy button go through
 * performDownloadAction, which applies a local theme (paid ones start a five-minute trial) or
 * queues a download. A receiver registered in onCreate and removed in onDestroy follows download
 * and install broadcasts.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.common.dialog.ConfirmDialog;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.download.DownloadItem;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.BuildCheckHelper;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.LauncherStatsReporter;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.kitset.util.TrialUtil;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.myphone.mycleaner.CleanerLauncher;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendApp;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendConstants;
import com.nd.hilauncherdev.share.SharePopup;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.api.PageInfo;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.AdItem;
import com.nd.hilauncherdev.shop.model.NewResInfo;
import com.nd.hilauncherdev.shop.model.ThemeInfo;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftHelper;
import com.nd.hilauncherdev.shop.shop3.appsoft.ThemeAppSoftsView;
import com.nd.hilauncherdev.shop.shop3.customview.BannerView;
import com.nd.hilauncherdev.shop.shop3.customview.LoadingDialog;
import com.nd.hilauncherdev.shop.shop3.customview.ThemePercentBarView;
import com.nd.hilauncherdev.shop.shop3.customview.switchview.PageControlView;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeListCallback;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopHelper;
import com.nd.hilauncherdev.shop.util.PriceUtil;
import com.nd.hilauncherdev.shop.util.ShopCountViewHelper;
import com.nd.hilauncherdev.shop.widget.LoadingState;
import com.nd.hilauncherdev.shop.widget.LoadingStateView;
import com.nd.hilauncherdev.shop.widget.MoreDescribTxtView;
import com.nd.hilauncherdev.shop.widget.RecommendApps;
import com.nd.hilauncherdev.shop.widget.RelateThemeView;
import com.nd.hilauncherdev.shop.widget.ThemeDetailInfoLayout;
import com.nd.hilauncherdev.theme.ThemeHelper;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.assist.ThemeAssist;
import com.nd.hilauncherdev.theme.dao.ThemeRecord;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;
import com.nd.hilauncherdev.theme.upgrade.ThemeUpgradeHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主题详情
 *
 */
public class ThemeShopV6DetailActivity extends Activity implements View.OnClickListener, ThemeDetailCallback, ThemeListCallback {

	/**
	 * Anchor view passed to recommendApps and appSoftsView in loadIntent.
	 */
	private View rootView;
	
	/**
	 * Switched to the Loading state by loadData; its state listener is a DetailCallback bound to
	 * this activity.
	 */
	LoadingStateView loadingStateView;

	public ScrollView scrollView;

	private FrameLayout bannerContainer;
	
	Gallery previewGallery;
	
	PageControlView pageControl;

	Button downloadButton;
	
	TextView tipText;
	
	ThemePercentBarView percentBarView;

	RelativeLayout buyLayout;

	RelativeLayout noticeLayout;

	ImageView discountIcon;

	TextView priceText;

	TextView originalPriceText;

	RelativeLayout actionLayout;  //更多action布局

	ImageView downloadIcon;

	private ImageView shareButton;  //分享按钮
	
	ThemeDetailInfoLayout detailInfoLayout;

	MoreDescribTxtView describView;

	View placeholderView;
	BannerView banner;

	ThemeAppSoftsView appSoftsView;
	
	RelateThemeView relateThemeView,relatedThemeView;
	
	RecommendApps recommendApps;
	
	TextView infoText;
	
	private View moreInfoView;
	
	Button applyButton;

	private HeaderView headerView;

	Context context;
	
	LayoutInflater layoutInflater;

	/**
	 * themeId comes from the "themeid" extra or, for trial notifications, from the applied theme's
	 * path; a non-null themePath makes the screen treat the theme as installed; campaignPrice and
	 * campaignId are read only for the "ThemeCompaign" source.
	 */
	String themeId, themePath, campaignPrice, campaignId;
	/**
	 * Stays -1 when the intent has no "placeId"; copied onto productInfo as its position just
	 * before a download is queued.
	 */
	private int placeId = -1;

	int previewWidth;

	int previewHeight;

	AnimationDrawable loadingAnimation;

	private ConfirmDialog progressDialog;
	
	
	/**
	 * Static, so it is shared by every instance; whichever instance is destroyed dismisses it and
	 * clears it.
	 */
	public static LoadingDialog themeDialog;

	/**
	 * Its totalCount is overwritten from the comment count returned in onActivityResult.
	 */
	PageInfo commentInfo;  //评论
	
	/**
	 * Local record of the theme, filled by loadThemeById or updatePriceViews; stays null when
	 * ThemeManager has no theme at themePath.
	 */
	ThemeRecord theme;
	
	private PopupWindow modulePopup;

	/**
	 * With downloadStarted, makes onStop finish the activity.
	 */
	boolean baiduInapp = false; //是否从百度应用内进入

	ThemeDetail productInfo;
	
	/**
	 * Set only after a theme apply passes ThemeHelper.canApplyTheme; read by onStop.
	 */
	private boolean downloadStarted = false;
	
	boolean pendingNotify = false;
	
	private ThemeInstallStateReceiver installReceiver;
	
	/**
	 * False for the action area, true for the buy button; decides whether performDownloadAction
	 * purchases or applies, and whether it queues the product itself or a free copy.
	 */
	private boolean directDownload = false;
	
	String shareImagePath = "";
	
	private final int delayMillis = 2000;
	
	long timestamp = 0;
	
	/**
	 * Holds the raw price first ("0" when free); updatePriceViews then replaces it with display
	 * text, so after that call it is no longer a number.
	 */
	String priceValue = "";
	
	/**
	 * Gates both download clicks; only enableDownload sets it and nothing here clears it.
	 */
	boolean canDownload =  false;
	
	boolean isPaid = false;  //标记是否收费
	
	boolean cleanerChecked = false;  //记录手机管家是否已经弹出过低内存提示，只允许每次显示一次

	String fromSource = null; //标注来源

	/**
	 * Bound to this activity; onDestroy removes only pending message 1, and onActivityResult posts
	 * message 2.
	 */
	final Handler handler = new DetailMessageHandler(this);

	/**
	 * Lets adjustGalleryMargin measure the first gallery item just once.
	 */
	boolean firstGalleryLayout = true;
	
	public ThemeShopV6DetailActivity() {
		super();
	}

	static void setPendingNotify(ThemeShopV6DetailActivity activity) {
		activity.pendingNotify = true;
	}

	/**
	 * After this call, clicks on the action area and the buy button reach performDownloadAction.
	 */
	static void enableDownload(ThemeShopV6DetailActivity activity) {
		activity.canDownload = true;
	}

	static void markCleanerChecked(ThemeShopV6DetailActivity activity) {
		activity.cleanerChecked = true;
	}

	//根据价格与本地主题状态刷新价格和按钮显示
	static void updatePriceViews(ThemeShopV6DetailActivity activity, ThemeDetail detail) {
		// Resets to a baseline first: buy layout shown, notice hidden, no struck price or discount
		// icon, so repeated calls do not keep an older state.
		activity.buyLayout.setVisibility(View.VISIBLE);
		activity.noticeLayout.setVisibility(View.GONE);
		activity.originalPriceText.setVisibility(View.GONE);
		activity.discountIcon.setVisibility(View.GONE);
		// The price is read from the detail's detail-URL field; an empty result counts as free,
		// "0".
		activity.priceValue = PriceUtil.formatPrice(detail.getDetailUrl());
		if (activity.priceValue.equals("")) {
			activity.priceValue = "0";
		}
		// A product score of 82302 also forces the price to "0".
		if (activity.productInfo.getScore() == 82302) {
			activity.priceValue = "0";
		}
		// A campaign entry replaces the price with the intent's campaign price and stamps the
		// campaign id and price onto the detail after resetting its campaign fields.
		if ("ThemeCompaign".equals(activity.fromSource)) {
			activity.priceValue = activity.campaignPrice;
			detail.resetCampaign();
			detail.setCampaignId(activity.campaignId);
			detail.setCampaignPrice(activity.campaignPrice);
		}
		// Tested on the raw price, before any formatting: a local theme that is free or has a
		// non-zero mode is offered as install, and loadThemeById refreshes theme and the upgrade
		// button.
		if (activity.themePath != null && ("0".equals(activity.priceValue) || activity.productInfo.getMode() != 0)) {
			activity.priceText.setText(activity.getString(R.string.shop_theme_install));
			activity.actionLayout.setBackgroundResource(R.drawable.theme_shop_v6_theme_applybtn_selector);
			activity.loadThemeById(activity.themePath);
			activity.isPaid = TrialUtil.isPaidTheme(activity.theme);
		} else {
			// theme is looked up only when it was not already loaded, so an earlier record is
			// kept.
			if (activity.themePath != null && activity.theme == null) {
				activity.theme = (ThemeRecord) ThemeManager.getInstance().getTheme(activity.themePath);
			}
			activity.isPaid = TrialUtil.isPaidTheme(activity.theme);
			// A free price turns into the free label; a local copy shows install on the apply
			// background, otherwise free download on the blue one.
			if (activity.priceValue.equals("0")) {
				activity.priceValue = activity.getString(R.string.shop_price_free);
				if (activity.themePath != null) {
					activity.priceText.setText(activity.getString(R.string.shop_theme_install));
					activity.actionLayout.setBackgroundResource(R.drawable.theme_shop_v6_theme_applybtn_selector);
				} else {
					activity.actionLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.theme_shop_v6_theme_downloadbtn_blue_selector));
					activity.priceText.setText(activity.getString(R.string.shop_free_download));
				}
			} else if (activity.productInfo.getMode() == 0) {
				activity.actionLayout.setBackgroundResource(R.drawable.theme_shop_v6_theme_downloadbtn_yellow_selector);
				int originalPrice = detail.getOriginalPrice();
				if (originalPrice > Integer.valueOf(activity.priceValue).intValue()) {
					// The original price is shown struck beside the current one only when it is
					// higher than the current value. Otherwise only the current price is shown.
					activity.priceValue = String.format(activity.getString(R.string.shop_price_coins), activity.priceValue);
					// Example: price "5" with original 8 shows "5" in the coin format plus the
					// struck 8 and the discount icon; with original 5, only the current price
					// shows.
					activity.priceText.setText(activity.priceValue);
					String originalPriceStr = String.format(ShopUtils.getResString(R.string.shop_price_coins), String.valueOf(originalPrice));
					activity.originalPriceText.setVisibility(View.VISIBLE);
					activity.discountIcon.setVisibility(View.VISIBLE);
					activity.originalPriceText.setText(originalPriceStr);
				} else {
					activity.priceValue = String.format(activity.getString(R.string.shop_price_coins), activity.priceValue);
					activity.priceText.setText(activity.priceValue);
					activity.originalPriceText.setVisibility(View.GONE);
					activity.discountIcon.setVisibility(View.GONE);
				}
				// A trial flag of 1 shows the buy button, relabelled as a white apply button when
				// the theme is local; any other flag hides it.
				if (1 == activity.productInfo.getTrialFlag()) {
					activity.downloadButton.setVisibility(View.VISIBLE);
					if (activity.themePath != null) {
						activity.downloadButton.setText(activity.getString(R.string.shop_theme_apply));
						activity.downloadButton.setTextColor(Color.WHITE);
						activity.downloadButton.setBackgroundResource(R.drawable.theme_shop_v6_theme_applybtn_selector);
					}
				} else {
					activity.downloadButton.setVisibility(View.GONE);
				}
			} else if (activity.themePath != null) {
				activity.priceText.setText(activity.getString(R.string.shop_theme_install));
				activity.actionLayout.setBackgroundResource(R.drawable.theme_shop_v6_theme_applybtn_selector);
			} else {
				activity.priceText.setText(activity.getString(R.string.shop_free_download));
				activity.actionLayout.setBackgroundResource(R.drawable.theme_shop_v6_theme_downloadbtn_blue_selector);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);
		try {
			// Listens for the download-state action and the two install result actions; a failed
			// registration is only printed, and onDestroy's unregister is wrapped to match.
			if(installReceiver == null) {
				installReceiver = new ThemeInstallStateReceiver(this);
			}
			IntentFilter downloadFilter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
			//百度注册广播用
			downloadFilter.addAction("com.baidu.android.launcher.response.theme.apt.install");
            downloadFilter.addAction("com.baidu.android.launcher.response.theme.apt.install.fail");
			this.registerReceiver(installReceiver, downloadFilter);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		ShopUtils.init(getApplicationContext(), this);
		
 		// Binds every view, so it must run before the alternate-edition block below touches
 		// shareButton and downloadIcon.
 		loadIntent(getIntent());

		EventStat.reportEvent(this, "1101");
		
		if(AppContextHolder.isAlternateEdition()) {  //加入其他启动器的适配
			shareButton.setVisibility(View.INVISIBLE);
			downloadIcon.setVisibility(View.INVISIBLE);
			if(SettingsPreference.getInstance().isTranslucentStatusBar()) {
				StatusBarUtil.adjustForStatusBar(this);
			}
		}
	}
	
	@Override
	protected void onResume() {
		// Recommended apps are reloaded on every resume, not only on first display.
		recommendApps.reloadApps();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Applies only to the in-app entry, and only once a theme apply has begun; leaving the
		// screen then closes it.
		if (baiduInapp && downloadStarted) {
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored.
		if(resultCode != RESULT_OK)
			return;
		
		// Compares with the field requestCode (0x13), not a parameter; a missing "commentNums"
		// extra reads as 0.
		if(requestCode == this.requestCode) {
			int flag = data.getIntExtra("commentNums", 0);
			if(commentInfo != null && commentInfo.totalCount != flag) {
				commentInfo.totalCount = flag;
				// Message 2 is sent only when the count actually changed.
				handler.sendEmptyMessage(2);
			}
			return;
		}
	}
	
	/**
	 * Runs from both onCreate and onNewIntent, so each new intent re-binds the views, replaces
	 * listeners and starts a new loadData.
	 */
	private void loadIntent(Intent intent) {
		if (intent == null) {
			finish();
		}

		context = this;
		layoutInflater = getLayoutInflater();
		
		try {
			// Extras are read in a try block; if reading throws, the fields keep their earlier
			// values.
			themeId = intent.getStringExtra("themeid");
			baiduInapp = intent.getBooleanExtra("baiduInapp", false);
			placeId = intent.getIntExtra("placeId", -1);
			
			fromSource = intent.getStringExtra("from");
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The trial notification opens the currently applied theme: its path comes from
		// ThemeManager2 and the shop id is mapped back through DownloadTaskDb.
		if("ThemeTrialNotify".equals(fromSource)) {  //处理主题试用通知
			ThemeManager2.initialize(context);
			themePath = ThemeManager2.getCurrentThemePath();
			themeId = DownloadTaskDb.getInstance(context).getThemeIdByNewId(themePath);
			StatisticsUtil.recordEvent(context, 63201413);
		} else if("ThemeCompaign".equals(fromSource)) {  //处理活动
			// The campaign branch does not look up themePath, which keeps its prior value (null on
			// a first launch), so the theme is treated as not installed.
			campaignPrice = intent.getStringExtra("compaignPrice");
			campaignId = intent.getStringExtra("compaignId");
		} else {
			// A non-null display name for this id marks the theme as present locally.
			themePath = DownloadTaskDb.getInstance(context).getDisplayName(themeId); 
		}

		
			
		rootView = findViewById(R.id.main_main);
			
		headerView = (HeaderView) findViewById(R.id.wallpaper_detail_headerview);
		headerView.setTitle(this.getString(R.string.wallpaper_detail_title));
		headerView.setLeftClickListener(new BackClickListener(this));
		
		scrollView = (ScrollView) findViewById(R.id.main_layout_scrollview);
		
		buyLayout = (RelativeLayout) findViewById(R.id.wallpaper_detail_notice_layout);
		noticeLayout = (RelativeLayout) findViewById(R.id.wallpapaer_detail_notice);
		discountIcon = (ImageView) findViewById(R.id.icon_discount);
		priceText = (TextView) findViewById(R.id.text_new_price);
		originalPriceText = (TextView) findViewById(R.id.text_original_price);
		actionLayout = (RelativeLayout) findViewById(R.id.wallpaper_detail_more_actions_layout);
		downloadButton = (Button) findViewById(R.id.wallpaper_detail_buy_action);
		downloadIcon = (ImageView) findViewById(R.id.wallpaper_detail_more_download);
		shareButton = (ImageView) findViewById(R.id.wallpaper_detail_more_share);
		tipText = (TextView) findViewById(R.id.module_tip_textview);
		percentBarView = (ThemePercentBarView) findViewById(R.id.download_progressbar);
		percentBarView.setOnClickListener(this);
		
		actionLayout.setOnClickListener(this);  //应用或下载
		downloadIcon.setOnClickListener(this);  //下载
		shareButton.setOnClickListener(this);  //分享
		downloadButton.setOnClickListener(this);  //领取或购买
		
		previewGallery = (Gallery) findViewById(R.id.wallpaper_detail_preview_gallery);
		ThemeDetailGalleryAdapter adapter = new ThemeDetailGalleryAdapter(this, previewGallery);
		// Reset before the adapter is attached to the gallery.
		adapter.reset();
		previewGallery.setAdapter(adapter);
		previewGallery.setOnItemClickListener(new ImagePreviewItemClickListener(this));
		previewGallery.setOnItemSelectedListener(new GallerySelectListener(this));
		pageControl = (PageControlView) findViewById(R.id.wallpaper_detail_page_control);

		applyButton = (Button) findViewById(R.id.apply_button);
		applyButton.setVisibility(View.GONE);
	
		loadingStateView = (LoadingStateView) findViewById(R.id.loading_stateview);
		
		detailInfoLayout = (ThemeDetailInfoLayout) findViewById(R.id.detail_info_layout);

		describView = (MoreDescribTxtView) findViewById(R.id.wallpaper_desc_textview);
		
		appSoftsView = (ThemeAppSoftsView) findViewById(R.id.shop_theme_detail_relate_apps);
		appSoftsView.disablePendingItems();
		appSoftsView.showActionButton();

		relateThemeView = (RelateThemeView) findViewById(R.id.shop_theme_detail_relate_theme);
		relatedThemeView = (RelateThemeView) findViewById(R.id.shop_theme_detail_relate);
		recommendApps = (RecommendApps) findViewById(R.id.shop_wallpaperdetail_recommend);
		recommendApps.setAnchorView(rootView);
		
		appSoftsView.setAnchorView(rootView);
				
		// The comment entry is only wired outside the alternate edition (the shop inside another
		// launcher); there infoText and moreInfoView stay null.
		if(!AppContextHolder.isAlternateEdition()) {   //加入其他启动器的适配
			infoText = (TextView) findViewById(R.id.shop_wallpaperdetail_info);
			moreInfoView = findViewById(R.id.shop_wallpaperdetail_showmore_btn);
			moreInfoView.setVisibility(View.VISIBLE);
			moreInfoView.setOnClickListener(new OpenCommentClickListener(this));
		}

		placeholderView = findViewById(R.id.main_mytheme_szhuzhuangtu);
		bannerContainer = (FrameLayout)findViewById(R.id.banner_container);
		// The banner is created in code and starts sliding before it is added to its container.
		banner = new BannerView(this);
		banner.startSliding();
		bannerContainer.addView(banner);
		placeholderView.setVisibility(View.GONE);
		
		findViewById(R.id.shop_wallpaperdetail_score_layout).setOnClickListener(new ScoreClickListener(this));
		
		loadingStateView.setStateListener(new DetailCallback(this));
		// Called last, so every view exists before fetched results come back.
		loadData();

	}
	
	final void loadData() {
		// The loading state is shown on the calling thread; FetchDetailRunnable then runs on the
		// cached pool and returns nothing here.
		loadingStateView.showState(LoadingState.Loading);
		ExecutorPools.executeCached(new FetchDetailRunnable(this));
	}

	static void loadRecommendApps(ThemeShopV6DetailActivity activity) {
		// Only queues work on the cached pool; results are delivered by the runnable, not
		// returned.
		ExecutorPools.executeCached(new LoadStatsRunnable(activity));
	}

	static void loadRelatedThemes(ThemeShopV6DetailActivity activity) {
		ExecutorPools.executeCached(new RelatedLoader(activity));
	}

	static void loadThemeExtras(ThemeShopV6DetailActivity activity, ThemeDetail detail) {
		// A null detail queues nothing.
		if (detail != null) {
			ExecutorPools.executeCached(new ActivityDetailLoadRunnable(activity, detail));
		}
	}

	//将推荐应用转换为下载项
	static ArrayList toDownloadItems(ThemeShopV6DetailActivity activity, List list) {
		ArrayList items = new ArrayList();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				DownloadItem item = new DownloadItem();
				RecommendApp app = (RecommendApp) list.get(i);
				item.setIconUrl(AppSoftHelper.getIconPath(app.iconUrl));
				item.setSummary(app.summary);
				item.setTitle(app.title);
				// Each item is keyed "recommend-" plus the package name; for package "com.a.b" the
				// file is "com.a.b.apk" under ContextHolder.DOWNLOAD_DIR, and the URL is
				// RecommendConstants.DOWNLOAD_URL, "/" and the apk name.
				item.setKey("recommend-" + app.packageName);
				item.setDownloadState(DownloadManagerHelper.getState(activity, app.packageName, null, 3));
				item.setTitle(app.title);
				item.setIconUrl(app.iconUrl);
				item.setPackageName(app.packageName);
				item.setDownloadUrl(String.valueOf(RecommendConstants.DOWNLOAD_URL) + "/" + app.apkName);
				item.setFileName(String.valueOf(app.packageName) + ".apk");
				item.setSavePath(new File(ContextHolder.DOWNLOAD_DIR, item.getFileName()).getAbsolutePath());
				item.setDownloadState(0);
				item.setResourceType(3);
				items.add(item);
			}
			return items;
		}
		return items;
	}

	static ThemeDetail fetchThemeDetail(ThemeShopV6DetailActivity activity, String themeId) {
		// Unwraps the data of ShopApi.getThemeDetail's result as a ThemeDetail; the cast throws if
		// data is some other type.
		return (ThemeDetail) ShopApi.getThemeDetail(activity.context, themeId).data;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(scrollView != null)
			scrollView = null;
		
		// Only message 1 is dropped; other queued messages can still reach the handler.
		handler.removeMessages(1);
		try {
			if(installReceiver != null) {
				unregisterReceiver(installReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		System.gc();
		
		// Clears the gallery adapter's contents when the screen goes away.
		ThemeDetailGalleryAdapter adapter = (ThemeDetailGalleryAdapter) previewGallery.getAdapter();
		if(adapter != null) {
			adapter.clear();
		}
		
		if(themeDialog != null) {
			if (themeDialog.isShowing()) {
				themeDialog.dismiss();
			}
			themeDialog = null;
		}
		
		try {
			// Whenever the tip popup exists, it is dismissed and its shown flag is saved as false,
			// whether or not it was still visible.
			if (modulePopup != null) {
				modulePopup.dismiss();
				//无论modulePopup是否已经消失，都保存状态
				this.getApplicationContext()
						.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE)
						.edit()
						.putBoolean("module_tip_for_themedetailbtn",
								false).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Released only when the app list actually finished loading.
		if(appSoftsView != null && appSoftsView.isLoaded()) {
			appSoftsView.release();
		}
		
		if(recommendApps != null) {
			recommendApps.refresh();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Re-reads the new intent and rebuilds the screen, then scrolls back to the top.
		loadIntent(intent);
		
		if(scrollView != null)
			scrollView.fullScroll(View.FOCUS_UP);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.wallpaper_detail_more_actions_layout: {  //应用或下载
				// Clears directDownload so a local paid theme goes to purchase; nothing happens
				// until canDownload is set.
				directDownload = false;
				if(canDownload) {
					performDownloadAction();
				}
				break;
			}
				
			case R.id.wallpaper_detail_more_download: { //下载
				productInfo.getName();
				Context context = this.context;
				new StringBuilder(String.valueOf(productInfo.getThemeId())).toString();
				String shareUrl = HttpRequest.getInstance().baseUrl;
				ThemeShopHelper.getInstance();
				break;
			}
			
			case R.id.wallpaper_detail_more_share: {//分享
				String defaultBodyUrl = "http://share.example";

				// Builds the share text by putting the share URL in place of "{0}", attaches the
				// local preview image and anchors the popup under the header.
				String bodyText_str = ShopUtils.getResString(R.string.shop_wallpaper_share_text3).replace("{0}", defaultBodyUrl);
				Uri imageUri = Uri.parse("file://" + shareImagePath);
				SharePopup sharePopup = new SharePopup(ThemeShopV6DetailActivity.this);
				sharePopup.setShareContent(ShopUtils.getResString(R.string.app_name), bodyText_str, imageUri);
				sharePopup.show(headerView);
				
				break;
			}
			
			case R.id.wallpaper_detail_buy_action: {  //领取或者购买
				// Sets directDownload so a local theme is applied (or trialled) and a missing one
				// is queued as a free copy.
				directDownload = true;
				if(canDownload) {
					performDownloadAction();
				}
				break;
			}
			
			case R.id.download_progressbar: {
				try {
					// Opens the download manager with SHOW_TYPE 3; if no activity handles the
					// action, the exception is printed and the click does nothing.
					Intent showIntent = new Intent("com.nd.android.pandahome2.downloadmanager.SHOW");
					showIntent.putExtra("SHOW_TYPE", 3);
					startActivity(showIntent);
				} catch (Exception exc) {
					exc.printStackTrace();
				}
				break;
			}
			
		}
		
	}
	
	//主题已存在则应用，否则下载
	private void performDownloadAction() {
		// True when there is no product or its detail-URL field, which carries the price, is null,
		// empty or "0": the theme counts as free.
		boolean flag = productInfo == null || productInfo.getDetailUrl() == null || productInfo.getDetailUrl().equals("") || productInfo.getDetailUrl().equals("0");
		
		if(themePath != null) {  //如果主题已存在
			// From the action area, a local paid theme in mode 0 is sent to purchase; every other
			// local case is applied.
			if(!directDownload && isPaid && productInfo.getMode() ==  0) {
				Context purchaseContext = this.context;
				ThemeDetail purchaseDetail = this.productInfo;
				NdComPlatformHelper.startPurchase(purchaseContext);
 			} else {
 				if(BuildCheckHelper.needsCheck()) {
 					BuildCheckHelper.performCheck();
 				}
 				
				// 统计应用数据
 				LauncherStatsReporter.incrementApplyThemeTimes(context); 
 				
 				try {
 					// Nothing more happens when canApplyTheme refuses the path.
 					if(ThemeHelper.canApplyTheme(context, handler, this.themePath)) {
 						
 						// Paid mode-0 themes get a 300000 ms (five-minute) trial; any other theme
 						// cancels a running trial before it is applied.
 						if(isPaid && productInfo.getMode() == 0) {
 							//开启五分钟试用
 							TrialUtil.startTrial(context, 300000L, themePath, productInfo.getIconUrl(), productInfo.getDetailUrl());
 							StatisticsUtil.recordEvent(context, 63201411, "yy");
 						} else {
 							//取消试用
 							TrialUtil.cancelTrial(context);
 							StatisticsUtil.recordEvent(context, 14031703, "sc");
 						}
 						// Flags that an apply has begun, which onStop reads for the in-app entry.
 						downloadStarted = true;
 						progressDialog = ThemeAssist.createApplyThemeDialog(this.context, true, this.themePath, true);
 					}
 				} catch(Exception e) {
 					e.printStackTrace();
 				}
 			}
		} else {  //如果主题不存在
			
			// A click inside the debounce window is dropped.
			if(ShopCountViewHelper.isWithinDebounce()) {   //判断防抖
				return;
			}
			
			// While cleanerChecked is false, a shown low-memory dialog stops this click; the
			// download runs here only if no dialog appears or the check was already done.
			if(!cleanerChecked && CleanerLauncher.showLowMemoryDialog(this, new RetryDialogClickListener(this))) {
				
			} else {
				if(flag) {  
					// For a free theme the buy layout gives way to the notice layout before the
					// download is queued.
					buyLayout.setVisibility(View.GONE);
					noticeLayout.setVisibility(View.VISIBLE);
					StatisticsUtil.recordEvent(context, 14031702, "mf");
				} else {
					if(productInfo.getScore() == 82302) {
						StatisticsUtil.recordEvent(context, 14031702, "ch");
					} else {
						if(directDownload) {
							StatisticsUtil.recordEvent(context, 14031702, "sy");
						} else {
							StatisticsUtil.recordEvent(context, 14031702, "ff");
						}
					}
				}
				
				DownloadRequestHandler sender = new DownloadRequestHandler();
				productInfo.setPosition(placeId);
				// The action area queues the product itself; the buy button queues a copy with
				// tags set from the screenshot URL and its price field set to "0", leaving
				// productInfo unchanged.
				if(!directDownload) {
					sender.startDownload(context, productInfo);
				} else {
					ThemeDetail temp = new ThemeDetail();
					productInfo.copyTo(temp);
					temp.setTags(temp.getScreenshotUrl());
					temp.setDetailUrl("0");
					sender.startDownload(context, temp);
				}
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	public final void loadThemeById(String themePath) {
		// The apply button is hidden first and shown only when ThemeUpgradeHelper reports an
		// update for this theme's id and version.
		theme = (ThemeRecord) ThemeManager.getInstance().getTheme(themePath);
		applyButton.setVisibility(View.GONE);

		if (theme != null && ThemeUpgradeHelper.getInstance().hasUpdate(theme.getThemeId(), theme.getVersionCode())) {
			applyButton.setVisibility(View.VISIBLE);
			applyButton.setOnClickListener(new ClickActionListener(this));
		}
		
	}

	public final void showConfirmDialog(ThemeRecord theme) {
		// A null theme or no stored update info shows no dialog.
		if (theme == null) {
			return;
		}

		final NewResInfo updateInfo = ThemeUpgradeHelper.getInstance().getUpdateInfo(theme.getThemeId());

		if (updateInfo != null) {
			// The message takes the Chinese or English name by locale, followed by the update's
			// description; confirm goes to DownloadConfirmListener and cancel has no listener.
			String msg = context.getString(R.string.has_update_msg, 
				ShopUtils.isChineseLocale() ? theme.getNameCn() : theme.getNameEn()) + updateInfo.description;

			ViewFactory.createTextButtonDialog(context, context.getString(R.string.shop6_theme_update_dialog_title), msg,
							context.getString(R.string.has_update_ok_btn), context.getString(R.string.has_update_cancle_btn),
							new DownloadConfirmListener(this, theme, updateInfo), null).show();
		}
	}
	
	/**
	 * Request code matched against returned results in onActivityResult.
	 */
	private final int requestCode = 0x13; 

	//转换相关主题列表，并缓存各主题信息
	// The list is the shop's ads for this screen (ShopApi.getThemesByTagBanner), made into banner
	// items the way ShopApi.mergeBannerAds makes them.
	static ArrayList toRelatedThemes(Context context, List list) {
		// Null or empty input yields null, not an empty list; each ad's id, title, action and
		// image become a ThemeInfo of type 888.
		if (list != null && list.size() > 0) {
			ArrayList themes = new ArrayList();
			for (int i = 0; i < list.size(); i++) {
				AdItem item = (AdItem) list.get(i);
				ThemeInfo related = new ThemeInfo();
				related.id = item.adId;
				related.name = item.title;
				related.linkUrl = item.action;
				related.iconUrl = item.imgUrl;
				related.type = 888;
				themes.add(related);
			}
			return themes;
		}
		return null;
	}

	//首次测量后调整画廊的边距
	static void adjustGalleryMargin(ThemeShopV6DetailActivity activity, Gallery gallery, BaseAdapter adapter) {
		// Runs only while firstGalleryLayout is true and the adapter has items; the flag is
		// cleared before the widths are compared, so a gallery not wider than its item is never
		// retried.
		if (adapter != null && gallery != null && adapter.getCount() != 0 && activity.firstGalleryLayout) {
			View view = adapter.getView(0, null, gallery);
			if (view != null) {
				// The first item is measured with UNSPECIFIED specs, giving its natural width.
				view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				activity.firstGalleryLayout = false;
				int galleryWidth = gallery.getMeasuredWidth();
				int itemWidth = view.getMeasuredWidth();
				if (galleryWidth > itemWidth) {
					// Example: gallery 720 and item 600 give a left margin of -120 and a right
					// margin of -60; the top and bottom margins are kept.
					int leftMargin = itemWidth - galleryWidth;
					int rightMargin = leftMargin / 2;
					ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
					layoutParams.setMargins(leftMargin, layoutParams.topMargin, rightMargin, layoutParams.bottomMargin);
				}
			}
		}
	}
}
