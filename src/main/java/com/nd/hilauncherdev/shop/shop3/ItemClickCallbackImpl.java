/*
 * Handles a chosen index on the turnplate of ThemeShopV2ForCategoryView. It looks the index up in
 * view.categoryList, opens the secondary page for that tag's name and id, then turns the tag id
 * into a small code j. That code picks which ThemeRequest request type is set and forms the
 * statistics event name "FL" followed by j. Any exception along the way is printed and swallowed,
 * so a bad index or a missing list never reaches the caller.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;

import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.model.ResTag;
import com.nd.hilauncherdev.shop.util.ShopActivityLauncher;
import com.nd.hilauncherdev.shop.util.ShopStatistics;

final class ItemClickCallbackImpl implements OnIndexChangedListener {
    final ThemeShopV2ForCategoryView view;

    ItemClickCallbackImpl(ThemeShopV2ForCategoryView categoryview) {
        view = categoryview;
    }

    @Override
    public final void onIndexChanged(int i) {
        try {
            // categoryList is null until a category has been selected, and the size check skips
            // indexes past the end; a negative index fails in get and lands in the catch.
            if (view.categoryList != null && view.categoryList.size() > i) {
                ResTag restag = (ResTag) view.categoryList.get(i);
                ShopActivityLauncher.openSecondaryPage(view.context, restag.name, restag.id);
                Context context = view.context;
                // Stays 0 when the tag id is not among the cases below, for example id 78 or 92;
                // then no request type is set and the event is logged as "FL0".
                int j = 0;
                // Each listed tag id maps to one code from 1 to 35, e.g. id 86 gives 1, id 77
                // gives 8, id 50 gives 16, id 71 gives 22 and id 97 gives 28.
                switch (restag.id) {
                    case 50:
                        j = 16;
                        break;

                    case 51:
                        j = 17;
                        break;

                    case 52:
                        j = 18;
                        break;

                    case 53:
                        j = 19;
                        break;

                    case 54:
                        j = 20;
                        break;

                    case 55:
                        j = 21;
                        break;

                    case 71:
                        j = 22;
                        break;

                    case 72:
                        j = 23;
                        break;

                    case 73:
                        j = 24;
                        break;

                    case 74:
                        j = 25;
                        break;

                    case 75:
                        j = 26;
                        break;

                    case 76:
                        j = 27;
                        break;

                    case 77:
                        j = 8;
                        break;

                    case 79:
                        j = 9;
                        break;

                    case 80:
                        j = 10;
                        break;

                    case 81:
                        j = 11;
                        break;

                    case 82:
                        j = 12;
                        break;

                    case 83:
                        j = 13;
                        break;

                    case 84:
                        j = 14;
                        break;

                    case 85:
                        j = 15;
                        break;

                    case 86:
                        j = 1;
                        break;

                    case 87:
                        j = 2;
                        break;

                    case 88:
                        j = 3;
                        break;

                    case 89:
                        j = 4;
                        break;

                    case 90:
                        j = 5;
                        break;

                    case 91:
                        j = 6;
                        break;

                    case 93:
                        j = 7;
                        break;

                    case 97:
                        j = 28;
                        break;

                    case 98:
                        j = 29;
                        break;

                    case 99:
                        j = 30;
                        break;

                    case 100:
                        j = 31;
                        break;

                    case 101:
                        j = 32;
                        break;

                    case 102:
                        j = 33;
                        break;

                    case 103:
                        j = 34;
                        break;

                    case 104:
                        j = 35;
                        break;
                }
                // The codes fall into five consecutive bands, 1–6, 7–15, 16–21, 22–27 and 28–35,
                // and each band selects one request type; for id 86, j is 1, so requestTypeNine is
                // set.
                if (j > 0 && j < 7)
                    ThemeRequest
                            .setRequestType(ThemeRequest.requestTypeNine);
                else if (j >= 7 && j < 16)
                    ThemeRequest
                            .setRequestType(ThemeRequest.requestTypeTen);
                else if (j >= 16 && j < 22)
                    ThemeRequest
                            .setRequestType(ThemeRequest.requestTypeEleven);
                else if (j >= 22 && j < 28)
                    ThemeRequest
                            .setRequestType(ThemeRequest.requestTypeTwelve);
                else if (j >= 28 && j <= 35)
                    ThemeRequest
                            .setRequestType(ThemeRequest.requestTypeThirteen);
                // Built from the same j, e.g. id 104 gives j 35 and the event "FL35".
                ShopStatistics
                        .logEvent(context, (new StringBuilder()).append("FL").append(
                                j).toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
