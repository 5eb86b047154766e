/*
 * Lazy pager for the module detail screen that fills each page only when asked to load it. setData
 * stores the item, the module detail, the category string and a handler; it must be called before
 * any page loads, because loadPageAt reads these fields. Page 0 gets the item and a module name
 * chosen by category. Page 1 loads related content from the module. Page 2 gets the item and a
 * category-specific id string. Each page is filled only when it has the expected type, and pages 0
 * and 2 only when isLoaded returns true.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailCommentView;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailRelatedView;

public class ThemeShopV6ModuleDetailLazyViewPager extends MyPhoneLazyViewPager {
    private ThemeItem detail;
    private ThemeDetail module;
    private Handler handler;
    private String category;

    public ThemeShopV6ModuleDetailLazyViewPager(Context context) {
        super(context);
    }

    public ThemeShopV6ModuleDetailLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeShopV6ModuleDetailLazyViewPager(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setData(ThemeItem detail, ThemeDetail module, String category, Handler handler) {
        this.detail = detail;
        this.handler = handler;
        this.module = module;
        this.category = category;
    }

    @Override
    protected final boolean loadPageAt(int index) {
        // getChildAt returns null when there is no child at this index, for example page 2 in
        // simple mode; the instanceof checks then fail and the page is skipped.
        View view = getChildAt(index);
        switch (index) {
            case 0:
                if (view instanceof ThemeShopV6ModuleDetailView) {
                    ThemeShopV6ModuleDetailView detailView = (ThemeShopV6ModuleDetailView) view;
                    if (detailView.isLoaded()) {
                        detailView.setThemeInfo(detail);
                        // A category not listed below leaves moduleName as initialized here; for
                        // example "wallpaper" picks the wallpaper name.
                        String moduleName = "";
                        if ("widget@lockscreen".equals(category)) {
                            moduleName = getResources().getString(
                                    R.string.shop_module_name_locker);
                        } else if ("icons".equals(category)) {
                            moduleName = getResources().getString(
                                    R.string.shop_module_name_icons);
                        } else if ("widget@sms".equals(category)) {
                            moduleName = getResources().getString(
                                    R.string.shop_module_name_sms);
                        } else if ("wallpaper".equals(category)) {
                            moduleName = getResources().getString(
                                    R.string.shop_module_name_wallpaper);
                        } else if ("weather".equals(category)) {
                            moduleName = getResources().getString(
                                    R.string.shop_module_name_weather);
                        } else if ("widget@baidu_input".equals(category)) {
                            moduleName = getResources().getString(
                                    R.string.shop_module_name_input);
                        }
                        detailView.setRelatedData(module, moduleName);
                    }
                }
                break;
            case 1:
                if (view instanceof ThemeShopV6DetailRelatedView) {
                    ThemeShopV6DetailRelatedView relatedView = (ThemeShopV6DetailRelatedView) view;
                    // The related page has no isLoaded check, so loadRelated runs each time page 1
                    // is asked to load.
                    relatedView.loadRelated(this.module);
                }
                break;
            case 2:
                if (view instanceof ThemeShopV6DetailCommentView) {
                    ThemeShopV6DetailCommentView commentView = (ThemeShopV6DetailCommentView) view;
                    if (commentView.isLoaded()) {
                        commentView.bindTheme(detail);
                        // The theme id string is the default. "wallpaper" has no branch here, so
                        // it keeps the theme id even though page 0 shows the wallpaper name.
                        String id = mContext
                                .getString(R.string.theme_activity_theme_id);
                        if ("widget@lockscreen"
                                .equals(category)) {
                            id = mContext
                                    .getString(R.string.locker_activity_locker_id);
                        } else if ("icons"
                                .equals(category)) {
                            id = mContext
                                    .getString(R.string.icons_activity_icons_id);
                        } else if ("widget@sms"
                                .equals(category)) {
                            id = mContext
                                    .getString(R.string.sms_activity_sms_id);
                        } else if ("weather"
                                .equals(category)) {
                            id = mContext
                                    .getString(R.string.weather_activity_weather_id);
                        } else if ("widget@baidu_input"
                                .equals(category)) {
                            id = mContext
                                    .getString(R.string.input_activity_input_id);
                        }
                        commentView.setThemeId(id);
                    }
                }
                break;
        }
        // Returns true for every index, including pages that were skipped.
        return true;
    }

}
