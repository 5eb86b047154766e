/*
 * Main-thread receiver for PayListLoader results. Message 1 carries an Object array holding the
 * page's items and its PageInfo. Handling it hides the loading, empty and error layouts, toggles
 * the no-data view and passes the items to the adapter.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.api.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买商品订单
 *
 */
final class PayListHandler extends Handler {
   
    final ThemeShopV6OrderPayList owner;
    
    PayListHandler(ThemeShopV6OrderPayList owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // Only what == 1 is handled; other messages are ignored.
        case 1:
            owner.loadingLayout.setVisibility(View.GONE);
            owner.emptyLayout.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.GONE);
            
            Object[] results = (Object[]) msg.obj;
            if (results != null) {
                List themeItemList = (List) results[0];
                PageInfo pageInfo = (PageInfo) results[1];
                // Null parts from a null ShopState are replaced with defaults, so a null list
                // reads as an empty page.
                if (pageInfo == null) {
                    pageInfo = new PageInfo();
                }
                if(themeItemList==null){
                	themeItemList = new ArrayList();
                }
                
                if (themeItemList.size() == 0) {
                	// The no-data message shows only when the adapter is also empty, so an empty
                	// later page keeps the rows already loaded.
                	if (owner.adapter.getItems().size() <= 0) {
                		owner.noDataView.setMessage(owner.context.getString(R.string.theme_order_no_data));
                		owner.noDataView.setVisibility(View.VISIBLE); 
                	}
                } else {
                	owner.noDataView.setVisibility(View.GONE); 
                }
                // total follows the count in the latest page's stats.
                owner.total = pageInfo.totalCount;
               
                owner.adapter.addItems(themeItemList);
            }
            break;

        default:
            break;
        }
    }

}
