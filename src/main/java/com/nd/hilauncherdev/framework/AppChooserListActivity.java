/*
 * Shows the installed apps in a checkable list with a letter strip beside it, and returns the apps
 * the user checks. onCreate queries the apps, drops those passed in the "filter" extra, wraps each
 * one in a ListItem and schedules icon loading. When the main queue then goes idle,
 * SortIdleHandler sorts the items and fills sectionIndex. IndexTouchListener reads sectionIndex to
 * jump the list, and SelectionConfirmListener reads the checked items from itemList and finishes
 * with them.
 */
package com.nd.hilauncherdev.framework;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.framework.selection.adapter.CheckableAdapter;
import com.nd.hilauncherdev.framework.view.appchooser.IndexLetterAdapter;
import com.nd.hilauncherdev.framework.selection.adapter.ListItem;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

public class AppChooserListActivity extends ListActivity {

	/**	其列表用于填充界面上的控件	 */
	List itemList;
	/**	列表的adapter，即载入自定义布局	 */
	CheckableAdapter adapter;
	/**
	 * 呈现每个section的起始索引，
	 * sectionIndex.get(0)是以“#”开头项的起始索引，
	 * sectionIndex.get(1)是以“a”开头项的起始索引，
	 * 依此类推
	 */
	ArrayList sectionIndex = new ArrayList();

	/**	滑动过程中显示的当前section，即在屏幕中央显示的字母	 */
	TextView letterOverlay;
	/** layout_drawer_main中的ListView*/
	ListView listView;

	/**	已选中的应用数量 */
	private TextView countText;

	/** layout_drawer_main中的确认button*/
	private TextView confirmView;

	/** 取出的应用列表 */
	private List appList;

	/** 限制程序的数量 */
	private int limitCount;

	/** 过来的已经显示的app列表 */
	private List filterList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND
		);
		AppDataFactory.getInstance();
		appList = AppDataFactory.queryAppItems(this, false);
        // With no apps, the error hint view replaces the layout and onCreate returns before any
        // list, adapter or listener is set up.
        if (appList == null || appList.size() == 0) {
        	LayoutInflater inflater = LayoutInflater.from(this);
        	View view = inflater.inflate(R.layout.framework_viewfactory_data_error, null);
        	((TextView) view.findViewById(R.id.hint_error)).setText(R.string.recommend_no_data_hint);
        	this.setContentView(view);
			return;
		}
		setContentView(R.layout.layout_drawer_main);
		countText = (TextView) findViewById(R.id.drawer_content_name);
		listView = (ListView) findViewById(R.id.apps_list);
		letterOverlay = (TextView) findViewById(R.id.drawer_content_alert);
		confirmView = (TextView) findViewById(R.id.drawer_content_confirm);
		// apps_list is the letter strip, not the app list: the apps go into the ListActivity's own
		// list through setListAdapter, and touches on the strip scroll that list.
		listView.setAdapter(new IndexLetterAdapter(this));
		listView.setOnTouchListener(new IndexTouchListener(this));
		// A missing "limit" extra gives -1, meaning no limit and a plain title; otherwise the
		// title also shows the checked count, e.g. limit 5 appends "(0/5)".
		limitCount = getIntent().getIntExtra("limit", -1);
		if (limitCount == -1) {
			countText.setText(R.string.all_applications);
		} else {
			countText.setText(new StringBuilder(getString(R.string.all_applications))
					.append("(0/").append(limitCount).append(")"));
		}

		// An app is kept only if it equals none of the filter entries, each rebuilt as a
		// ShortcutInfo before the equals check; with no or an empty filter, appList is used as is.
		filterList = (List) getIntent().getExtras().getSerializable("filter");
		List list = new ArrayList();
		if (filterList != null && filterList.size() != 0) {
			for (Object object : appList) {
				ShortcutInfo shortcutInfo = (ShortcutInfo) object;
				boolean equal = false;
				for (Object filterObject : filterList) {
					ShortcutInfo filterInfo = new ShortcutInfo((SerializableAppInfo) filterObject);
					if (!shortcutInfo.equals(filterInfo)) {
						continue;
					}
					equal = true;
					break;
				}
				if (!equal) {
					list.add(shortcutInfo);
				}
			}
			appList = list;
		}
		// itemList must exist before the adapter, which is built on it; SortIdleHandler later
		// sorts this same list in place and SelectionConfirmListener reads its checked flags.
		itemList = new ArrayList();
		adapter = new CheckableAdapter(limitCount, this, itemList);
		confirmView.setOnClickListener(new SelectionConfirmListener(this));
		populateItems(appList);
	}
	
	/**
	 * 构造列表项，并给adapter填充列表项
	 */
	private void populateItems(List list) {
		// Each ListItem holds the same ShortcutInfo object that the icon loader fills, so loaded
		// icons show through the items without copying.
		for (Object deObject : list) {
			ShortcutInfo info = (ShortcutInfo) deObject;
			ListItem listItem = new ListItem();
			listItem.info = info;
			itemList.add(listItem);
		}
		setListAdapter(adapter);
		// Looper.myQueue() here is the queue of the thread running onCreate; batch size -1 makes
		// the loader add SortIdleHandler only once, after every icon is loaded, so sorting runs
		// when that queue next goes idle.
		ExecutorPools.executeSerial(IdleTaskFactory.createBatchLoader(-1, this, Looper.myQueue(), list, new SortIdleHandler(this)));
	}
}
