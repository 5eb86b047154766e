/*
 * Shows the theme shop's module categories as a two-column grid and opens the matching screen when
 * a category is chosen. The constructor sets up the layouts and adapter, then starts the first
 * load through loadCategory, which shows the loading layout and hands work to a
 * CategoryRefreshTask on a cached executor pool. loadModuleCategories fetches category types from
 * ShopApi, saves a successful result to a serialized file, and falls back to that file on failure.
 * It then posts either a data message to the handler or a CategoryLoadDoneRunnable. onDataLoaded
 * adds the fetched items to the adapter.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.myphone.myfont.activity.FontMainActivity;
import com.nd.hilauncherdev.myphone.myring.online.OnLineRingActivity;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.ListType;
import com.nd.hilauncherdev.shop.model.CategoryType;
import com.nd.hilauncherdev.shop.api.PageInfo;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.helper.ShopLauncher;
import com.nd.hilauncherdev.shop.util.ShopStatistics;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//主题商店  主题模块 下载分类

public class ThemeShopV6ModuleCategoryView extends CommonAppView {

    Context context;
    LayoutInflater inflater = null;

    LinearLayout loadingLayout;
    LinearLayout emptyLayout;
    LinearLayout contentLayout;
    private GridView gridView;

    ModuleCategoryInfo category;

    HashMap cache = new HashMap();


    /**
     * Starts at 1 and goes up by one on each load that ends in success, including loads served
     * from the file cache.
     */
    int pageIndex = 1;
    /**
     * Copied from the last PageInfo passed to onDataLoaded; it is 0 until a load delivers one.
     */
    int totalCount = 0;

    private View backView;

    boolean firstLoad = true;
    int pageSize;

    /**
     * Gets load results: message 1 carries an Object[] holding the item list and the PageInfo, in
     * that order.
     */
    Handler handler = new CategoryViewHandler(this);

    CategoryGridAdapter adapter;

    /*
     * 缓存目录
     */
    static String getCacheDir() {
        // Creates the directory on each call if it is missing, so the file streams that use this
        // path can open a file inside it.
        String cacheDir = ShopUtils.BASE_DIR + "/themeAppData/";
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return cacheDir;
    }

    public ThemeShopV6ModuleCategoryView(Context context) {
        super(context);
        this.context = context;
        // Must run before the findViewById calls below, because those views only exist once the
        // layout is inflated into this view.
        inflateLayout(R.layout.theme_shop_v6_module_category_list);
        inflater = LayoutInflater.from(this.context);
        gridView = (GridView) this.findViewById(R.id.theme_shop_theme_list_grid);
        gridView.setNumColumns(2);
        pageSize = 15;

        loadingLayout = (LinearLayout) this.findViewById(R.id.wait_layout);
        emptyLayout = (LinearLayout) this.findViewById(R.id.wait_layout2);
        contentLayout = (LinearLayout) this.findViewById(R.id.neterror_layout);
        backView = findViewById(R.id.framework_viewfactory_refresh_btn);
        backView.setOnClickListener(new ModuleClickListener(this));
        loadingLayout.setVisibility(View.VISIBLE);

        adapter = new CategoryGridAdapter(this, gridView);
        gridView.setAdapter(adapter);

        //-------------first load -------
        ModuleCategoryInfo moduleCategory = new ModuleCategoryInfo();
        moduleCategory.title = this.context.getString(R.string.shop6_module_category_title);
        moduleCategory.listType = ListType.MODULE_CATAGORY;
        loadCategory(moduleCategory);
    }

    @Override
    public final void inflateLayout(int resid) {
        LayoutInflater.from(this.context).inflate(resid, this);
    }

    void markLoaded() {
        // Sets the inherited dataLoaded flag, which loadCategory resets to false at the start of
        // each load.
        dataLoaded = true;
    }

    public final void loadCategory(ModuleCategoryInfo moduleCategory) {
        // Replaces the current category before the task is queued, so the load reads the new
        // listType.
        category = moduleCategory;
        dataLoaded = false;
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        ExecutorPools.executeCached(new CategoryRefreshTask(this));
    }

    @Override
    public final void release() {
        super.release();
        adapter.imageLoader.clearCache();
        adapter.getItems().clear();
        // After release the adapter is null, so onDataLoaded must not run afterwards.
        adapter = null;

        System.gc();
    }

    /*
     * 显示加载结果, 空值时以空列表代替
     */
    void onDataLoaded(List list, PageInfo pageInfo) {
        // A null page becomes a fresh PageInfo, so totalCount takes that object's default. A null
        // list becomes empty, so nothing is added.
        PageInfo info = pageInfo == null ? new PageInfo() : pageInfo;
        List items = list == null ? new ArrayList() : list;
        totalCount = info.totalCount;
        // Appends to what the adapter already holds; it does not replace it.
        adapter.addItems(items);
    }

    /*
     * 在后台线程请求模块分类, 成功时写入缓存, 失败时读取缓存
     */
    void loadModuleCategories() {
        ArrayList list = null;
        switch (category.listType) {
            case MODULE_CATAGORY: {
                ShopState state = ShopApi.getCategoryTypes(context, 0, 0);
                // Only a successful response is written to moduleCateMap.dat. The whole ShopState
                // is serialized, and it overwrites any earlier file, but only while external
                // storage is mounted.
                if (state.getProfile().isSuccess()) {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        ObjectOutputStream out = null;
                        try {
                            out = new ObjectOutputStream(new FileOutputStream(getCacheDir() + "moduleCateMap.dat"));
                            out.writeObject(state);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (out != null) {
                                try {
                                    out.flush();
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    // On failure the cached state is used if it can be read; otherwise the failed
                    // state is kept.
                    state = loadCachedPage(state);
                }
                PageInfo pageInfo;
                if (state != null) {
                    // This is reached when there is neither fresh data nor a cache. The done
                    // runnable is posted instead of a data message, and pageIndex does not change.
                    if (!state.getProfile().isSuccess()) {
                        handler.post(new CategoryLoadDoneRunnable(this));
                        break;
                    }
                    // For example, the first successful load moves pageIndex from 1 to 2.
                    pageIndex++;
                    pageInfo = state.getStats();
                    list = state.items;
                } else {
                    pageInfo = null;
                }
                handler.obtainMessage(1, new Object[]{list, pageInfo}).sendToTarget();
                break;
            }
            default:
                // Other list types send no message to the handler.
                break;
        }
    }

    void openModule(CategoryType item) {
        Intent intent = new Intent();
        // Matching is case-sensitive. Because equals is called on the literal, a null clientMarker
        // falls through to ShopLauncher.
        if ("wallpaper".equals(item.clientMarker)) {
            // The wallpaper screen is named by a class-name string rather than a class reference.
            intent.setClassName(context, "com.nd.hilauncherdev.myphone.mytheme.wallpaper.WallPaperMain");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityLauncher.startActivitySafely(context, intent);
            ShopStatistics.onEvent(context, "HD2");
        } else if ("ring".equals(item.clientMarker)) {
            intent.setClass(context, OnLineRingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityLauncher.startActivitySafely(context, intent);
            ShopStatistics.onEvent(context, "HD7");
        } else if ("font".equals(item.clientMarker)) {
            intent.setClass(context, FontMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityLauncher.startActivitySafely(context, intent);
            ShopStatistics.onEvent(context, "HD8");
        } else {
            // Every marker other than wallpaper, ring and font is handed to ShopLauncher with its
            // typeId, marker and name.
            ShopLauncher.startByTypeAndName(context, item.typeId, item.clientMarker, item.name);
        }
    }

    /**
     * Returns the ShopState read from moduleCateMap.dat, or the argument unchanged if storage is
     * not mounted, the file is missing, or reading fails.
     */
    private static ShopState loadCachedPage(ShopState results) {
        ShopState result = null;
        ObjectInputStream in = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                in = new ObjectInputStream(new FileInputStream(getCacheDir() + "moduleCateMap.dat"));
                result = (ShopState) in.readObject();

            } catch (FileNotFoundException e) {
                // no cache written yet
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Example: with no cache file, the FileNotFoundException is swallowed, result stays null,
        // and the failed state passed in is returned.
        return result != null ? result : results;
    }

}
