/*
 * Caches one comment row's subviews, looked up once by id, and writes comment fields into them.
 * bodyView holds the view with the date id and authorView the one with the content id, so
 * setContent fills the date-id view while setAuthor and setDate fill the content-id view.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class CommentViewHolder {

    final ThemeShopV6DetailCommentView commentView;
    private TextView nameView;
    private TextView bodyView;
    private TextView authorView;
    private RatingBar ratingBar;
    private ImageView avatarView;
    /**
     * Package-visible so CommentAvatarCallback can clear its background.
     */
    FrameLayout avatarContainer;

    CommentViewHolder(ThemeShopV6DetailCommentView commentView, View v) {
        this.commentView = commentView;
        nameView = (TextView) v.findViewById(R.id.theme_shop_comment_author);
        bodyView = (TextView) v.findViewById(R.id.theme_shop_comment_date);
        authorView = (TextView) v.findViewById(R.id.theme_shop_comment_content);
        ratingBar = (RatingBar) v.findViewById(R.id.theme_shop_comment_ratingBar);
        avatarView = (ImageView) v.findViewById(R.id.commentIcon);
        avatarContainer = (FrameLayout) v.findViewById(R.id.commentIconLayout);
    }

    public final void setNameAndColor(String content, String color) {
        // The name is parsed as HTML, so any markup in it is rendered.
        nameView.setText(Html.fromHtml(content));
        // A null or empty color keeps the current color; Color.parseColor throws on text it cannot
        // parse.
        if (color != null && !"".equals(color)) {
            nameView.setTextColor(Color.parseColor(color));
        }
    }

    public final void setAuthor(String author) {
        authorView.setText(author);
    }

    /** The commenter's name, and the phone the comment was written on. */
    public final void setUser(String name, String deviceModel) {
        setNameAndColor(name, null);
        setAuthor(deviceModel);
    }

    /** The comment's date, after the phone's name. */
    public final void setDate(String date) {
        // Appends instead of replacing, so call it after setAuthor or setUser; each call adds two
        // spaces and the date.
        authorView.append("  " + date);
    }

    public final void setContent(String content) {
        bodyView.setText(content);
    }

    public final void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    public final void setAvatar(Bitmap bitmap) {
        avatarView.setImageBitmap(bitmap);
    }

}
