/*
 * Shows a text label for the star rating and refreshes the submit state on every change.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.widget.RatingBar;

/**
 * 星级评分监听
 */
final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    /**
     * The Activity.
     */
    final ThemeShopV6CommentActivity activity;

    RatingChangeListener(ThemeShopV6CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The rating is truncated to int, so half stars take the label of the lower whole star:
        // 3.5 shows the rating-3 text, and values outside 0..5 keep the old label.
        switch ((int) rating) {
            case 0:
                activity.ratingLabel.setText(R.string.account_comment_no_rating);
                break;

            case 1:
                activity.ratingLabel.setText(R.string.account_comment_rating_1);
                break;

            case 2:
                activity.ratingLabel.setText(R.string.account_comment_rating_2);
                break;

            case 3:
                activity.ratingLabel.setText(R.string.account_comment_rating_3);
                break;

            case 4:
                activity.ratingLabel.setText(R.string.account_comment_rating_4);
                break;

            case 5:
                activity.ratingLabel.setText(R.string.account_comment_rating_5);
                break;

            default:
                break;
        }
        // The submit state is refreshed for every rating, including ones that leave the label
        // unchanged.
        activity.updateSubmitState();
    }
}
