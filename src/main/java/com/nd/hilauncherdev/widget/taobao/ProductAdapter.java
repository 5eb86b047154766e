/*
 * Grid adapter for product items. It reuses item views through a ViewHolder stored in each view's
 * tag, and makes each image as tall as half of the portrait width less 20dp. It shows the discount
 * price when one is set. A missing image is fetched asynchronously, and the callback stores the
 * bitmap on the item, so later binds use it directly.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.ThumbnailLoader;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

public final class ProductAdapter extends BaseAdapter {

	/**
	 * The list starts empty, so getCount returns 0 before setItems is called. setItems keeps the
	 * caller's list itself rather than a copy.
	 */
	private List items = new LinkedList();
	private LayoutInflater inflater;
    private Context context;
	
	/**
	 * 构造
	 */
	public ProductAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置数据
	 */
	public final void setItems(List items) {
		this.items = items;
		// Notifying makes the grid rebind its visible cells from the new list.
		notifyDataSetChanged();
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
        // The position is also used as the id, so an id follows the position, not the product,
        // when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only new views are inflated and sized; reused views already carry their holder in the
        // tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.taobao_product_item, null);
            holder = new ViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            // Two columns share the portrait width less 20dp. On a 720px screen at density 2 that
            // is (720 - 40) / 2 = 340px, which becomes the image height.
            int width = (ScreenUtil.getPortraitWidth(context) - ScreenUtil.dipToPx(context, 20.0F))/2;
            params.height = width;
            holder.image.setLayoutParams(params);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductItem item = (ProductItem) getItem(position);
        // An item with no stored bitmap starts a load. Once the callback stores the bitmap on the
        // item, later binds take the else branch.
        if(item.image == null) {
            // a plain grey until the image is loaded (the first commit names no colour here: "" throws)
            holder.image.setBackgroundColor(Color.parseColor("#EEEEEE"));
            ThumbnailLoader.getInstance().loadImage(context, item.imageUrl, new ProductImageCallback(this, item, holder));
        }
        else {
            holder.image.setImageBitmap(item.image);
        }
        holder.title.setText(item.title);
        // A positive discount price is shown; otherwise the list price is. The pattern .00 gives
        // two decimals with no forced leading digit, so 12.5 shows as 12.50 and 0.5 as .50.
        holder.price.setText("" + (item.discountPrice > 0 ? new DecimalFormat(".00").format(item.discountPrice)
        		: new DecimalFormat(".00").format(item.price)));
        return convertView;
    }
}
