/*
 * Backs a ListView of AppInfo entries for a ThemeAppSoftsView. getView inflates or reuses a row,
 * binds the name, description, icon and action button, and records the holder-to-item pair in the
 * view's shared itemMap. addItems appends entries and then sets the list's height to the summed
 * height of its rows. updateItemState maps a download status onto the item whose download key
 * matches and redraws the list. refresh reclassifies the items and redraws them.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.shop.ShopUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用列表的适配器
 */
final class AppSoftAdapter extends BaseAdapter {

    /** 所有的APP应用 */
    private ArrayList items = new ArrayList();
    
    /**
     * May be null; in that case updateListHeight and AdapterImageCallback do nothing.
     */
    ListView listView  = null;

    final ThemeAppSoftsView view;

    /**
     * 构造函数
     *
     * @param view 所属视图
     * @param listView 显示数据的列表
     */
    public AppSoftAdapter(ThemeAppSoftsView view, ListView listView) {
        this.view = view;
        this.listView = listView;
        // 清除itemMap中的旧数据
        if (view.itemMap != null && view.itemMap.size() > 0) {
            view.itemMap.clear();
        }
    }
    
    /**
     * 计算要显示的列表高度
     * @return 返回高度
     */
    private int measureListHeight() {
        int totalHeight = 0;

        // Goes through getCount, so the cap of three rows also limits what is measured: with 5
        // items, finished set and sections hidden, only 3 rows count.
        final int N = getCount();
        for (int i = 0; i < N; i++) {
            try {
                // A null convertView makes getView inflate a new row for each position, and that
                // run also stores the new holder in itemMap and attaches listeners.
                View listItem = getView(i, null, listView);
                if (listItem != null) {
                    // UNSPECIFIED lets each row report its natural height. One divider is added
                    // per row, so three rows of 60 px with a 1 px divider give 183.
                    listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    totalHeight += listItem.getMeasuredHeight() + listView.getDividerHeight();
                }
            } catch (Exception e) {
                continue;
            }
        }
        return totalHeight;
    }    
        
    
    /**
     * 添加所有的项目
     *
     * @param list
     */
    public final void addItems(List list) {
        items.addAll(list);
        updateListHeight();
    }

    /**
     * 将ListView的高度进行重新调整
     */
    public final void updateListHeight() {
        if (listView != null) {
            // Precondition: the list's layout params must be LinearLayout.LayoutParams, or this
            // cast throws.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.height = measureListHeight();
        }
    }

    @Override
    public final int getCount() {
        if (items.size() == 0) {
            return 0;
        } else if (view.finished && !view.showSections) {
            return (items.size() > 3) ? 3 : items.size();
        } else {
            return items.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderBinder viewHolderBinder = null;
        // 创建Item的布局
        if (convertView == null) {
            convertView = view.inflater.inflate(R.layout.theme_app_soft_item, null);
            viewHolderBinder = new ViewHolderBinder(this, convertView);
            convertView.setTag(viewHolderBinder);
        // 复用
        } else {
            viewHolderBinder = (ViewHolderBinder) convertView.getTag();
        }
        // 加载数据
        if (items.size() > position) {
            final AppInfo item = (AppInfo) items.get(position);
            viewHolderBinder.holder.root.setVisibility(View.VISIBLE);
            loadItemData(viewHolderBinder, position, item);
            viewHolderBinder.holder.clickArea.setOnClickListener(new ItemButtonClickListener(this, item));
            // The holder is the key, so a reused row replaces its earlier entry and itemMap keeps
            // one app per live holder.
            view.itemMap.put(viewHolderBinder.holder, item);
        } else {
            viewHolderBinder.holder.root.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private void loadItemData(ViewHolderBinder item, int position, AppInfo data) {

        ViewHolder holder = item.holder;
        if (holder.subtitleView != null) {
            holder.subtitleView.setText(data.getDescription());
        }

        holder.titleView.setText(data.getName());
        holder.item = data;

        // 获取应用LOGO
        String url = data.getIconUrl();
        // The tag is set before the load starts so that AdapterImageCallback can find this icon by
        // URL later.
        holder.icon.setTag(url);

        // HTTP(S) URLs, matched in any case, are mapped to a file under the icon cache directory.
        // Any other value, null included, is stored unchanged as the icon path.
        if (url != null && url.toLowerCase().startsWith("http")) {
            holder.item.setIconPath(ShopUtils.getLocalPath(url, ShopUtils.ICON_CACHE_DIR));
        } else {
            holder.item.setIconPath(url);
        }
        // 设置安装按钮的逻辑处理
        holder.actionButton.setOnClickListener(new InstallButtonClickListener(view, data));
        // 设置安装按钮的文本信息
        setButtonText(holder.actionButton, data);

        // 用Helper来读取ICON，如果存在会直接返回ICON
        Drawable cachedImage = view.stateHelper.loadDrawable(url, new AdapterImageCallback(this));
        // With no cached image, the placeholder shows until the callback supplies the loaded one.
        if (cachedImage == null) {
            holder.icon.setImageResource(R.drawable.android_mini);
        } else {
            holder.icon.setImageDrawable(cachedImage);
        }
        holder.icon.setOnClickListener(new ItemClickListener(this, data));
    }

    public final void setButtonText(Button button, AppInfo data) {

        // The codes are the ones updateItemState stores. In state 0, a progress of 42 shows "42%",
        // and state 1 passes the progress into the paused text.
        switch (data.getDownloadState()) {
        case 0:
            button.setText(data.getProgress() + "%");
            break;
        case 1:
            button.setText(view.context.getResources().getString(R.string.shop_app_paused_progress, data.getProgress()));
            break;
        case 2:
            button.setText(view.context.getResources().getString(R.string.shop_app_retry));
            break;
        case 3:
            button.setText(view.context.getResources().getString(R.string.online_theme_download_install));
            break;
        case 4:
            button.setText(view.context.getResources().getString(R.string.shop_waiting));
            break;
        case 5:
            button.setText(view.context.getResources().getString(R.string.online_theme_download_opened));
            // In state 5, the update label replaces the opened label when the offered versionCode,
            // compared as a string, is newer than the installed version.
            if (DeviceUtils.isNewerVersion(data.getVersionCode() + "", DeviceUtils.getInstalledVersion(view.context, data.getPackageName()))) {
                button.setText(view.context.getResources().getString(R.string.app_install_update));
            }
            break;
        case 6:
            // In state 6 and in any unknown state, the text changes only while the view is not
            // expanded; otherwise the button keeps its current text.
            if (!view.expanded) {
                button.setText(view.context.getResources().getString(R.string.online_theme_download));
            }
            break;
        default:
            if (!view.expanded) {
                button.setText(view.context.getResources().getString(R.string.online_theme_download));
            }
            break;
        }
    }

    /**
     * 根据下载标识，来更新下载状态
     *
     * @param pkgName
     * @param status_code
     * @param progress
     */
    public final void updateItemState(String pkgName, int status_code, int progress) {
        if (pkgName == null) {
            return;
        }
        AppInfo apkInfo = null;
        if (pkgName != null) {
            // Keys are compared without regard to case, and the first match wins. If nothing
            // matches, apkInfo ends as null and no redraw happens.
            for (int i = 0; i < items.size(); i++) {
                apkInfo = (AppInfo) items.get(i);
                if (pkgName.equalsIgnoreCase(apkInfo.getDownloadKey())) {
                    break;
                } else {
                    apkInfo = null;
                }
            }
        }
        if (apkInfo != null) {
            switch (status_code) {
            // Only code 0 stores progress. The other states keep the last value, which is what the
            // paused text in setButtonText shows.
            case 0:
                apkInfo.setProgress(progress);
                apkInfo.setDownloadState(0);
                break;
            case 1:
                apkInfo.setDownloadState(1);
                break;
            case 2:
                apkInfo.setDownloadState(2);
                break;
            case 3:
                apkInfo.setDownloadState(3);
                break;
            case 4:
                apkInfo.setDownloadState(4);
                break;
            case 5:
                apkInfo.setDownloadState(5);
                break;
            case 6:
                apkInfo.setDownloadState(6);
                break;
            // A code outside 0–6 leaves the state as it is but still triggers a redraw.
            default:
                break;
            }
            notifyDataSetChanged();
        }
    }

    public final void refresh() {
        // Items are reclassified in place through the view's static helper before the list is told
        // to redraw.
        ThemeAppSoftsView.classifyItems(view.context, items);
        notifyDataSetChanged();
    }
}
