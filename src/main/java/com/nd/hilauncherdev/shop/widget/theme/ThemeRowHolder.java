/*
 * Caches the views of one grid row of three themes in four parallel arrays, so index i in views,
 * layouts, titles and images always refers to the same column.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ThemeRowHolder {
	public View[] views;
	public RelativeLayout[] layouts;
    public TextView[] titles;
    public ImageView[] images;
    
    final ThemeGridAdapter outer;
    
	public ThemeRowHolder(ThemeGridAdapter adapter, View convertView) {
		this.outer = adapter;
        // Each array has exactly three slots, one per column, so callers index 0 to 2.
        this.views = new View[3];
        this.layouts = new RelativeLayout[3];
        this.titles = new TextView[3];
        this.images = new ImageView[3];
        
        // Slot views for columns 1 to 3 go to indices 0 to 2.
        this.views[0] = convertView.findViewById(R.id.item_main_layout1_ID_special);
        this.views[1] = convertView.findViewById(R.id.item_main_layout2_ID_special);
        this.views[2] = convertView.findViewById(R.id.item_main_layout3_ID_special);
        
        // The container lookups cast to RelativeLayout and throw ClassCastException if those views
        // have another type.
        this.layouts[0] = (RelativeLayout)convertView.findViewById(R.id.item_main_container1_ID_special);
        this.layouts[1] = (RelativeLayout)convertView.findViewById(R.id.item_main_container2_ID_special);
        this.layouts[2] = (RelativeLayout)convertView.findViewById(R.id.item_main_container3_ID_special);
        
        // Title and preview lookups use per-column ids, so each column's text and image are found
        // directly within the row view.
        this.titles[0]  = (TextView)convertView.findViewById(R.id.item_main_name_txt_ID1_special);
        this.titles[1]  = (TextView)convertView.findViewById(R.id.item_main_name_txt_ID2_special);
        this.titles[2]  = (TextView)convertView.findViewById(R.id.item_main_name_txt_ID3_special);
        
        this.images[0]  = (ImageView)convertView.findViewById(R.id.item_main_preview_img_ID1_special);
        this.images[1]  = (ImageView)convertView.findViewById(R.id.item_main_preview_img_ID2_special);
        this.images[2]  = (ImageView)convertView.findViewById(R.id.item_main_preview_img_ID3_special);
	}
}
