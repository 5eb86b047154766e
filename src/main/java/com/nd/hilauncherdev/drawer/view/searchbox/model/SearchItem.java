/*
 * Holds the text, colors and optional icon URL of one hot-word entry and builds its row view from
 * hotword_info_item_layout. inflateView asks getViewType whether an icon URL is set: with one, the
 * icon loads asynchronously through AsyncImageLoader into the row's ImageView, and without one the
 * ImageView is hidden so only the text shows.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;

/*
 * [自由桌面-自由搜索]分类条目
 */
public final class SearchItem {

	public String text;
	public String name;
	public String tag;
	public String subtitle;

	public String description;
	public String category;
	public String label;
	public String imageUrl; // 图标url地址
	public int type; 
	public String badge;
	public int priority;
	public String action;
	public String link;
	public String note;
	public String extra;

	public int textColor = 0xff333333; // 文字颜色
	public int highlightColor = 0xff0000ff;
	public int backgroundColor = 0xffffffff;

	public SearchItem() {
		// 空
	}

	/**
	 * The subject becomes the displayed text, while textColor keeps its default dark grey.
	 */
	public SearchItem(String subject, String subtitle, String tag) {
		this.text = subject;
		this.subtitle = subtitle;
		this.tag = tag;
	}

	public SearchItem(String subject, String subtitle, String tag,
			int textColor) {
		this.text = subject;
		this.subtitle = subtitle;
		this.tag = tag;
		this.textColor = textColor;
	}

	public final RelativeLayout inflateView(Context context) {
		RelativeLayout container = (RelativeLayout) View.inflate(context,
				R.layout.hotword_info_item_layout, null);
		ImageView icon = (ImageView) container.findViewById(R.id.hotword_info_item_image);
		TextView subject = (TextView) container.findViewById(R.id.hotword_info_item_text);
		if (getViewType() == 2) {
			AsyncImageLoader imageLoader = new AsyncImageLoader();
			imageLoader.loadImage(imageUrl, new ItemIconCallback(this, icon));
		} else {
			icon.setVisibility(View.GONE);
		}

		subject.setText(this.text);
		subject.setTextColor(textColor);
		// The row's tag is the item text, so code that holds only the view can recover which entry
		// it shows.
		container.setTag(this.text);
		return container;
	}


	/**
	 * 获取view类型
	 * 
	 * @return 1-仅文字，2-带图片(可能是网络图片)
	 */
	public final int getViewType() {
		// A null or empty imageUrl gives 1, and any other string gives 2, even one that is not a
		// valid URL.
		if (!"".equals(this.imageUrl) && this.imageUrl != null) {
			return 2;
		} else {
			return 1;
		}
	}

}
