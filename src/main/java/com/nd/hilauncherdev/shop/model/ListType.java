/*
 * Eighteen list kinds; ordinal() follows declaration order, so RANKING_ALL, declared last, has
 * ordinal 17.
 */
package com.nd.hilauncherdev.shop.model;

/**
 * 主题商城列表的类型
 */
public enum ListType {
    NEW_THEME, DAILYRECOMMENT, RANKING_COMP, RANKING_BOUGHT, RANKING_FREE, RANKING_BOY,
    RANKING_GIRL, THEMECATAGORY, THEME_TAG, THEME_TAGIDS, COLLECTIONTHEME, SEARCH,
    MODULE_CATAGORY, MODULE_RECOMMENT, EVENTPLAN, AUTHOR, DEFAULT,RANKING_ALL
}
