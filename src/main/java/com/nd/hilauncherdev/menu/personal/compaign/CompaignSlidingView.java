/*
 * Shows campaign banners as pages of a nested sliding view and dispatches taps on them.
 * onGetItemView builds a full-page ImageView for each ThemeInfo in the data source, showing a
 * bundled loading bitmap first and queuing an ImageLoadTask that later swaps in the image named by
 * the item's summary through this view's handler. onItemClick reads the same ThemeInfo, routes on
 * its count field to a shop page, URI or activity, then sets ThemeRequest's request type by
 * whether setPluginLoaded was called earlier. setJifenMode must likewise be called before a click
 * to affect the case-888 event.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.framework.view.commonsliding.NestedSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.ThemeInfo;
import com.nd.hilauncherdev.shop.util.ShopActivityLauncher;
import com.nd.hilauncherdev.shop.util.ShopStatistics;
import com.nd.hilauncherdev.uri.UriParser;

public class CompaignSlidingView extends NestedSlidingView implements CommonSlidingItemClickListener {

    /**
     * Package-private so ImageLoadTask can post its ImageSetTask to it from the worker thread.
     */
    Handler handler = new SlidingAutoScrollHandler(this);
    /**
     * Set once by setPluginLoaded and never cleared; after each dispatched click it chooses
     * between requestTypeFour and requestTypeTwo.
     */
    private boolean pluginLoaded = false;
    /**
     * Stays 0 until setJifenMode sets it to 1; read only in the case-888 branch of onItemClick.
     */
    private int jifenMode = 0;
    /**
     * Kept from the constructor and used to build ImageViews, decode the placeholder and start
     * shop pages.
     */
    private Context context;

    public CompaignSlidingView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        this.context = context;
    }

    public CompaignSlidingView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        this.context = context;
    }

    public CompaignSlidingView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected final void initSelf(Context context) {
        // The view opens its own banners.
        setClickListener(this);
    }

    @Override
    public final View onGetItemView(SlidingDataSource slidingDataSource, int position) {
        // position indexes the data list directly, so it must be within its bounds, and the cast
        // expects every entry to be a ThemeInfo.
        ThemeInfo item = (ThemeInfo) slidingDataSource.getDataList().get(position);
        ImageView imageview = new ImageView(this.context);
        // The banner fills its page.
        imageview.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageview.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.launcher_menu_presonal_compaign_top_loading));
        imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        // the placeholder bitmap is replaced once the real image has been loaded
        ExecutorPools.executeSerialThird(new ImageLoadTask(this, item, imageview));
        // Returned before the load finishes; if the summary is blank or loading fails, the
        // placeholder stays.
        return imageview;
    }

    public final void setPluginLoaded() {
        this.pluginLoaded = true;
    }

    @Override
    protected final void onViewRefresh() {
        super.onViewRefresh();
    }

    @Override
    public final void onItemClick(View view, int position, SlidingDataSource slidingDataSource) {
        ThemeInfo themeInfo = (ThemeInfo) slidingDataSource.getDataList().get(position);
        // Only items with a non-blank summary that Uri.parse accepts are acted on; any other click
        // returns with no side effects.
        if (themeInfo != null && themeInfo.summary != null) {
            if (!themeInfo.summary.trim().equals("")) {
                Uri uri = null;
                try {
                    // A parse exception is swallowed and leaves uri null, which skips the whole
                    // dispatch below.
                    uri = Uri.parse(themeInfo.summary);
                } catch (Exception ex) {
                }
                if (uri != null) {
                    // count selects the target: 1 opens a page named by iconUrl, 2 a shop page by
                    // title and priority, 3 a URI from priority's string form, 4 a page by iconUrl
                    // and title, and 888 iconUrl through UriParser. Any other value opens nothing
                    // but still updates the request type below.
                    switch (themeInfo.count) {
                        case 1:
                            ShopActivityLauncher.openPageByName(this.context, themeInfo.iconUrl);
                            StatisticsUtil.submitEvent(this.mContext, 61000701, "2");
                            break;
                        case 2:
                            ShopActivityLauncher.openShopPage(this.context, themeInfo.title, themeInfo.priority);
                            // Stores result and source types in ThemeRequest's shared state, which
                            // ThemeDownloadTask later reads when it reports a download.
                            ThemeRequest.setResultType(ThemeRequest.resultOne);
                            ThemeRequest.setSourceType(themeInfo.priority);
                            break;
                        case 3:
                            ShopActivityLauncher.openUri(this.context, new StringBuilder().append(themeInfo.priority).toString());
                            break;
                        case 4:
                            ShopActivityLauncher.openPageByStrings(this.context, themeInfo.iconUrl, themeInfo.title);
                            break;
                        case 888:
                            UriParser.openUriDefault(themeInfo.iconUrl);
                            ShopApi.preloadAds(this.mContext, themeInfo.priority, 1, 1);
                            // The extra event is submitted only when iconUrl contains that
                            // activity name and setJifenMode was called earlier.
                            if (themeInfo.iconUrl != null && themeInfo.iconUrl.contains("com.telmemex.android.jifenqiang.JiFenQiangActivity") && jifenMode == 1) {
                                StatisticsUtil.submitEvent(getContext(), 62001701, "FK2");
                            }
                            break;
                        default:
                            break;
                    }
                    // Runs for every click that reached the switch, whatever count was; without
                    // setPluginLoaded, the click is also recorded as event "ban1".
                    if (pluginLoaded) {
                        ThemeRequest.setRequestType(ThemeRequest.requestTypeFour);
                    } else {
                        ShopStatistics.recordEvent(this.context, "ban1");
                        ThemeRequest.setRequestType(ThemeRequest.requestTypeTwo);
                    }
                }
            }
        }
    }

    /**
     * Nothing resets it back to 0.
     */
    public final void setJifenMode() {
        jifenMode = 1;
    }
}
