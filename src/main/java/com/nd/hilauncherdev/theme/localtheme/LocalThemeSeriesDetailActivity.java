/*
 * Shows one theme series. It looks up the series from the "seriesId" extra, closes if it is
 * missing or unknown, and adds one card per member theme to a ViewPageCascade in the order of the
 * series' '|'-separated themeIds. Each card shows the member's name and a preview image loaded by
 * DetailImageLoader from the theme's folder, with a placeholder until it is ready. Clicks apply
 * the whole series with a progress dialog, open a tips screen (also opened once on first focus),
 * or confirm deletion. onCreate registers a ThemeRemovedReceiver, and onDestroy unregisters it,
 * dismisses the dialog and clears the image cache.
 */
package com.nd.hilauncherdev.theme.localtheme;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.common.dialog.ConfirmDialog;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.ViewPageCascade;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.shop.shop3.DetailImageLoader;
import com.nd.hilauncherdev.shop.util.ShopPrefs;
import com.nd.hilauncherdev.theme.assist.ThemeAssist;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;
import com.nd.hilauncherdev.theme.dao.ThemeDao;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/** 本地主题系列大图预览界面 */
public class LocalThemeSeriesDetailActivity extends Activity implements
		  View.OnClickListener {

	Context context;
	ViewPageCascade pageCascade; 	// 主题系列水平滚动视图
	/**
	 * Created when the apply button is clicked and dismissed in onDestroy if still showing.
	 */
	private ConfirmDialog progressDialog; // 系列应用时显示等待窗口
	String seriesId; 	// 当前系列主题Id
	ThemeItemConfig series; 	// 系列主题对象
	TextView pageIndicator;

	private List themes;
	private DetailImageLoader iconLoader;
	private View purchaseView;
	private Button downloadButton;
	private TextView nameView;
	private TextView descriptionView;
	private ThemeRemovedReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.local_theme_series_detail);

		this.context = this;

		seriesId = getIntent().getStringExtra("seriesId");

		// finish does not end onCreate, so the rest of the setup is placed in the else branch.
		if (TextUtils.isEmpty(seriesId)) {
			finish();
		} else {

			// 查询当前主题是否为系列
            series = ThemeDao.findThemeById(seriesId);

            if (null != series) {
                ImageView backgroundImage = (ImageView) findViewById(R.id.seriesdetail_imageview_background);
                backgroundImage.setOnClickListener(this);
                
                ViewGroup barLayout = (ViewGroup) findViewById(R.id.series_detail_top_barlayout);
                pageCascade = (ViewPageCascade) findViewById(R.id.content);
                pageCascade.setParentGroup(barLayout);
                pageCascade.setListener(new SeriesPageChangeListener(this));
                
                // Member themes stored with this series id as their flag.
                themes = ThemeDao.listThemesByFlag(seriesId);
                				
				List seriesThemeList = new ArrayList();
				// For each id in themeIds order, find the member with that id, so the cards follow
				// the series order and an id listed twice gives two cards.
				if(!TextUtils.isEmpty(series.themeIds)) {
					String[] themeIds = series.themeIds.split("\\|");
					if(null != themeIds) {
						for(int i=0; i<themeIds.length; i++) {
							if(!TextUtils.isEmpty(themeIds[i])) {
								
								for(int j=0; j<themes.size(); j++) {
									ThemeItemConfig themeTemp = (ThemeItemConfig) themes.get(j);
									if(null != themeTemp && !TextUtils.isEmpty(themeTemp.id) &&  themeIds[i].equals(themeTemp.id)) {
										SeriesThemeInfo themeInfo = new SeriesThemeInfo(this);
										themeInfo.themeId = themeTemp.id;
										// The seriesId field carries the member's display name,
										// shown on the card below; title carries the preview image
										// path.
										themeInfo.seriesId = themeTemp.name;
										// The image is in the theme's folder (its stored path
										// ends with a separator).
										themeInfo.title = themeTemp.path + 
												"preview0.b";
										
										seriesThemeList.add(themeInfo);
									}
								}
																
							}
						}
					}
				}

                // Card size is given in dp and converted to pixels for the current screen.
                pageCascade.setItemSize(ScreenUtil.dipToPx(context, 210.0f), ScreenUtil.dipToPx(context, 375.0f));

				iconLoader = new DetailImageLoader();
				LayoutInflater factory = LayoutInflater.from(this);
				for (int i = 0; i < seriesThemeList.size(); i++) {
					SeriesThemeInfo theme = (SeriesThemeInfo) seriesThemeList.get(i);
					
					View view = factory.inflate(R.layout.theme_detail_gallery_item, null);
					pageCascade.addView(view);

					ImageView imageView = (ImageView) view.findViewById(R.id.theme_detail_grid_item_image);
					TextView nameView = (TextView) view.findViewById(R.id.grid_name);
					TextView statusView = (TextView) view.findViewById(R.id.grid_state);

					view.setTag(theme);
					// The image view is tagged with the same path that is handed to the loader
					// below.
					imageView.setTag(theme.title);
					nameView.setText(theme.seriesId);
					statusView.setVisibility(View.GONE);

					Drawable drawable = iconLoader.loadDrawable(theme.title,new SeriesImageLoadListener(LocalThemeSeriesDetailActivity.this));
					// Null means the image is not ready yet, so the placeholder is shown.
					if (null == drawable) {
						imageView.setImageResource(R.drawable.shop_bg_flow_item_default);
					} else {
						imageView.setImageDrawable(drawable);
					}
					
				}
				
				findViewById(R.id.seriesdetail_imageview_back).setOnClickListener(
						this);

				pageIndicator = (TextView) findViewById(R.id.theme_detail_paging_text);

				purchaseView = this.findViewById(R.id.theme_detail_purchase);
				downloadButton = (Button) this.findViewById(R.id.theme_series_detail_button_apply);
				
				purchaseView.setOnClickListener(this);

				downloadButton.setOnClickListener(this);

				// 主题信息
				nameView = (TextView) findViewById(R.id.theme_detail_name);
				descriptionView = (TextView) findViewById(R.id.theme_detail_description);

                descriptionView.setText(series.description);
				// pageIndex is still 0 here, so the indicator reads the series name followed by
				// page 1.
				pageIndicator.setText(series.name+ getString(R.string.theme_detail_paging_text, pageIndex + 1));

				findViewById(R.id.theme_series_detail_button_back).setVisibility(View.INVISIBLE);


				ThemeManager2.init(context);
				// When the applied theme is a "series#" id found in this series' themeIds, the
				// delete entry is hidden. contains matches substrings, not whole ids.
				String themeFileName = ThemeManager2.getCurrentThemeId();

				if (!"0".equals(themeFileName) && themeFileName.startsWith("series#")) {
					if(series.themeIds != null && series.themeIds.contains(themeFileName)) {
						purchaseView.setVisibility(View.INVISIBLE);
					}
				}

				receiver = new ThemeRemovedReceiver(this);
				IntentFilter intentFilter = new IntentFilter(ThemeUtils.ACTION_THEME_REMOVED);
				registerReceiver(receiver, intentFilter);
			} else {
				finish();
			}
		}
	}
	
	int 	pageIndex = 0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// One try covers all cleanup: an exception is printed, not thrown, and the steps after the
		// one that failed are skipped.
		try {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				progressDialog = null;
			}
			
			if (receiver != null) {
				unregisterReceiver(receiver);
				receiver = null;
			} 
			
			if(null != iconLoader)iconLoader.clearCache();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			
			case R.id.seriesdetail_imageview_back:
				finish();
				break;

			case R.id.theme_series_detail_button_apply:
				// 显示应用主题系列等待框

				StatisticsUtil.submitEvent(context, 65001416, "6");
				// Applies the whole series by its id; the returned dialog is kept so onDestroy can
				// dismiss it.
				progressDialog = ThemeAssist.createSeriesApplyDialog(
						context, true, seriesId, true);
				break;

			case R.id.seriesdetail_imageview_background:
				showTips();
				break;

			case R.id.theme_detail_purchase:

				// The member count is the number of cards added in onCreate and fills two places
				// in the delete message.
				int seriesNum = pageCascade.getChildCount();
				ViewFactory.createSimpleDialog(
						context, context.getString(R.string.delete_dialog_title), context
								.getString(R.string.local_series_theme_delete_confirm, series.name,
										seriesNum, seriesNum), new DeleteThemeDialogListener(this)).show();
				break;

			default :
				break;
		}

	}

	private void showTips() {

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClass(getApplicationContext(), ThemeSeriesTips.class);
		startActivity(intent);

	}

	/**
	 * Set on the first focus change so tips open once per screen; ShopPrefs records that they were
	 * shown, so later visits skip them.
	 */
	boolean tipShown = false;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!tipShown && !ShopPrefs.isThemeSeriesTips(this)) {
			tipShown = true;
			ShopPrefs.setThemeSeriesTips(this);
			showTips();
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
