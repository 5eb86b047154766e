/*
 * Runs on the UI thread and turns the loaded series into the screen. On message 1 it stores the
 * series and shows an error state if it is null. Otherwise it sets the name and counter, inflates
 * one page per theme into the cascade, starts thumbnail loads and sets the action button's price
 * or status. Last, it sets seriesLoaded, which the activity's action-panel click checks before
 * doing anything.
 */
package com.nd.hilauncherdev.shop.shop6.themeseries;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.model.ThemeGroup;
import com.nd.hilauncherdev.shop.util.NetworkUtil;
import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;
import com.nd.hilauncherdev.shop.widget.LoadingState;

import java.util.ArrayList;
import java.util.List;

final class SeriesDetailHandler extends Handler {
	private static final int MSG_LOAD_COMPLETE = 1;
	final ThemeShopV6SeriesDetailActivity activity;

	SeriesDetailHandler(ThemeShopV6SeriesDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_LOAD_COMPLETE : {
				activity.seriesInfo = (ThemeGroup) msg.obj;

				// A null series is shown as a network error; seriesLoaded stays false, so the
				// action panel ignores taps until a retry succeeds.
				if (activity.seriesInfo == null) {
					activity.loadingView.showState(LoadingState.NetError);
					ShopNetworkUtil.showToast(activity.context,
							R.string.theme_space_network_error);
					break;
				}

				activity.loadingView.showState(LoadingState.None);

				activity.nameView.setText(NetworkUtil.formatName(activity.seriesInfo.getName()));
				activity.countView.setText(new StringBuilder().append(activity.seriesInfo.getThemes().size())
						.append(activity.getString(R.string.theme_space_theme_series_detail_mum,
								activity.currentIndex + 1)).toString());

				// Copies each theme into a SeriesThemeItem first; isFree is true when the flag
				// equals 1, and price is getPrice as text.
				List<SeriesThemeItem> items = new ArrayList<SeriesThemeItem>();
				for (int i = 0; i < activity.seriesInfo.getThemes().size(); ++i) {
					ThemeBase base = activity.seriesInfo.getThemes().get(i);
					SeriesThemeItem item = new SeriesThemeItem(activity);
					item.themeId = base.getId();
					item.title = base.getName();
					item.thumbnailUrl = base.getPreviewUrl();
					item.isFree = 1 == base.getFree();
					item.price = String.valueOf(base.getPrice());
					items.add(item);
				}

				// Clears the old pages so a retry does not append a second set; each page is sized
				// 210 by 392 dp.
				activity.pageCascade.removeAllViewsInLayout();
				activity.pageCascade.setItemSize(
						ScreenUtil.dipToPx(activity.context, 210f),
						ScreenUtil.dipToPx(activity.context, 392f));

				for (int i = 0; i < items.size(); ++i) {
					SeriesThemeItem item = items.get(i);
					View child = activity.inflater.inflate(R.layout.v6_theme_series_item, null);
					activity.pageCascade.addView(child);

					ImageView thumbnail = (ImageView) child.findViewById(R.id.theme_image);
					TextView title = (TextView) child.findViewById(R.id.name);
					TextView price = (TextView) child.findViewById(R.id.series_theme_price);

					// The item tag feeds click handling, and the URL tag on the image lets
					// ThumbnailLoadCallback find it later.
					child.setTag(item);
					String thumbUrl = item.thumbnailUrl;
					thumbnail.setTag(thumbUrl);
					title.setText(item.title);
					if (item.isFree) {
						price.setText(R.string.theme_space_charge_free);
					} else {
						price.setText(activity.getString(R.string.theme_space_theme_series_money,
								item.price));
					}

					// A non-null drawable is shown at once; on null a placeholder shows until the
					// callback supplies the image.
					Drawable icon = activity.imageLoader.loadDrawable(thumbUrl,
							new ThumbnailLoadCallback(this));
					if (icon == null) {
						thumbnail.setImageResource(R.drawable.theme_store_downloading);
					} else {
						thumbnail.setImageDrawable(icon);
					}
				}

				// update the action button
				if (activity.seriesInfo != null) {
					activity.actionLayout.setVisibility(View.VISIBLE);
					activity.progressLayout.setVisibility(View.GONE);
					activity.discountView.setVisibility(View.GONE);
					activity.coinIcon.setVisibility(View.GONE);

					// A series found locally, at start or by the receiver, shows the already-set
					// text instead of a price.
					if (activity.seriesData != null) {
						activity.statusView
								.setText(activity.getString(R.string.theme_page_already_set));
						activity.statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					} else {
						boolean isFree = 1 == activity.seriesInfo.getFree();
						// A free series, or any non-zero download type, shows the free label with
						// no price.
						if (isFree || activity.seriesInfo.getDownloadType() != 0) {
							activity.statusView
									.setText(activity.getString(R.string.theme_page_details_free));
							activity.statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						} else {
							int discountPrice = activity.seriesInfo.getPromotionPrice();
							// The price is parsed from text. A promotion price at or below it
							// shows both: with price 10 and promotion 8, the status shows the
							// format of 10 at 12 sp and the discount shows the format of 8 plus
							// the discount text at 14 sp, with the coin icon.
							int priceVal = Integer.valueOf(activity.seriesInfo.getPrice());
							if (discountPrice <= priceVal) {
								activity.statusView.setText(String.format(
										activity.getString(R.string.theme_space_theme_series_money),
										priceVal));
								activity.discountView.setText(new StringBuilder().append(
										String.format(
												activity.getString(R.string.theme_space_theme_series_money),
												String.valueOf(discountPrice)))
										.append(activity
												.getString(R.string.theme_page_details_discount))
										.toString());
								activity.discountView.setVisibility(View.VISIBLE);
								activity.coinIcon.setVisibility(View.VISIBLE);
								activity.statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
								activity.discountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							} else {
								// A promotion price above the list price is ignored, and only the
								// list price is shown.
								activity.statusView.setText(String.format(
										activity.getString(R.string.theme_space_theme_series_money),
										priceVal));
								activity.statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
								activity.discountView.setVisibility(View.GONE);
								activity.coinIcon.setVisibility(View.GONE);
							}
						}
					}
				}

				activity.seriesLoaded = true;
				break;
			}
		}
	}
}
