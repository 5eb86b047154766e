/*
 * Click handler for the theme tip that DeepLinkDispatchTask wires. It opens the theme page for the
 * tag and then finishes PresentMainActivity.
 */
package com.telmemex.pandahome.present;

import android.view.View;

import com.nd.hilauncherdev.shop.util.ShopActivityLauncher;

final class TagEntryClickListener implements View.OnClickListener {

    final PresentMainActivity activity;
    private final String tagName;
    private final String tagId;

    TagEntryClickListener(PresentMainActivity activity, String name, String id) {
        this.activity = activity;
        tagName = name;
        tagId = id;
    }

    @Override
    public final void onClick(View v) {

        try {
            // tagId must parse as an int, such as 106; otherwise the exception is printed and the
            // activity stays open, because finish is skipped.
            ShopActivityLauncher.openThemeMainPage(activity, tagName, Integer.parseInt(tagId));
            activity.finish();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

}
