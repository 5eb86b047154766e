/*
 * Gives the header row's background layout the same click behaviour as the header cover image, so
 * either target opens the detail page for adapter item 0 with position 0. The listener keeps only
 * the theme id; context, placeId, the ordered id list, the list type and the category are read
 * from the adapter at click time, so they reflect the adapter's state when clicked rather than
 * when bound. Exceptions are caught and printed.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.model.ThemeListSource;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;
import com.nd.hilauncherdev.shop.util.ShopActivityLauncher;
import com.nd.hilauncherdev.shop.util.ShopStatistics;

import java.util.ArrayList;

/**
 * 点击背景条也会跳转到详细页面
 */
final class HeaderLayoutClickListener implements View.OnClickListener {
	
	private final String themeId;

	final ThemeGridAdapter adapter;

	HeaderLayoutClickListener(ThemeGridAdapter adapter, String themeId) {
		this.adapter = adapter;
		this.themeId = themeId;
	}

	@Override
	public void onClick(View view) {
		try {
			/**
			 * 在跳转前将所有主题的id传入到详细主题的页面
			 */
			ArrayList<String> ids = adapter.themeIds;
			Log.e("curThemeid", "++++++++" + themeId);
            switch (adapter.themeType) {
                case THEME:
				// 传递点击主题position
				int pos = 0;
				Intent intent = new Intent().setClass(adapter.context, ThemeShopV6DetailActivity.class);
				intent.putExtra("themeid", themeId);
				intent.putExtra("placeId", adapter.placeId);
				// The same list object the adapter appends to and clears, so the intent carries
				// every id loaded at the moment of the click.
				intent.putStringArrayListExtra("listViewThemeIDs", ids);
				intent.putExtra("curThemePostion", pos);
				adapter.context.startActivity(intent);

				ThemeListSource listType = adapter.shopConfig.listType;
				switch (listType) {
                    case RANKING_FREE:
                        ThemeRequest.setRequestType(ThemeRequest.requestTypeSix);
                        // pos is always 0 here, so only PHA1 can be recorded for a free ranking.
                        if (pos >= 0 && pos < 10) ShopStatistics.recordClick(adapter.context, "PHA" + (pos + 1));
                        break;
                    case RANKING_COMP:
                        ThemeRequest.setRequestType(ThemeRequest.requestTypeThree);
                        if (pos >= 0 && pos < 10) ShopStatistics.recordClick(adapter.context, "PHB" + (pos + 1));
                        break;
                    case RANKING_BOUGHT:
                        ThemeRequest.setRequestType(ThemeRequest.requestTypeEight);
                        ShopStatistics.recordClick(adapter.context, "PHC" + (pos + 1));
                        break;
                }
				break;
            case MODULE_THREE:
                ShopActivityLauncher.openPageByTwoIds(adapter.context, Integer.valueOf(themeId), adapter.shopConfig.categoryId, adapter.shopConfig.categoryName);
                break;
            // Any list type other than THEME and MODULE_THREE opens the detail page without
            // statistics or a request type change.
            default:
				// 传递点击主题position
				pos = 0;
				intent = new Intent().setClass(adapter.context, ThemeShopV6DetailActivity.class);
				intent.putExtra("themeid", themeId);
				intent.putExtra("placeId", adapter.placeId);
				intent.putStringArrayListExtra("listViewThemeIDs", ids);
				intent.putExtra("curThemePostion", pos);
				adapter.context.startActivity(intent);
				break;
            }

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
