/*
 * Main-thread handler for the tag screen. A message with what 1 hides all three status tabs and,
 * when the message carries a result array, shows the tags taken from that array.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class TagListHandler extends Handler {
    final ThemeShopV6TagList tagList;

    TagListHandler(ThemeShopV6TagList themeShopV6TagList) {
        this.tagList = themeShopV6TagList;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                tagList.firstTab.setVisibility(View.GONE);
                tagList.secondTab.setVisibility(View.GONE);
                tagList.thirdTab.setVisibility(View.GONE);

                // The array must hold the tag List at index 0. A null obj leaves only the tabs
                // hidden, and other message codes are ignored.
                Object[] objs = (Object[]) message.obj;
                if (objs != null) {
            		ThemeShopV6TagList.showTags(tagList, (List) objs[0]);
                }
                
                break;
        }
    }
}
