/*
 * Main-thread handler of the theme detail activity that applies background results to the screen.
 * Message 1 carries the ThemeDetail sent by FetchDetailRunnable, null on failure, and fills the
 * header, gallery, description, prices and related sections before enabling download. Message 2 is
 * sent by LoadStatsRunnable after it stores the comment page info on the activity, and it updates
 * the comment count text. Both cases work only through fields shared with the activity.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.util.NetworkUtil;
import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.widget.LoadingState;

/**
 * 消息处理.
 */
final class DetailMessageHandler extends Handler {
    /**
     * The Activity.
     */
    final ThemeShopV6DetailActivity activity;

    DetailMessageHandler(ThemeShopV6DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ThemeDetail item = (ThemeDetail) msg.obj;
                // A null detail means the fetch failed, so the network error state and a toast are
                // shown and no field is changed.
                if (item == null) {
                    activity.loadingStateView.showState(LoadingState.NetError);
                    ShopNetworkUtil.showToast(activity.context,
                            R.string.theme_detail_network_error_tips);
                } else {
                    activity.loadingStateView.showState(LoadingState.None);
                    // productInfo and themeId are stored first because the later steps and other
                    // listeners read them from the activity.
                    activity.productInfo = item;
                    activity.themeId = activity.productInfo.getThemeId();
                    activity.detailInfoLayout.bind(activity.productInfo);
                    // The gallery adapter must be a ThemeDetailGalleryAdapter, or this cast
                    // throws.
                    ThemeDetailGalleryAdapter gallery = (ThemeDetailGalleryAdapter) activity.previewGallery
                            .getAdapter();
                    gallery.setData(activity.productInfo);
                    gallery.notifyDataSetChanged();
                    // themePath is looked up in the download task store by theme id.
                    activity.themePath = DownloadTaskDb.getInstance(activity.context)
                            .getDisplayName(activity.productInfo.getThemeId());
                    ThemeShopV6DetailActivity.loadThemeExtras(activity, item);
                    String imagePath;
                    // A missing preview URL becomes an empty string so that buildImagePath never
                    // receives null.
                    if (item.getPreviewUrl() == null) {
                        imagePath = "";
                    } else imagePath = item.getPreviewUrl();
                    activity.shareImagePath = ShopUtils.buildImagePath(imagePath, ShopUtils.IMAGE_DIR);
                    // The download icon is selected only when the price level is exactly 1.
                    activity.downloadIcon.setSelected(activity
                            .productInfo.getPriceLevel() == 1);
                    String miscText = NetworkUtil.formatText(item.getDescription());
                    // A description that is blank after formatting is replaced by the localized
                    // "info not exist" text.
                    if (miscText.trim().equals("")) {
                        miscText = activity.getString(R.string.theme_detail_info_not_exist);
                    }
                    // In the alternate edition every occurrence of one fixed phrase is swapped for
                    // another before display.
                    if (AppContextHolder.isAlternateEdition()) {
                        if (miscText.contains("示例启动器")) {
                            miscText = miscText.replaceAll("示例启动器", "范例启动器");
                        }
                    }
                    activity.describView.setContent(miscText.trim());
                    ThemeShopV6DetailActivity.updatePriceViews(activity, activity.productInfo);
                    activity.relatedThemeView.loadRelatedThemes(activity.productInfo, true);
                    activity.relateThemeView.loadRelatedThemes(activity.productInfo, false);
                    // Recommended apps load only outside the alternate edition; related themes
                    // further require the product to be inactive.
                    if (!AppContextHolder.isAlternateEdition()) {
                        ThemeShopV6DetailActivity.loadRecommendApps(activity);
                    }
                    if (!activity.productInfo.isActive() && !AppContextHolder.isAlternateEdition()) {
                        ThemeShopV6DetailActivity.loadRelatedThemes(activity);
                    }
                    // Download is enabled last, after all views are bound.
                    ThemeShopV6DetailActivity.enableDownload(activity);
                }
                break;

            case 2:
                if (activity.commentInfo != null && !AppContextHolder.isAlternateEdition()) {
                    // The count shows totalCount followed by a localized suffix, so 12 gives "12"
                    // plus that text.
                    activity.infoText.setText(activity.commentInfo.totalCount + activity
                            .getString(R.string.theme_detail_people_comment));
                }
                break;

            default:
                break;
        }
    }
}
