/*
 * Binds installed widgets to list rows, each with a title, an icon, a delete-state marker and a
 * hidden delete button. Row views are reused through a WidgetItemHolder kept in the view tag. The
 * widget itself goes under a separate tag id, so both stay attached to the view. Every bind
 * creates fresh click listeners that share that holder and read the row position it records. Icons
 * are taken from the widget itself, from its resource, from its package, or from a default, in
 * that order.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

import java.util.ArrayList;

/**
 * 已安装的widget适配器
 */
public final class InstallWidgetAdapter extends BaseAdapter {
    private Context context;
    /**
     * setItems replaces this reference with the caller's list rather than copying it, so changes
     * the caller makes to that list show on the next redraw.
     */
    private ArrayList items = new ArrayList();
    private LayoutInflater inflater = null;

    private DownloadServiceConnection downloader;
    private Handler handler = new Handler();

    public InstallWidgetAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.downloader = new DownloadServiceConnection(this.context);
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        // Both branches give the list size, so an empty list yields 0 rows.
        return this.items.size() == 0 ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside the list.
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        WidgetItemHolder holder = null;
        if (v == null) {
            v = inflater.inflate(R.layout.enhance_widget_item, null);
            holder = new WidgetItemHolder(this);
            holder.statePane = (RelativeLayout) v.findViewById(R.id.installed_widget_layout);
            holder.titleView = (TextView) v.findViewById(R.id.Installed_widget_Name);
            holder.iconView = (ImageView) v.findViewById(R.id.Installed_widget_Icon);
            holder.deleteStateView = (ImageView) v.findViewById(R.id.delete_state);
            holder.deleteButton = (TextView) v.findViewById(R.id.delete_btn);
            // The delete button is hidden on both the inflate and reuse paths, so a reused row
            // never keeps the button state of the widget it showed before.
            holder.deleteButton.setVisibility(View.INVISIBLE);
            v.setTag(holder);
        } else {
            holder = (WidgetItemHolder) v.getTag();
            holder.deleteButton.setVisibility(View.INVISIBLE);
        }
        final WidgetInfo item = (WidgetInfo) items.get(position);
        // The widget goes under its own tag id, leaving the plain tag for the holder that the
        // reuse path reads back.
        v.setTag(R.id.webwidget_apk_download_info_tag_id, item);
        // The display name is used when the title is empty, so a widget without a title still
        // shows text.
        String tempText = StringUtils.isAnyEmpty(new String[] {item.getTitle()}) ? item.getDisplayName() : item.getTitle();
        holder.titleView.setText(tempText);

        // Disabled entries, such as those turned off by InstallPkgsReceiver, hide the delete
        // marker.
        if(item.isEnabled()){
            holder.deleteStateView.setVisibility(View.VISIBLE);
        } else{
            holder.deleteStateView.setVisibility(View.INVISIBLE);
        }

        Drawable drawable = loadIcon(item);
        if (drawable != null) {
            holder.iconView.setImageDrawable(drawable);
        }

        // The position is rewritten on every bind because reused holders move between rows, and
        // the listeners read it when clicked.
        holder.position = position;

        holder.deleteStateView.setOnClickListener(new DeleteStateClickListener(this, holder));
        holder.deleteButton.setOnClickListener(new DeleteButtonClickListener(this, holder));
        return v;
    }

    /**
     * 加载图标
     */
    private Drawable loadIcon(WidgetInfo info) {
        // Tries the widget's own icon first. Next it tries its resource id when that id is not -1,
        // then the application icon of its package for widget type 1002 with a non-empty package
        // name. It falls back to the default icon last.
        Drawable res = null;
        res = info.getIcon();
        if (res == null) {
            if (null == res) {
                if (info.getIconResId() != -1) {
                    res = context.getResources().getDrawable(info.getIconResId());
                } else if (info.getWidgetType() == 1002
                        && !StringUtils.isEmpty(info.getPackageName2())) {
                    try {
                        // The icon of the widget's own package.
                        res = context.getPackageManager().getApplicationIcon(info.getPackageName2());
                    } catch (Exception e) {
                        // A lookup failure, such as a package that is not installed, is only
                        // logged, and the default icon below is used instead.
                        e.printStackTrace();
                    }
                }
            }
        }
        if(res == null){
            res = info.getDefaultIcon();
        }
        return res;
    }

}
