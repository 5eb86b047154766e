/*
 * Shows up to four hot-tag images with titles. Construction inflates the layout, sizes the four
 * images from the portrait screen size and applies the new or old style. bindTags later fills the
 * images from a TagItem list, and a shared BannerTagHotClickListener sends image clicks back to
 * doAction, which opens the page matching the tag's type. In the new style the 'more' view and the
 * cus_tag_title views are hidden; in the old style tag3_4_container is hidden.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.TagItem;
import com.nd.hilauncherdev.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.shop.shop6.themedetail.ViewSizeUtil;
import com.nd.hilauncherdev.shop.util.ShopActivityLauncher;
import com.nd.hilauncherdev.stats.StatsHelper;
import com.nd.hilauncherdev.uri.UriParser;

import java.util.ArrayList;

public class BannerTagHotView extends LinearLayout {

    /**
     * Package-visible because the click listener uses it for statistics and for starting
     * activities.
     */
    Context context;

    private ImageView tagImage1;
    private ImageView tagImage2;
    private ImageView tagImage3;
    private ImageView tagImage4;
    private View moreView;

    private OnClickListener clickListener = new BannerTagHotClickListener(this);
    /**
     * Created on the first non-empty bindTags call and reused afterwards.
     */
    private AsyncImageLoader imageLoader;

    public BannerTagHotView(Context context) {
        super(context);
        initViews(context);
    }

    public BannerTagHotView(Context context, AttributeSet attr) {
        super(context, attr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.cus_bannertaghot_layout, this);
        moreView = findViewById(R.id.custom_network_indicator_layout);
        moreView.setOnClickListener(clickListener);

        tagImage1 = (ImageView) findViewById(R.id.tag_img_1);
        // Each image gets the same two values: portrait height times 227/1280 and portrait width
        // times 317/720, in integer math, so a 1080 by 1920 screen gives 340 and 475.
        ViewSizeUtil.setSize(tagImage1, (ScreenUtil.getPortraitHeight(context) * 227 / 1280), (ScreenUtil.getPortraitWidth(context) * 317 / 720));
        tagImage2 = (ImageView) findViewById(R.id.tag_img_2);
        ViewSizeUtil.setSize(tagImage2, (ScreenUtil.getPortraitHeight(context) * 227 / 1280), (ScreenUtil.getPortraitWidth(context) * 317 / 720));
        tagImage3 = (ImageView) findViewById(R.id.tag_img_3);
        ViewSizeUtil.setSize(tagImage3, (ScreenUtil.getPortraitHeight(context) * 227 / 1280), (ScreenUtil.getPortraitWidth(context) * 317 / 720));
        tagImage4 = (ImageView) findViewById(R.id.tag_img_4);
        ViewSizeUtil.setSize(tagImage4, (ScreenUtil.getPortraitHeight(context) * 227 / 1280), (ScreenUtil.getPortraitWidth(context) * 317 / 720));
        if (AppContextHolder.isNewStyle()) {
            moreView.setVisibility(View.GONE);
            findViewById(R.id.cus_tag_title_1).setVisibility(View.GONE);
            findViewById(R.id.cus_tag_title_2).setVisibility(View.GONE);
            findViewById(R.id.cus_tag_title_3).setVisibility(View.GONE);
            findViewById(R.id.cus_tag_title_4).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tag3_4_container).setVisibility(View.GONE);
        }

    }

    /**
     * Function: 按标签类型打开对应页面
     *
     * @param item 被点击的标签
     */
    void doAction(TagItem item) {
        // type 0 opens a tag list by id, type 1 opens by url, type 888 dispatches the url as a URI
        // and reports the click; any other type, or null, does nothing.
        if (item != null) {
            switch (item.type) {
                case 0:
                    ShopActivityLauncher.openSecondaryPage(context, item.name, item.tagId);
                    // Source and id are recorded after the page is opened; no other type sets
                    // them.
                    StatsHelper.setSource(StatsHelper.SOURCE_BANNER_TAG);
                    StatsHelper.setSourceId(String.valueOf(item.tagId));
                    break;
                case 1:
                    Log.e("BannerTagHotView",
                            "BannerTagHotView......ThemeTagItem.THEMETAG_FLAG_THEME_TOPIC......22222....." + item.pageUrl);
                    ShopActivityLauncher.openPageByStrings(context, item.pageUrl, item.name);
                    break;
                case 888:
                    UriParser.openUriDefault(item.pageUrl);
                    ShopApi.reportStat(context, item.tagId, 2, 0, 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Function: 绑定热门标签数据 参数、返回值无
     *
     * @param items 标签数据
     */
    public final void bindTags(ArrayList items) {

        // A null or empty list returns early and leaves whatever images and tags were bound
        // before.
        if (items == null || items.size() <= 0) {
            return;
        }

        if (imageLoader == null) {
            imageLoader = new AsyncImageLoader();
        }

        int n = items.size();
        // New style binds at most four tags and old style two; with five items in the old style,
        // only tag_img_1 and tag_img_2 are filled and the rest are ignored.
        int m = AppContextHolder.isNewStyle() ? 4 : 2;
        n = n > m ? m : n;

        for (int i = 0; i < n; i++) {
            final TagItem item = (TagItem) items.get(i);
            // Ids are looked up by names built from the index, so the layout must define tag_img_1
            // to tag_img_4 and tag_title_1 to tag_title_4; a missing name gives a null view here.
            final ImageView iv = (ImageView) findViewById(getResources().getIdentifier("tag_img_" + (i + 1), "id", getContext().getPackageName()));
            iv.setOnClickListener(clickListener);
            // The click listener casts this tag back to TagItem.
            iv.setTag(item);
            Drawable dr = imageLoader.loadDrawable(item.iconUrl, new FadeImageHolder(this, iv));
            // A null drawable from the loader falls back to the default boot image.
            if (dr == null) {
                iv.setImageResource(R.drawable.theme_default_boot_img);
            } else {
                iv.setImageDrawable(dr);
            }
            TextView tv = (TextView) findViewById(getResources().getIdentifier("tag_title_" + (i + 1), "id", getContext().getPackageName()));
            tv.setText(item.name);
        }

    }

}
