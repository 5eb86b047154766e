/*
 * Builds the theme detail screen's tabbed pager. Detail and related pages, plus a comment page
 * unless hideCommentTab is true, are created, added to the lazy pager in that order and linked to
 * a tab strip with matching titles. Lifecycle calls (refresh, pause, destroy, new intent) run the
 * base method first, then forward to every page.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;

import java.util.ArrayList;

public class ThemeShopV6DetailTabView extends CommonAppView {
    private MyPhoneViewPagerTab tabs;
    private ThemeShopV6DetailLazyViewPager pager;

    ArrayList pages = new ArrayList();

    /**
     * Title resources in page order; index 2 is used only when the comment tab is shown.
     */
    private int[] titleIds =
            {R.string.theme_shop_v6_detail_tab_detail, R.string.theme_shop_v6_detail_item_related,
                    R.string.theme_shop_v6_detail_item_comment};
    private Handler handler = new TabRefreshHandler(this);

    public ThemeShopV6DetailTabView(Context context, AttributeSet attr) {
        super(context, attr);
        initPages(context);
    }

    /**
     * Init page
     */
    private void initPages(Context context) {
        pages.add(new ThemeShopV6DetailView(context));
        pages.add(new ThemeShopV6DetailRelatedView(context));
        // The order of pages here fixes the indices that ThemeShopV6DetailLazyViewPager.loadPageAt
        // expects: 0 detail, 1 related, 2 comment.
        if(!AppContextHolder.hideCommentTab()){
            pages.add(new ThemeShopV6DetailCommentView(context));
        }

        inflateLayout(R.layout.theme_shop_v6_detail_tab_layout);

        pager = (ThemeShopV6DetailLazyViewPager) findViewById(R.id.viewpager);
        for (int i = 0; i < pages.size(); i++) {
            pager.addView((View) pages.get(i));
        }

        tabs = (MyPhoneViewPagerTab) findViewById(R.id.tabs);

        // The tab strip is made exactly as tall as the indicator drawable's intrinsic height.
        final int indicatorHeight = getResources().getDrawable(R.drawable.app_soft_indicator).getIntrinsicHeight();
        ViewGroup.LayoutParams params = tabs.getLayoutParams();
        params.height = indicatorHeight;
        tabs.setLayoutParams(params);

        // hideCommentTab is checked again so that the title count, two or three, matches the
        // number of pages added above.
        String[] tabTexts = null;
        //该模式下去掉评论Tab
        if(AppContextHolder.hideCommentTab()){
            tabTexts = new String[]{context.getResources().getString(titleIds[0]),
                    context.getResources().getString(titleIds[1])
            };
        }else{
            tabTexts = new String[]{context.getResources().getString(titleIds[0]),
                    context.getResources().getString(titleIds[1]),
                    context.getResources().getString(titleIds[2])
            };
        }

        tabs.setTabs(tabTexts);
        // The tab strip and the pager each get a reference to the other.
        tabs.setViewPager(pager);
        pager.setTabs(tabs);
    }

    @Override
    public void refresh() {
        super.refresh();

        // Each page is cast to CommonAppView, which all three page types extend.
        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).onNewIntent(intent);
        }
    }
}
