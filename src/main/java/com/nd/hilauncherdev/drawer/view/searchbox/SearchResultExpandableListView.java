/*
 * Wraps an inflated ExpandableListView, found by id once inflation finishes, and forwards its
 * adapter and click listeners to it; showResults hides whichever progress, no-result and hint
 * views are present and shows the list.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

public class SearchResultExpandableListView extends RelativeLayout {
	private ExpandableListView expandableListView;
	private View progressView;
	private View noResultView;
	private View hintView;
	public SearchResultExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// Children exist only after inflation, so every forwarding method needs this to have run
		// first; before it the list field is null.
		expandableListView = (ExpandableListView) findViewById(R.id.schListView);
		super.onFinishInflate();
	}

	/**
	 * 给快捷界面设置适配器
	 */
	public final void setAdapter(ExpandableListAdapter adapter) {
		expandableListView.setAdapter(adapter);
	}

	/**
	 * 给快捷界面设置子条目监听
	 * 
	 * @param listener
	 *            监听器
	 */
	public final void setOnChildClickListener(
			ExpandableListView.OnChildClickListener listener) {
		expandableListView.setOnChildClickListener(listener);
	}

	/**
	 * 给快捷界面设置父条目监听
	 * 
	 * @param listener
	 *            监听器
	 */
	public final void setOnGroupClickListener(
			ExpandableListView.OnGroupClickListener listener) {
		expandableListView.setOnGroupClickListener(listener);
	}

	/**
	 * 获取快捷View的ListView对象
	 * 
	 * @return listView
	 */
	public final ExpandableListView getExpandableListView() {
		return expandableListView;
	}

	/**
	 * 展现列表信息
	 */
	public final void showResults() {
		hideView(4);
		hideView(1);
		hideView(2);
		expandableListView.setVisibility(View.VISIBLE);
	}
	/**
	 * 隐藏相关view
	 */
	private void hideView(int type) {
		switch (type) {
		case 1:
			if (progressView != null) {
				progressView.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (noResultView != null) {
				noResultView.setVisibility(View.GONE);
			}
			break;
		case 4:
			if (hintView != null) {
				hintView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
