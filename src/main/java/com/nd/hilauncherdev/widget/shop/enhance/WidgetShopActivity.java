/*
 * Activity for the widget shop: it shows a loading view, then fills WidgetContainerView with
 * category pages. With a network, a WidgetInstallThread is started with this activity to fetch
 * categories; without one, showDefaultWidgets supplies two fixed categories at once. Lifecycle
 * calls are forwarded to the container, which forwards them to each page.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.widget.shop.data.CateInfo;

import java.util.ArrayList;
import java.util.List;

public class WidgetShopActivity extends Activity {

    Handler handler = new WidgetShopHandler(this);

    private HeaderView header;
    WidgetContainerView container;
    View loadingView;

    int containerIndex = 0;
    private boolean online = false;
    List widgets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only 0 and 1 are kept; any other extra, such as 5, falls back to 0.
        containerIndex = getIntent().getIntExtra("container_index", 0);
        if ((containerIndex != 0) && (containerIndex != 1)) {
            containerIndex = 0;
        }
        // This must run before setContentView, or the framework rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_shop);
        header = ((HeaderView) findViewById(R.id.headerview));
        container = ((WidgetContainerView) findViewById(R.id.widget_shop_container));
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        header = ((HeaderView) findViewById(R.id.headerview));
        header.setTitle(getString(R.string.widget_shop_title));
        header.setLeftClickListener(new HeaderLeftClickListener(this));
        // The network check chooses between the background fetch and the fixed offline set; in the
        // offline branch, showDefaultWidgets hides the loading view.
        if (DeviceUtils.isNetworkAvailable(this)) {
            online = true;
            Thread thread = new Thread(new WidgetInstallThread(this, (byte) 0));
            thread.start();
        } else {
            showDefaultWidgets();
        }
        EventStat.reportEvent(this, "1002");
    }

    /**
     * Passes whatever list widgets currently holds to the container.
     */
    final void applyWidgets() {
        container.setWidgets(widgets);
    }

    /**
     * The offline set has the category id "77", which becomes an online page, and the "-1"
     * installed page. Tab 1 is selected so the installed page opens first.
     */
    final void showDefaultWidgets() {
        online = false;
        widgets = new ArrayList();
        widgets.add(new CateInfo("77", getResources().getString(
                R.string.widget_shop_dynamic)));
        widgets.add(new CateInfo("-1", getResources().getString(
                R.string.widget_shop_installed)));
        loadingView.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        applyWidgets();
        container.setCurrentTab(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (container != null) {
            container.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (container != null) {
            container.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (container != null) {
            container.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (container != null) {
            container.onNewIntent(intent);
        }
    }
}
