/*
 * Loads each detail tab lazily when the pager asks for a page index: 0 binds theme details, 1
 * starts related-theme loading and 2 binds the comment view. The indices must match the order in
 * which the tab view added its pages.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;
import com.nd.hilauncherdev.shop.model.ThemeDetail;

public class ThemeShopV6DetailLazyViewPager extends MyPhoneLazyViewPager {
    private Handler handler;
    private ThemeDetail themeInfo;

    public ThemeShopV6DetailLazyViewPager(Context context) {
        super(context);
    }

    public ThemeShopV6DetailLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeShopV6DetailLazyViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean loadPageAt(int index) {
        // With the comment tab hidden there is no child 2, so getChildAt returns null and the
        // instanceof check skips it.
        View view = getChildAt(index);
        switch (index) {
            case 0:
                if (view instanceof ThemeShopV6DetailView) {
                    ((ThemeShopV6DetailView) view).bindTheme(themeInfo);
                }
                break;
            case 1:
                if (view instanceof ThemeShopV6DetailRelatedView) {
                    ((ThemeShopV6DetailRelatedView) view).loadRelated(themeInfo);
                }
                break;
            case 2:
                if (view instanceof ThemeShopV6DetailCommentView) {
                    if (((ThemeShopV6DetailCommentView) view).isLoaded()) {
                        ((ThemeShopV6DetailCommentView) view).setThemeId(mContext.getString(R.string.theme_shop_detail_id));
                        ((ThemeShopV6DetailCommentView) view).bindTheme(themeInfo);
                    }
                }
                break;
        }
        // Returns true for every index, including ones with no matching view.
        return true;
    }
}
