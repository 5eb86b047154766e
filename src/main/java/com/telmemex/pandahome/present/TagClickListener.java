/*
 * Opens the theme shop entry for one tag, passing its name and its id parsed as an int. A
 * non-numeric id such as "abc" throws NumberFormatException, which is caught and printed, so the
 * click then has no further effect.
 */
package com.telmemex.pandahome.present;

import android.view.View;

import com.nd.hilauncherdev.shop.helper.ShopLauncher;

final class TagClickListener implements View.OnClickListener {
    final PresentMainActivity activity;
    private final String tagName;
    private final String tagId;

    TagClickListener(PresentMainActivity activity, String tagName, String tagId) {
        this.activity = activity;
        this.tagName = tagName;
        this.tagId = tagId;
    }

    @Override
    public final void onClick(View v) {
        try {
            ShopLauncher.startThemeMain(activity, tagName,
                    Integer.parseInt(tagId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
