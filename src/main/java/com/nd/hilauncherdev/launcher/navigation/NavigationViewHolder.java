/*
 * Holds the header, body and footer layouts of one navigation row, its content and more views, and
 * its badge, thumbnail, arrow, title and summary views, plus a free tag object.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class NavigationViewHolder {
    
    LinearLayout headerLayout;
    LinearLayout bodyLayout;
    LinearLayout footerLayout;
    View contentView;
    View moreView;
    ImageView badgeView;
    ImageView thumbView;
    ImageView arrowView;
    TextView titleView;
    TextView summaryView;

    Object tag;
}
