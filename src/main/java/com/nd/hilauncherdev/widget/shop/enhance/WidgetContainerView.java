/*
 * Hosts one page per widget category in a view pager with a tab strip and forwards lifecycle calls
 * to every page. setWidgets turns a list of CateInfo into tab names and pages in the same order,
 * and setCurrentTab selects a tab and loads its page. The new-widget badge, read from
 * WidgetShopPrefs at start, is handed to every page, and pages can change it.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.widget.shop.data.CateInfo;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopPrefs;

import java.util.ArrayList;
import java.util.List;

public class WidgetContainerView extends CommonAppView {
    private WidgetShopLazyViewPager viewPager;
    private WidgetViewPagetTab tabStrip;

    private Context context;
    /**
     * Pages in tab order, each a CommonAppView subclass; it is only appended to.
     */
    private ArrayList containers = new ArrayList();
    private TextView badgeView;

    public WidgetContainerView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public WidgetContainerView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflateLayout(R.layout.widget_shop_container);
        // The badge shows the stored new-added count; a zero count leaves the visibility set by
        // the layout.
        this.badgeView = (TextView) findViewById(R.id.widget_indicator_new);
        WidgetShopPrefs prefs = WidgetShopPrefs.getInstance();
        int count = prefs.getNewAddedCount();
        if (count != 0) {
            this.badgeView.setText(new StringBuilder(String.valueOf(count)).toString());
            this.badgeView.setVisibility(View.VISIBLE);
        }
        this.viewPager = ((WidgetShopLazyViewPager) findViewById(R.id.widget_shop_lazy_viewpager));
        // Lazy loading is off on the pager, and setCurrentTab loads the page it selects
        // explicitly.
        this.viewPager.disableLazyLoading();
        this.tabStrip = ((WidgetViewPagetTab) findViewById(R.id.widget_text_view_pager_tab));
        // The tab strip and the pager are linked in both directions.
        tabStrip.setViewPager(this.viewPager);
        tabStrip.setSecondaryBackground();
        viewPager.setTab(tabStrip);
    }

    /**
     * index is the position in the list given to setWidgets; the tab, the pending page and the
     * immediate load all use it.
     */
    public final void setCurrentTab(int index) {
        tabStrip.setSelectedIndex(index);
        viewPager.setPendingPage(index);
        viewPager.loadPageAt(index);
    }

    /**
     * A category id of "-1" gives an InstallWidgetContainerView, and every other id gives an
     * OnlineWidgetContainerView, all sharing badgeView. tabNames[i] lines up with the page added
     * in the same pass.
     */
    public final void setWidgets(List list) {
        int j = 0;
        String[] tabNames = new String[list.size()];
        int i = 0;
        for (CateInfo cateInfo : (List<CateInfo>) list) {
            tabNames[i] = cateInfo.getCateName();
            if (!"-1".equals(cateInfo.getCateId())) {
                this.containers.add(new OnlineWidgetContainerView(context,
                        cateInfo, badgeView));
            } else {
                this.containers.add(new InstallWidgetContainerView(context,
                        badgeView));
            }
            i++;
        }
        tabStrip.setTabs(tabNames);
        // Pages are added to the pager only after the tabs are set, in the same order.
        for (; j < this.containers.size(); j++) {
            this.viewPager.addView((View) this.containers.get(j));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each forwarding loop visits every page in tab order and returns after the last one.
        for (int i = 0;; i++) {
            if (i >= this.containers.size())
                return;
            ((CommonAppView) this.containers.get(i)).onResume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        for (int i = 0;; i++) {
            if (i >= this.containers.size())
                return;
            ((CommonAppView) this.containers.get(i)).onPause();
        }
    }

    @Override
    public final void onDestroy() {
        // The container's own onDestroy runs before any page's; an online page unregisters its
        // receivers in its own onDestroy.
        super.onDestroy();
        for (int i = 0;; i++) {
            if (i >= this.containers.size())
                return;
            ((CommonAppView) this.containers.get(i)).onDestroy();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (int i = 0;; i++) {
            if (i >= this.containers.size())
                return;
            ((CommonAppView) this.containers.get(i)).onNewIntent(intent);
        }
    }
}
