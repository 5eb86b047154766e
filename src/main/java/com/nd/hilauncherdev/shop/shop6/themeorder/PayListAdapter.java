/*
 * Backs the purchase-history ListView with a growing list of ThemeRecord entries. The constructor
 * installs a PayListScrollListener, which writes lastVisible and scrolling back into this adapter
 * and starts paging. New pages arrive through addItems. getView reuses rows through a
 * PayListViewHolder kept in the view tag. It fills the title, time and formatted coin price,
 * attaches a click listener that opens the retry dialog, and picks a type icon by resType.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nd.hilauncherdev.shop.model.ThemeRecord;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

final class PayListAdapter extends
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
     * 数据源 List<ThemeRecord>
     */
    private List items;
    /**
     * 列表视图
     */
    private ListView listView;
    final ThemeShopV6OrderPayList payList;

    public PayListAdapter(final ThemeShopV6OrderPayList payList, ListView listView1) {
        lastVisible = 0;
        scrolling = false;
        scrollListener = new PayListScrollListener(this);
        this.payList = payList;
        listView = listView1;
        pageHelper = new AsyncImageLoader();
        items = new ArrayList();
        // From here on, scroll events keep lastVisible current, and the listener compares it with
        // getCount() - 1 to decide when to load the next page.
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * 向数据源添加数据
     */
    public final void addItems(List list) {
        // Pages are appended rather than swapped in, so each load extends the list before it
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
        ThemeRecord item = (ThemeRecord) items.get(position);

        View view;
        PayListViewHolder viewHolder = null;
        // Only a fresh row is inflated and given a holder; a recycled row already carries one in
        // its tag.
        if (convertView == null) {
            view = payList.inflater.inflate(R.layout.layout_order_pay_list_item3, null);
            viewHolder = new PayListViewHolder(payList, view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (PayListViewHolder) view.getTag();
        }

        // Every field is rebound on each call because a recycled holder still shows its previous
        // record.
        viewHolder.item = item;
        viewHolder.titleText.setText(item.resName);
        viewHolder.descText.setText(item.payTime);
        // coinPrice is boxed and formatted into the resource pattern, so for a coinPrice of 30 the
        // pattern's number slot shows 30.
        viewHolder.amountText.setText(String.format(payList.context.getString(R.string.shop_order_pay_item_amount), Integer.valueOf(item.coinPrice)));

        Log.e("orderPayItem", item.resType + "");

        // A new listener is made on each bind, so a click always targets the record that is in
        // this row now.
        viewHolder.rootView.setOnClickListener(new PayItemClickListener(this, item));

        // 根据任务类型设置类型图标
        switch (item.resType) {
            case 2:
                viewHolder.iconImage.setImageResource(R.drawable.shop_theme_order_type_download);
                break;

            case 24:
                viewHolder.iconImage.setImageResource(R.drawable.shop_theme_order_type_font);
                break;

            case 50:
                viewHolder.iconImage.setImageResource(R.drawable.shop_theme_order_type_widget);
                break;

            // Unlisted types clear the icon so that a recycled row does not keep another type's
            // image.
            default:
                viewHolder.iconImage.setImageDrawable(null);
                break;
        }

        return view;
    }
}
