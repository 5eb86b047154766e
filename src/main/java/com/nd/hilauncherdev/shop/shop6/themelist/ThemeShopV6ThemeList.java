/*
 * Shows a paged grid of themes for one ModuleCategoryInfo. load() stores the parameters, shows the
 * loading tab, runs ThemeListRefreshTask on the cached executor pool and registers a
 * DownloadServiceListener for download-state and theme-install broadcasts. loadThemes chooses the
 * ShopApi call by listType. postResult, or the EVENTPLAN branch itself, turns the answer into
 * handler message 1 carrying {items, pageInfo}, or posts a status or update task on failure.
 * showThemes appends the items, copies totalCount and shows the empty view only when the grid has
 * nothing at all. release() unregisters the receiver and empties the adapter.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.api.PageInfo;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.api.ShopDataApi;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.shop3.customview.NetNoDataAndSettingView;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop3.bean.ItemListHolder;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主题详细列表
 */
public class ThemeShopV6ThemeList extends CommonAppView implements ThemeListCallback{
	private View backButton;
	Context context;
	@Override
	public final void inflateLayout(int res) {
        LayoutInflater.from(this.context).inflate(res ,this );
    }
	
    LayoutInflater inflater ;
    PageLoadListener loader = null;
    HashMap extras = new HashMap();
    private GridView gridView;
    
    /**
     * loadFinished is cleared by load and set again by markLoadFinished.
     */
    boolean loading = true;
    boolean loadFinished = true;
    /**
     * Read in the constructor while it still holds its initial true, so the grid gets three
     * columns; postResult marks installed themes only when it is false.
     */
    boolean useThreeColumns = true;
    
    LinearLayout firstTab, secondTab, thirdTab;
    TextView titleView;
    
    int pageSize;
    /**
     * After each successful answer this becomes the server's page index plus one, the next page to
     * ask for: page 2 answered gives 3.
     */
    int pageIndex = 1;
    int totalCount = 0 ;
    /**
     * Stays -1 unless setPlaceId is called; a SEARCH load overwrites it with a fixed code.
     */
    int placeId = -1;
    
    NetNoDataAndSettingView emptyView;
    
    //处理刷新界面的事件
    Handler handler = new ThemeListHandler(this);
    
    ThemeListAdapter adapter;
    private DownloadServiceListener resultReceiver;

	//加载结束
	static void markLoadFinished(ThemeShopV6ThemeList list) {
		list.loadFinished = true;
	}

	public ThemeShopV6ThemeList(Context context) {
		super(context);
		this.context = context;
		
		inflateLayout(R.layout.theme_shop6_theme_list);

        inflater = LayoutInflater.from(this.context);

		gridView = (GridView) findViewById(R.id.pullToRefreshGrid);
		// Three columns with 15 per page, or two with 10, both give five rows per page.
		if( useThreeColumns ){
			gridView.setNumColumns(3);
			pageSize = 15;
		}else{
			gridView.setNumColumns(2);
			pageSize = 10;
		}
		
		titleView = (TextView) findViewById(R.id.theme_shopv3_title);
		emptyView = (NetNoDataAndSettingView) findViewById(R.id.net_nodata);
		firstTab = (LinearLayout) findViewById(R.id.shop_list_tab_first);
		secondTab = (LinearLayout) findViewById(R.id.shop_list_tab_second);
		thirdTab = (LinearLayout) findViewById(R.id.shop_list_nodata);
		
		backButton = findViewById(R.id.refresh_btn);
		backButton.setOnClickListener(new ThemeListRefreshClickListener(this));
		firstTab.setVisibility(View.VISIBLE);
		
		// Kept in a field because showThemes, refresh, resetList and release all work on this same
		// adapter.
		adapter = new ThemeListAdapter(this, gridView);

        gridView.setAdapter(adapter);
    }
	ModuleCategoryInfo listParams;
	
    public final void load(ModuleCategoryInfo categoryInfo) {
		
    	listParams = categoryInfo;
    	
    	loadFinished = false;
    	firstTab.setVisibility(View.VISIBLE);
    	thirdTab.setVisibility(View.GONE);
    	emptyView.setVisibility(View.GONE);
    	// The request runs on a pooled thread; loadThemes reads listParams, so it must be set
    	// before this call, as it is above.
    	ExecutorPools.executeCached(new ThemeListRefreshTask(this));
    	try{
    		// One receiver object is created once and reused by later load calls.
    		if( resultReceiver == null ){
				resultReceiver = new DownloadServiceListener(this);
			}
			IntentFilter intentFilter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
			intentFilter.addAction("com.baidu.android.launcher.response.theme.apt.install");
			context.registerReceiver(resultReceiver, intentFilter);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
	}
    
    public final void setPlaceId(int pid) {
    	placeId = pid;
    }
    
    @Override
	public final void release() {
		super.release();
		// Unregistering a receiver that is not registered throws, which is caught here, so the
		// cleanup below still runs.
		try{
			if( resultReceiver != null ){
				context.unregisterReceiver(resultReceiver);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Clears the adapter's loader cache and its item list so the themes can be freed;
		// System.gc is only a request to the runtime.
		adapter.loader.clearCache();
		adapter.getItems().clear();
		
	    System.gc();
	}

	static void showThemes(ThemeShopV6ThemeList list, List items, PageInfo pageInfo) {
		// Null page info and null items become empty defaults so the code below can read them
		// without checks.
		if (pageInfo == null) {
			pageInfo = new PageInfo();
		}
		if (items == null) {
			items = new ArrayList();
		}
		// An empty page shows the empty view only if the grid already holds nothing; an empty
		// later page leaves existing items and the empty view as they are.
		if (items.size() == 0) {
			//列表中也没有数据时显示空视图
			if (list.adapter.getItems().size() <= 0) {
				list.emptyView.setMessage(list.context.getString(R.string.shop6_theme_list_empty));
				list.emptyView.showNoData();
				list.emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			list.emptyView.setVisibility(View.GONE);
		}
		list.totalCount = pageInfo.totalCount;
		// Items are appended, not replaced, so pages build up in the grid.
		list.adapter.addItems(items);
		list.adapter.notifyDataSetChanged();
	}

	//按列表类型请求主题数据
	static void loadThemes(ThemeShopV6ThemeList list, int page, int size) {
		PageInfo pageInfo = null;
		switch (list.listParams.listType) {
		case NEW_THEME:
			// Mode 0 of all categories (0): the newest themes first.
			list.postResult(ShopApi.getCategoryThemes(list.context.getApplicationContext(), 0, 0, page, size));
			break;
		case RANKING_COMP:
			// Mode 0: the ranking of all themes.
			list.postResult(ShopApi.getRankedThemes(list.context.getApplicationContext(), 0, 9, page, size));
			break;
		case RANKING_BOUGHT:
			list.postResult(ShopApi.getRankedThemes(list.context.getApplicationContext(), 1, 9, page, size));
			break;
		case RANKING_FREE:
			list.postResult(ShopApi.getRankedThemes(list.context.getApplicationContext(), 2, 9, page, size));
			break;
		case THEME_TAG:
			{
				int rid = list.listParams.rid;
				list.postResult(ShopApi.getTagThemes(list.context.getApplicationContext(), rid, page, size));
				break;
			}
		case THEME_TAGIDS:
			{
				String localKey = list.listParams.localKey;
				list.postResult(ShopApi.getThemesByTags(list.context.getApplicationContext(), localKey, page, size));
				break;
			}
		case SEARCH:
			{
				// Search overrides placeId before the request.
				list.placeId = 50000150;
				String searchKey = (String) list.listParams.extras.get("search_key");
				// A missing or empty search key skips the request and only posts an update task.
				if (StringUtils.isEmpty((CharSequence) searchKey)) {
					list.handler.post(new ThemeListUpdateTask(list));
					break;
				}
				list.postResult(ShopApi.searchThemes(list.context.getApplicationContext(), searchKey, page, size));
				break;
			}
		case EVENTPLAN:
			{
				String postUrl = (String) list.listParams.extras.get("evenPlanPostUrl");
				// String.valueOf turns a missing extra into "null" before "&iv=4" is appended.
				ItemListHolder result = ShopDataApi.getThemeList(new StringBuilder(String.valueOf(postUrl))
						.append("&iv=4").toString(), page, size);
				ArrayList items;
				if (result != null) {
					if (result.isFailed()) {
						list.handler.post(new ThemeListUpdateTask(list));
						break;
					}
					pageInfo = result.getPageInfo();
					list.pageIndex = pageInfo.pageIndex + 1;
					items = result.getItems();
				} else {
					items = null;
				}
				// Same message shape as postResult; a null result sends {null, null}.
				list.handler.obtainMessage(1, new Object[]{items, pageInfo}).sendToTarget();
				break;
			}
		case AUTHOR:
			{
				String author = (String) list.listParams.extras.get("author");
				if (StringUtils.isEmpty((CharSequence) author)) {
					list.handler.post(new ThemeListUpdateTask(list));
					break;
				}
				list.postResult(ShopApi.getThemesByAuthor(list.context.getApplicationContext(), author, page, size));
				break;
			}
		case RANKING_ALL:
			list.postResult(ShopApi.getRankedThemes(list.context.getApplicationContext(), 2, 8, page, size));
			break;
		default:
			break;
		}
	}

	public final void refresh() {
		// Clears the adapter only: it neither redraws the grid nor starts a new load.
		if (adapter != null) {
			adapter.clear();
		}
	}

	/** Empties the list on screen, before a failed or empty answer is shown. */
	final void resetList() {
		adapter.clear();
		adapter.notifyDataSetChanged();
	}

	private void postResult(ShopState serverResult) {
		ArrayList temp = null;
		PageInfo stats = null;
		if( serverResult != null ){
			boolean succeed = serverResult.getProfile().isSuccess();
			// A failed profile posts ThemeListStatusTask with the whole result and sends no
			// message 1.
			if( !succeed ){
				handler.post(new ThemeListStatusTask(this, serverResult));
				return;
			}else{
				Log.e("CommonAppView", "sendThemeListUpdateMessage ServerResult mPageIndex=" + pageIndex);
				stats = serverResult.getStats();
				pageIndex = stats.pageIndex + 1;
				temp = serverResult.items;
				if( useThreeColumns == false ){
					markInstalledThemes(temp);
				}
			}
	    }
		// With a null answer both slots are null, and showThemes turns them into empty defaults.
		handler.obtainMessage(1, new Object[]{temp, stats}).sendToTarget();  
	}
	
	private void markInstalledThemes(ArrayList temp) {
		if( temp != null ){
			for(int index=0; index<temp.size(); index++){
				// One database lookup per theme; any theme with a stored display name gets
				// sortOrder 3.
				if( DownloadTaskDb.getInstance(context).getDisplayName(((ThemeBase)temp.get(index)).getThemeId()) != null ){
					((ThemeBase)temp.get(index)).sortOrder = 3;
				}
			}
		}
	}
	
}
