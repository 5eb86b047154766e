/*
 * Holds the views of one daily row: six theme slots, each with icon, badge, cover, price and
 * count, plus titles for slots two to six and an author for slot one. It also holds the container
 * that carries a BannerView. One holder is made per inflated row and stored in the row's tag by
 * DailyRecommendAdapter, which passes these views to bindThemeItem. The constructor looks up every
 * view and creates or reuses the banner, and bindDate writes the row's date heading into title.
 */
package com.nd.hilauncherdev.shop.shop6;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.customview.BannerView;
import com.nd.hilauncherdev.shop.util.DateUtil;

final class DailyRecommendViewHolder {

    /**
     * Owner screen; its context and viewPager are used when building the banner and the today
     * heading.
     */
    final ThemeShopV6ForDailyRecomment daily;

    //列表元素
    public TextView title, price, author;
    public TextView count;
    /**
     * Slot one views; the adapter binds this slot with price and author, and title is not part of
     * it.
     */
    public ImageView icon, badge, cover;

    /**
     * Slot two views; slots three to six follow the same layout.
     */
    public TextView title2, price2;
    public TextView count2;
    public ImageView icon2, badge2, cover2;

    public TextView title3, price3;
    public TextView count3;
    public ImageView icon3, badge3, cover3;

    public TextView title4, price4;
    public TextView count4;
    public ImageView icon4, badge4, cover4;

    public TextView title5, price5;
    public TextView count5;
    public ImageView icon5, badge5, cover5;

    public TextView title6, price6;
    public TextView count6;
    public ImageView icon6, badge6, cover6;

    /**
     * Holds the BannerView as its first child.
     */
    public LinearLayout itemsContainer;
    /**
     * Its tag records the row the banner was last bound for; the adapter reads and updates it.
     */
    public BannerView banner;

    @SuppressWarnings("unused")
    private String dateKey;

    public DailyRecommendViewHolder(final ThemeShopV6ForDailyRecomment daily,
                                    View convertView) {
        this.daily = daily;
        // The row's date heading, written by bindDate rather than by a theme slot.
        title = (TextView)convertView.findViewById(R.id.daily_text_title);
        icon = (ImageView)convertView.findViewById(R.id.daily_icon1);
        badge = (ImageView)convertView.findViewById(R.id.daily_icon_badge1);
        cover = (ImageView)convertView.findViewById(R.id.daily_cover1);
        price = (TextView)convertView.findViewById(R.id.daily_text_price1);
        author = (TextView)convertView.findViewById(R.id.daily_text_author1);
        count = (TextView)convertView.findViewById(R.id.daily_text_count1);

        icon2 = (ImageView)convertView.findViewById(R.id.daily_icon2);
        badge2 = (ImageView)convertView.findViewById(R.id.daily_icon_badge2);
        cover2 = (ImageView)convertView.findViewById(R.id.daily_cover2);
        title2 = (TextView)convertView.findViewById(R.id.daily_text_title2);
        price2 = (TextView)convertView.findViewById(R.id.daily_text_price2);
        count2 = (TextView)convertView.findViewById(R.id.daily_text_count2);

        icon3 = (ImageView)convertView.findViewById(R.id.daily_icon3);
        badge3 = (ImageView)convertView.findViewById(R.id.daily_icon_badge3);
        cover3 = (ImageView)convertView.findViewById(R.id.daily_cover3);
        title3 = (TextView)convertView.findViewById(R.id.daily_text_title3);
        price3 = (TextView)convertView.findViewById(R.id.daily_text_price3);
        count3 = (TextView)convertView.findViewById(R.id.daily_text_count3);

        icon4 = (ImageView)convertView.findViewById(R.id.daily_icon4);
        badge4 = (ImageView)convertView.findViewById(R.id.daily_icon_badge4);
        cover4 = (ImageView)convertView.findViewById(R.id.daily_cover4);
        title4 = (TextView)convertView.findViewById(R.id.daily_text_title4);
        price4 = (TextView)convertView.findViewById(R.id.daily_text_price4);
        count4 = (TextView)convertView.findViewById(R.id.daily_text_count4);

        icon5 = (ImageView)convertView.findViewById(R.id.daily_icon5);
        badge5 = (ImageView)convertView.findViewById(R.id.daily_icon_badge5);
        cover5 = (ImageView)convertView.findViewById(R.id.daily_cover5);
        title5 = (TextView)convertView.findViewById(R.id.daily_text_title5);
        price5 = (TextView)convertView.findViewById(R.id.daily_text_price5);
        count5 = (TextView)convertView.findViewById(R.id.daily_text_count5);

        icon6 = (ImageView)convertView.findViewById(R.id.daily_icon6);
        badge6 = (ImageView)convertView.findViewById(R.id.daily_icon_badge6);
        cover6 = (ImageView)convertView.findViewById(R.id.daily_cover6);
        title6 = (TextView)convertView.findViewById(R.id.daily_text_title6);
        price6 = (TextView)convertView.findViewById(R.id.daily_text_price6);
        count6 = (TextView)convertView.findViewById(R.id.daily_text_count6);

        itemsContainer = (LinearLayout)convertView.findViewById(R.id.daily_rec_items_container);

        //放置Banner数据
        if (itemsContainer.getChildCount() == 0) {
            banner = new BannerView(daily.context);
            // A tag of -1 makes the adapter bind banners the first time this row is drawn.
            banner.setTag(new Integer(-1));
            banner.stopSliding();
            banner.setViewPager(daily.viewPager);

            itemsContainer.addView(banner);
        } else {
            banner = (BannerView) itemsContainer.getChildAt(0);
        }
    }

    /**
     * Expects yyyy-MM-dd. Splitting on "-" gives three parts, and month and day go into the format
     * string as written, leading zeros included. Any other shape leaves the previous title text in
     * place.
     */
    public final void bindDate(String date) {
        dateKey = date;
        final String[] dates = date.split("-");
        if (dates.length == 3) {
            final String ft = String.format(ShopUtils.getString(R.string.shop_daily_rec_date_format), dates[1], dates[2]);
            title.setText(ft);
        }
        // Checked after formatting, so today's group always shows the today heading.
        if (DateUtil.getToday().equals(date)) {
            title.setText(daily.context.getString(R.string.shop6_common_today_title));
        }

    }
}
