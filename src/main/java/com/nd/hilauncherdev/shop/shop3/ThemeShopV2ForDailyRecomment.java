/*
 * Shows daily recommended items as pages, with a banner bound to the caller's pager. init inflates
 * the layout, creates the data manager, records today's date, looks up the child views and then
 * calls loadData, which starts a background DailyLoadTask. loadDate fetches one day's items and
 * hands them to the handler as message 1. showData turns each delivered day into a DailyPage for
 * the adapter and hides the loading, empty and error layouts. The banner runs only while the view
 * is attached to a window.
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
import android.widget.TextView;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.customview.ViewPager;
import com.nd.hilauncherdev.shop.shop3.customview.BannerView;
import com.nd.hilauncherdev.shop.shop3.data.DataManager;
import com.nd.hilauncherdev.shop.shop3.model.ItemInfo;
import com.nd.hilauncherdev.shop.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ThemeShopV2ForDailyRecomment extends LinearLayout {
    Context context;
    LinearLayout loadingLayout;
    LinearLayout emptyLayout;
    LinearLayout errorLayout;
    LayoutInflater layoutInflater;

    ListView listView;
    BannerView bannerView;
    public DailyPagerAdapter adapter;
    /**
     * Starts true and is cleared only in showData, so isLoading reports true until the first page
     * has been shown.
     */
    boolean pending = true;
    private View retryView;

    boolean showBanner = true;
    boolean showList = true;

    String today;

    int dayCount = 14;

    /**
     * Set of date strings already requested by loadDate. Only a key's presence matters, and
     * entries are never removed here, so each date is fetched at most once per view.
     */
    HashMap requestedDates = new HashMap();

    ArrayList items;

    private DataManager dataManager;

    /**
     * Carries loadDate's results back as message 1 instead of letting the loading thread touch
     * views.
     */
    Handler handler = new DailyHandler(this);

    public ThemeShopV2ForDailyRecomment(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Must run after the layout is inflated in init, because every findViewById here looks up a
     * child of that layout.
     */
    private void initViews(ViewPager pager) {
        this.bannerView = new BannerView(this.context);
        this.bannerView.bindPager(pager);
        this.listView = (ListView) this.findViewById(2131166340);
        this.loadingLayout = (LinearLayout) this.findViewById(2131165304);
        this.emptyLayout = (LinearLayout) this.findViewById(2131165475);
        this.errorLayout = (LinearLayout) this.findViewById(2131165472);
        this.retryView = this.findViewById(2131166006);
        this.retryView.setOnClickListener(new RetryClickListener(this));
        this.loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Synchronized with showData so the requested-date set and the page list are not changed at
     * the same time. The date is recorded before loading, so a second call for the same date
     * returns at once, even while the first is still loading. If the fallback day is also empty,
     * the empty or null list is still sent on.
     */
    public synchronized void loadDate(String date) {
        if (this.requestedDates.get(date) == null) {
            this.requestedDates.put(date, date);
            ArrayList dayItems = DataManager.loadItems(date);
            // Fall back to a fixed day when nothing is available for the requested one
            if (dayItems == null || dayItems.size() == 0) {
                dayItems = DataManager.loadItems("2012-05-04");
            }

            // The two-element array is read back as {items, date}. Views are updated from the
            // message, not from this caller's thread.
            Message message = this.handler.obtainMessage(1);
            message.obj = new Object[] {dayItems, date};
            this.handler.sendMessage(message);
        }

    }

    /**
     * The tag is set before the load starts, so it always names the URL this view wants now. A
     * null drawable means the image is not ready yet, so a placeholder is shown. A price that
     * ShopUtils.isEmpty treats as empty hides the price view.
     */
    public void bindItem(String imageUrl, ImageView imageView, ListView ownerList, ImageLoader imageLoader, ArrayList itemList, int position, String extra, ItemInfo info, TextView nameView, TextView priceView) {
        imageView.setTag(imageUrl);
        Drawable drawable = imageLoader.load(imageUrl, new ImageLoadCallback(this, ownerList));
        if (drawable == null) {
            imageView.setImageResource(2130838894);
        } else {
            imageView.setImageDrawable(drawable);
        }

        String id = info.getId();
        imageView.setOnClickListener(new DailyItemClickListener(this, id, itemList, position));
        String name = info.getName();
        String price = info.getPrice();
        nameView.setText(name);
        if (ShopUtils.isEmpty(price)) {
            priceView.setText(2131429978);
            ShopUtils.setVisible(priceView, false);
        } else {
            // The price is the single argument of a localized format string.
            priceView.setText(String.format(ShopUtils.getString(2131429883), new Object[]{price}));
            ShopUtils.setVisible(priceView, true);
        }

    }

    /**
     * Each call appends one page. Duplicate days are prevented only by loadDate's date set.
     */
    public synchronized void showData(ArrayList pageItems, String date) {
        this.pending = false;
        DailyPage page = new DailyPage(this);
        page.date = date;
        page.items = pageItems;
        this.adapter.addPage(page);
        this.adapter.notifyDataSetChanged();
        this.loadingLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
    }

    /**
     * The order matters: initViews needs the inflated layout, and loadData needs the loading and
     * error layouts that initViews finds.
     */
    public void init(HashMap params, ViewPager pager) {
        this.layoutInflater = LayoutInflater.from(this.context);
        LayoutInflater.from(this.context).inflate(2130903351, this);
        this.dataManager = new DataManager(this.context);
        this.today = DateUtils.today();
        this.initViews(pager);
        this.loadData();
    }

    public boolean isLoading() {
        return this.pending;
    }

    /**
     * Subtracts 86,400,000 ms, exactly 24 hours, from the parsed date and formats the result as
     * yyyy-MM-dd.
     */
    public String previousDate(String date) {
        Date parsed = DateUtils.parseDate(date);
        Date previous = new Date(parsed.getTime() - 86400000L);
        return (new SimpleDateFormat("yyyy-MM-dd")).format(previous);
    }

    /**
     * Each call starts a new thread. Repeated retries can run in parallel, but loadDate's date set
     * keeps any day from being added twice.
     */
    public void loadData() {
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);
        (new Thread(new DailyLoadTask(this))).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // bannerView is null if the view is attached before init runs.
        if (this.bannerView != null) {
            this.bannerView.start();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.bannerView != null) {
            this.bannerView.stop();
        }

    }
}
