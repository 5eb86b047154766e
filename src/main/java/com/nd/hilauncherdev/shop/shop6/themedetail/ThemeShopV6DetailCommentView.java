/*
 * Shows a theme's comment tab: rating summary, comment count, a list of comment rows and a "more"
 * button. bindTheme looks up the child views and wires the write and more buttons, and
 * loadComments shows the loading view and runs a CommentLoader on a cached executor. showComments
 * takes a Message whose obj carries the list and a has-more flag, rebuilds the rows and starts an
 * avatar load per row. themeInfo, commentPageInfo and the view fields are shared with the helper
 * classes, so bindTheme must run before loading or showing.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.menu.personal.avatar.AvatarUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.ClientInfo;
import com.nd.hilauncherdev.shop.model.Identifiable;
import com.nd.hilauncherdev.shop.api.PageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ThemeShopV6DetailCommentView extends CommonAppView {
    private SubScrollView scrollView;
    private RatingBar ratingBar;
    private ImageView ratingImage;
    private TextView writeCommentButton;
    private String themeId;
    private SimpleDateFormat dateFormat;
    private CommentPopup commentPopup = null;

    TextView moreButton;
    TextView commentCountText;
    LinearLayout commentList;
    LinearLayout loadingView;
    Context context;
    LayoutInflater inflater;
    Handler handler = new CommentHandler(this);
    Identifiable themeInfo;

    PageInfo commentPageInfo;
    /**
     * Rating used for the summary bar and image; 4 maps to the default drawable in setRatingImage.
     */
    int defaultRating = 4;

    public ThemeShopV6DetailCommentView(Context context) {
        super(context);
        initView(context);
    }

    public ThemeShopV6DetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * initView
     */
    private void initView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.dateFormat = new SimpleDateFormat();
        // Dates in comment rows show only month and day, so March 5 becomes "03-05".
        this.dateFormat.applyPattern("MM-dd");
        inflateLayout(R.layout.theme_shop_v6_detail_comment_layout);
    }

    @Override
    public void inflateLayout(int id) {
        LayoutInflater.from(context).inflate(id, this);
    }

    /**
     * binder Theme Info
     */
    public void bindTheme(Identifiable theme) {
        // 统计
        StatisticsUtil.submitEvent(context, 63201407);
        // The statistics event is submitted even when theme is null, but a null theme leaves the
        // view unchanged; dataLoaded is cleared for the new theme.
        if (theme != null) {
            dataLoaded = false;
            themeInfo = theme;

            scrollView = (SubScrollView) findViewById(R.id.scrollView);

            ratingBar = (RatingBar) findViewById(R.id.rating_bar);
            commentCountText = (TextView) findViewById(R.id.comment_count);
            ratingImage = (ImageView) findViewById(R.id.rating_image);
            // Must follow the ratingBar and ratingImage lookups above; before them, the
            // NullPointerException would be caught and printed and nothing shown.
            setRatingImage(defaultRating);
            writeCommentButton = (TextView) findViewById(R.id.write_comment_button);
            commentList = (LinearLayout) findViewById(R.id.comment_list);
            loadingView = (LinearLayout) findViewById(R.id.loading);
            moreButton = (TextView) findViewById(R.id.more_button);

            writeCommentButton.setOnClickListener(new CommentWriteClickListener(this));
            moreButton.setOnClickListener(new CommentClickListener(this));

            // Without preload, comments wait for refresh or reloadComments; with it, they load now
            // with loadLocal true.
            if (ShopUtils.shouldPreload()){
                loadComments(true);
            }
        }
    }

    /**
     * set RatingImage
     */
    void setRatingImage(int rating) {
        try {
            ratingBar.setRating(Float.valueOf(rating));

            int ratingImageResId = R.drawable.comment_display_ratings_default;
            // Only 1, 2, 3 and 5 have their own drawable; 4, 0 and any other value keep the
            // default image, while the bar still shows the raw number.
            switch (rating) {
                case 1:
                    ratingImageResId = R.drawable.comment_display_ratings_1;
                    break;
                case 2:
                    ratingImageResId = R.drawable.comment_display_ratings_2;
                    break;
                case 3:
                    ratingImageResId = R.drawable.comment_display_ratings_3;
                    break;
                case 5:
                    ratingImageResId = R.drawable.comment_display_ratings_5;
                    break;
            }

            ratingImage.setImageResource(ratingImageResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show the loaded comments
     */
    static void showComments(ThemeShopV6DetailCommentView view, Message message) {
        // commentPageInfo must be non-null here, since its totalCount is read directly for the
        // count text.
        view.loadingView.setVisibility(View.GONE);
        view.setRatingImage(view.defaultRating);
        view.commentCountText.setText(String.format(view.context.getString(R.string.shop6_comment_count_format),
                String.valueOf(view.commentPageInfo.totalCount)));
        // message.obj holds the comment list and whether more comments exist
        Object[] result = (Object[]) message.obj;
        List list = (List) result[0];
        if ((Boolean) result[1]) {
            view.moreButton.setVisibility(View.VISIBLE);
        } else {
            view.moreButton.setVisibility(View.GONE);
        }
        // Old rows are removed first, so each call replaces the list rather than appending to it.
        view.commentList.removeAllViews();
        if (list.isEmpty()) {
            // An empty list gets a single centered 14dip black hint line instead of rows.
            TextView emptyText = new TextView(view.context);
            emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
            emptyText.setTextColor(view.getResources().getColor(R.color.black));
            emptyText.setPadding(10, 0, 0, 0);
            emptyText.setText(R.string.shop6_comment_list_empty);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            view.commentList.addView(emptyText, params);
        } else {
            for (ClientInfo item : (List<ClientInfo>) list) {
                // Each row is inflated without a parent, so it takes the LinearLayout default
                // layout params when added.
                View itemView = view.inflater.inflate(R.layout.theme_shop_v6_theme_detail_comment_list_item, null);
                CommentViewHolder holder = new CommentViewHolder(view, itemView);
                holder.setUser(item.getUserName(), item.getExtraInfo());
                holder.setDate(view.formatDate(item));
                holder.setContent(item.getExtra());
                float rating = Float.valueOf(item.getPartnerId());
                // no score given counts as full rating
                if (rating == 0.0F) {
                    rating = 5.0F;
                }
                holder.setRating(rating);
                // CommentAvatarCallback is given this row's holder, tying the avatar result to
                // this row.
                AvatarUtils.loadAvatar(view.getContext(), item.getChannel(), new CommentAvatarCallback(view, holder));
                view.commentList.addView(itemView);
            }
        }
    }

    /**
     * format Date
     */
    private String formatDate(ClientInfo client) {
        // Returns an empty string when getSessionKey cannot be turned into a date; the exception
        // is printed and the row shows no date.
        String dateString = "";
        try {
            dateString = dateFormat.format(new Date(client.getSessionKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Static entry used by the helper classes; always a non-local load.
     */
    static void reloadComments(ThemeShopV6DetailCommentView view) {
        view.loadComments(false);
    }

    /**
     * load comments
     */
    private void loadComments(boolean loadLocal) {
        // Until bindTheme has looked up the views, loadingView is null and nothing loads.
        if (loadingView == null)
            return;
        loadingView.setVisibility(View.VISIBLE);
        ExecutorPools.executeCached(new CommentLoader(this, loadLocal));
    }

    @Override
    public void refresh() {
        super.refresh();

        // Refresh reloads with loadLocal false, unlike the preload in bindTheme.
        loadComments(false);
    }

    //set
    public void setThemeId(String id) {
        themeId = id;
    }

    //get
    public int getCommentCount() {
        // Reports 0 until comment paging info exists.
        return commentPageInfo == null ? 0 : commentPageInfo.totalCount;
    }
}
