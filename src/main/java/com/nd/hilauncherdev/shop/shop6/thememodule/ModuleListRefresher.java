/*
 * Runnable that updates the list's status views from a ShopState. When the owner's hasMoreData
 * flag is set it refreshes the list and shows the empty layout. Its text reports an unavailable
 * network for an empty profile, or a failure message with the profile's total count. Otherwise it
 * only hides the error layout.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;
import com.nd.hilauncherdev.shop.api.ShopState;

final class ModuleListRefresher implements Runnable {
    final ThemeShopV6ModuleList owner;

    private final ShopState item;

    ModuleListRefresher(ThemeShopV6ModuleList owner, ShopState shopState) {
        this.owner = owner;
        this.item = shopState;
    }

    @Override
    public final void run() {
        if (this.owner.hasMoreData) {
            // Loading is hidden and the empty layout shown in both messages below.
            this.owner.refreshList();
            this.owner.loadingLayout.setVisibility(View.GONE);
            this.owner.emptyLayout.setVisibility(View.VISIBLE);
            if (this.item.getProfile().isEmpty()) {
                this.owner.emptyText.setText(R.string.network_unavailable);
                return;
            }
            // The total count is put into the format string as its argument.
            this.owner.emptyText.setText(String.format(this.owner.context.getString(R.string.shop6_list_load_failed_format), Integer.valueOf(this.item.getProfile().getTotalCount())));
            return;
        }
        // The scroll listener shows this layout before starting a load-more thread.
        this.owner.errorLayout.setVisibility(View.GONE);
    }
}
