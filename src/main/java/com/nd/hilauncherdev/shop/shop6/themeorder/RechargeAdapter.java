/*
 * List adapter for the recharge screen that keeps recharge records in an in-memory list which
 * addItems only appends to. The constructor registers this adapter's RechargeScrollListener on the
 * ListView. getView inflates each row once, caches a RechargeViewHolder in the view's tag, then
 * fills type, name, signed amount and paid status, colouring each case.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nd.hilauncherdev.shop.model.order.RechargeRecord;
import com.nd.hilauncherdev.shop.shop3.DownloadTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharge adapter.
 */
final class RechargeAdapter extends BaseAdapter {
	
	final ThemeShopV6OrderRechargeList rechargeList;
	
	public RechargeAdapter(ThemeShopV6OrderRechargeList rechargeList, ListView listView) {
		this.rechargeList = rechargeList;
		this.listView = listView;
		helper = new DownloadTaskInfo();
		// Starts empty, so getCount is 0 until addItems is called.
		items = new ArrayList();
		// Field initializers run before the constructor body, so scrollListener is already built
		// when it is registered here.
		this.listView.setOnScrollListener(scrollListener);
	}
	
	/**
	 * Returns the live backing list, so changes made through it change what the adapter shows.
	 */
	public final List getItems() {
		return items;
	}
	
	/**
	 * Appends to the existing records and never replaces them; passing null makes addAll throw
	 * NullPointerException.
	 */
	public final void addItems(List items) {
		this.items.addAll(items);
	}
	
	DownloadTaskInfo helper;
    private List items;
	
	private ListView listView;
	
	int lastVisiblePosition = 0;
	boolean scrolling = false;
	
	AbsListView.OnScrollListener scrollListener = new RechargeScrollListener(this);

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
		// The id is the row position, so an id moves with its row when items shift.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RechargeViewHolder holder = null;
		if ( convertView == null ) {
			// Inflated without a parent; the holder is created once per new row view and reused
			// through the tag.
			convertView = rechargeList.inflater.inflate(R.layout.g_shop6_order_recharge_item, null);
			holder = new RechargeViewHolder(rechargeList, convertView);
			convertView.setTag(holder);
		} else {
			holder = (RechargeViewHolder) convertView.getTag();
		}
		
		RechargeRecord item = (RechargeRecord) items.get(position);
		// The holder keeps the record bound to this row, since recycled views are re-bound to
		// other positions.
		holder.item = item;
		// Every row gets the same fixed type label.
		holder.typeView.setText("\u5145\u503c");
		holder.nameView.setText(item.content);
		// Only positive amounts get a "+" prefix, e.g. 5 shows "+5" with the money tag; 0 and -5
		// are shown as "0" and "-5" in the other colour.
		if ( item.amount > 0 ) {
			holder.amountView.setTextColor(Color.parseColor("#ff7DD259"));
			holder.amountView.setText("+" + item.amount + rechargeList.context.getString(R.string.plat_order_money_tag));
		} else {
			holder.amountView.setTextColor(Color.parseColor("#ffF78F14"));
			holder.amountView.setText(item.amount + rechargeList.context.getString(R.string.plat_order_money_tag));
		}
		if ( item.paid ) {
			holder.statusView.setText(rechargeList.context.getString(R.string.plat_order_status_paied));
			holder.statusView.setTextColor(Color.parseColor("#ff7a7a7a"));
		} else {
			holder.statusView.setText(rechargeList.context.getString(R.string.plat_order_status_unpay));
			holder.statusView.setTextColor(Color.parseColor("#ffFF494B"));
		}
		
		return convertView;
	}
}
