/*
 * Screen listing the user's collections. onCreate wires the header, list, adapter and status
 * views, then starts a background load whose result tasks post back through the handler field. The
 * first list entry can be a collection that buildCollection builds from the hot-module result; its
 * entries are shown through bindItem, with an ItemClickListener on each icon. A broadcast receiver
 * registered for two store-success actions lives from onCreate to onDestroy.
 */
package com.nd.hilauncherdev.shop.shop6.mycollect;

import com.nd.hilauncherdev.shop.shop6.HeaderBackListener;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.model.CategoryType;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.shop.shop3.customview.NetNoDataAndSettingView;
import com.nd.hilauncherdev.shop.shop3.customview.ThemeHeaderView;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.themelist.GridImageCallback;
import com.nd.hilauncherdev.shop.util.ShopCountViewHelper;

public class ThemeShopV6MyCollectActivity extends Activity {
    Context context;

    ThemeShopV6MyCollectAdapter adapter;

    LayoutInflater inflater = null;
    private ListView listView;
    NetNoDataAndSettingView noDataView;

    LinearLayout loadingView;
    LinearLayout emptyView;

    private View backButton;

    private ThemeHeaderView headerView;

    private MyCollectReceiver receiver;

    /**
     * Created with the activity on the main thread, so runnables posted from LoadDataTask run
     * there and may touch views.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.theme_shop_v6_my_collect_main);
        context = this;
        inflater = LayoutInflater.from(context);

        headerView = (ThemeHeaderView) findViewById(R.id.header);
        headerView.setTitle(context.getString(R.string.shop3_my_collect));
        headerView.setBackListener(new HeaderBackListener(this));

        noDataView = (NetNoDataAndSettingView) findViewById(R.id.theme_nodatashow);
        noDataView.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ThemeShopV6MyCollectAdapter(this, listView);
        listView.setAdapter(adapter);

        // These must be looked up before loadData runs below, because loadData shows one and hides
        // the other at once; the posted result tasks also rely on adapter and noDataView already
        // being set.
        loadingView = (LinearLayout) findViewById(R.id.progress);
        emptyView = (LinearLayout) findViewById(R.id.no_data);

        backButton = findViewById(R.id.theme_user_back_layout);
        backButton.setOnClickListener(new HeaderBackListener(this));


        //开始加载
        loadData();

        // Registration errors are printed, not thrown, so the screen still opens. receiver then
        // stays set, and onDestroy's unregister attempt fails inside its own catch.
        try {
            if (receiver == null) {
                receiver = new MyCollectReceiver(this, (byte) 0);
            }
            IntentFilter intentfilter = new IntentFilter("store_theme_success_action");
            intentfilter.addAction("store_module_success_action");
            context.registerReceiver(receiver, intentfilter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 接口请求类别
        ThemeRequest.setRequestType(ThemeRequest.requestTypeSeventeen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run on the main thread because it changes view visibility; the fetch itself goes to the
     * cached executor.
     */
    final void loadData() {
        //开始加载
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        ExecutorPools.executeCached(new LoadDataTask(this));

    }

    /**
     * Turns the hot-module result into one collection marked "theme", owned by the current user
     * id, with a count equal to the number of modules. Each ThemeBase maps onto a ThemeItem: theme
     * id to id, name to name, detail URL parsed as price, download count to rating, preview URL to
     * packageName and version code to size. For example, theme id "1024" with detail URL "300"
     * gives id 1024 and price 300. Returns null when items are null or empty, or when any entry
     * throws, such as a non-numeric id, so one bad entry drops the whole collection.
     */
    final CategoryType buildCollection(ShopState dataResult) {
        if (dataResult.items == null) {
            return null;
        }
        int count =dataResult.items.size();
        if (count <= 0) {
            return null;
        }

        try {
            CategoryType collection = new CategoryType();
            collection.ownerId = HttpRequest.getInstance().userId;
            collection.name = getString(R.string.shop3_my_collect_title);
            collection.clientMarker = "theme";
            // The adapter keeps only collections that hold something.
            collection.userFavCount = count;
            for (int i = 0; i < dataResult.items.size(); i++) {
                ThemeItem item = new ThemeItem();
                item.id = Integer.parseInt(((ThemeBase) dataResult.items.get(i)).getThemeId());
                item.name =  ((ThemeBase) dataResult.items.get(i)).getName();
                item.price = Integer.parseInt( ((ThemeBase) dataResult.items.get(i)).getDetailUrl());
                item.rating =  ((ThemeBase) dataResult.items.get(i)).getDownloadCount();
                item.packageName = ((ThemeBase) dataResult.items.get(i)).getPreviewUrl();
                item.size = String.valueOf(((ThemeBase) dataResult.items.get(i)).getVersionCode());
                collection.items.add(item);
            }
            return collection;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Binds one collection entry into a slot. The icon is tagged with imgUrl and shows the
     * drawable the loader returns, or the default preview when it returns null; the loader is
     * given a GridImageCallback on listView. Tapping the icon opens the entry through
     * ItemClickListener.
     */
    public final void bindItem(CategoryType collection, String imgUrl, ImageView icon,
            ListView listView, AsyncImageLoader imageLoader, ThemeItem item, TextView title,
            TextView status1, TextView status2, ImageView pageLevel_img) {
        icon.setTag(imgUrl);
        Drawable cachedImage = imageLoader.loadDrawable(imgUrl, new GridImageCallback(listView));
        if (cachedImage == null) {
            icon.setImageResource(R.drawable.shop3_preview_default);
        } else {
            icon.setImageDrawable(cachedImage);
        }
        icon.setOnClickListener(new ItemClickListener(this, collection, item));

        // cp is the price that buildCollection parsed from the detail URL, turned back into text.
        String cp = String.valueOf(item.price);
        title.setText(item.name);
        pageLevel_img.setVisibility(View.GONE);
        status2.setVisibility(View.GONE);

        if (ShopUtils.isEmptyValue(cp)) {
            status1.setText(R.string.shop_stat_empty);
            ShopUtils.clearCache();
            status1.setTextColor(getResources().getColor(
                    R.color.shop3_res_star));
        } else {
            // rating holds the download count. With price 500, a rating of 120 goes to
            // ShopCountViewHelper, while 500 or more shows the sold-copies text filled with "500"
            // and keeps the extra views hidden.
            int downCount = item.rating;
            if (downCount < Integer.valueOf(cp).intValue()) {
                ShopCountViewHelper.bindCountText(context, downCount, true,
                        status1, status2, pageLevel_img, cp);
            } else {
                String strCopies = String.format(ShopUtils
                        .getStringById(R.string.shop3_sold_copies), cp);
                status1.setText(strCopies);
                ShopUtils.clearCache();
                status1.setTextColor(getResources().getColor(
                        R.color.shop3_freecontent));
                pageLevel_img.setVisibility(View.GONE);
                status2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies only id, name and kind: what the theme or module store opened for it reads.
     */
    static ModuleCategoryInfo toModuleCategoryInfo(CategoryType collection) {
        ModuleCategoryInfo info = new ModuleCategoryInfo();
        info.typeId = collection.typeId;
        info.title = info.typeName = collection.name;
        info.clientMarker = collection.clientMarker;
        return info;
    }
}
