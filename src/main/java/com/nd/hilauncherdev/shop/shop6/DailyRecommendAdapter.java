/*
 * Adapts a list of daily recommendation groups for a ListView, with one row per group. Each row
 * shows up to six themes plus an optional banner strip. Rows reuse a DailyRecommendViewHolder kept
 * in the row's tag, and each theme slot goes to the owner's bindThemeItem together with the shared
 * image loader, the current scrolling flag and a statistics tag. That tag is built from how many
 * days back the group's date lies. The scroll listener created here writes scrolling and
 * lastVisibleIndex, which getView and the listener read, and it can start loading more days.
 */
package com.nd.hilauncherdev.shop.shop6;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.shop.model.ThemeProfile;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.shop.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 每日推荐列表数据适配器
 *
 *
 */
public final class DailyRecommendAdapter extends BaseAdapter {

    /**
     * Owner screen that supplies the inflater, bindThemeItem and the load-more state the scroll
     * listener checks.
     */
    final ThemeShopV6ForDailyRecomment owner;
    /**
     * Set by the scroll listener's onScroll to the ListView position of the last visible item,
     * which counts any header view.
     */
    int lastVisibleIndex = 0;
    /**
     * True while touch-scrolling or flinging and reset on idle; passed to bindThemeItem with every
     * slot.
     */
    boolean scrolling = false;

    /**
     * One DailyRecommendGroup per row, in the order addGroup received them.
     */
    private List groups = new ArrayList();
    private ListView listView;
    private AsyncImageLoader imageLoader;

    /**
     * Banner item lists keyed by Integer(row position + 1); only rows 0 to 6 look them up.
     */
    HashMap groupedItems = new HashMap();

    /**
     * Ids of every theme added through addGroup, across all groups, in insertion order with
     * duplicates kept.
     */
    private final ArrayList appIds = new ArrayList();
    /**
     * Built with this adapter so the listener can flip scrolling, read lastVisibleIndex and reach
     * the owner.
     */
    AbsListView.OnScrollListener scrollListener = new DailyRecommendScrollListener(this);

    public DailyRecommendAdapter(ThemeShopV6ForDailyRecomment view, ListView lv) {
        super();
        owner = view;
        listView = lv;
        imageLoader = new AsyncImageLoader();
        // Installing the listener here replaces any scroll listener already set on the ListView.
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * Appends the group and its theme ids; it does not call notifyDataSetChanged itself.
     */
    public final void addGroup(DailyRecommendGroup group) {
        groups.add(group);
        for (int i = 0; i < group.themes.size(); i++) {
            appIds.add(((ThemeProfile)group.themes.get(i)).getId());
        }
    }

    public final int getCount() {
        // Counts groups only, so header views added to the ListView are not included.
        return groups.size();
    }

    public final Object getItem(int position) {
        return groups.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        long start = System.currentTimeMillis();
        DailyRecommendViewHolder viewHolder = null;

        if (convertView == null) {
            // Inflated without a parent; the new holder is stored as the tag so later recycles
            // skip the findViewById lookups.
            convertView = owner.inflater.inflate(R.layout.shop6_daily_rec_list_item_layout, null);
            viewHolder = new DailyRecommendViewHolder(owner, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DailyRecommendViewHolder) convertView.getTag();
        }

        String statTag;

        final DailyRecommendGroup group = (DailyRecommendGroup)groups.get(position);
        viewHolder.bindDate(group.date);
        //--------------------根据group.date 判断是今天、昨天还是前天---------------------//
        String todayStr = DateUtil.getToday();
        // Yesterday and the day before are formatted as yyyy-MM-dd because group.date is compared
        // as plain text in that form.
        Calendar showDate1 = Calendar.getInstance();
        showDate1.add(Calendar.DATE, -1);
        final String date2 = new SimpleDateFormat("yyyy-MM-dd").format(showDate1.getTime());
        Calendar showDate2 = Calendar.getInstance();
        showDate2.add(Calendar.DATE, -2);
        String date3 = new SimpleDateFormat("yyyy-MM-dd").format(showDate2.getTime());
        // Any other date leaves this empty, so the statistics tags become just "1" to "6".
        String curDateTxt = "";
        if (todayStr.equals(group.date)) {
            curDateTxt = "TJA";
        } else if (date2.equals(group.date)) {
            curDateTxt = "TJB";
        } else if (date3.equals(group.date)) {
            curDateTxt = "TJC";
        }
        // Slot n is bound only when the group has at least n themes; the checks run in order for
        // slots one to six.
        if (!(group.themes.size() <= 0)) {

            final ThemeProfile tp = (ThemeProfile)group.themes.get(0);
            // A today group gets "TJA1" here and "TJA2" for its second theme; slot one passes
            // price and author where the other slots pass title and price.
            statTag = curDateTxt + "1";
            owner.bindThemeItem(this.scrolling, tp.getPreviewUrl(), viewHolder.icon, viewHolder.badge,
                    this.listView, imageLoader, tp, viewHolder.price, viewHolder.author,
                    viewHolder.count, viewHolder.cover, statTag);

        }
        if (!(group.themes.size() <= 1)) {
            final ThemeProfile tp = (ThemeProfile)group.themes.get(1);
            statTag = curDateTxt + "2";
            owner.bindThemeItem(this.scrolling, tp.getPreviewUrl(), viewHolder.icon2, viewHolder.badge2,
                    this.listView, imageLoader, tp, viewHolder.title2, viewHolder.price2,
                    viewHolder.count2, viewHolder.cover2, statTag);
        }
        if (!(group.themes.size() <= 2)) {
            final ThemeProfile tp = (ThemeProfile)group.themes.get(2);
            statTag = curDateTxt + "3";
            owner.bindThemeItem(this.scrolling, tp.getPreviewUrl(), viewHolder.icon3, viewHolder.badge3,
                    this.listView, imageLoader, tp, viewHolder.title3, viewHolder.price3,
                    viewHolder.count3, viewHolder.cover3, statTag);
        }
        if (!(group.themes.size() <= 3)) {
            final ThemeProfile tp = (ThemeProfile)group.themes.get(3);
            statTag = curDateTxt + "4";
            owner.bindThemeItem(this.scrolling, tp.getPreviewUrl(), viewHolder.icon4, viewHolder.badge4,
                    this.listView, imageLoader, tp, viewHolder.title4, viewHolder.price4,
                    viewHolder.count4, viewHolder.cover4, statTag);
        }
        if (!(group.themes.size() <= 4)) {
            final ThemeProfile tp = (ThemeProfile)group.themes.get(4);
            statTag = curDateTxt + "5";
            owner.bindThemeItem(this.scrolling, tp.getPreviewUrl(), viewHolder.icon5, viewHolder.badge5,
                    this.listView, imageLoader, tp, viewHolder.title5, viewHolder.price5,
                    viewHolder.count5, viewHolder.cover5, statTag);
        }
        // Only the first six themes of a group are ever shown.
        if (group.themes.size() <= 5) {

        } else {
            final ThemeProfile tp = (ThemeProfile) group.themes.get(5);
            statTag = curDateTxt + "6";
            owner.bindThemeItem(this.scrolling, tp.getPreviewUrl(), viewHolder.icon6, viewHolder.badge6,
                    this.listView, imageLoader, tp, viewHolder.title6, viewHolder.price6,
                    viewHolder.count6, viewHolder.cover6, statTag);
        }

        try {
            // Row 0 reads key 1 and row 6 reads key 7; rows past 6 always hide the banner
            // container.
            if (position >= 0 && position <= 6 && groupedItems.containsKey(new Integer(position + 1))) {
                final ArrayList groupItems = (ArrayList) groupedItems.get(new Integer(position + 1));
                if (groupItems != null && groupItems.size() > 0) {

                    // The banner tag holds the row it was last bound for, or -1 when new. For
                    // example, a recycled view tagged 2 that is now shown at row 4 is rebound,
                    // while the same row redrawn is not. A null tag skips rebinding.
                    final Integer tag = (Integer) viewHolder.banner.getTag();
                    if (tag != null && (tag.intValue() == -1 || tag.intValue() != position)) {
                        viewHolder.banner.bindBanners(groupItems);
                        viewHolder.banner.setTag(new Integer(position));
                        viewHolder.banner.bindTagData(null);
                        // Auto-scroll runs only with more than one banner; a single banner is
                        // paused.
                        if (groupItems.size() > 1) {
                            viewHolder.banner.setAutoScrollEnabled(true);
                            viewHolder.banner.resumeAutoScroll();
                        } else {
                            viewHolder.banner.setAutoScrollEnabled(false);
                            viewHolder.banner.pauseAutoScroll();
                        }
                    }

                    viewHolder.itemsContainer.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.itemsContainer.setVisibility(View.GONE);
                }
            } else {
                viewHolder.itemsContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logs elapsed seconds; 25 ms logs "0.025".
        long diff = System.currentTimeMillis() - start;
        Log.e("DailyRecomment", "" + (diff / 1000.0));
        return convertView;
    }
}
