/*
 * Activity for order records. It reads a ModuleCategoryInfo from the starting intent and puts a
 * ThemeShopV6OrderTabLazyView, which holds the purchase and recharge tabs, into the content frame.
 * The header is titled from the same info.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import com.nd.hilauncherdev.shop.shop6.HeaderBackListener;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.shop.shop3.customview.ThemeHeaderView;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;

/**
 * 订单记录
 */
public class ThemeShopV6OrderListActivity extends Activity {
    private FrameLayout contentLayout;
    private ThemeHeaderView headerView;
    private ThemeShopV6OrderTabLazyView tabLazyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shop6_order_list_layout);

        contentLayout = (FrameLayout) findViewById(R.id.shop_shop6_content_layout);

        // The info's title is read further down for the header.
        ModuleCategoryInfo listInfo = (ModuleCategoryInfo) this.getIntent().getSerializableExtra(
                "activity_para_obj");

        // The tab view gets the info and is reset to its first tab before it is attached to the
        // frame.
        tabLazyView = new ThemeShopV6OrderTabLazyView(this);
        tabLazyView.bindOrderInfo(listInfo);
        tabLazyView.resetTab();
        contentLayout.removeAllViews();
        contentLayout.addView(tabLazyView);

        // 订单记录title
        headerView = (ThemeHeaderView) findViewById(R.id.shop_shop6_header_view);
        // Concatenation shows "null" instead of failing when the title is null.
        headerView.setTitle(listInfo.title + "");
        headerView.setBackListener(new HeaderBackListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes destruction on, so that each tab page releases its adapter.
        if (tabLazyView != null) {
            tabLazyView.onDestroy();
        }
    }

}
