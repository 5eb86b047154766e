/*
 * Shows the related-themes tab. loadRelated starts a RelatedLoadThread for the theme id, and
 * showRelated fills up to six fixed slots in the inflated layout, each with a title, price and
 * preview image. relatedLoaded is set through markLoaded, cleared by reset and reported by
 * isLoaded. Slot images share one click listener and carry their theme in the view tag.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ThemeShopV6DetailRelatedView extends CommonAppView {

    Context context;
    private LayoutInflater inflater;
    AsyncImageLoader imageLoader;

    List items = new ArrayList();

    boolean relatedLoaded = false;

    Handler handler = new RelatedHandler(this);

    View.OnClickListener itemClickListener = new RelatedItemClickListener(this);

    public void reset() {
        relatedLoaded = false;
    }

    @Override
    public boolean isLoaded() {
        return relatedLoaded;
    }

    public ThemeShopV6DetailRelatedView(Context context) {
        super(context);

        initView(context);
    }

    public ThemeShopV6DetailRelatedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    static void markLoaded(ThemeShopV6DetailRelatedView view) {
        view.relatedLoaded = true;
    }

    private void initView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        inflateLayout(R.layout.theme_shop_v6_detail_related_layout);
    }

    public void loadRelated(ThemeDetail themeInfo) {
        // A null theme still starts a load, with an empty id.
        String themeId = themeInfo != null ? themeInfo.getThemeId() : "";
        new RelatedLoadThread(this, themeId).start();
    }

    /**
     * fill the slots with at most 6 related themes
     */
    static void showRelated(ThemeShopV6DetailRelatedView view, List list) {
        // The related title appears only for a non-empty list; nothing here hides it again.
        if (list != null && list.size() > 0) {
            View relatedTitle = view.findViewById(R.id.related_view);
            if (relatedTitle != null) {
                relatedTitle.setVisibility(View.VISIBLE);
            }
        }
        // One AsyncImageLoader is created lazily and reused across calls.
        if (view.imageLoader == null) {
            view.imageLoader = new AsyncImageLoader();
        }
        // Slots are numbered from 1, so i = 0 looks up ids ending in "_1" and i = 5 those ending
        // in "_6"; items past the sixth are ignored, and slots beyond the list size keep their
        // prior content.
        for (int i = 0; i < list.size() && i < 6; i++) {
            ThemeBase item = (ThemeBase) list.get(i);
            ((TextView) view.findViewById(view.getResources()
                    .getIdentifier("theme_shop_item_title_" + (i + 1), "id", view.getContext().getPackageName())))
                    .setText(item.getName());
            TextView priceText = (TextView) view.findViewById(view.getResources()
                    .getIdentifier("theme_shop_item_price_" + (i + 1), "id", view.getContext().getPackageName()));
            // The price is checked as a string: free items get the free label and color, others
            // the coins format filled with the price, so a price of 30 fills it with "30".
            String price = String.valueOf(item.getPrice());
            if (ShopUtils.isFree(price)) {
                priceText.setText(R.string.shop_price_free);
                ShopUtils.getContext();
                priceText.setTextColor(view.getResources().getColor(R.color.theme_shop_v6_price_free));
            } else {
                priceText.setText(String.format(ShopUtils.getString(R.string.shop_price_coins), price));
                ShopUtils.getContext();
                priceText.setTextColor(view.getResources().getColor(R.color.theme_shop_v6_price_charge));
            }
            ImageView image = (ImageView) view.findViewById(view.getResources()
                    .getIdentifier("imgTheme_" + (i + 1), "id", view.getContext().getPackageName()));
            image.setVisibility(View.VISIBLE);
            // The item is stored as the tag so the shared itemClickListener can tell which theme
            // was tapped.
            image.setTag(item);
            image.setOnClickListener(view.itemClickListener);
            // When loadDrawable returns null a placeholder is shown; RelatedImageCallback is given
            // this ImageView to receive the image.
            Drawable drawable = view.imageLoader.loadDrawable(item.getPreviewUrl(), new RelatedImageCallback(view, image));
            if (drawable == null) {
                image.setImageResource(R.drawable.theme_shop_v6_theme_no_find_small);
            } else {
                image.setImageDrawable(drawable);
            }
        }
    }
}
