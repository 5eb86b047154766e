/*
 * Binds one ThemeDetail to a list row. bind attaches click listeners to the icon, the row and the
 * favorite star, and loads the preview image asynchronously, showing a placeholder until it is
 * ready. It then fills the status line: status 3 shows install, statuses 6, 1, 7 and 2 show
 * whether the theme fits the launcher's version, and any other status shows download progress.
 * Each call first resets the hint, the arrow and the status color, so a row bound a second time
 * keeps nothing from the previous theme.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.shop.util.ShopCountViewHelper;

/**
 * List item showing a theme's icon, name, favorite state and download/version status.
 */
public class ThemeListItem extends LinearLayout {
    public View itemView;
    public ImageView iconView;
    public TextView titleView;
    public TextView statusView;
    public TextView hintView;
    public ImageView favoriteView;
    public ImageView arrowView;
    private AsyncImageLoader imageLoader;
    /**
     * Taken from the layout before any color change, so the red and green colors set in bind can
     * be undone.
     */
    private ColorStateList defaultStatusColors;
    int defaultIndex = -1;
    /** The shop place the list was opened from (0 for none), passed on to the detail screen. */
    int placeId;

    public ThemeListItem(Context context) {
        this(context, null);
    }

    public ThemeListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.theme_shop_v6gadget_detail_list_item, this);
        itemView = findViewById(R.id.item_view);
        iconView = (ImageView) findViewById(R.id.icon_view);
        titleView = (TextView) findViewById(R.id.title_view);
        statusView = (TextView) findViewById(R.id.status_text_info);
        defaultStatusColors = statusView.getTextColors();
        hintView = (TextView) findViewById(R.id.status_hint_info);
        favoriteView = (ImageView) findViewById(R.id.favorite_view);
        arrowView = (ImageView) findViewById(R.id.status_arrow);
        imageLoader = new AsyncImageLoader();
    }

    public final void bind(ThemeDetail theme) {
        // The icon is tagged with the same preview URL that is passed to the loader below.
        iconView.setTag(theme.getPreviewUrl());
        // The label text is what the favorite listener receives as the package name.
        String packageName = theme.getLabelText();
        iconView.setOnClickListener(new ThemeDetailClickListener(this, theme.getThemeId()));
        if (itemView != null) {
            itemView.setOnClickListener(new ThemeDownloadClickListener(this, theme));
        }
        if (favoriteView != null) {
            // The star is selected only when favorite is exactly 1.
            favoriteView.setSelected(theme.getFavorite() == 1 ? true : false);
            favoriteView.setOnClickListener(new ThemeItemActionListener(this, theme, packageName));
        }

        Drawable image = imageLoader.loadDrawable(theme.getPreviewUrl(), new ThemeListItemImageCallback(this));
        if (image == null) {
            iconView.setImageResource(R.drawable.theme_loading);
        } else {
            iconView.setImageDrawable(image);
        }
        hintView.setVisibility(View.GONE);
        arrowView.setVisibility(View.GONE);
        statusView.setTextColor(defaultStatusColors);
        if (theme.getStatus() == 3) {
            statusView.setText(R.string.shop_theme_install);
        } else if (theme.getStatus() == 3
                || theme.getStatus() == 6
                || theme.getStatus() == 1
                || theme.getStatus() == 7
                || theme.getStatus() == 2) {
            String strMinVersion = theme.getRequiredVersion();
            // With no required version, the row shows the not-adapted hint in red.
            if (ShopUtils.isEmpty(strMinVersion)) {
                String nonAdaptedHint = ShopUtils.getString(R.string.shop_theme_no_adapted_launcher_version);
                statusView.setText(nonAdaptedHint);
                statusView.setTextColor(this.getResources().getColor(R.color.red_font));
            } else {
                // Integer.valueOf throws NumberFormatException for a non-numeric version. With
                // current version 5800, a minimum of "6000" goes to bindCountText, while "5000"
                // shows the green adapted text formatted with "5000".
                int nCurrentVersion = DeviceUtils.getVersionCode(getContext());
                // 最低版本号大于当前版本号
                if (nCurrentVersion < Integer.valueOf(strMinVersion).intValue()) {
                    ShopCountViewHelper.bindCountText(this.mContext, nCurrentVersion, true, statusView, hintView, arrowView, strMinVersion);
                } else {
                    String adaptedHint = String.format(ShopUtils.getString(R.string.shop_theme_adapted_you_launcher), strMinVersion);
                    statusView.setText(adaptedHint);
                    statusView.setTextColor(this.getResources().getColor(R.color.green_font));
                    hintView.setVisibility(View.GONE);
                    arrowView.setVisibility(View.GONE);
                }
            }

        } else {
            // Progress 0 shows the download label, 100 shows the downloading string, and for
            // example 37 shows "37%".
            if(theme.progress == 0){
                statusView.setText(R.string.shop_download_resource);
            }else if(theme.progress == 100){
                statusView.setText(R.string.shop_theme_downloading_ing);
            }else{
                statusView.setText(theme.progress + "%");
            }

        }

        titleView.setText(theme.getName());

    }

}
