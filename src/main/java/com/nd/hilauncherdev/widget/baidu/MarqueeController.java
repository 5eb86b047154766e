/*
 * Drives the hot-word marquee of a search widget. refresh() moves a paging offset forward and
 * hands a SearchLoader to ExecutorPools.executeCached. The loader fetches one batch, falls back to
 * a fixed preset list when nothing comes back, and posts the display work to this controller's
 * handler. The offset and the fallback flag are volatile because the loader writes them from that
 * executor while refresh() reads them. buildDefaultItems() needs the static presets that a
 * constructor builds first.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;

import java.util.ArrayList;
import java.util.List;

public final class MarqueeController {

    static String TAG = "MarqueeViewHelper";
    /**
     * 批量请求数
     */
    int batchSize = 18;

    /**
     * 热词刷新间隔
     */
    public int refreshInterval = 1500000;

    /**
     * 请求偏移量,默认从0开始
     */
    volatile int offset = 0;

    /**
     * Set by the loader after each fetch. While it is true, refresh() does not move the offset, so
     * the next request asks for the same page again.
     */
    volatile boolean usingFallback = false; // 是否正在使用保底数据
    Context context;
    Handler handler;
    MarqueeView marqueeView;
    View.OnLongClickListener longClickListener;
    /**
     * Built once per process by the first constructor call, with labels from that caller's
     * context. It is shared by all controllers and is also the lock used in buildDefaultItems().
     */
    private static SearchItem[] presetItems;// 携带保底数据

    public MarqueeController(Context context,
                             MarqueeView marqueeView, View.OnLongClickListener longClickListener) {
        this.context = context;
        this.marqueeView = marqueeView;
        this.longClickListener = longClickListener;
        this.handler = new RefreshHandler(this);
        if (presetItems == null) {
            presetItems = new SearchItem[]{
                    new SearchItem(context.getString(R.string.marquee_preset_phone_helper),
                            "#Intent;component=" + AppContextHolder.PACKAGE_NAME
                                    + "/com.nd.hilauncherdev.myphone.common.PluginBridgeServicei;i.action=1;end",
                            "9"),
                    new SearchItem(
                            context.getString(R.string.marquee_preset_app_search),
                            "#Intent;component="
                                    + AppContextHolder.PACKAGE_NAME
                                    + "/com.nd.hilauncherdev.launcher.navigation.SearchActivity;end",
                            "10"), /* 应用搜素 */
                    new SearchItem(context.getString(R.string.marquee_preset_themes),
                            "#Intent;component="
                                    + AppContextHolder.PACKAGE_NAME
                                    + "/com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;end",
                            "8"), /* 主题 */
                    new SearchItem(context.getString(R.string.marquee_preset_settings),
                            "#Intent;component="
                                    + AppContextHolder.PACKAGE_NAME
                                    + "/com.nd.hilauncherdev.menu.SystemSettingsActivity;end",
                            "8"), /* 设置 */
                    new SearchItem(context.getString(R.string.marquee_preset_wallpapers),
                            "#Intent;component="
                                    + AppContextHolder.PACKAGE_NAME
                                    + "/com.nd.hilauncherdev.myphone.mytheme.wallpaper.WallPaperMain;B.wallPaperLocalFlag=true;end",
                            "8"), /* 壁纸 */
            };
        }
    }


    /**
     * 定时刷新
     */
    public final void scheduleRefresh(long delayMillis) {
        // postDelayed does not replace a pending post, so calling this again before the task runs
        // queues a second copy.
        handler.postDelayed(refreshTask, delayMillis);
    }

    Runnable refreshTask = new RefreshTask(this);

    /**
     * 刷新数据
     */
    public final void refresh(boolean showNotify, boolean initOffset) {

        // Example: 4 items on screen, 1 of them matching "4", and offset 8 give a next page
        // starting at 4 - 1 + 8 = 11. With initOffset the loader sets the offset to 0 itself.
        if (!initOffset && !usingFallback) {
            // 不在使用保底数据时才继承偏移量
            int matched = marqueeView.countMatching("4");
            offset = marqueeView.getItems().size() - matched + offset;
        }
        //搜索数据加载与处理
        ExecutorPools.executeCached(new SearchLoader(this,
                initOffset, showNotify));
    }

    /**
     * 停止刷新
     */
    public final void stop() {
        // Removes pending messages with codes 0 and 1, the status codes the loader sends when
        // showNotify is set.
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    /**
     * 刷新
     */
    public final void refresh(boolean initOffset) {
        refresh(false, initOffset);
    }

    public final void useShortBatch() {
        // Shrinks each requested page from 18 items to 4.
        batchSize = 4;
    }

    /**
     * 10分钟刷新一次内容
     */
    public final void useLongInterval() {
        // 600000 ms is ten minutes, down from the default of 1500000 ms (25 minutes).
        refreshInterval = 600000;
    }

    /**
     * Returns a new list holding each preset item once, under the presets' lock. It throws
     * NullPointerException if no controller has been constructed yet, since the lock object is
     * then null.
     */
    static List buildDefaultItems() {
        List list = new ArrayList(18);
        synchronized (presetItems) {
            int i = 0;
            int j = 0;
            while (j < presetItems.length) {
                int k;
                // i never reaches the array length inside the loop, so k always equals j. For five
                // presets the list gets items 0 to 4 in order.
                if (i >= presetItems.length) {
                    k = 0;
                } else {
                    k = i;
                }
                list.add(presetItems[k]);
                j++;
                i = k + 1;
            }
        }
        return list;
    }
}
