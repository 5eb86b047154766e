/*
 * Shows an in-app search result, with video entries on top and related apps below, all inside one
 * scroll view. setSearchData stores the result and calls render. render rebuilds the video views,
 * puts installed related apps first, hands them to the adapter and sizes the list to its rows.
 * While attached to a window, the view listens for package add/remove broadcasts and
 * download-state broadcasts through two receivers bound to it.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.net.EventStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用内搜索结果展示组件
 * 
 * 
 */
public class InappLinearLayout extends LinearLayout {
	
	/**
	 * 上下文
	 */
	Context context;
	
	/**
	 * 接口返回数据集合
	 */
	private SearchResult searchData;
	
	/**
	 * 主布局view
	 */
	private View rootView;
	
	/**
	 * 视频区域
	 */
	private LinearLayout resultsContainer;
	
	/**
	 * 相关内容区域
	 */
	private LinearLayout footerContainer;
	
	/**
	 * listview
	 */
	private ListView listView;
	
	/**
	 * scrollview
	 */
	private ScrollView scrollView;
	
	/**
	 * 处理器
	 */
	private Handler handler = new Handler(new HandlerMessageCallback(this));
	
	/**
	 * 进度map
	 */
	Map progressMap = new HashMap();
	
	/**
	 * imageloader
	 */
	private ImageLoaderHelper imageLoaderHelper = new ImageLoaderHelper();
	
	SearchResultAdapter adapter = new SearchResultAdapter(this, (byte) 0);
	
	/**
	 * 广播接受者：包更改和下载进度
	 */
	private PackageChangeReceiver packageReceiver;
	private DownloadProgressReceiver downloadReceiver;

	public InappLinearLayout(Context context) {
		super(context);
		this.context = context;
		
		// 从布局文件转化view
		rootView = View.inflate(this.context, R.layout.inapp_result_container, null);
		
		// 获取资源
		resultsContainer = (LinearLayout) rootView.findViewById(R.id.results_container);
		footerContainer = (LinearLayout) rootView.findViewById(R.id.footer_container);
		listView = (ListView) rootView.findViewById(R.id.related_list_view);
		listView.setAdapter(adapter);
		scrollView = (ScrollView) rootView.findViewById(R.id.root_scroll_view);

		// 加载到主view中
		LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		int paddingValue = ScreenUtil.dipToPx(this.context, 10);
		// 10dp margin on the left, top and right; no bottom margin.
		lp.setMargins(paddingValue, paddingValue, paddingValue, 0);
		this.addView(rootView, lp);

	}

	/**
	 * 初始化各内容
	 */
	public final void setSearchData(SearchResult searchData) {
		this.searchData = searchData;
		this.render();
	}

	/**
	 * A null result hides the whole view and returns before any event is reported or any child is
	 * changed.
	 */
	final void render() {
		// 如果没有数据
		if (searchData == null) {
			setVisibility(View.GONE);
			return;
		}
		// 设置可见
		setVisibility(View.VISIBLE);
		EventStat.reportEvent(context, "701");

		// 呈现视频搜索结果
		if (searchData.videos != null) {
			// Old video views are cleared only when a new video array exists; a null array hides
			// the container but keeps its children.
			resultsContainer.removeAllViews();
			LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			boolean compact = true;
			// 视频超过5个时不使用紧凑展示
			if (searchData.videos.length > 5) {
				compact = false;
			}
			for (VideoItem video : searchData.videos) {
				SearchResultsVideoDetailsLayout view = new SearchResultsVideoDetailsLayout(context, video, compact);
				resultsContainer.addView(view, lp);
			}
			resultsContainer.setVisibility(View.VISIBLE);
		} else {
			resultsContainer.setVisibility(View.GONE);
		}

		// 呈现相关内容区域
		List<RelatedItem> orderedList = new ArrayList<RelatedItem>();// 集合，已安装的放在前面，未安装的放在后面
		List<RelatedItem> uninstalledList = new ArrayList<RelatedItem>();// 未安装的应用
		if (searchData.relatedItems != null) {
			// 根据安装情况进行排序
			for (RelatedItem relatedItem : searchData.relatedItems) {
				// 应用名称，应用图标，应用包名不能为null，否则不作处理
				if (relatedItem.name == null || relatedItem.iconUrl == null || relatedItem.packageName == null) {
					continue;
				}
				// 已安装的应用放在前面
				if (PackageUtil.isPackageInstalled(context, relatedItem.packageName)) {
					orderedList.add(relatedItem);
				} else {// 未安装的一起放在后面
					uninstalledList.add(relatedItem);
				}
			}
			// 将未安装的并入列表（放在已安装应用的后面）
			orderedList.addAll(uninstalledList);

			// 将数据装入进adapter
			adapter.setItems(orderedList);
		}

		// 有相关应用时才呈现相关内容区域
		if (orderedList.size() == 0) {
			footerContainer.setVisibility(View.GONE);
		} else {
			footerContainer.setVisibility(View.VISIBLE);
			// listview动态设置listview高度
			int height = ScreenUtil.dipToPx(context, 60) * orderedList.size();
			LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, height);
			footerContainer.updateViewLayout(listView, lp);
		}
		// Returns to the top so a new result does not open at the previous scroll offset.
		scrollView.scrollTo(0, 0);
	}

	
	@Override
	protected void onAttachedToWindow() {
		// New receivers are created on each attach; a registration failure is printed and the view
		// still attaches.
		try {
			// 1. 添加包改变监听
			packageReceiver = new PackageChangeReceiver(this, (byte) 0);
			IntentFilter packageFilter = new IntentFilter();
			packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			packageFilter.addDataScheme("package");
			context.registerReceiver(packageReceiver, packageFilter);
			
			// 2. 添加广播接受器接收下载进度状态
			downloadReceiver = new DownloadProgressReceiver(this);
			// Only broadcasts with exactly this action reach the download receiver.
			IntentFilter downloadFilter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
			context.registerReceiver(downloadReceiver, downloadFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onAttachedToWindow();
	}

	
	@Override
	protected void onDetachedFromWindow() {
		// Both unregisters share one try block, so if the first one throws, the second is skipped.
		try {
			if (packageReceiver != null) {// 释放包改变监听
				context.unregisterReceiver(packageReceiver);
			}
			if (downloadReceiver != null) {// 释放下载进度监听
				context.unregisterReceiver(downloadReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDetachedFromWindow();
	}

}
