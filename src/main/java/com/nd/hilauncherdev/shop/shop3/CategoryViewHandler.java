/*
 * Handles messages for the category view. Message 1 hides the top, middle and bottom layouts, puts
 * owner.topList into the gallery adapter and selects position 2. Any other message code is
 * ignored.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

final class CategoryViewHandler extends Handler {
    final ThemeShopV2ForCategoryView owner;

    CategoryViewHandler(final ThemeShopV2ForCategoryView owner) {
        this.owner = owner;
    }
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {

                owner.layoutTop.setVisibility(View.GONE);
                owner.layoutMiddle.setVisibility(View.GONE);
                owner.layoutBottom.setVisibility(View.GONE);
                if (owner.galleryAdapter != null) {
                    owner.galleryAdapter.setData(owner.topList);
                    // The selection is set after setData, so position 2 refers to the new data.
                    owner.turnplateGallery.setSelection(2);
                }
                Log.d("CommonAppView", owner.topList.toString());
                break;
            }
        }
    }
}
