/*
 * Pager for the module tabs that sets up a page's content only when loadPageAt is called for it.
 * It holds the shared ModuleCategoryInfo from setParams. For the three list pages it writes that
 * page's listType into the info before handing it over; the local page gets only the clientMarker
 * and the store page the whole info. setTabView must have been called for the local tab's update
 * flag and badge to be cleared.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;
import com.nd.hilauncherdev.shop.model.ListType;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.util.ShopPrefs;
import com.nd.hilauncherdev.theme.module.ThemeCategories;
import com.nd.hilauncherdev.theme.localtheme.LocalModuleManagerView;

public class ThemeShopV6ModuleTabLazyViewPager extends MyPhoneLazyViewPager {

    /**
     * Each list case overwrites listType on this one object before passing it on, so it holds the
     * type of the last list page loaded.
     */
    private ModuleCategoryInfo params;
    //父view
    private ThemeShopV6ModuleTabLazyView tabView = null;
    
    private Context context;
    
    public ThemeShopV6ModuleTabLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ThemeShopV6ModuleTabLazyViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ThemeShopV6ModuleTabLazyViewPager(Context context) {
        super(context);
        this.context = context;
    }
    
    public final void setParams(ModuleCategoryInfo params) {
        this.params = params;
    }

    public final void setTabView(ThemeShopV6ModuleTabLazyView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final boolean loadPageAt(int pageIndex)
    {
        // getChildAt returns null past the last child and the instanceof checks then fail, so a
        // missing page is skipped. Example: with the store hidden there are four children and
        // index 4 does nothing.
        View initView = this.getChildAt(pageIndex);
        switch (pageIndex) {
        // 模块推荐
        case 0:
            if (initView instanceof ThemeShopV6ModuleList) {
                ThemeShopV6ModuleList v = (ThemeShopV6ModuleList) initView;
                // Params are passed only when the page's shouldLoad returns true; the method
                // returns true in every case.
                if (v.shouldLoad()) {
                    params.listType = ListType.MODULE_RECOMMENT;
                    v.setParams(params);
                }
            }
            break;

        // 分类
        case 1:
            if (initView instanceof ThemeShopV6ModuleList) {
                ThemeShopV6ModuleList v = (ThemeShopV6ModuleList) initView;
                if (v.shouldLoad()) {
                    params.listType = ListType.MODULE_CATAGORY;
                    v.setParams(params);
                }
            }
            break;

        // 排行
        case 2:
            if (initView instanceof ThemeShopV6ModuleList) {
                ThemeShopV6ModuleList v = (ThemeShopV6ModuleList) initView;
                if (v.shouldLoad()) {
                    params.listType = ListType.RANKING_ALL;
                    v.setParams(params);
                }
            }
            break;

        // 本地
        case 3:
            if (initView instanceof LocalModuleManagerView) {
                LocalModuleManagerView v = (LocalModuleManagerView) initView;
                if (v.needLoad()) {
                    //隐藏module更新标记
                    if (tabView != null) {
                        // The pref key is the fixed prefix plus
                        // ThemeCategories.getCategoryKey(clientMarker); writing false and clearing
                        // the badge happen only when tabView is set, while loadCategory runs
                        // either way.
                        ShopPrefs.putBooleanPref(context, 
                                "show_theme_update_count_flag_" 
                                + ThemeCategories.getCategoryKey(params.clientMarker), false);
    
                        tabView.setBadge(null);
                    }
                    v.loadCategory(params.clientMarker);
                }
            }
            break;

        // 模块商城
        case 4:
            if (initView instanceof ThemeShopV6ModuleStore) {
                ThemeShopV6ModuleStore v = (ThemeShopV6ModuleStore) initView;
                if (v.shouldLoad()) {
                    // The store gets its params only here, when its tab is loaded; bindParams also
                    // registers its receivers, so this runs only while shouldLoad is true.
                    v.bindParams(params);
                }
            }
            break;
        }
        return true;
    }
}
