/*
 * Tabbed container for the module detail screen. initViews builds the pages (detail, related, and
 * comment outside simple mode), adds them to the lazy pager, sizes the tab strip to its background
 * drawable, and links tabs and pager both ways with one title per page. setData forwards the item,
 * module and category, with this view's ThemeTabViewHandler, to the pager. resetPosition goes back
 * to the first tab and loads it, and each lifecycle callback runs the superclass first and then
 * every page.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailCommentView;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailRelatedView;

import java.util.ArrayList;

public class ThemeShopV6ModuleDetailTabView extends CommonAppView {
    /**
     * Raw list of pages in pager order, holding two or three entries; the lifecycle methods cast
     * each one to CommonAppView.
     */
    ArrayList views = new ArrayList();
    private ThemeShopV6ModuleDetailLazyViewPager pager;
    /**
     * Three title ids; the third is used only outside simple mode.
     */
    private int[] tabTitleIds = new int[3];
    private MyPhoneViewPagerTab tabs;
    private Handler handler;

    public ThemeShopV6ModuleDetailTabView(Context context) {
        super(context);
        this.tabTitleIds[0] = R.string.detail_page_item_theme;

        this.tabTitleIds[1] = R.string.theme_shop_v6_gadget_detail_item_relative;

        this.tabTitleIds[2] = R.string.detail_page_item_comment;
        // The handler is created before initViews in both constructors, so the pager can be handed
        // it later through setData.
        this.handler = new ThemeTabViewHandler(this);
        initViews(context);
    }

    public ThemeShopV6ModuleDetailTabView(Context context,
                                          AttributeSet attrs) {
        super(context, attrs);
        this.tabTitleIds[0] = R.string.detail_page_item_theme;

        this.tabTitleIds[1] = R.string.theme_shop_v6_gadget_detail_item_relative;

        this.tabTitleIds[2] = R.string.detail_page_item_comment;
        this.handler = new ThemeTabViewHandler(this);
        initViews(context);
    }

    private void initViews(Context context) {
        this.views.add(new ThemeShopV6ModuleDetailView(context));
        this.views.add(new ThemeShopV6DetailRelatedView(context));

        // Both the page count here and the title count below follow isSimpleMode, giving two pages
        // with two titles or three pages with three.
        if (!AppContextHolder.isSimpleMode()) {
            this.views.add(new ThemeShopV6DetailCommentView(context));
        }
        inflateLayout(R.layout.theme_shop_v6_detail_pager);

        this.pager = ((ThemeShopV6ModuleDetailLazyViewPager) findViewById(R.id.pager));
        for (int i = 0; i < this.views.size(); ++i)
            this.pager.addView((View) this.views.get(i));

        this.tabs = ((MyPhoneViewPagerTab) findViewById(R.id.tabs));
        // The strip's height is the drawable's intrinsic height, so a 48-pixel background gives a
        // 48-pixel tab strip.
        int l = getResources().getDrawable(R.drawable.shop_title_pager_normal_bg).getIntrinsicHeight();
        ViewGroup.LayoutParams lp = this.tabs.getLayoutParams();
        lp.height = l;
        tabs.setLayoutParams(lp);

        String[] tabsStr;
        if (AppContextHolder.isSimpleMode()) {
            tabsStr = new String[2];
            tabsStr[0] = context.getResources().getString(
                    this.tabTitleIds[0]);
            tabsStr[1] = context.getResources().getString(
                    this.tabTitleIds[1]);
        } else {
            tabsStr = new String[3];
            tabsStr[0] = context.getResources().getString(
                    this.tabTitleIds[0]);
            tabsStr[1] = context.getResources().getString(
                    this.tabTitleIds[1]);
            tabsStr[2] = context.getResources().getString(
                    this.tabTitleIds[2]);
        }

        this.tabs.setTabs(tabsStr);
        // The tabs and pager are set on each other, so selecting a tab or swiping a page updates
        // the other.
        this.tabs.setViewPager(this.pager);
        this.pager.setTabs(this.tabs);
    }

    public final void setData(ThemeItem detail, ThemeDetail module, String category) {
        // If the layout has no pager, the data is dropped.
        if (this.pager != null) {
            this.pager.setData(detail, module, category, this.handler);
        }
    }

    public final void resetPosition() {
        // Selecting tab 0, setting page 0 as pending and calling loadPageAt(0) directly refills
        // the first page with the current data, even when it is already showing.
        this.tabs.setSelectedIndex(0);
        this.pager.setPendingPage(0);
        this.pager.loadPageAt(0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each lifecycle call runs the superclass first and then forwards to every page in list
        // order.
        for (int i = 0; i < views.size(); ++i) {
            ((CommonAppView) views.get(i)).onResume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        for (int i = 0; i < views.size(); ++i) {
            ((CommonAppView) views.get(i)).onPause();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < views.size(); ++i)
            ((CommonAppView) views.get(i)).onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (int i = 0; i < views.size(); ++i)
            ((CommonAppView) views.get(i)).onNewIntent(intent);
    }
}
