/*
 * The two kinds of personal page: the personal center and daily fresh news.
 */
package com.nd.hilauncherdev.menu.personal;

enum PersonalPageType
{
    PERSONAL_CENTER,
    DAILY_FRESH_NEWS
}
