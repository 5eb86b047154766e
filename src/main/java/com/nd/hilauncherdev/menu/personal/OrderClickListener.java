/*
 * Click handler for the orders entry of PersonalCenterView. A logged-in user opens the order list
 * with a titled ModuleCategoryInfo. A logged-out user is routed through the login button's click
 * instead. The click is reported either way.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.themeorder.ThemeShopV6OrderListActivity;

final class OrderClickListener implements View.OnClickListener {
    final PersonalCenterView view;

    OrderClickListener(PersonalCenterView v) {
        view = v;
    }

    @Override
    public final void onClick(View v) {
        if (view.isLoggedIn()) {//登录状态下可查看
            //跳转订单列表
            Intent intent = new Intent();
            ModuleCategoryInfo moduleCategoryInfo = new ModuleCategoryInfo();
            // The screen title is passed inside the ModuleCategoryInfo extra stored under
            // "activity_para_obj", not as a separate string.
            moduleCategoryInfo.title = view.context.getString(R.string.pseronal_assist_v6_consumption_record);
            intent.setClass(view.context, ThemeShopV6OrderListActivity.class);
            // CLEAR_TOP reuses an order list already in the task and removes the activities above
            // it instead of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("activity_para_obj", moduleCategoryInfo);
            view.context.startActivity(intent);
        } else {
            view.loginButton.performClick();
        }
        // Reported after either branch, so logged-out taps are counted too.
        ThemeReporter.report(view.context, 61101303);//点击“我的订单”按钮
    }
}
