package com.nd.hilauncherdev.shop.shop6.themelist;

import com.nd.hilauncherdev.shop.api.PageInfo;

/**
 * Told of the page counts of a theme search's result.
 */
public interface SearchResultCallback {
    void onSearchResult(PageInfo pageInfo);
}
