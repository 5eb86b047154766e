/*
 * Lists filter wallpapers fetched page by page from the network. onCreate builds the header,
 * loading, error and retry views, creates the FilterListAdapter bound to the ListView and starts
 * the first page with loadWallpapers. Background tasks read and update pageIndex, loading and
 * firstLoad here and post results through handler to the UI thread, where ResultDisplayTask hands
 * the items to the adapter. urlSet and dataHolder are shared with the adapter for dedup and to
 * mirror its item list.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterWallPaperActivity extends Activity {

    Context context;
    LayoutInflater inflater = null;

    private View retryButton;
    LinearLayout loadingLayout;
    View loadingView;
    LinearLayout adContainer;

    private HeaderView headerView;
    private ListView listView;
    private View footerView;

    FilterListAdapter adapter;
    FilterDataHolder dataHolder = new FilterDataHolder();
    /**
     * Ids already shown, used by FilterListAdapter.addItems to skip duplicates; key and value are
     * the same id.
     */
    HashMap urlSet = new HashMap();

    /**
     * Set from the latest result's lastPage flag; while it is true, ScrollStateListener starts no
     * further loads.
     */
    boolean loading = false;
    boolean firstLoad = true;
    /**
     * Created on the UI thread along with the activity, so tasks posted here from loader threads
     * run where views may be touched.
     */
    Handler handler = new Handler();
    /**
     * Next page to request, starting at 1; the load tasks increment it after a non-empty page that
     * is not the last.
     */
    int pageIndex = 1;
    int pageSize = 15;

    /*
     * 初始化数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mytheme_wallpaper_list);
        context = this;
        inflater = LayoutInflater.from(context);

        headerView = (HeaderView) findViewById(R.id.HeaderView);
        headerView.setTitle(getString(R.string.menu_mytabmenu_filter));
        headerView.setLeftClickListener(new FilterHeaderListener(this));

        listView = (ListView) findViewById(R.id.bottomListView);
        loadingView = findViewById(R.id.loadingView);
        footerView = ViewFactory.createErrorView(context, loadingView, 1);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);

        adContainer = (LinearLayout) findViewById(R.id.adcontainer_layout);
        // An error view of kind 4 is added to adContainer only when the factory returns one.
        View v = ViewFactory.createErrorView(FilterWallPaperActivity.this, null, 4);
        if (v != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            adContainer.addView(v, params);
        }

        retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new RetryClickListener(this));
        // The loading view stays visible until ResultDisplayTask hides it.
        loadingView.setVisibility(View.VISIBLE);

        // The adapter registers its own scroll listener on listView, so paging on scroll works
        // from here on.
        adapter = new FilterListAdapter(this, listView);
        listView.setAdapter(adapter);

        loadWallpapers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
     * 加载数据
     */
    final void loadWallpapers() {
        // Runs PageLoadTask on a cached pool, keeping the network call off the UI thread.
        ExecutorPools.executeCached(new PageLoadTask(this));
    }

    /*
     * 布局设置
     */
    public final void bindItemView(ImageView iv, String url, ListView imageListView, AsyncImageLoader loader, ArrayList urls, int index) {
        // The click listener gets the item index and the adapter's id list, so a tap maps back to
        // the tapped wallpaper.
        iv.setOnClickListener(new ItemClickListener(this, index, urls));
        iv.setTag(url);
        Drawable drawable = loader.loadDrawable(url, new ImageLoadCallback(this, imageListView));
        // When loadDrawable returns null the default background is shown; otherwise the returned
        // drawable is set directly.
        if (drawable == null) {
            iv.setImageResource(R.drawable.mytheme_list_item_default_bg);
        } else {
            iv.setImageDrawable(drawable);
        }
    }

}
