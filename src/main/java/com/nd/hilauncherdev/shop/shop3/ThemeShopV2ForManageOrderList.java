/*
 * Shows a paged list of orders with a total-count label. Each request first refreshes the network
 * overlay, and a PageLoadTask thread starts only when NdComPlatformChecker reports the platform
 * available. handleResult turns a result into a handler message 1 carrying {items, PageInfo}, or
 * posts a no-more-data task. showPage takes that same pair, applies the paging fields, fills the
 * adapter and updates the empty overlay. The network-error and empty overlays are inflated on
 * first use, added on top of the content and afterwards only shown or hidden. refresh resets
 * paging and asks for page 1 again.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformChecker;
import com.nd.hilauncherdev.shop.shop3.data.PageResult;
import com.nd.hilauncherdev.shop.shop3.model.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeShopV2ForManageOrderList extends FrameLayout {

   private HashMap params = new HashMap();
   Context context;
   boolean firstLoad = true;
   LayoutInflater inflater = null;
   private ListView listView;
   private View backView;
   private PageInfo pageInfo = null;
   /**
    * Starts at 1. handleResult increments it for each result that still has data. applyPageInfo
    * then overwrites it with the PageInfo's page, and refresh resets it to 1.
    */
   int page = 1;
   int pageLimit = 10;
   private TextView countView;
   private LinearLayout headerLayout;
   LinearLayout contentLayout;
   LinearLayout emptyLayout;
   LinearLayout errorLayout;
   private RelativeLayout networkErrorView;
   private RelativeLayout networkErrorButton;
   private RelativeLayout emptyView;
   private RelativeLayout emptyButton;
   private View retryView;
   int totalItems = 0;
   /**
    * Cleared by refresh along with the paging state.
    */
   HashMap loadedPages = new HashMap();
   private int totalCount;
   private final int timeoutMillis = 4000;
   long lastRefreshTime = 0L;
   private Handler handler = new PageHandler(this);

   public ThemeShopV2ForManageOrderList(Context context) {
      super(context);
      this.context = context;
   }

   /**
    * Updates the network overlay first. When the platform is unavailable no thread starts, and
    * that overlay is the only feedback.
    */
   private void requestPage(int pageIndex, int limit) {
      this.updateNetworkState();
      if(NdComPlatformChecker.isAvailable()) {
         (new Thread(new PageLoadTask(this, pageIndex, limit))).start();
      }

   }

    public void inflateLayout(int layoutId) {
        LayoutInflater.from(this.context).inflate(layoutId, this);
    }

   /**
    * Copies the paging fields from info, replacing the values handleResult just changed.
    */
   private void applyPageInfo(PageInfo info) {
      this.pageInfo = info;
      this.totalCount = info.totalCount;
      this.page = info.page;
      this.totalItems = info.totalItems;
   }

   /**
    * A null result still sends message 1 with null items and null info. showPage turns these into
    * an empty list and a default PageInfo. A no-more-data result posts NoMoreDataTask and sends no
    * message. For example, with page at 1 a normal result raises it to 2 before the message is
    * sent.
    */
   private void handleResult(PageResult result) {
      ArrayList items = null;
      PageInfo info = null;
       if (result != null) {
           if (result.hasNoMore()) {
               this.handler.post(new NoMoreDataTask(this));
               return;
           }

           ++this.page;
           info = result.getPageInfo();
           items = result.getItems();
       }

       this.handler.obtainMessage(1, new Object[]{items, info}).sendToTarget();
   }

   /**
    * The count label changes only when real PageInfo arrives. With a null info it keeps its
    * previous text, while a default PageInfo is still applied.
    */
   private void showPage(List items, PageInfo info) {
      if(info == null) {
         info = new PageInfo();
      } else {
         this.countView.setText("" + info.totalItems);
      }

      if(items == null) {
         items = new ArrayList();
      }

      this.applyPageInfo(info);
      PageAdapter pageAdapter = (PageAdapter)this.listView.getAdapter();
      pageAdapter.setItems(items);
      pageAdapter.notifyDataSetChanged();
      this.updateEmptyState();
   }

   /**
    * countView and the three layouts must be found before updateNetworkState runs, because it
    * writes to them. The adapter is set here, and every later use casts it back from the list.
    */
   private void initViews() {
      this.countView = (TextView)this.findViewById(2131166457);
      this.listView = (ListView)this.findViewById(2131166459);
      this.backView = this.findViewById(2131166455);
      this.backView.setOnClickListener(new RootClickListener(this));
      this.headerLayout = (LinearLayout)this.findViewById(2131165473);
      this.contentLayout = (LinearLayout)this.findViewById(2131165304);
      this.emptyLayout = (LinearLayout)this.findViewById(2131165475);
      this.errorLayout = (LinearLayout)this.findViewById(2131165472);
      this.retryView = this.findViewById(2131166006);
      this.retryView.setOnClickListener(new OrderRetryClickListener(this));
      this.contentLayout.setVisibility(View.VISIBLE);
      PageAdapter pageAdapter = new PageAdapter(this, this.listView);
      this.listView.setAdapter(pageAdapter);
      this.updateNetworkState();
   }

   /**
    * Returns the existing overlay or inflates a new one. The caller reaches this only while the
    * field is null, so each call inflates a fresh instance that is then relabeled.
    */
   private RelativeLayout getNetworkErrorView() {
      return this.networkErrorView != null?this.networkErrorView:(RelativeLayout)this.inflater.inflate(2130903367, null);
   }

   /**
    * Inflates the same layout as the network-error overlay, so the empty overlay is a separate
    * instance with its own texts and click listener.
    */
   private RelativeLayout getEmptyView() {
      return this.emptyView != null?this.emptyView:(RelativeLayout)this.inflater.inflate(2130903367, null);
   }

   private void updateEmptyState() {
      PageAdapter pageAdapter = (PageAdapter)this.listView.getAdapter();
      // The empty overlay appears only when the platform is available and the adapter has zero
      // items. While the platform is unavailable, the network overlay is shown instead.
      if(NdComPlatformChecker.isAvailable() && pageAdapter != null && pageAdapter.getCount() == 0) {
         if(this.emptyView == null) {
            this.emptyView = this.getEmptyView();
            ((TextView)this.emptyView.findViewById(2131166454)).setText(2131430053);
            ((TextView)this.emptyView.findViewById(2131166453)).setText(2131429898);
            this.emptyButton = (RelativeLayout)this.emptyView.findViewById(2131166452);
            this.emptyButton.setOnClickListener(new OrderEmptyClickListener(this));
            this.addView(this.emptyView);
         } else {
            this.emptyView.setVisibility(View.VISIBLE);
         }
      } else if(this.emptyView != null) {
         this.emptyView.setVisibility(GONE);
      }

   }

   /**
    * When the platform is unavailable, this hides the content, empty and error layouts and the
    * empty overlay, resets the count to "0" and shows the network overlay. When it is available,
    * the only change is hiding the network overlay.
    */
   private void updateNetworkState() {
      if(!NdComPlatformChecker.isAvailable()) {
         this.contentLayout.setVisibility(GONE);
         this.emptyLayout.setVisibility(GONE);
         this.errorLayout.setVisibility(GONE);
         this.countView.setText("0");
         if(this.emptyView != null) {
            this.emptyView.setVisibility(GONE);
         }
         if(this.networkErrorView == null) {
            this.networkErrorView = this.getNetworkErrorView();
            ((TextView)this.networkErrorView.findViewById(2131166454)).setText(2131430054);
            ((TextView)this.networkErrorView.findViewById(2131166453)).setText(2131430055);
            this.networkErrorButton = (RelativeLayout)this.networkErrorView.findViewById(2131166452);
            this.networkErrorButton.setOnClickListener(new OrderNetworkErrorClickListener(this));
            this.addView(this.networkErrorView);
         } else {
            this.networkErrorView.setVisibility(View.VISIBLE);
         }
      } else if(this.networkErrorView != null) {
         this.networkErrorView.setVisibility(GONE);
      }

   }

   /**
    * Does nothing before init has set the list and its adapter. Otherwise it resets the paging
    * state, clears the adapter and requests the first page again.
    */
   public void refresh() {
      if(this.listView != null) {
         PageAdapter pageAdapter = (PageAdapter)this.listView.getAdapter();
         if(pageAdapter != null) {
            this.loadedPages.clear();
            this.firstLoad = true;
            this.contentLayout.setVisibility(View.VISIBLE);
            this.page = 1;
            pageAdapter.clear();
            this.requestPage(this.page, this.pageLimit);
         }
      }

   }

   public void loadImage(ImageView imageView, String url, ListView ownerList, ImageLoader imageLoader) {
      // Skips both a null URL and the literal text "null". In that case the image view keeps
      // whatever image it had.
      if(!"null".equals(url) && url != null) {
         // The tag marks which URL this view currently expects.
         imageView.setTag(url);
         Drawable drawable = imageLoader.load(url, new OrderImageLoadCallback(this, ownerList));
         if(drawable == null) {
            imageView.setImageResource(2130838894);
         } else {
            imageView.setImageDrawable(drawable);
         }

      }
   }

    /**
     * The inflater must be set before initViews, because the network check there may inflate the
     * error overlay. The first page is requested only after the views exist.
     */
    public void init(HashMap params) {
        this.inflateLayout(2130903368);
        this.params = params;
        this.inflater = LayoutInflater.from(this.context);
        this.initViews();
        this.requestPage(this.page, this.pageLimit);
    }
}
