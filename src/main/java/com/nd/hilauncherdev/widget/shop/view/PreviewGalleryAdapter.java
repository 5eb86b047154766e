/*
 * Supplies preview images to the detail screen's gallery, one ImageView per position, with the
 * image taken from activity.itemList. Each new view is sized from the portrait screen height minus
 * the preview area and a fixed margin. When itemList is empty or its entry is null, a load-failure
 * picture is shown instead.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

public final class PreviewGalleryAdapter extends BaseAdapter {
	final WidgetInfoActivity activity;
	private Context context;

	public PreviewGalleryAdapter(WidgetInfoActivity activity,
			Context context) {
		this.activity = activity;
		this.context = context;
	}

	/**
	 * The count follows previews, not itemList; with no previews one item is still returned, so
	 * the gallery shows the fallback image.
	 */
	public final int getCount() {
		if (activity.previews.size() > 0) {
			return activity.previews.size();
		}
		return 1;
	}

	public final Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = new ImageView(activity);
			// The preview image view is measured with at most the screen width and an
			// unconstrained height, so its measured height is known before layout.
			View previewImage = activity.findViewById(R.id.shop_preview_img);
			int screenWidth = ScreenUtil
					.getPortraitWidth(activity);
			int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth,
					View.MeasureSpec.AT_MOST);
			int screenHeight = ScreenUtil
					.getPortraitHeight(activity);
			previewImage.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.UNSPECIFIED));
			int reservedHeight = ScreenUtil.dipToPx(activity, 120.0F)
					+ previewImage.getMeasuredHeight();
			int portraitHeight = ScreenUtil
					.getPortraitHeight(activity);
			// Item height is what remains after 120dp plus the preview's height, but never less
			// than half the screen, and the width is height / 1.5. For example, a 1280px height
			// with 240px reserved gives 1040 high and 693 wide; with 800px reserved, the 640 floor
			// is used instead.
			int itemHeight = Math.max(portraitHeight - reservedHeight, (int) (portraitHeight * 0.5F));
			int itemWidth = (int) (itemHeight / 1.5F);
			((ImageView) view)
					.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
		}
		if ((activity.itemList == null)
				|| (activity.itemList.size() == 0))
			((ImageView) view)
					.setImageResource(R.drawable.load_fail_bg);
		else if (activity.itemList.size() > position)
			if (activity.itemList.get(position) != null) {
				((ImageView) view)
						.setImageDrawable((Drawable) activity.itemList
								.get(position));
			} else {
				((ImageView) view)
						.setImageResource(R.drawable.load_fail_bg);
			}
		return view;
	}
}
