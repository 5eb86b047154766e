/*
 * Purchased-items tab of the order records screen. setOrderInfo shows the loading layout and runs
 * a PayListLoader on the executor pool. Results come back as messages to PayListHandler, which
 * passes them to PayListAdapter. On a server failure, PayListFailureHandler shows the error layout
 * and marks the list for reloading. Paging state lives in page, pageSize and total, which the
 * loader and the handler update.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.hilauncherdev.framework.DialogHelper;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.shop.model.ThemeRecord;
import com.nd.hilauncherdev.shop.shop3.customview.NetNoDataAndSettingView;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;

/**
 * 订单中购买的商品列表
 */
public class ThemeShopV6OrderPayList extends CommonAppView {
    
    /**
     * list列表
     */
    private ListView listView;
    
    /**
     * Read by PayListFailureHandler to choose between showing the error layout and hiding the
     * empty layout.
     */
    boolean hasMore = true;

    /** Set while the list still has to be (re)loaded. */
    boolean needReload = true;
    
    LayoutInflater inflater = null;
    
    PayListAdapter adapter;
    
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
     * Total count from the latest page's PageInfo, set by PayListHandler.
     */
    int total = 0;
    
    /**
     * Built when the view is constructed, so its messages are handled on the constructing thread's
     * looper.
     */
    Handler handler = new PayListHandler(this);
    
    ModuleCategoryInfo orderInfo;
    
    Context context;
    
    public ThemeShopV6OrderPayList(Context context) {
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
        retryButton.setOnClickListener(new PayListRetryListener(this));
        // The loading layout stays visible until the first result hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        adapter = new PayListAdapter(this, listView);
        listView.setAdapter(adapter);
    }
    
    @Override
    public final void inflateLayout(int id) {
        LayoutInflater.from(this.context).inflate(id, this);
    }

    public final void setOrderInfo(ModuleCategoryInfo listInfo) {
        orderInfo = listInfo;
        // Cleared before the request starts; a reported failure sets it again through
        // markNeedReload.
        needReload = false;
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        PayListLoader loader = new PayListLoader(this);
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
     * Confirming the dialog runs a RetryClickListener, which hands the given record, context and
     * handler to an OrderDownloadTask.
     */
    static Dialog createRetryDialog(Context context, Handler handler, ThemeRecord record) {
        return DialogHelper.createConfirmDialog(context, context.getString(R.string.shop6_order_download_again_title), context.getString(R.string.shop6_order_download_again_message),
                new RetryClickListener(record, context, handler));
    }

}
