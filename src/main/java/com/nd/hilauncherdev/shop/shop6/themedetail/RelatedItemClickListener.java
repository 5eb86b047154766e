/*
 * Opens the detail screen for the related theme stored on the tapped ImageView's tag. It finishes
 * the current screen when the context is an Activity, so hopping between themes does not stack
 * screens.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.model.ThemeBase;

final class RelatedItemClickListener implements View.OnClickListener {

    final ThemeShopV6DetailRelatedView view;

    RelatedItemClickListener(ThemeShopV6DetailRelatedView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Clicks on anything other than an ImageView are ignored.
        if (v instanceof ImageView) {
            ThemeBase item = (ThemeBase) v.getTag();

            Intent intent = new Intent().setClass(this.view.context, ThemeShopV6DetailActivity.class);
            intent.putExtra("themeid", item.getThemeId());
            this.view.context.startActivity(intent);
            if (this.view.context instanceof Activity) {
                ((Activity) (this.view.context)).finish();
            }
        }
    }
}
