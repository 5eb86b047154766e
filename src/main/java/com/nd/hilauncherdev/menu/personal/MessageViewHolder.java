/*
 * View holder that caches one message row's title, subtitle and date views.
 */
package com.nd.hilauncherdev.menu.personal;

import android.widget.TextView;

final class MessageViewHolder
{

    MessageViewHolder()
    {
    }

    public TextView titleView;
    public TextView subtitleView;
    public TextView timeView;
}
