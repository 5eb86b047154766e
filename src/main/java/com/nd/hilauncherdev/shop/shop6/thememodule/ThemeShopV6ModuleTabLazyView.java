/*
 * Tabbed container for browsing modules. initViews builds the pages (three ThemeShopV6ModuleList
 * pages, a LocalModuleManagerView and, unless the store is hidden, a ThemeShopV6ModuleStore), adds
 * them to a ThemeShopV6ModuleTabLazyViewPager and links that pager to a MyPhoneViewPagerTab tab
 * bar. bindParams hands the category to the pager and, for three widget markers, may show a tip
 * banner and records statistics. selectTab moves the tab bar and the pager together and asks the
 * pager to load that page. Lifecycle calls fan out to every page, and onResume hides a tip once
 * its missing app is installed.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppInfo;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.util.ShopPrefs;
import com.nd.hilauncherdev.shop.util.ShopStatistics;
import com.nd.hilauncherdev.theme.localtheme.LocalModuleManagerView;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * 模块商店加载view
 */
public class ThemeShopV6ModuleTabLazyView extends CommonAppView {

    private ThemeShopV6ModuleTabLazyViewPager viewPager;
    private MyPhoneViewPagerTab tabBar;
    
    /**
     * Tip banner shown by bindParams and hidden by onResume.
     */
    RelativeLayout tipsLayout;
    
    private TextView tipsText;
    private ImageView tipsCloseView;
    /**
     * Holds params.clientMarker rather than a tab index; it stays null until bindParams, which is
     * why onResume checks it.
     */
    private String currentTab;

    /**
     * Order matches tabTitleResIds and the pager indices 0 to 4; the store page is missing when
     * AppContextHolder.isModuleStoreHidden() is true.
     */
    private ArrayList pages = new ArrayList();

    Context context;

    /**
     * Both constructors go through initViews, so a view inflated from XML gets the same pages and
     * tab bar.
     */
    public ThemeShopV6ModuleTabLazyView(Context context) {
        super(context);
        this.initViews(context);
    }

    public ThemeShopV6ModuleTabLazyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    /**
     * 绑定参数
     */
    public final void bindParams(ModuleCategoryInfo params) {
        // The pager keeps this same params object and later overwrites its listType for each list
        // tab, so the caller's info is changed too.
        viewPager.setParams(params);
        currentTab = params.clientMarker;
        // Lock-screen tip: shown only while its stored flag is true (default true). Text 1 appears
        // if the package hasLockScreenPlugin looks for is not installed, text 2 if it is installed
        // but hasLockScreenPlugin is false, and nothing otherwise. Close icon and banner each get
        // a ModuleWidgetClickListener whose boolean is true for the close icon and false for the
        // banner.
        if ("widget@lockscreen".equals(currentTab)) {
            final SharedPreferences settings = context.getSharedPreferences(
                    "shopdataprefs", Context.MODE_PRIVATE);
            boolean showTips = settings.getBoolean(
                    "module_viewpager_tips_for_lock", true);
            
            if (showTips) {
                if (!PackageUtil.isPackageInstalled(context, "cn.com.nd.s")) {
                    tipsText.setText(context.getText(R.string.shop6_module_viewpager_tips_lock_1));
                    tipsLayout.setVisibility(VISIBLE);
                    tipsCloseView.setOnClickListener(new ModuleWidgetClickListener(this, 
                            "widget@lockscreen", true));
                    tipsLayout.setOnClickListener(new ModuleWidgetClickListener(this, 
                            "widget@lockscreen", false));
                } else if (!hasLockScreenPlugin(context)) {
                    tipsText.setText(context.getText(R.string.shop6_module_viewpager_tips_lock_2));
                    tipsLayout.setVisibility(VISIBLE);
                    tipsCloseView.setOnClickListener(new ModuleWidgetClickListener(this, 
                            "widget@lockscreen", true));
                    tipsLayout.setOnClickListener(new ModuleWidgetClickListener(this, 
                            "widget@lockscreen", false));
                }
            }
            
            //锁屏统计
            ShopStatistics.onEvent(context, "HD1");
            EventStat.reportEvent(mContext, "1201");
        } else if ("widget@sms".equals(currentTab)) {
            // Unlike the other branches, the installed-package check comes first, so with the
            // contacts package present the preference is never read and no tip shows.
            if (!PackageUtil.isPackageInstalled(context, "com.nd.desktopcontacts")) {
                final SharedPreferences settings = context.getSharedPreferences(
                        "shopdataprefs", Context.MODE_PRIVATE);
                boolean showTips = settings.getBoolean(
                        "module_viewpager_tips_for_sms", true);
                if (showTips) {
                    tipsText.setText(context.getText(R.string.shop6_module_viewpager_tips_sms));
                    tipsLayout.setVisibility(VISIBLE);
                    tipsCloseView.setOnClickListener(new ModuleWidgetClickListener(this, 
                            "widget@sms", true));
                    tipsLayout.setOnClickListener(new ModuleWidgetClickListener(this, 
                            "widget@sms", false));
                }
            }
            
            //来电短信统计
            ShopStatistics.onEvent(context, "HD5");
            EventStat.reportEvent(mContext, "1201");
        } else if ("widget@baidu_input".equals(currentTab)) {
            // The input-method tip depends only on its preference flag, not on which packages are
            // installed.
            final SharedPreferences settings = context.getSharedPreferences(
                    "shopdataprefs", Context.MODE_PRIVATE);
            boolean showTips = settings.getBoolean(
                    "module_viewpager_tips_for_input", true);
            if (showTips) {
                tipsText.setText(context.getText(R.string.shop6_module_viewpager_tips_input));
                tipsLayout.setVisibility(VISIBLE);
                tipsCloseView.setOnClickListener(new ModuleWidgetClickListener(this, 
                        "widget@baidu_input", true));
                tipsLayout.setOnClickListener(new ModuleWidgetClickListener(this, 
                        "widget@baidu_input", false));
            }
            
            //输入统计
            ShopStatistics.onEvent(context, "HD6");
            EventStat.reportEvent(mContext, "1201");
        } else if ("icons".equals(currentTab)) {
            // The icons and weather markers only record a statistic and show no tip.
            ShopStatistics.onEvent(context, "HD3");
        } else if ("weather".equals(currentTab)) {
            ShopStatistics.onEvent(context, "HD4");
        }
    }
    
    /**
     * 初始化VIEW。
     * 
     * @param context
     */
    private void initViews(Context context) {
        // Pages are created before the layout is inflated and then added to the pager in list
        // order, so pager child i is pages.get(i).
        this.context = context;

        // 推荐
        pages.add(new ThemeShopV6ModuleList(context));
        // 分类
        pages.add(new ThemeShopV6ModuleList(context));
        // 排行
        pages.add(new ThemeShopV6ModuleList(context));
        // 本地
        pages.add(new LocalModuleManagerView(context));
        if (!AppContextHolder.isModuleStoreHidden()) {
            // 商城
            pages.add(new ThemeShopV6ModuleStore(context));
        }

        // inflateLayout must come before the findViewById calls below.
        inflateLayout(R.layout.shop6_module_tabview);

        // 初始化内容区viewpager
        viewPager = (ThemeShopV6ModuleTabLazyViewPager) findViewById(R.id.ad_viewPager);
        viewPager.disableLazyLoading();
        // Gives the pager a reference back to this view so loadPageAt can clear the local tab
        // badge.
        viewPager.setTabView(this);
        
        tipsLayout = (RelativeLayout) findViewById(R.id.rl_widget_tips_layout);
        tipsText = (TextView) findViewById(R.id.widget_tips_text);
        tipsCloseView = (ImageView)findViewById(R.id.widget_tips_close);
        
        for (int i = 0; i < pages.size(); i++) {
            viewPager.addView((View) pages.get(i));
        }

        // 初始化tab bar
        tabBar = (MyPhoneViewPagerTab) findViewById(R.id.ad_tab_bar);

        // 强制设置tabbar高度
        int tabBarHeight = this.getResources()
                .getDrawable(R.drawable.shared_tab_default).getIntrinsicHeight();
        // The height is the intrinsic height of the shared_tab_default drawable, in pixels;
        // getLayoutParams is non-null here because the bar comes from the inflated layout.
        ViewGroup.LayoutParams layoutParams = tabBar.getLayoutParams();
        layoutParams.height = tabBarHeight;
        tabBar.setLayoutParams(layoutParams);

        String[] tabTitles;
        // 不显示商城时去掉最后一个tab
        if (AppContextHolder.isModuleStoreHidden()) {
            // Example: with five title ids and the store hidden, four titles are built, matching
            // the four pages added above.
            tabTitles = new String[tabTitleResIds.length - 1];
        } else {
            tabTitles = new String[tabTitleResIds.length];
        }
        // Titles are read in array order, so a shorter array drops only the last, store title.
        for (int i = 0; i < tabTitles.length; i++) {
            tabTitles[i] = context.getResources().getString(tabTitleResIds[i]);
        }

        // setViewPager and setTabs link the bar and the pager in both directions.
        tabBar.setTabs(tabTitles);
        tabBar.setSecondaryBackground();
        tabBar.setViewPager(viewPager);
        viewPager.setTabs(tabBar);
    }

    /**
     * 设置当前选中的Tab
     * 
     * @param index
     */
    public final void selectTab(int index) {
        // index follows tabTitleResIds, 0 to 4, and bindParams must have run first because
        // loadPageAt reads the shared params. When the store is hidden, index 4 loads nothing
        // because the pager finds no store child there.
        tabBar.setSelectedIndex(index);
        viewPager.setPendingPage(index);
        viewPager.loadPageAt(index);
    }

    /**
     * Although declared after initViews, this initializer runs after super() and before the
     * constructor body, so initViews sees the filled array.
     */
    private final int[] tabTitleResIds = new int[] {
            R.string.shop6_module_recommend, R.string.shop6_module_catagory,
            R.string.shop6_title_recently, R.string.shop6_theme_tab_title_used,
            R.string.shop6_module_store };

    /**
     * 当前activity可见时
     * 
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Every page is cast to CommonAppView, so each entry in pages must extend it or the cast
        // throws.
        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).onResume();
        }
        // Once a tip's missing app is present, the matching ShopPrefs disable call runs and the
        // banner is hidden. The input-method case needs both input packages installed.
        if (currentTab != null) {
            if ("widget@lockscreen".equals(currentTab) 
                    && hasLockScreenPlugin(context)) {
                ShopPrefs.disableLockTips(context);
                tipsLayout.setVisibility(GONE);
            } else if ("widget@sms".equals(currentTab)
                    && PackageUtil.isPackageInstalled(context, "com.nd.desktopcontacts")) {
                ShopPrefs.disableSmsTips(context);
                tipsLayout.setVisibility(GONE);
            } else  if ("widget@baidu_input".equals(currentTab)
                    && PackageUtil.isPackageInstalled(context, "com.baidu.input")
                    && PackageUtil.isPackageInstalled(context, "com.iflytek.inputmethod")) {
                ShopPrefs.disableInputTips(context);
                tipsLayout.setVisibility(GONE);
            } 
        }
    }

    /**
     * 当前activity不可见时
     * 
     */
    @Override
    public final void onPause() {
        super.onPause();
        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).onPause();
        }
    }

    /**
     * 当前activity退出时
     * 
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Forwarding onDestroy lets the store page unregister its broadcast receivers.
        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).onDestroy();
        }
    }

    /**
     * onNewIntent 修改后处理
     * 
     * @param intent
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each page receives the new intent in the same order as the pages list.
        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).onNewIntent(intent);
        }
    }
    
    /**
     * 判断当前是否有锁屏插件
     * @param context
     * @return
     */
    private static boolean hasLockScreenPlugin(Context context) {
        // True only when the lock-screen package is installed with a versionCode above 381; a
        // missing package throws NameNotFoundException, which is logged and yields false.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo("cn.com.nd.s", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null && pi.versionCode > 381) {
            return true;
        }
        return false;
    }
    
    /**
     * 更新本地tab的Badge
     * @param badge
     */
	public final void setBadge(Drawable badge) {
		// tabBar is null only before initViews has set it; index 3 is the local tab, and a null
		// badge clears its icon, as the pager does when that tab loads.
		if(tabBar == null){
			return;
		}
		try {
			if (null != badge){
				tabBar.setTabIcon(3, badge);
			} else {
				tabBar.clearTabIcon(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 生成推荐输入法的下载信息
     * @param packageName
     * @return
     */
    /** The app offered for download in place of a missing input method. */
    AppInfo createApp(String packageName) {
        // Copies identifier, title, size, icon, URL and save path from the download info built for
        // the same package, so an unrecognized package gives null title, size and icon.
        BaseDownloadInfo download = createDownloadInfo(packageName);
        AppInfo app = new AppInfo();
        app.setIdentifier(download.getIdentification());
        app.setPackageName(packageName);
        app.setTitle(download.getTitle());
        app.setSize(download.totalSize);
        app.setIconPath(download.getIconPath());
        app.setDownloadUrl(download.getDownloadUrl());
        app.setSavePath(download.getFilePath());
        return app;
    }

    BaseDownloadInfo createDownloadInfo(String packageName) {
        // Only the two input-method packages get a title, size and icon; any other package keeps
        // these null but still gets the "recommend-" + package identifier and a URL.
        String title = null;
        String iconPath = null;
        String size = null;
        if ("com.baidu.input".equals(packageName)) {
            title = context.getString(R.string.shop_recommend_app_keyboard);
            size = "8.3M";
            iconPath = "drawable:recommend_app_bdsrf";
        }
        if ("com.iflytek.inputmethod".equals(packageName)) {
            title = context.getString(R.string.shop_recommend_app_voice_keyboard);
            size = "9M";
            iconPath = "drawable:recommend_app_ifly";
        }
        // The file name is package + version name "0", e.g. "com.baidu.input0.apk"; file type 3.
        BaseDownloadInfo info = new BaseDownloadInfo("recommend-" + packageName, 3,
                DownloadHelper.buildDownloadUrl(context, packageName, null, 20), title,
                ContextHolder.DOWNLOAD_DIR, packageName + "0" + ".apk", iconPath);
        // totalSize is a display string such as "9M", not a byte count.
        info.totalSize = size;
        info.setPackageName(packageName);
        info.setVersionCode(1);
        info.setDownloadType(2);
        return info;
    }
	
	/**
	 * 包更新提示
	 * @param context
	 * @param packageName
	 * @param recommendInfo
	 */
	public final void showRecommendDialog(final Context context, final String packageName, final RecommendAppInfo recommendInfo){
    	// No dialog is shown when StringUtils.isEmpty reports the package name empty or
    	// recommendInfo is null.
    	if(StringUtils.isEmpty((CharSequence) packageName) || recommendInfo == null)
    		return;
    	// The title is the module_update_tip_title text followed directly by the app's title; the
    	// positive listener gets the context, package and info, and the negative one gets only
    	// this view.
    	StringBuffer title = new StringBuffer(context.getString(R.string.module_update_tip_title));
    	title.append(recommendInfo.title);
    	ViewFactory.createTwoButtonDialog(context, title, 
    			recommendInfo.description, new ModuleRecommendDialogListener(this, context, packageName, recommendInfo), new RecommendNegativeListener(this)).show();
	}
}
