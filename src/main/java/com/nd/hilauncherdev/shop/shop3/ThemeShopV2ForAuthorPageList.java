/*
 * Shows a paged list with loading, content and error panels. initWithParams inflates the layout,
 * wires the views and starts the first page load; it must run before anything else, because the
 * other methods use views that initViews looks up. Each load runs on a new thread and passes its
 * result to handleLoadResult. If the result reports the end, that method posts a task that hides
 * the progress panel. Otherwise it sends message 1 to PageHandler, which calls showPageData on the
 * handler's thread to pick the panel, store the page info and hand the list to the adapter.
 * loadImage and ImageLoadCallback fill row images and update the row found by its URL tag when a
 * download completes.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.hilauncherdev.shop.shop3.bean.PageInfo;
import com.nd.hilauncherdev.shop.shop3.model.PageResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeShopV2ForAuthorPageList extends LinearLayout {
	private HashMap params = new HashMap();
	boolean firstLoad = true;
	LayoutInflater inflater = null;
	
	//分页
    private PageInfo pageInfo = null;
    /**
     * Page number to request next, starting at 1; handleLoadResult increments it and applyPageInfo
     * then overwrites it with pageInfo.pageIndex.
     */
    int currentPage = 1;
    int pageSize = 3;
    int itemCount = 0;
    private int totalPages;
    
    //progress
    LinearLayout progressLayout;
    
    //content
    LinearLayout contentLayout;
    
    //error
    LinearLayout errorLayout;
    
    private ListView listView;
    
    //footer
    private LinearLayout footerLayout;
    private View refreshButton;
    
    
    HashMap requestParams = new HashMap();
    /**
     * Created together with the view, so messages and posted tasks run on the thread that built
     * it, where the views can be changed.
     */
    private Handler handler = new PageHandler(this);
	
    Context context;

    //默认构造函数
	public ThemeShopV2ForAuthorPageList(Context context) {
		super(context);
		this.context = context;
		
	}
    
	/**
	 * Holds the list view only through a WeakReference, so a queued message does not keep it
	 * alive; if it has been collected, the message is dropped.
	 */
	class PageHandler extends Handler{private final WeakReference mActivity;
		public PageHandler(ThemeShopV2ForAuthorPageList activity) {
			mActivity = new WeakReference(activity);
		}
		
        public void handleMessage(Message msg) {
        	PageInfo pageInfo = null;
            List list = null;
            switch (msg.what) {
	            case 0: // 开始加载
	                break;
	            case 1: // 加载下一页完成
		                // Message 1 carries a two-element array, with the list at index 0 and the
		                // page info at index 1, as built by handleLoadResult.
		                Object[] objArr = (Object[]) msg.obj;
		                pageInfo = (PageInfo) objArr[1];
		                list = (List) objArr[0];
		                ThemeShopV2ForAuthorPageList pageList = (ThemeShopV2ForAuthorPageList) mActivity.get();
		                if (pageList != null) {
		                    pageList.showPageData(list, pageInfo);
		                }
	                break;
	            default:
            }
        }
	}

	private class RootClickListener implements View.OnClickListener
	{
	    public void onClick(View v)
	    {
	    	//禁掉所有操作。
	    }
	}

	//重新请求当前页
	private class RetryClickListener implements OnClickListener
	{
	    public void onClick(View v)
	    {
	        // Asks again for currentPage with the current page size.
	        ThemeShopV2ForAuthorPageList.this.requestPage(currentPage, pageSize);
	    }
	}
	
	//初始化相关的view..
	private void initViews(){
    	//content
    	listView = (ListView) findViewById(R.id.listview);
		// Each of these ids must exist in the layout inflated by initWithParams; otherwise the
		// lookup gives null and the calls below on it would throw.
		footerLayout = (LinearLayout) findViewById(R.id.rank_space_layout);
        progressLayout = (LinearLayout) findViewById(R.id.pb_theme_loading);
        contentLayout = (LinearLayout) findViewById(R.id.detail_content);
        errorLayout = (LinearLayout) findViewById(R.id.loading_error_layout);
        refreshButton = findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(new RetryClickListener());
        
        //显示等待控件
        progressLayout.setVisibility(View.VISIBLE);
        
        // The adapter starts without data; showPageData later sets its list and notifies it.
        PageAdapter adapter = new PageAdapter(this, this.listView);
        listView.setAdapter(adapter);
     
        // Registering any click listener makes this view clickable, so taps on its empty areas are
        // consumed here instead of reaching the views behind it.
        setOnClickListener(new RootClickListener());
	}
	
	//在新线程中请求分页数据
	private void requestPage(int pageNo, int pageSize){
        // The load runs off the UI thread, and its result comes back through handler.
        new Thread(new PageLoadTask(pageNo, pageSize)).start();
	}
	
	private class PageLoadTask implements Runnable
    {
        int pageNum = 1;
        int pageSize = 3;//默认请求条数

        
        public PageLoadTask(int pageNum, int pageSize)
        {
            this.pageNum = pageNum;
            this.pageSize = pageSize;
        }

        public void run()
        {
        	PageResult pr = new PageResult();
            ThemeShopV2ForAuthorPageList.this.handleLoadResult(pr);
        }
    }
	
	private void handleLoadResult(PageResult pr)
    {
        ArrayList list = null;
        PageInfo pi = null;
        // A null result goes straight to message 1 with a null list and null page info, which
        // showPageData shows as the error panel.
        if(pr != null){
            // At the end no message is sent: the progress panel is hidden, the content is shown
            // and the adapter keeps its current data.
            if(pr.isEnd()){
                handler.post(new NoMoreDataTask());
                return;
            }
            // Incremented here on the loader thread, then overwritten by applyPageInfo when the
            // page is shown.
            currentPage++;
            pi = pr.getPageInfo();
            list = pr.getList();
        }
        handler.obtainMessage(1, new Object[] {list, pi}).sendToTarget();
    }
	
	private class NoMoreDataTask implements Runnable
    {
        public void run()
        {
            progressLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }
	
	/**
	 * Needs a non-null PageInfo; showPageData substitutes a new one when it receives null.
	 */
	private void applyPageInfo(PageInfo pi) {
        pageInfo = pi;
        totalPages = pageInfo.pageCount;
        currentPage = pageInfo.pageIndex;
        itemCount = pageInfo.recordCount;
    }
	
	private void showPageData(List list, PageInfo pi){
		progressLayout.setVisibility(View.GONE);
		// The error panel shows only when both parts are missing, and either one present is enough
		// for content. For example, a null list with a page info shows content with an empty list.
		if(pi == null && list == null)
            errorLayout.setVisibility(View.VISIBLE);
        else
        {
            errorLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
		// These defaults ensure applyPageInfo gets a PageInfo and the adapter always gets a list,
		// possibly an empty one.
		if(pi == null)
            pi = new PageInfo();
        if(list == null)
            list = new ArrayList();
        applyPageInfo(pi);
        PageAdapter ca = (PageAdapter) listView.getAdapter();
        ca.setData(list);
		ca.notifyDataSetChanged();	
	}

    //加载主层
    public void inflateLayout(int layoutID){
    	LayoutInflater.from(this.context).inflate(layoutID, this);
    }
    
	/**
     * 加载图片
     * @param imageView
     * @param url
     */
    public void loadImage(final ImageView imageView, final String url,
                          final ListView listView, final ImageLoader imageLoader) {
        // The tag lets ImageLoadCallback find this ImageView later by URL.
        imageView.setTag(url);
        Drawable drawable = imageLoader.loadDrawable(url,
                new ImageLoadCallback(listView));
        // When loadDrawable returns null, a placeholder resource is shown, and the callback can
        // replace it later.
        if (drawable == null) {
            imageView.setImageResource(2130838894);
        } else {
            imageView.setImageDrawable(drawable);
        }
    }
    
    private class ImageLoadCallback implements ImageLoader.ImageCallback {
        private WeakReference listReference = null;

        public ImageLoadCallback(ListView list) {
            this.listReference = new WeakReference(list);
        }

        public void imageLoaded(Drawable imageDrawable, String imageUrl) {
            // 回调刷新界面
            ListView list = (ListView) listReference.get();
            if (list == null) {
                return;
            }
            // The lookup goes by URL tag instead of holding the ImageView, so a row that has been
            // reused for another URL is not given this image.
            ImageView imageView = (ImageView) list.findViewWithTag(imageUrl);
            if(imageView != null && imageDrawable != null){
                imageView.setImageDrawable(imageDrawable);
            }
        }
    }
    
    /*
     * 初始化数据
     */
    public void initWithParams(HashMap sp){
		 // Must run before initViews, which looks up views inside this layout.
		 this.inflateLayout(2130903346);
		 this.params = sp;
		 this.inflater = LayoutInflater.from(context);
		 this.initViews();
		 //请求数据
		 this.requestPage(currentPage, pageSize);
	}
    
}
