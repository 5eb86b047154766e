/*
 * Recharge-records tab of the order records screen, built like the purchase tab. setOrderInfo
 * shows the loading layout and runs a RechargeLoadTask on the executor pool. loadRecharges fetches
 * one page from ShopApi, advances page and sends message 1 with [items, pageInfo] to the handler.
 * When the server reports failure, it posts RechargeResultTask instead. onRechargeLoaded applies
 * one page's result to the no-data view, total and adapter.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.shop.api.PageInfo;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.shop3.customview.NetNoDataAndSettingView;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单中，充值记录
 */
public class ThemeShopV6OrderRechargeList extends CommonAppView {
    
    /**
     * list列表
     */
    private ListView listView;
    
    boolean hasMore = true;

    /** Set while the list still has to be (re)loaded. */
    boolean needReload = true;
    
    LayoutInflater inflater = null;
    
    RechargeListAdapter adapter;
    
    LinearLayout loadingLayout; //正在加载
    LinearLayout emptyLayout; //空数据布局
    LinearLayout errorLayout; //失败布局
    NetNoDataAndSettingView noDataView; //没有数据显示
    
    private View retryButton;
    
    // 当前页
    int page = 1;
    
    // 每页大小
    int pageSize = 15;
    
    /**
     * Total count from the most recent page passed to onRechargeLoaded.
     */
    int total = 0;
    
    /**
     * Created with the view, so its messages are handled on the constructing thread.
     */
    Handler handler = new RechargeListHandler(this);
    
    ModuleCategoryInfo orderInfo;
    
    Context context;
    
    public ThemeShopV6OrderRechargeList(Context context) {
        super(context);
        this.context = context;
        inflateLayout(R.layout.shop3_list_layout);
        inflater = LayoutInflater.from(this.context);
        listView = (ListView) findViewById(R.id.shop_grid_list);
        loadingLayout = (LinearLayout) findViewById(R.id.shop_loading_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.shop_empty_layout);
        errorLayout = (LinearLayout) findViewById(R.id.shop_error_layout);
        noDataView =  (NetNoDataAndSettingView) findViewById(R.id.shop_no_ads);
        retryButton = findViewById(R.id.shop_error_retry);
        retryButton.setOnClickListener(new RechargeRetryClickListener(this));
        // The loading layout shows until a result hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        adapter = new RechargeListAdapter(this, listView);
        listView.setAdapter(adapter);
    }
    
    @Override
    public final void inflateLayout(int id) {
        LayoutInflater.from(this.context).inflate(id, this);
    }
    
    public final void setOrderInfo(ModuleCategoryInfo listInfo) {
        orderInfo = listInfo;
        // Cleared before the request; markNeedReload sets it again after a failed load.
        needReload = false;
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        RechargeLoadTask loader = new RechargeLoadTask(this);
        ExecutorPools.execute(loader);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the adapter's page helper and empties its items.
        adapter.pageHelper.release();
        adapter.getItems().clear();
        System.gc();
    }

    // 加载失败，需要重新加载
    void markNeedReload() {
        needReload = true;
    }

    /**
     * Null arguments become a default PageInfo and an empty list, so a null ShopState reads as an
     * empty page.
     */
    void onRechargeLoaded(List list, PageInfo pageInfo) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (list == null) {
            list = new ArrayList();
        }
        // The empty-recharge message appears only when the adapter has no rows yet, so an empty
        // later page keeps earlier rows visible.
        if (list.size() == 0) {
            if (adapter.getItems().size() <= 0) {
                noDataView.setMessage(context.getString(R.string.shop6_recharge_list_empty));
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            noDataView.setVisibility(View.GONE);
        }
        total = pageInfo.totalCount;
        adapter.addItems(list);
    }

    /**
     * The request uses the page and pageSize arguments, while the page field is updated for the
     * next call. The ShopApi call runs on the caller's thread.
     */
    void loadRecharges(int page, int pageSize) {
        ArrayList list = null;
        ShopState shopState = ShopApi.getRechargeRecords(context.getApplicationContext(), page, pageSize);
        PageInfo pageInfo;
        if (shopState != null) {
            if (!shopState.getProfile().isSuccess()) {
                // On a reported failure no message is sent; only RechargeResultTask runs on the
                // handler.
                handler.post(new RechargeResultTask(this));
                return;
            }
            pageInfo = shopState.getStats();
            // For example, a returned pageIndex of 3 sets page to 4.
            this.page = pageInfo.pageIndex + 1;
            list = shopState.items;
        } else {
            // A null state still sends message 1 with both parts null.
            pageInfo = null;
        }
        handler.obtainMessage(1, new Object[] { list, pageInfo }).sendToTarget();
    }
    
}
