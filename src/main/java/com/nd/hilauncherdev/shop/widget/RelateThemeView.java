/*
 * A block of related themes on a theme's detail page, hidden until themes are shown.
 * loadRelatedThemes starts a background loader thread: by author when the themeId field holds a
 * decoded owner name, else with the theme's id as the key. The handler is built on the looper of
 * the thread that constructs this view, and its message 3 hands a list to showThemes. showThemes
 * adds a title row and up to maxRows rows of three theme cells, each with a preview, a name and a
 * status or price, and hides the block when the list is empty. A tap on a cell opens that theme's
 * detail page in place of the current screen.
 */
package com.nd.hilauncherdev.shop.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;
import com.nd.hilauncherdev.shop.util.NetworkUtil;
import com.nd.hilauncherdev.shop.util.ShopCountViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页面的同类主题推荐墙
 */
public class RelateThemeView extends LinearLayout {
	TextView titleView;
	ImageView arrowView;
	
	AsyncImageLoader imageLoader;
	
	/**
	 * Set only from the decoded owner name in loadRelatedThemes and never cleared here, so once a
	 * loadAll call sets it, later calls also load by author and showThemes builds the author
	 * title.
	 */
	String themeId = null;
	/**
	 * 0 until showThemes runs, then 1 for the author title and 2 for the related title;
	 * openThemeDetail logs its statistics event only in mode 1.
	 */
	int mode = 0;
	
	/**
	 * Rows hold three themes each, so at most six themes are shown.
	 */
	int maxRows = 2;
	
	public RelateThemeView(Context context) {
		this(context, null);
	}
	
	public RelateThemeView (Context context, AttributeSet attr) {
		super(context, attr);
		super.setVisibility(View.GONE);
	}
	
	public final void loadRelatedThemes(final ThemeDetail detail, final boolean loadAll) {
		// A null detail gives an empty search key; each call starts a new loader thread that is
		// built with this view.
		final String searchKey = (detail != null) ? detail.getThemeId() : "";
				
		if (loadAll && detail != null) {//以作者搜
			themeId = NetworkUtil.decode(detail.getOwnerName());
		}
		
		if (themeId != null) {
			final String themeIdValue = themeId;
			new KeywordThemeLoadThread(this, themeIdValue).start();
		} else {
			new DefaultThemeLoadThread(this, searchKey).start();
		}
	}
	
	View.OnClickListener clickListener = new RelateThemeClickListener(this);
	
	static void showThemes(RelateThemeView view, List list) {
		// A null or empty list hides the block; each call adds a new title and rows after any
		// views added before.
		if (list != null && list.size() > 0) {
			view.setVisibility(View.VISIBLE);
			view.setGravity(Gravity.CENTER);
			view.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout titleLayout;
			if (view.themeId != null) {
				String author = view.themeId;
				view.mode = 1;
				view.titleView = new TextView(view.getContext());
				RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				view.titleView.setLayoutParams(titleParams);
				view.titleView.setText(R.string.shop_author_themes_title);
				view.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				view.titleView.setTextColor(Color.parseColor("#595959"));
				view.arrowView = new ImageView(view.getContext());
				RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
						view.getContext().getResources().getDimensionPixelOffset(R.dimen.theme_shop_v6_theme_detail_go_width),
						view.getContext().getResources().getDimensionPixelOffset(R.dimen.theme_shop_v6_theme_detail_go_height));
				arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
				arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				arrowParams.setMargins(0, 0, ScreenUtil.dipToPx(view.getContext(), 15), 0);
				view.arrowView.setLayoutParams(arrowParams);
				view.arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
				view.arrowView.setImageResource(R.drawable.theme_detail_go);
				titleLayout = new RelativeLayout(view.getContext());
				titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				titleLayout.addView(view.titleView);
				titleLayout.addView(view.arrowView);
				titleLayout.setPadding(view.getContext().getResources().getDimensionPixelOffset(R.dimen.theme_shop_v6_ranking_img_margin_horizontalSpacing),
						ScreenUtil.dipToPx(view.getContext(), 10), 0, 0);
				// The author captured here is the name the author list is opened for.
				titleLayout.setOnClickListener(new AuthorThemesClickListener(view, author));
			} else {
				view.mode = 2;
				view.titleView = new TextView(view.getContext());
				RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				view.titleView.setLayoutParams(titleParams);
				view.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				view.titleView.setTextColor(Color.parseColor("#595959"));
				view.titleView.setText(R.string.shop_related_themes_title);
				titleLayout = new RelativeLayout(view.getContext());
				titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				titleLayout.setPadding(view.getContext().getResources().getDimensionPixelOffset(R.dimen.theme_shop_v6_ranking_img_margin_horizontalSpacing),
						ScreenUtil.dipToPx(view.getContext(), 10), 0, 0);
				titleLayout.addView(view.titleView);
			}
			view.addView(titleLayout);
			// Made on the first non-empty result and reused by later calls.
			if (view.imageLoader == null) {
				view.imageLoader = new AsyncImageLoader();
			}
			// 每行三个主题，最多显示maxRows行
			for (int row = 0; row < (list.size() + 2) / 3 && row < view.maxRows; row++) {
				View rowView = LayoutInflater.from(view.getContext()).inflate(R.layout.theme_shop_v6_theme_items_three, null);
				LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				rowParams.setMargins(0, ScreenUtil.dipToPx(view.getContext(), 10), 0, 0);
				rowView.setLayoutParams(rowParams);
				RelateThemeGroupHolder rowHolder = new RelateThemeGroupHolder(view, rowView);
				for (int col = 0; col < 3; col++) {
					// Cells past the end of the list are made INVISIBLE rather than GONE, so they
					// still take their space in the row; with 5 themes, the third cell of row 1
					// (index 5) is blank.
					if (row * 3 + col < list.size()) {
						ThemeBase theme = (ThemeBase) list.get(row * 3 + col);
						View cellView = rowHolder.itemViews[col];
						cellView.setVisibility(View.VISIBLE);
						ThemeCellHolder holder = new ThemeCellHolder(view, cellView);
						holder.theme = theme;
						holder.previewView.setOnClickListener(new ThemePreviewClickListener(view, theme));
						holder.infoView.setOnClickListener(new ThemeActionClickListener(view, theme));
						Drawable drawable = view.imageLoader.loadDrawable(theme.getPreviewUrl(), new ThemePreviewLoadCallback(view, holder));
						if (drawable == null) {
							holder.previewView.setImageResource(R.drawable.theme_shop_v6_theme_no_find_small);
						} else {
							holder.previewView.setImageDrawable(drawable);
						}
						// Both start hidden for every cell; only the discount branch below passes
						// them on to ShopCountViewHelper.
						holder.oldPriceView.setVisibility(View.GONE);
						holder.discountView.setVisibility(View.GONE);
						// sortOrder 3 shows the install label. Values other than 1, 2, 3, 6 and 7
						// show the download progress: 0 as waiting, 100 as downloaded, and
						// anything else as a percentage such as "42%". The values 1, 2, 6 and 7
						// show the price.
						if (holder.theme.sortOrder == 3) {
							holder.statusText.setText(R.string.shop_theme_install);
						} else if (holder.theme.sortOrder != 3 && holder.theme.sortOrder != 6 && holder.theme.sortOrder != 1
								&& holder.theme.sortOrder != 7 && holder.theme.sortOrder != 2) {
							if (holder.theme.progress == 0) {
								holder.statusText.setText(R.string.shop_waiting);
							} else if (holder.theme.progress == 100) {
								holder.statusText.setText(R.string.shop_theme_downloaded);
							} else {
								holder.statusText.setText(holder.theme.progress + "%");
							}
						} else {
							// The price text is checked for free first and is then parsed as an
							// int for the discount test: price 100 with promotion price 80 takes
							// the discount path, and a promotion price of 100 or more shows the
							// plain coin price.
							String price = String.valueOf(theme.getPrice());
							if (ShopUtils.isFree(price)) {
								String text = ShopUtils.getString(R.string.shop_price_free);
								holder.statusText.setText(text);
								holder.statusText.setTextColor(view.mContext.getResources().getColor(R.color.theme_shop_v6_price_free));
							} else {
								int discountPrice = theme.getPromotionPrice();
								if (discountPrice < Integer.valueOf(price).intValue()) {
									ShopCountViewHelper.bindCountText(view.mContext, discountPrice, true, holder.statusText,
											holder.oldPriceView, holder.discountView, price);
								} else {
									String text = String.format(ShopUtils.getString(R.string.shop_price_coins), price);
									holder.statusText.setText(text);
									holder.statusText.setTextColor(view.mContext.getResources().getColor(R.color.theme_shop_v6_price_charge));
									holder.oldPriceView.setVisibility(View.GONE);
									holder.discountView.setVisibility(View.GONE);
								}
							}
						}
						holder.nameText.setText(theme.getName());
					} else {
						rowHolder.itemViews[col].setVisibility(View.INVISIBLE);
					}
				}
				view.addView(rowView);
			}
			return;
		}
		view.setVisibility(View.GONE);
	}
	
	static void openThemeDetail(RelateThemeView view, ThemeBase theme) {
		if (view.mode == 1) {
			StatisticsUtil.onEvent(view.getContext(), 65001414, "2");
		}
		// Finishing the hosting activity after starting the new one makes the new detail page
		// replace the current screen rather than stack on it; a context that is not an Activity
		// only starts it.
		Intent intent = new Intent().setClass(view.mContext, ThemeShopV6DetailActivity.class);
		intent.putExtra("themeid", theme.getThemeId());
		view.mContext.startActivity(intent);
		if (view.mContext instanceof Activity) {
			((Activity) view.mContext).finish();
		}
	}

	Handler handler = new RelateThemeHandler(this);

	List items = new ArrayList();

	/** The views of one theme cell of a row. */
	static final class ThemeCellHolder {
		ThemeBase theme;
		final ImageView previewView;
		final View infoView;
		final TextView statusText;
		final TextView oldPriceView;
		final ImageView discountView;
		final TextView nameText;

		ThemeCellHolder(RelateThemeView view, View cell) {
			previewView = (ImageView) cell.findViewById(R.id.item_main_preview_img_ID_special);
			infoView = cell.findViewById(R.id.relate_theme_info);
			statusText = (TextView) cell.findViewById(R.id.relate_theme_status);
			oldPriceView = (TextView) cell.findViewById(R.id.relate_theme_old_price);
			discountView = (ImageView) cell.findViewById(R.id.relate_theme_discount);
			nameText = (TextView) cell.findViewById(R.id.item_main_name_txt_ID_special);
		}
	}

	/** A tap on a view tagged with a theme opens that theme's detail. */
	static final class RelateThemeClickListener implements View.OnClickListener {
		private final RelateThemeView view;

		RelateThemeClickListener(RelateThemeView view) {
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			// Acts only on views whose tag is a ThemeBase; other taps are ignored.
			if (v.getTag() instanceof ThemeBase) {
				openThemeDetail(view, (ThemeBase) v.getTag());
			}
		}
	}

	/** The preview and the price line of a cell both open the cell's theme. */
	static final class ThemePreviewClickListener implements View.OnClickListener {
		private final RelateThemeView view;
		private final ThemeBase theme;

		ThemePreviewClickListener(RelateThemeView view, ThemeBase theme) {
			this.view = view;
			this.theme = theme;
		}

		@Override
		public void onClick(View v) {
			openThemeDetail(view, theme);
		}
	}

	/**
	 * Attached to each cell's info view; it opens the same detail page as the preview listener
	 * does.
	 */
	static final class ThemeActionClickListener implements View.OnClickListener {
		private final RelateThemeView view;
		private final ThemeBase theme;

		ThemeActionClickListener(RelateThemeView view, ThemeBase theme) {
			this.view = view;
			this.theme = theme;
		}

		@Override
		public void onClick(View v) {
			openThemeDetail(view, theme);
		}
	}

	/** Opens the list of the author's themes. */
	static final class AuthorThemesClickListener implements View.OnClickListener {
		private final RelateThemeView view;
		private final String author;

		AuthorThemesClickListener(RelateThemeView view, String author) {
			this.view = view;
			this.author = author;
		}

		@Override
		public void onClick(View v) {
			com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo info = new com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo();
			// The list title is the author name followed by a resource suffix, and the author also
			// goes into the params map under "author".
			info.title = author + view.getContext().getString(R.string.theme_shop_author_listtitle);
			info.listType = com.nd.hilauncherdev.shop.model.ListType.AUTHOR;
			info.params.put("author", author);
			Intent intent = new Intent(view.getContext(), com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeListActivity.class);
			intent.putExtra("activity_para_obj", info);
			view.getContext().startActivity(intent);
		}
	}

	/** Sets a loaded preview into its cell. */
	static final class ThemePreviewLoadCallback implements com.nd.hilauncherdev.shop.shop3.ImageLoadCallback {
		private final ThemeCellHolder holder;

		ThemePreviewLoadCallback(RelateThemeView view, ThemeCellHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onImageLoaded(Drawable drawable, String url) {
			// A null drawable keeps the placeholder that was set when the cell was built.
			if (drawable != null) {
				holder.previewView.setImageDrawable(drawable);
			}
		}
	}

	/** Message 3 carries the loaded themes (at most six). */
	static final class RelateThemeHandler extends Handler {
		private final RelateThemeView view;

		RelateThemeHandler(RelateThemeView view) {
			this.view = view;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			// Other message codes are ignored; obj must be a List or the cast throws.
			if (msg.what == 3) {
				showThemes(view, (List) msg.obj);
			}
		}
	}
}
