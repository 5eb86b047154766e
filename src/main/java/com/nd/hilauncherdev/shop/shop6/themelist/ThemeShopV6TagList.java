/*
 * Shows a two-column grid of theme tags and opens the matching screen when a tag is tapped.
 * refresh() shows the loading tab, hides the no-data view and starts a new thread running
 * TagListRefreshTask. loadTags makes a blocking ShopApi request. It then posts a TagListUpdateTask
 * to the handler on failure, or sends message 1 carrying the items. showTags appends a list to
 * whatever adapter the grid holds at that moment. pageIndex and the loading flags are plain fields
 * shared between the UI thread and that worker.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.analytics.ThemeStat;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.helper.ShopLauncher;
import com.nd.hilauncherdev.shop.model.TagItem;
import com.nd.hilauncherdev.uri.UriParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeShopV6TagList extends LinearLayout {
	private View refreshButton;
	Context context;
    LayoutInflater inflater ;
    GridView gridView;
    
    LinearLayout firstTab, secondTab, thirdTab;
    TextView titleView;
    
    /**
     * Set to 10 in init for the two-column grid; loadTags does not pass it to the tag request.
     */
    int pageSize;
    /**
     * Starts at 1; loadTags adds one after each answer that did not fail, and nextPage adds one as
     * well.
     */
    int pageIndex = 1;
    /**
     * refresh clears this and markLoadFinished sets it back to true, the value it also starts
     * with.
     */
    boolean loading = true;
    boolean canLoadMore = true;
    
    HashMap tagCache = new HashMap();
    
    HashMap cache = new HashMap();
    
    int requestCount = 0;
    //处理刷新界面的事件
    Handler handler = new TagListHandler(this);
	public ThemeShopV6TagList(Context context) {
		super(context);
		init(context);
	}
	public ThemeShopV6TagList(Context context, AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}

	//加载结束
	static void markLoadFinished(ThemeShopV6TagList list) {
		list.loading = true;
	}

	static void disableLoadMore(ThemeShopV6TagList list) {
		list.canLoadMore = false;
	}

    private void init(Context context) {
    	this.context = context;
        // Passing this as the root attaches the layout's children to this view, so it must run
        // before any findViewById call below.
        LayoutInflater.from(this.context).inflate(R.layout.theme_shop6_tag_list ,this );

        inflater = LayoutInflater.from(this.context);

		gridView = (GridView) findViewById(R.id.pullToRefreshGrid);
		gridView.setNumColumns(2);
		pageSize = 10;
		
		
		titleView = (TextView) findViewById(R.id.theme_shopv3_title);
		
		firstTab = (LinearLayout) findViewById(R.id.shop_list_tab_first);
		secondTab = (LinearLayout) findViewById(R.id.shop_list_tab_second);
		thirdTab = (LinearLayout) findViewById(R.id.shop_list_nodata);
		
		refreshButton = findViewById(R.id.refresh_btn);
		refreshButton.setOnClickListener(new TagListClickListener(this));
		firstTab.setVisibility(View.VISIBLE);
		
        TagListAdapter adapter = new TagListAdapter(this, gridView);

        gridView.setAdapter(adapter);

    }

    
    /** Another page of tags. */
    final void nextPage() {
    	pageIndex++;
    }

    /** Empties the grid, before a failed answer is shown. */
    final void resetList() {
    	tagCache.clear();
    	// A fresh empty adapter replaces the old one, so every tag shown so far disappears, and
    	// later showTags calls append to the new adapter.
    	gridView.setAdapter(new TagListAdapter(this, gridView));
    }

    public final void refresh() {
    	loading = false;
    	firstTab.setVisibility(View.VISIBLE);
    	thirdTab.setVisibility(View.GONE);
    	// The request runs on a plain new Thread; results reach the grid only through the handler.
    	new Thread(new TagListRefreshTask(this)).start();
	}

	static void showTags(ThemeShopV6TagList list, List items) {
		// A null list becomes an empty one, so addItems always gets a list and the grid is still
		// redrawn.
		List data = items == null ? new ArrayList() : items;
		TagListAdapter adapter = (TagListAdapter) list.gridView.getAdapter();
		adapter.addItems(data);
		adapter.notifyDataSetChanged();
	}

	//请求标签列表，结果通过handler发回界面
	static void loadTags(ThemeShopV6TagList list) {
		ArrayList items = null;
		ShopState result = ShopApi.getTagList(list.context, null, "50000120");
		if (result != null) {
			// A failed profile returns early, leaving pageIndex unchanged and sending no message
			// 1.
			if (result.getProfile().isFailed()) {
				list.handler.post(new TagListUpdateTask(list, result));
				return;
			}
			list.pageIndex++;
			items = result.items;
		}
		// Message what=1 carries a one-element Object[]; a null result from ShopApi falls through
		// here with null items.
		list.handler.obtainMessage(1, new Object[]{items}).sendToTarget();
	}

	static void onTagClick(ThemeShopV6TagList list, TagItem item) {
		if (item != null) {
			// Type 0 opens the tag's theme list by name and id and records the tag list and tag id
			// for stats, type 1 opens pageUrl as a campaign, 888 opens pageUrl as a URI, and any
			// other type does nothing.
			switch (item.type) {
			case 0:
				ShopLauncher.startByNameAndId(list.context, item.name, item.tagId);
				ThemeStat.setFrom(ThemeStat.FROM_TAG_LIST);
				ThemeStat.setResId(String.valueOf(item.tagId));
				break;
			case 1:
				ShopLauncher.startCampaign(list.context, item.pageUrl);
				break;
			case 888:
				{
					UriParser.openUriDefault(item.pageUrl);
					break;
				}
			default:
				break;
			}
		}
	}
	
}
