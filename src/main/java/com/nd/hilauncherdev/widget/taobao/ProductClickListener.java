/*
 * Grid item-click handler that opens the tapped product's link and reports a stat event.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.net.EventStat;

/**
 * 商品元素点击事件
 */
final class ProductClickListener implements AdapterView.OnItemClickListener {

    final TaobaoWidgetActivity activity;

    ProductClickListener(TaobaoWidgetActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes the adapter's current list, which is the same list the grid was
        // drawn from.
        ProductItem item = (ProductItem) activity.adapter.getItem(position);
        ActivityLauncher.openUrl(activity, item.linkUrl);
        EventStat.reportEvent(activity, "");
	}
}
