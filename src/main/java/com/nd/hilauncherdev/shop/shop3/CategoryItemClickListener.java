/*
 * Handles a tap on an item in the current category list. It opens the shop for that item, then
 * maps the item's id to a key from 1 to 35. The key's range picks a network mode in
 * ThemeNetConfig, and the key also names the analytics event that is reported. The list comes from
 * owner.extraList, which CategorySelectionListener replaces on each gallery selection, so the
 * position always refers to the category shown last.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;

import com.nd.hilauncherdev.net.ThemeNetConfig;
import com.nd.hilauncherdev.shop.model.bean.ShopItem;
import com.nd.hilauncherdev.shop.helper.ShopAnalytics;
import com.nd.hilauncherdev.shop.helper.ShopLauncher;

final class CategoryItemClickListener implements ItemClickCallback {
    final ThemeShopV2ForCategoryView owner;

    CategoryItemClickListener(final ThemeShopV2ForCategoryView owner) {
        this.owner = owner;
    }
    @Override
    public final void onCategoryItemClick(int position) {
        try {
            // A list that is not set yet, or a position at or past its size, is ignored without
            // throwing.
            if (null != owner.extraList && owner.extraList.size() > position) {
                ShopItem item = (ShopItem) owner.extraList.get(position);
                ShopLauncher.startWithFlag(owner.context, item.name, item.id);
                Context context = owner.context;
                // An id not listed in the switch leaves key at 0, which matches none of the ranges
                // below, so no mode is set and the event is reported as "FL0".
                int key = 0;
                // Ids map to keys in runs: ids 86 to 91 give keys 1 to 6, 93 gives 7, 77 gives 8,
                // 79 to 85 give 9 to 15, 50 to 55 give 16 to 21, 71 to 76 give 22 to 27, and 97 to
                // 104 give 28 to 35.
                switch (item.id) {
                    case 86:
                        key = 1;
                        break;
                    case 87:
                        key = 2;
                        break;
                    case 88:
                        key = 3;
                        break;
                    case 89:
                        key = 4;
                        break;
                    case 90:
                        key = 5;
                        break;
                    case 91:
                        key = 6;
                        break;
                    case 93:
                        key = 7;
                        break;
                    case 77:
                        key = 8;
                        break;
                    case 79:
                        key = 9;
                        break;
                    case 80:
                        key = 10;
                        break;
                    case 81:
                        key = 11;
                        break;
                    case 82:
                        key = 12;
                        break;
                    case 83:
                        key = 13;
                        break;
                    case 84:
                        key = 14;
                        break;
                    case 85:
                        key = 15;
                        break;
                    case 50:
                        key = 16;
                        break;
                    case 51:
                        key = 17;
                        break;
                    case 52:
                        key = 18;
                        break;
                    case 53:
                        key = 19;
                        break;
                    case 54:
                        key = 20;
                        break;
                    case 55:
                        key = 21;
                        break;
                    case 71:
                        key = 22;
                        break;
                    case 72:
                        key = 23;
                        break;
                    case 73:
                        key = 24;
                        break;
                    case 74:
                        key = 25;
                        break;
                    case 75:
                        key = 26;
                        break;
                    case 76:
                        key = 27;
                        break;
                    case 97:
                        key = 28;
                        break;
                    case 98:
                        key = 29;
                        break;
                    case 99:
                        key = 30;
                        break;
                    case 100:
                        key = 31;
                        break;
                    case 101:
                        key = 32;
                        break;
                    case 102:
                        key = 33;
                        break;
                    case 103:
                        key = 34;
                        break;
                    case 104:
                        key = 35;
                        break;
                }
                // Each key range selects one mode; for example, id 93 gives key 7, which falls in
                // 7 to 15 and selects TYPE_10, while id 50 gives key 16 and selects TYPE_11.
                if (key > 0 && key < 7) {
                    ThemeNetConfig.setMode(ThemeNetConfig.TYPE_9);
                } else if (key >= 7 && key < 16) {
                    ThemeNetConfig.setMode(ThemeNetConfig.TYPE_10);
                } else if (key >= 16 && key < 22) {
                    ThemeNetConfig.setMode(ThemeNetConfig.TYPE_11);
                } else if (key >= 22 && key < 28) {
                    ThemeNetConfig.setMode(ThemeNetConfig.TYPE_12);
                } else if (key >= 28 && key <= 35) {
                    ThemeNetConfig.setMode(ThemeNetConfig.TYPE_13);
                }
                // The event name is "FL" followed by the key, so id 104 reports "FL35".
                ShopAnalytics.reportEvent(context, "FL" + key);

            }
        }catch (Exception e){
            // Any exception, such as a list element that is not a ShopItem, is printed and
            // swallowed, so a failed tap never reaches the caller.
            e.printStackTrace();
        }
    }
}
