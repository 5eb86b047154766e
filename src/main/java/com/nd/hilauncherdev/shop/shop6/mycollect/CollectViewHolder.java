/*
 * Caches the views of one row in the my-collect list, so each lookup by id happens once, in the
 * constructor, and not on every bind. A row has a title, an info layout, an action layout and a
 * divider. It also has five entry slots, each with an icon, a name, a size text, a count text and
 * a lock image. Slots two to five also keep their own root view; slot one has none beyond the row
 * root. The activity reference lets binding code reach the activity from the holder.
 */
package com.nd.hilauncherdev.shop.shop6.mycollect;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CollectViewHolder {
    /**
     * Owning activity, fixed for the holder's lifetime.
     */
    final ThemeShopV6MyCollectActivity activity;
    /**
     * Looked up by R.id.container. Every field here is null if its id is absent from the inflated
     * row, because findViewById returns null for a missing id.
     */
    public View rowRoot;
    public TextView rowTitle;
    public LinearLayout rowInfoLayout;
    public LinearLayout rowActionLayout;
    public View rowDivider;

    public ImageView row1Icon;
    public TextView row1Name;
    public TextView row1Size;
    public TextView row1Count;
    public ImageView row1Lock;


    public View row2Root;
    public ImageView row2Icon;
    public TextView row2Name;
    public TextView row2Size;
    public TextView row2Count;
    public ImageView row2Lock;


    public View row3Root;
    public ImageView row3Icon;
    public TextView row3Name;
    public TextView row3Size;
    public TextView row3Count;
    public ImageView row3Lock;


    public View row4Root;
    public ImageView row4Icon;
    public TextView row4Name;
    public TextView row4Size;
    public TextView row4Count;
    public ImageView row4Lock;


    public View row5Root;
    public ImageView row5Icon;
    public TextView row5Name;
    public TextView row5Size;
    public TextView row5Count;
    public ImageView row5Lock;

    /**
     * v must be the inflated row itself. Each cast throws ClassCastException if the layout puts a
     * view of another type under that id.
     */
    public CollectViewHolder(ThemeShopV6MyCollectActivity activity, View v) {
        this.activity = activity;
        this.rowRoot = v.findViewById(R.id.container);
        this.rowTitle = (TextView) v.findViewById(R.id.title);
        this.rowInfoLayout = (LinearLayout) v.findViewById(R.id.info_layout);
        this.rowActionLayout = (LinearLayout) v.findViewById(R.id.action_layout);
        this.rowDivider = v.findViewById(R.id.divider);

        this.row1Icon = (ImageView) v.findViewById(R.id.img1);
        this.row1Name = (TextView) v.findViewById(R.id.name1);
        this.row1Size = (TextView) v.findViewById(R.id.size1);
        this.row1Count = (TextView) v.findViewById(R.id.copy1);
        this.row1Lock = (ImageView) v.findViewById(R.id.lock1);


        this.row2Root = v.findViewById(R.id.row2_layout);
        this.row2Icon = (ImageView) v.findViewById(R.id.img2);
        this.row2Name = (TextView) v.findViewById(R.id.name2);
        this.row2Size = (TextView) v.findViewById(R.id.size2);
        this.row2Count = (TextView) v.findViewById(R.id.copy2);
        this.row2Lock = (ImageView) v.findViewById(R.id.lock2);


        this.row3Root = v.findViewById(R.id.row3_layout);
        this.row3Icon = (ImageView) v.findViewById(R.id.img3);
        this.row3Name = (TextView) v.findViewById(R.id.name3);
        this.row3Size = (TextView) v.findViewById(R.id.size3);
        this.row3Count = (TextView) v.findViewById(R.id.copy3);
        this.row3Lock = (ImageView) v.findViewById(R.id.lock3);


        this.row4Root = v.findViewById(R.id.row4_layout);
        this.row4Icon = (ImageView) v.findViewById(R.id.img4);
        this.row4Name = (TextView) v.findViewById(R.id.name4);
        this.row4Size = (TextView) v.findViewById(R.id.size4);
        this.row4Count = (TextView) v.findViewById(R.id.copy4);
        this.row4Lock = (ImageView) v.findViewById(R.id.lock4);


        this.row5Root = v.findViewById(R.id.row5_layout);
        this.row5Icon = (ImageView) v.findViewById(R.id.img5);
        this.row5Name = (TextView) v.findViewById(R.id.name5);
        // Slot five's size and count use ids named unlike the size and copy ids of the other four
        // slots, so layout edits must keep those names as they are.
        this.row5Size = (TextView) v.findViewById(R.id.shop5_rank3_size_tv);
        this.row5Count = (TextView) v.findViewById(R.id.shop5_rank3_copy_tv);
        this.row5Lock =  (ImageView) v.findViewById(R.id.lock5);
    }
}
