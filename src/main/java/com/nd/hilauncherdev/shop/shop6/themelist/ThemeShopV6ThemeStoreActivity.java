/*
 * Hosts a theme store view for the category passed in the intent extra, under a header whose title
 * is the category title and whose back button uses HeaderBackListener; on destroy it releases the
 * store.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import com.nd.hilauncherdev.shop.shop6.HeaderBackListener;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.shop.shop3.customview.ThemeHeaderView;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;

public class ThemeShopV6ThemeStoreActivity extends Activity {
    private FrameLayout contentFrame;
    private ThemeShopV6ThemeStore themeStore;
    private ThemeHeaderView headerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shop6_themelist_theme_list_activity);

        contentFrame = (FrameLayout) findViewById(R.id.theme_list_container);

        // The category must be present: a missing extra leaves params null and the title line
        // below throws.
        ModuleCategoryInfo params = (ModuleCategoryInfo) getIntent().getSerializableExtra("activity_para_obj");
        themeStore = new ThemeShopV6ThemeStore(this);
        themeStore.initData(params);
        contentFrame.removeAllViews();
        contentFrame.addView(themeStore);

        //设置页面头部内容

        headerView = (ThemeHeaderView) findViewById(R.id.headerview);
        headerView.setTitle(params.title + "");
        headerView.setBackListener(new HeaderBackListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release unregisters the store's receivers; it runs whenever onCreate got as far as
        // creating the store.
        if (themeStore != null) {
            themeStore.release();
        }
    }
}
