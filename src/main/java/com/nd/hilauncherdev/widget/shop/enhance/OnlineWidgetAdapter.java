/*
 * Binds online shop widgets to grid items, showing a name, an icon and a download-state view. The
 * icon comes from the local icon file once the item has an icon URI; until then a default drawable
 * is shown. Each bind queues a WidgetStateQueryRunnable on a worker pool. That runnable reaches
 * back through the package-visible context and handler fields, and posts a
 * WidgetItemStatusRunnable to update the state view. Reused rows clear that view first, so it
 * stays blank until the new result arrives.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.widget.shop.data.WidgetInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线的widget列表适配器
 */
public final class OnlineWidgetAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List items = new ArrayList();
    Context context;
    /**
     * The same directory that InstallDownloadRunnable passes as the download target, so files
     * downloaded there are found by isWidgetFileExists.
     */
    static final String apkDir = AppContextHolder.WIDGET_DOWNLOAD_DIR;

    DownloadServiceConnection downloader;
    Handler handler = new Handler();

    public OnlineWidgetAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.downloader = new DownloadServiceConnection(this.context);
    }

    public final void setItems(List items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size() == 0 ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        OnlineItemHolder holder = null;
        if (v == null) {
            v = inflater.inflate(R.layout.item_widget, null);

            holder = new OnlineItemHolder(this);

            holder.statePane = (RelativeLayout) v.findViewById(R.id.widget_shop_gridVIew_layout);
            holder.titleView = (TextView) v.findViewById(R.id.title_text);
            holder.iconView = (ImageView) v.findViewById(R.id.widget_Icon);
            holder.stateView = (TextView) v.findViewById(R.id.widget_download_btn);

            v.setTag(holder);
        } else {
            holder = (OnlineItemHolder) v.getTag();
            // Clearing the text and background stops a reused row from showing the previous
            // widget's state while the new query is running.
            holder.stateView.setText("");
            holder.stateView.setBackgroundColor(Color.TRANSPARENT);
        }
        final WidgetInfo item = (WidgetInfo) items.get(position);
        v.setTag(R.id.webwidget_apk_download_info_tag_id, item);
        holder.titleView.setText(item.getName());

        // A null URI means no icon file has been confirmed yet, whether because its download is
        // pending or because it failed.
        if (item.getIconUri() == null) {
            holder.iconView.setImageResource(R.drawable.apps_default);
        } else {
            // The file is located by the item's identifier plus ".png" under the icon directory.
            String filePath = DynamicApkChecker.ICON_DIR + item.getIdentifier() + ".png";
            Drawable drawable = ShopUtils.loadDrawable(filePath);
            holder.iconView.setImageDrawable(drawable);
        }
        // A fresh query is queued on every bind, including each time a reused row is rebound.
        ExecutorPools.executeCached(new WidgetStateQueryRunnable(this,
                 item, holder));
        return v;
    }

    /**
     * 下载目录中是否已有该widget的apk或jar文件
     */
    static boolean isWidgetFileExists(String packageName) {
        // The check tries ".apk" first, then ".jar": for "com.x" with only "com.x.jar" present it
        // returns true, and with neither file present it returns false.
        boolean exists = true;
        String apkPath = apkDir + packageName + ".apk";
        if (!new File(apkPath).exists()) {
            String jarPath = apkDir + packageName + ".jar";
            if (!new File(jarPath).exists()) {
                exists = false;
            }
        }
        return exists;
    }
}
