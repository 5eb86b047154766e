/*
 * Feeds a two-column wallpaper list in which each list row shows two WallpaperItems side by side,
 * so row p holds items 2p and 2p+1. Pages arrive through addItems, which drops ids already
 * recorded in the activity's urlSet and keeps a parallel id list for click handling. getView sizes
 * both frames from half the screen width and hands image loading to the activity's bindItemView.
 * The attached ScrollStateListener writes lastVisible so that the next page can be requested.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

final class FilterListAdapter extends BaseAdapter {


    /**
     * All accepted items in arrival order; this same list object is published to the activity's
     * dataHolder.
     */
    private final List items = new ArrayList();
    /**
     * Ids parallel to items, so index i here is the id of item i; passed to bindItemView for click
     * handling.
     */
    private final ArrayList urls = new ArrayList();
    private ListView listView;
    private AsyncImageLoader loader;
    final FilterWallPaperActivity activity;
    /**
     * Index of the last visible row, written by ScrollStateListener.onScroll and read when
     * scrolling stops.
     */
    int lastVisible = 0;
    AbsListView.OnScrollListener scrollListener = new ScrollStateListener(this);

    public FilterListAdapter(FilterWallPaperActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
        loader = new AsyncImageLoader();
        // Registering here means the list reports scroll events from the moment the adapter
        // exists.
        this.listView.setOnScrollListener(scrollListener);
    }

    /*
     *将加载得到的数据展示到adapter中
     */
    public final void addItems(List newItems) {
        // Dedup is by item.id through the activity-wide urlSet, so an id repeated within one page
        // or across pages is kept only once; e.g. ids a, b, a after an earlier a leaves only b.
        List tmp = new ArrayList();
        for (int i = 0; i < newItems.size(); i++) {
            WallpaperItem  item = (WallpaperItem) newItems.get(i);
            String itemUrl = item.id;
            if (activity.urlSet.get(itemUrl) == null) {
                activity.urlSet.put(itemUrl, itemUrl);
                tmp.add(item);
            }
        }
        items.addAll(tmp);
        for (int i = 0; i < tmp.size(); i++)
            urls.add(((WallpaperItem) tmp.get(i)).id);
        // dataHolder keeps a reference to the live list, so later additions show up there too.
        activity.dataHolder.items = items;
    }

    @Override
    public final int getCount() {
        // Rows are the item count halved and rounded up: 5 items give 3 rows, the last with an
        // empty right slot; 4 items give 2.
        if (items.size() == 0) {
            return 0;
        } else if (items.size() % 2 != 0) {//偶数 items.size()/2 奇数 items.size()/2+1
            return items.size() / 2 + 1;
        }
        return items.size() / 2;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.activity_mytheme_wallpaper_list_item, null);
            holder = new ItemViewHolder(activity, convertView);
            // Each frame gets half the portrait width; the equal weights keep the halves equal,
            // and the height is width/1.2, e.g. 720 px wide gives 360 and 300.
            int width = ScreenUtil.getPortraitWidth(activity.context) / 2;
            LinearLayout.LayoutParams params;
            params = (LinearLayout.LayoutParams) holder.leftFrame.getLayoutParams();
            params.weight = width;
            params.height = (int) (width / 1.2f);
            holder.leftFrame.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) holder.rightFrame.getLayoutParams();
            params.weight = width;
            params.height = (int) (width / 1.2f);
            holder.rightFrame.setLayoutParams(params);
            // The holder is stored as the tag, so recycled rows skip inflation and resizing.
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // The left slot shows item 2p when it exists; otherwise it is made INVISIBLE rather than
        // GONE, so the row keeps its layout.
        if (items.size() - 1 >= position * 2) {
            holder.leftItem = (WallpaperItem) items.get(position * 2);
            holder.leftImage.setVisibility(View.VISIBLE);//iv_leftImage
            holder.leftName.setVisibility(View.VISIBLE);//tv_name
            holder.leftName.setText(holder.leftItem.name);//tv_name
            String left = holder.leftItem.thumbUrl.toString();//url
            activity.bindItemView(holder.leftImage, left //iv_leftImage
                    , listView, loader, urls, position * 2);
        } else {
            holder.leftImage.setVisibility(View.INVISIBLE);//iv_leftImage
            holder.leftName.setVisibility(View.INVISIBLE);//tv_name
        }
        // The right slot's item 2p+1 is missing on the last row of an odd count, e.g. with 5 items
        // row 2 asks for index 5 > 4, so the right side is hidden.
        if (items.size() - 1 >= position * 2 + 1) {
            holder.rightItem = (WallpaperItem) items.get(position * 2 + 1);
            holder.rightImage.setVisibility(View.VISIBLE);//iv_rightImage
            holder.rightName.setVisibility(View.VISIBLE);//tv_right_name
            holder.rightName.setText(holder.rightItem.name);//tv_right_name
            String right = holder.rightItem.thumbUrl.toString();//url
            activity.bindItemView(holder.rightImage, right //iv_rightImage
                    , listView, loader, urls, position * 2 + 1);
        } else {
            holder.rightImage.setVisibility(View.INVISIBLE);//iv_rightImage
            holder.rightName.setVisibility(View.INVISIBLE);//tv_right_name
        }
        return convertView;
    }

}
