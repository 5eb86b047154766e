/*
 * Supplies banner pages as image views and carries out actions on banner items. Each created view
 * shows a bundled placeholder at once, while ImageLoadTask fetches the real image on a serial
 * background executor and hands it back through this view's handler. That handler also runs the
 * message-driven auto-scroll loop. The view is its own item bind listener, so bindItem dispatches
 * on the item's action type and then records a statistics event.
 */
package com.nd.weather.widget.UI.banner;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.net.ThemeNetConfig;
import com.nd.weather.widget.ImageFetcher;
import com.nd.weather.widget.R;

public class CompaignSlidingView extends NestedSlidingView implements
		ItemBindListener {

	private Context context;

	public CompaignSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CompaignSlidingView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Created during construction, so it uses the Looper of the constructing thread; posted image
	 * updates and auto-scroll messages both run there.
	 */
	Handler handler = new AutoScrollHandler(this);

	@Override
	public final View createItemView(PageState pageState, int position) {
		com.nd.hilauncherdev.shop.data.bean.BannerItem item = (com.nd.hilauncherdev.shop.data.bean.BannerItem) pageState
				.getItems().get(position);
		ImageView imageView = new ImageView(this.context);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setImageBitmap(BitmapFactory.decodeResource(
				this.context.getResources(), R.drawable.banner_loading));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		// 异步加载图片
		BackgroundExecutors.runSerialTertiary(new ImageLoadTask(this, item,
				imageView));
		return imageView;
	}

	@Override
	public final void bindItem(int position, PageState pageState) {

		com.nd.hilauncherdev.shop.data.bean.BannerItem item = (com.nd.hilauncherdev.shop.data.bean.BannerItem) pageState
				.getItems().get(position);
		// A null item, a blank image URL or a URL that fails to parse ends the call with no action
		// and no statistics record.
		if (item == null || item.imageUrl == null
				|| item.imageUrl.trim().equals("")) {
			return;
		}
		Uri target = null;
		try {
			target = Uri.parse(item.imageUrl);
		} catch (Exception e) {
		}
		if (target == null) {
			return;
		}

		// Types 1 to 4 and 888 open different targets; any other type opens nothing but still
		// records the statistics below.
		switch (item.actionType) {
		case 1:
			BannerActionHelper.openTarget(this.context, item.target);
			break;
		case 2:
			BannerActionHelper.openDetail(this.context, item.name, item.id);
			break;
		case 3:
			BannerActionHelper.openById(this.context, new StringBuilder()
					.append(item.id).toString());
			break;
		case 4:
			BannerActionHelper.openNamedTarget(this.context, item.target,
					item.name);
			break;
		case 888:
			ImageFetcher.prepareTarget(item.target);
			ImageFetcher.launch(context, item.id, 3, 1);
			break;

		default:
			break;
		}

		StatisticsUtil.record(context, 61101401, "weather_ban1");
		ThemeNetConfig.setMode(ThemeNetConfig.TYPE_2);

	}

	@Override
	protected final void reset() {
		super.reset();
	}

}
