/*
 * Binds each ClientInfo in the comment list into a recycled row holder. Because fields are read by
 * getter rather than by meaning, the user name, extra, extra info, session key and partner id
 * carry the name, color, body, author text and rating.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hilauncherdev.shop.model.ClientInfo;

import java.util.List;

public final class CommentListAdapter extends BaseAdapter {

    ThemeShopV6DetailCommentView commentView;
    private List comments;

    @Override
    public final int getCount() {
        // A null or empty list reports zero rows, so no rows are drawn.
        if (comments == null || comments.size() <= 0) {
            return 0;
        }
        return comments.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View v, ViewGroup parent) {
        CommentViewHolder holder;
        // A row is inflated only when none is recycled, and its holder rides on the view's tag so
        // recycled rows skip the id lookups.
        if (v == null) {
            v = commentView.inflater.inflate(R.layout.theme_shop_v6_theme_detail_comment_list_item, null);
            holder = new CommentViewHolder(commentView, v);
            v.setTag(holder);
        } else {
            holder = (CommentViewHolder) v.getTag();
        }

        ClientInfo comment = (ClientInfo) comments.get(position);
        holder.setNameAndColor(comment.getUserName(), comment.getExtra());
        holder.setContent(comment.getExtraInfo());
        holder.setAuthor(comment.getSessionKey());
        // The rating is parsed from the partner id string, and Float.valueOf throws on non-numeric
        // text. A parsed 0 is shown as 5, so "0" gives 5 stars while "3.5" gives 3.5.
        float rate = Float.valueOf(comment.getPartnerId()).floatValue();
        if (rate == 0) {
            rate = 5.0f;
        }
        holder.setRating(rate);
        return v;
    }

}
