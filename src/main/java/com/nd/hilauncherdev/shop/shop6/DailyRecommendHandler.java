/*
 * Handles the result of a day load on the handler's thread. A message with what 1 carries an
 * Object[] holding the theme list, the requested date and the ShopState. A non-empty list is
 * shown, and in grid layout currentDate first moves by 3. An empty list in list layout shows the
 * empty page with a hint, and the date is dropped from requestedDays. Every result of type 1
 * re-enables loading more.
 */
package com.nd.hilauncherdev.shop.shop6;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.model.ThemeProfile;

import java.util.ArrayList;

/**
 * 每日推荐列表逻辑
 *
 *
 */
final class DailyRecommendHandler extends Handler {

    final ThemeShopV6ForDailyRecomment owner;

    DailyRecommendHandler(ThemeShopV6ForDailyRecomment view) {
        owner = view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Slot 0 holds the themes, slot 1 the date string and slot 2 the ShopState; slot 2
                // is read only for an empty result in list layout.
                final Object[] datas = (Object[]) msg.obj;
                final ArrayList<ThemeProfile> tpDatas = (ArrayList<ThemeProfile>) datas[0];
                if (tpDatas != null && tpDatas.size() > 0) {
                    if (!owner.isListLayout) {
                        // Uses the same shiftDate(currentDate, 3) step that DailyRecommendLoadMore
                        // requests, so currentDate follows the loaded range.
                        owner.currentDate = ThemeShopV6ForDailyRecomment.shiftDate(owner.currentDate, 3);
                    }
                    owner.showDailyList(tpDatas);
                } else {
                    if (owner.isListLayout) {
                        owner.hideLoadingPage();
                        owner.contentLayout.setVisibility(View.GONE);
                        owner.emptyLayout.setVisibility(View.VISIBLE);

                        final ShopState state = (ShopState) datas[2];

                        // A profile that is not normal shows the hint formatted with the profile's
                        // code; otherwise the generic empty-list tip is shown.
                        if (!state.getProfile().isNormal()) {
                            String string = String.format(owner.context.getString(R.string.has_no_login_hint),
                                    Integer.valueOf(state.getProfile().getCode()));
                            owner.hintText.setText(string);
                        } else {
                            owner.hintText.setText(R.string.theme_shop_return_empty_list_tip);

                        }
                    }

                    final String date = (String) datas[1];
                    // Removing the date lets the same day be requested again after an empty
                    // result.
                    owner.requestedDays.remove("" + date);
                }
                // Cleared by DailyRecommendLoadMore before a request, so the scroll listener stays
                // idle until this point.
                owner.canLoadMore = true;
                break;
            default:
                break;
        }
    }
}
