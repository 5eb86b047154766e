/*
 * A header for a theme's detail page: bind fills the name, author line, size and rating from a
 * ThemeDetail, decoding each field with NetworkUtil.decode first. Taps on the author row go to a
 * ThemeAuthorClickListener that is built with this layout.
 */
package com.nd.hilauncherdev.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.util.NetworkUtil;

import java.math.BigDecimal;

public class ThemeDetailInfoLayout extends LinearLayout {
    private TextView nameView;
    private TextView infoView;
    private RatingBar ratingBar;
    private TextView sizeView;
    private View detailView;

    public ThemeDetailInfoLayout(Context context) {
        this(context, null);
    }

    public ThemeDetailInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.shop_theme_detail_info_layout, this);
        nameView = (TextView)findViewById(R.id.theme_name);
        infoView = (TextView)findViewById(R.id.theme_info);
        ratingBar = (RatingBar)findViewById(R.id.theme_rate_bar);
        sizeView = (TextView)findViewById(R.id.theme_size);
        detailView = findViewById(R.id.rr_theme_info);
        detailView.setOnClickListener(new ThemeAuthorClickListener(this));
        ratingBar.setClickable(false);
    }

    /**
     * Holds the last decoded author name that bind set, and starts empty.
     */
    String themeAuthor = "";

    public final void bind(ThemeDetail detail) {
        if (detail != null) {
            nameView.setText(NetworkUtil.decode(detail.getName()));
            themeAuthor = NetworkUtil.decode(detail.getOwnerName());
            String format = String.format(getContext().getResources().getString(R.string.shop_detail_author), themeAuthor);
            // A blank author hides the author row, but nothing here shows the row again if a later
            // bind has an author.
            if (themeAuthor == null || "".equals(themeAuthor.trim())) {
                detailView.setVisibility(View.GONE);
            }
            infoView.setText(format);
            float mSize;
            String sizeString = NetworkUtil.decode(detail.getOwnerIcon());
            // The size is read from the owner-icon field as a byte count; a missing value counts
            // as zero, and non-numeric text makes parseFloat throw out of bind.
            if (sizeString==null||"".equals(sizeString)) {
            	sizeString="0.0";
            }
            mSize =Float.parseFloat(sizeString);
            // byte转换为MByte，保留两位小数
            float mBytesSize = mSize / (1024 * 1024);
            BigDecimal bd = new BigDecimal(mBytesSize);
            mSize  = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

            sizeView.setText(String.format(ShopUtils.getString(R.string.shop_theme_size), String.valueOf(mSize)));
            String abcString = NetworkUtil.decode(detail.getRanking() + "");
            try {
                // A rating that is not a number is caught below and leaves the bar as it was.
                if (abcString == null) {
                    ratingBar.setVisibility(View.GONE);
                } else {
                    ratingBar.setRating(Float.valueOf(abcString));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
