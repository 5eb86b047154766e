/*
 * Keeps the title TextView from one item view, along with the screen that owns it.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;
import android.widget.TextView;

final class ViewHolder {
    public TextView titleView;
    final NewUserViewThree owner;
    
    public ViewHolder(NewUserViewThree owner, View v) {
        this.owner = owner;
        // The lookup runs once here and expects the view to hold a TextView with this id.
        this.titleView = (TextView) v.findViewById(R.id.new_user_second_title);
    }
    
    
}
