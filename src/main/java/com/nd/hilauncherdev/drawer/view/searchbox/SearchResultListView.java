/*
 * Wraps an inflated ListView, found by id once inflation finishes, and forwards its adapter and
 * item clicks to it. hideList hides only the list, while showList also hides whichever progress,
 * no-result and hint views are present.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class SearchResultListView extends RelativeLayout {

	private ListView listView;
	private View progressView;
	private View noResultView;
	private View hintView;

    public SearchResultListView(Context context, AttributeSet attrs){
    	super(context, attrs);
    }
	@Override
	protected void onFinishInflate() {
		// Children exist only after inflation, so every forwarding method needs this to have run
		// first; before it the list field is null.
		listView = (ListView) findViewById(R.id.schListView);	
		super.onFinishInflate();
	}
	
	/**
	 * 给快捷界面设置适配器
	 */
	public final void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}
	
	public final ListAdapter getAdapter() {
		return listView.getAdapter();
	}
	
	/**
	 * 给快捷界面设置子条目监听
	 * @param listener 监听器
	 */
	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
	
	/**
	 * 获取快捷View的ListView对象
	 * @return listView
	 */
	public final ListView getListView() {
		return listView;
	}
	
	/**
	 * 隐藏列表
	 */
	public final void hideList() {
        // Only the list is hidden; the overlay views keep their state.
        listView.setVisibility(View.GONE);
	}
	/**
	 * 展现列表信息
	 */
	public final void showList() {
		hideView(4);
        hideView(1);
        hideView(2);
		listView.setVisibility(View.VISIBLE);
	}
	
	
	public static void releaseAll(){
	}
	
	
	public static void clearAll(){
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
