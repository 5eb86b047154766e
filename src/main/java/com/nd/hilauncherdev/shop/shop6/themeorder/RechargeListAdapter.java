/*
 * Backs the recharge-history ListView with a growing list of RechargeRecord entries. The
 * constructor installs a RechargeScrollListener that updates lastVisible and scrolling here and
 * starts paging. Pages are appended through addItems. getView reuses rows through a
 * RechargeViewHolder kept in the view tag. It shows a fixed title, the recharge time, a signed
 * coin amount and a paid or unpaid status, each with its own colour.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nd.hilauncherdev.shop.model.RechargeRecord;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

final class RechargeListAdapter extends
        BaseAdapter {
    /**
     * 底部分页加载器
     */
    AbsListView.OnScrollListener scrollListener;

    /**
     * 图片异步加载器
     */
    AsyncImageLoader pageHelper;
    /**
     * 列表是否正在滚动
     */
    boolean scrolling;
    /**
     * 用来检测底部(加载更多)
     */
    int lastVisible;
    /**
     * 数据源 List<RechargeRecord>
     */
    private List items;
    /**
     * 列表视图
     */
    private ListView listView;

    final ThemeShopV6OrderRechargeList rechargeList;

    public RechargeListAdapter(final ThemeShopV6OrderRechargeList rechargeList, ListView listView1) {

        lastVisible = 0;
        scrolling = false;
        scrollListener = new RechargeScrollListener(this);
        this.rechargeList = rechargeList;
        listView = listView1;
        pageHelper = new AsyncImageLoader();
        items = new ArrayList();
        // From here on, the listener keeps lastVisible current and compares it with getCount() - 1
        // to decide when the next page is needed.
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * 向数据源添加数据
     */
    public final void addItems(List list) {
        // New pages are appended to the existing records, not swapped in, and then the list
        // redraws.
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 获取数据源
     */
    public final List getItems() {
        return items;
    }

    @Override
    public final int getCount() {
        return items.size();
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
        // 获取当前绑定的数据
        RechargeRecord item = (RechargeRecord) items.get(position);

        View view = null;
        RechargeViewHolder viewHolder = null;
        // Only a fresh row is inflated; a recycled one already holds its RechargeViewHolder in the
        // tag.
        if (convertView == null) {
            // 创建新的View并进行视图初始化
            view = rechargeList.inflater.inflate(R.layout.layout_order_recharge_list_item, null);
            viewHolder = new RechargeViewHolder(rechargeList, view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (RechargeViewHolder) view.getTag();
        }

        // Every text and colour is set on each bind, because a recycled row still shows the
        // previous record.
        viewHolder.item = item;
        viewHolder.titleText.setText("充值");
        viewHolder.descText.setText(item.rechargeTime);
        // Only positive amounts get a leading plus sign. Zero or negative amounts print as they
        // are, so -5 shows as -5 followed by the unit string and 0 shows as 0, both in the second
        // colour.
        if (item.coinNumber > 0) {
            viewHolder.amountText.setTextColor(Color.parseColor("#ff7DD259"));// 绿色
            viewHolder.amountText.setText("+" + item.coinNumber + rechargeList.context.getString(R.string.shop_order_recharge_item_goods_amount));
        } else {
            viewHolder.amountText.setTextColor(Color.parseColor("#ffF78F14"));
            viewHolder.amountText.setText(item.coinNumber + rechargeList.context.getString(R.string.shop_order_recharge_item_goods_amount));
        }

        // Both branches set text and colour, so no status from a recycled row survives.
        if (item.paid) {
            viewHolder.statusText.setText(rechargeList.context.getString(R.string.shop_order_recharge_item_already_paid));
            viewHolder.statusText.setTextColor(Color.parseColor("#ff7a7a7a"));
        } else {
            viewHolder.statusText.setText(rechargeList.context.getString(R.string.shop_order_recharge_item_not_pay));
            viewHolder.statusText.setTextColor(Color.parseColor("#ffFF494B"));
        }

        return view;
    }
}
