/*
 * Lists the activity's crash log entries, showing each entry's title in a row from the list-item
 * layout. It reads the activity's logEntries on every call, so that list must be set before the
 * adapter is attached.
 */
package com.nd.hilauncherdev.menu.systemhardware;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class CrashLogAdapter extends BaseAdapter {
    final PandaHomeCheckActivity activity;

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    CrashLogAdapter(PandaHomeCheckActivity activity, byte b) {
        this(activity);
    }

    private CrashLogAdapter(PandaHomeCheckActivity activity) {
        this.activity = activity;
    }

    public final int getCount() {
        return this.activity.logEntries.size();
    }

    public final Object getItem(int position) {
        return this.activity.logEntries.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View contentView, ViewGroup parent) {
        TextView textView;
        if (contentView == null) {
            // With a null root the inflated row takes no layout params from the parent.
            contentView = this.activity.inflater.inflate(R.layout.system_hardware_info_list_item, null);
            textView = (TextView) contentView.findViewById(R.id.tv_log_title);
            // The title TextView is kept as the tag, so a recycled row needs no second
            // findViewById.
            contentView.setTag(textView);
        } else {
            textView = (TextView) contentView.getTag();
        }
        textView.setText(((CrashLogEntry) this.activity.logEntries.get(position)).title);
        return contentView;
    }
}
