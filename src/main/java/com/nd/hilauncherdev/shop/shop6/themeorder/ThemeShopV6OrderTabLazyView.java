/*
 * Two-tab container for order records. It builds the purchase list and the recharge list and adds
 * them, in that order, to a ThemeShopV6OrderTabLazyViewPager. The pager is linked with a
 * MyPhoneViewPagerTab titled from titleIds. Resume, pause, destroy and new-intent calls are passed
 * on to both pages after its own super call.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;

import java.util.ArrayList;

/**
 * 订单记录
 */
public class ThemeShopV6OrderTabLazyView extends CommonAppView {

    private ThemeShopV6OrderTabLazyViewPager viewPager;
    private MyPhoneViewPagerTab tabBar;

    /**
     * The order here must match titleIds: index 0 is purchases and index 1 is recharges.
     */
    private ArrayList pages = new ArrayList();
    /**
     * Tab title resources, in the same order as pages.
     */
    private final int[] titleIds = new int[] {R.string.small_bubble_order_panel_submenu_caption, R.string.small_bubble_order_panel_submenu_caption1 };

    public ThemeShopV6OrderTabLazyView(Context context) {
        super(context);
        initViews(context);
    }

    public ThemeShopV6OrderTabLazyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Passes the info on to the view pager.
     */
    public final void bindOrderInfo(ModuleCategoryInfo listInfo){
        this.viewPager.setOrderInfo(listInfo);
    }
    
    private void initViews(Context context) {
        // Pages are built before the layout is inflated and are added to the pager in list order.
        pages.add(new ThemeShopV6OrderPayList(context));
        pages.add(new ThemeShopV6OrderRechargeList(context));
        
        inflateLayout(R.layout.shop6_order_tab);
        
        viewPager = (ThemeShopV6OrderTabLazyViewPager) findViewById(R.id.shop_shop6_home_tab_viewpager);
        for (int i = 0; i < pages.size(); i++) {
            viewPager.addView((View) pages.get(i));
        }
        
        tabBar = (MyPhoneViewPagerTab) findViewById(R.id.shop_shop6_home_tabbar);
        // The tab bar's height is set to its background drawable's intrinsic height.
        Drawable tabbarBg = getResources().getDrawable(R.drawable.shop_shop6_hometab_tabbar_bg);
        int height = tabbarBg.getIntrinsicHeight();
        ViewGroup.LayoutParams lp = tabBar.getLayoutParams();
        lp.height = height;
        tabBar.setLayoutParams(lp);
        tabBar.setTabTitles(new String[] {context.getResources().getString(titleIds[0]), context.getResources().getString(titleIds[1]) });

        // Bar and pager are given references to each other.
        tabBar.setViewPager(viewPager);
        viewPager.setTabs(tabBar);
    }
    
    /**
     * Selects the first tab, purchases, on the bar, as the pager's pending page and as its scroll
     * position.
     */
    public final void resetTab() {
        this.tabBar.setCurrentTab(0);
        this.viewPager.setPendingPage(0);
        this.viewPager.scrollToPage(0);
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        // Each page is cast to CommonAppView, so every entry in pages must be one.
        for (int i = 0; i < pages.size(); ++i) {
            ((CommonAppView) pages.get(i)).onResume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        for (int i = 0; i < pages.size(); ++i) {
            ((CommonAppView) pages.get(i)).onPause();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < pages.size(); ++i) {
            ((CommonAppView) pages.get(i)).onDestroy();
        }
    }

    @Override
    public final void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        for (int i = 0; i < pages.size(); ++i) {
            ((CommonAppView) pages.get(i)).onNewIntent(newIntent);
        }
    }
}
