/*
 * Paged grid of shop modules for one module type, shown inside a CommonAppView. setParams picks
 * three or two columns (15 or 10 items per page), shows the loading view, starts
 * ModuleListLoadTask on a cached executor and registers receivers for download-state and
 * delete-download-log broadcasts. loadData chooses the ShopApi request from params.listType.
 * handleResult posts a ModuleListRefresher for a failed response, or else message 1 carrying the
 * items and page info to ModuleListHandler. showResult appends items to ModuleListAdapter or shows
 * the no-data view for an empty first page, and release unregisters the receivers and frees the
 * adapter's images and items.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop3.customview.NetNoDataAndSettingView;
import com.nd.hilauncherdev.shop.api.PageInfo;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeListCallback;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopHelper;
import com.nd.hilauncherdev.shop.util.ShopListState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeShopV6ModuleList extends CommonAppView implements
		ThemeListCallback {

	Context context;
	ModuleCategoryInfo params;
    private GridView gridView;

    NetNoDataAndSettingView noDataView;
	LinearLayout loadingLayout;
	LinearLayout errorLayout;
	LinearLayout emptyLayout;
	TextView emptyText;
	private View retryView;


    ModuleListAdapter gridAdapter;
	HashMap searchParams = new HashMap();
	boolean hasMoreData = true;
	LayoutInflater inflater = null;
	boolean threeColumns = true;
	/**
	 * Next page to request; handleResult sets it to the server's page index plus one, so after
	 * page 2 it becomes 3.
	 */
	int pageIndex = 1;
	int pageSize;
	int categoryId = -1;
	/**
	 * Overwritten by showResult with the page info's recordCount.
	 */
	int totalPage = 0;

    private ModuleListDownloadReceiver downloadReceiver;

    private ModuleListDeleteReceiver deleteLogReceiver;

    /**
     * Created when the view is constructed, so posted results and message 1 run on that thread.
     */
    Handler handler = new ModuleListHandler(this);

	public ThemeShopV6ModuleList(Context context) {
		super(context);
		this.context = context;
		inflateLayout(R.layout.shop_v6_sub_list_view);
		inflater = LayoutInflater.from(this.context);

		// 列表初始化
		gridView = (GridView) findViewById(R.id.theme_list);
		// Default layout is three columns with 15 items per page; setParams may switch to two
		// columns and 10.
		gridView.setNumColumns(3);
		pageSize = 15;

        emptyText = (TextView) findViewById(R.id.empty_text);
        noDataView = (NetNoDataAndSettingView) findViewById(R.id.nonData_view);

		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		errorLayout = (LinearLayout) findViewById(R.id.error);
		emptyLayout = (LinearLayout) findViewById(R.id.empty);

		retryView = findViewById(R.id.btn_retry);
		retryView.setOnClickListener(new ModuleListClickListener(this));

		loadingLayout.setVisibility(View.VISIBLE);


		gridAdapter = new ModuleListAdapter(this, gridView);
		gridView.setAdapter(gridAdapter);

	}

    @Override
    public final void inflateLayout(int layoutId) {
        LayoutInflater.from(context).inflate(layoutId, this);
    }



	public final void setParams(ModuleCategoryInfo params) {
		this.params = params;
		// Unsupported client markers get two columns and 10 items per page; threeColumns set to
		// false also turns on the per-item changes in handleResult.
		if (!ThemeShopHelper.isSupportedType(
				params.clientMarker)) {
			threeColumns = false;
			gridView.setNumColumns(2);
			pageSize = 10;
		}
        dataLoaded = false;
       loadingLayout.setVisibility(View.VISIBLE); // 每次请求数据开始需要将LoadingView显示
		emptyLayout.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
        ExecutorPools.executeCached(new ModuleListLoadTask(this));
		try {
			// Receiver objects are created once and reused across setParams calls.
			if (downloadReceiver == null) {
				downloadReceiver = new ModuleListDownloadReceiver(this);
			}
			IntentFilter mIntentFilter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
			context.registerReceiver(downloadReceiver, mIntentFilter);

			if (deleteLogReceiver == null) {
				deleteLogReceiver = new ModuleListDeleteReceiver(this);
			}
			IntentFilter mDeleteIntentFilter = new IntentFilter("com.baidu.android.launcher.request.theme.delete.downlog");
			context.registerReceiver(deleteLogReceiver, mDeleteIntentFilter);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	public final void refreshList() {
		if (gridAdapter != null) {
			gridAdapter.clear();
		}
		
	}

	/**
	 * 释放资源
	 */
	@Override
	public final void release() {
        super.release();
		try {
			if (downloadReceiver != null) {
				context.unregisterReceiver(downloadReceiver);
			}
			if (deleteLogReceiver != null) {
				context.unregisterReceiver(deleteLogReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After the receivers are gone, the adapter's image loader is released and its item list
		// cleared.
		gridAdapter.imageLoader.release();
		
		gridAdapter.getItems().clear();
		System.gc();
	}

	void showResult(List items, PageInfo pageInfo) {
		if (pageInfo == null) {
			pageInfo = new PageInfo();
		}
		// Null arguments become a default PageInfo and an empty list, so the code below needs no
		// null checks.
		if (items == null) {
			items = new ArrayList();
		}
		// The no-data view appears only for an empty first page while the adapter holds no items;
		// any other result hides it.
		if (items.size() == 0 && pageInfo.pageIndex == 1) {
			if (gridAdapter.getItems().size() <= 0) {
				noDataView.setMessage(context.getString(R.string.shop_no_data));
				noDataView.showNoData();
				ShopListState.hasData = false;
				noDataView.setVisibility(View.VISIBLE);
			}
		} else {
			noDataView.setVisibility(View.GONE);
		}
		totalPage = pageInfo.recordCount;
		gridAdapter.addItems(items);
		gridAdapter.notifyDataSetChanged();
	}

	void loadData(int page, int size) {
		switch (params.listType) {
			case SEARCH: {
				// Search uses the fixed category id 50000150 and the "search_key" extra; an empty
				// keyword hides the views on the handler's thread and sends no request.
				categoryId = 50000150;
				String keyword = (String) params.extras.get("search_key");
				if (StringUtils.isEmpty((CharSequence) keyword)) {
					handler.post(new HideViewsRunnable(this));
					break;
				}
				handleResult(ShopApi.getTagsByTypeAndPage(context.getApplicationContext(), params.typeId, keyword, page, size));
				break;
			}
			case RANKING_ALL:
				// No ranking request of modules is known: the type's modules in the server's order.
			case MODULE_CATAGORY:
				handleResult(ShopApi.getTypeModules(context.getApplicationContext(), params.typeId, page, size, false));
				break;
			case MODULE_RECOMMENT:
				// Recommended modules use the same request with its last flag set to true.
				handleResult(ShopApi.getTypeModules(context.getApplicationContext(), params.typeId, page, size, true));
				break;
			// Other list types request nothing and post no result.
			default:
				break;
		}
	}

	// 处理数据
	private void handleResult(ShopState state) {
		// Slot 0 holds the item list and slot 1 its PageInfo; with a null state both stay null and
		// message 1 is still sent.
		Object[] result = {null, null};
        if (state != null) {
            if (!state.getProfile().isSuccess()) {
                handler.post(new ModuleListRefresher(this, state));
                return;
            }

            ArrayList<ThemeItem> themeList = null;
            PageInfo pageInfo = state.getStats();
            pageIndex = pageInfo.pageIndex + 1;
            themeList = (ArrayList<ThemeItem>) state.items;

            // In the two-column layout, each item with a display name stored in DownloadTaskDb
            // gets displayStyle 3, and a missing iconUrl is filled with the client marker.
            if (!threeColumns && themeList != null) {
                for (int i=0;i<themeList.size();i++) {
                    DownloadTaskDb db = DownloadTaskDb.getInstance(context) ;
                    if (db.getDisplayName(themeList.get(i).id+"") != null) {
                        themeList.get(i).displayStyle = 3;
                    }
                    if (themeList.get(i).iconUrl == null) {
                        themeList.get(i).iconUrl = params.clientMarker;
                    }
                }
            }

            result[0] = themeList;
            result[1] = pageInfo;
        }

        handler.obtainMessage(1, result).sendToTarget();

	}

}
