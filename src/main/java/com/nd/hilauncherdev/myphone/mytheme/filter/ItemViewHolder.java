/*
 * Looks up the frames, images and names of a two-cell row once, when the row view is made.
 * leftItem and rightItem start null and are set elsewhere to the filters the row shows.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.launcher.R;

/** The two filters of one list row. */
final class ItemViewHolder {
    final FilterWallPaperActivity activity;
    View leftFrame;
    View rightFrame;
    ImageView leftImage;
    ImageView rightImage;
    TextView leftName;
    TextView rightName;
    WallpaperItem leftItem;
    WallpaperItem rightItem;

    ItemViewHolder(FilterWallPaperActivity activity, View view) {
        this.activity = activity;
        // findViewById returns null for an id missing from the given view, so a layout without a
        // cell leaves that cell's fields null.
        leftFrame = view.findViewById(R.id.left_frame);
        rightFrame = view.findViewById(R.id.right_frame);
        leftImage = (ImageView) view.findViewById(R.id.iv_leftImage);
        rightImage = (ImageView) view.findViewById(R.id.iv_rightImage);
        // The left name is read from R.id.tv_name, which has no left prefix, unlike the other ids.
        leftName = (TextView) view.findViewById(R.id.tv_name);
        rightName = (TextView) view.findViewById(R.id.tv_right_name);
    }
}
