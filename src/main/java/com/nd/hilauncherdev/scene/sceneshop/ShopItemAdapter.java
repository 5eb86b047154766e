/*
 * Backs a popup's list of scene entries. reload fills a shared list with up to ten sorted local
 * scenes, then, when the network is available, up to ten online scenes that are not already
 * available, and finally one manager entry. getView binds each row through a
 * DownloadSceneViewHolder and registers the adapter as the click and long-click listener for rows
 * and delete buttons. Clicks map a row back to its entry by sceneId and hand it to the popup,
 * which opens the shop, applies a scene, confirms a download or shows a delete dialog. As the
 * install callback, the adapter drops installed entries and leaves edit mode when no visible local
 * entry remains.
 */
package com.nd.hilauncherdev.scene.sceneshop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.ToastUtils;
import com.nd.hilauncherdev.scene.shop.SceneInfo;
import com.nd.hilauncherdev.scene.shop.DownloadSceneViewHolder;
import com.nd.hilauncherdev.scene.shop.DownloadState;
import com.nd.hilauncherdev.scene.shop.PreviewItemProgressBar;
import com.nd.hilauncherdev.scene.shop.SceneInstallCallback;
import com.nd.hilauncherdev.scene.shop.SceneItemHolder;
import com.nd.hilauncherdev.scene.shop.SceneOperator;
import com.nd.hilauncherdev.scene.shop.SceneRepository;
import com.nd.hilauncherdev.scene.shop.SceneSortHelper;
import com.nd.hilauncherdev.scene.shop.SceneSortType;
import com.nd.hilauncherdev.scene.shop.SceneSourceType;
import com.nd.hilauncherdev.scene.shop.DrawableCache;

import java.util.ArrayList;
import java.util.List;

public final class ShopItemAdapter extends BaseAdapter implements View.OnClickListener,
        View.OnLongClickListener, SceneInstallCallback {

    /**
     * The owning popup. Row clicks, delete taps and long presses all call into it, and onDismissed
     * clears its applying flag.
     */
    private ScenePopup callback;
    private Context context;
    /**
     * After reload the order is the sorted local block, then the online entries, then the manager
     * entry last. getView positions index this list directly.
     */
    private List items = new ArrayList(); // Guarded by lock
    /**
     * Set to true only while a visible local entry exists. Rows are bound with this value, and
     * local rows ignore taps while it is true.
     */
    private boolean editMode = false;
    /**
     * The no-argument constructor ties the handler to the looper of the thread that builds the
     * adapter. It is passed to every bindThumbnail call.
     */
    private Handler handler = new Handler();
    /**
     * The monitor for items. reload also holds the adapter's own monitor, so two reloads cannot
     * interleave, but getView and getCount take only this lock.
     */
    private Object lock = new Object();
    private DrawableCache helper;

    public ShopItemAdapter(ScenePopup popup) {
        callback = popup;
        // The popup's launcher serves as the Context for inflating rows, binding holders and
        // showing toasts.
        context = popup.getLauncher();
        helper = new DrawableCache();
    }

    /**
     * 检测列表中是否有指定来源的可见项
     */
    private boolean hasItemFrom(SceneSourceType source) {
        synchronized (lock) {
            for (int i = 0; i < items.size(); i++) {
                SceneInfo info = (SceneInfo) items.get(i);
                // Skips entries whose sceneId is the literal "-1" and entries marked hidden. A
                // list holding only one hidden local scene therefore yields false.
                if (!"-1".equals(info.sceneId) && !info.hidden && info.sourceType == source) {
                    return true;
                }
            }
            return false;
        }
    }

    public final SceneInfo getItemAt(int position) {
        synchronized (lock) {
            // A position outside the list throws IndexOutOfBoundsException, because this is an
            // ArrayList lookup.
            return (SceneInfo) items.get(position);
        }
    }

    /**
     * Returns the first item whose sceneId equals id, or null. A null id matches an item whose
     * sceneId is null.
     */
    public final SceneInfo findItem(String id) {
        synchronized (lock) {
            for (int i = 0; i < items.size(); i++) {
                SceneInfo downloadInfo = (SceneInfo) items.get(i);
                if (id == null ? downloadInfo.sceneId == null : id.equals(downloadInfo.sceneId)) {
                    return downloadInfo;
                }
            }
            return null;
        }
    }

    /**
     * 加载条目列表
     */
    public final synchronized void reload() {
        synchronized (lock) {
            // Clears first so a reload replaces the list instead of appending to it. The lock is
            // released between phases, so a reader between these blocks sees the list partly
            // built.
            items.clear();
        }

        // 添加本地包
        SceneRepository repository = SceneRepository.getInstance();
        List localScenes = repository.getLocalScenes();
        // 最多加载10个
        synchronized (lock) {
            // With 15 local scenes the loop stops after index 9 and adds entries 0 through 9.
            for (int i = 0; i < localScenes.size() && i <= 9; i++) {
                SceneInfo downloadInfo = (SceneInfo) localScenes.get(i);
                items.add(downloadInfo);
            }
        }

        // 更新本地包列表
        SceneOperator.preloadScenes();

        // 排序
        synchronized (lock) {
            // Sorting runs before the online and manager entries are added, so only the local
            // block is reordered and the manager entry always ends up last.
            SceneSortHelper.getInstance().sortScenes(items, SceneSortType.LOCAL);
        }
        SceneOperator.getInstance();

        // 添加在线包
        if (NetworkUtils.isNetworkAvailable(LauncherHelper.getLauncher())) {
            List onlineScenes = repository.getOnlineScenes();
            synchronized (lock) {
                // The cap counts online entries scanned, not entries added. Any of the first ten
                // that isSceneAvailable reports true are skipped without being replaced, so fewer
                // than ten may be added.
                for (int i = 0; i < onlineScenes.size() && i <= 9; i++) {
                    SceneInfo downloadInfo = (SceneInfo) onlineScenes.get(i);
                    if (!repository.isSceneAvailable(downloadInfo.sceneId)) {
                        this.items.add(downloadInfo);
                    }
                }
            }
        }

        // 添加管理器
        SceneOperator operator = SceneOperator.getInstance();
        // sceneId is left at its default. getView copies that value into the row's holder, and
        // onClick finds this entry again through findItem with the same value.
        SceneInfo downloadInfo = new SceneInfo();
        downloadInfo.sourceType = SceneSourceType.MANAGER;
        downloadInfo.thumbPath = "manager_thumb_path";
        synchronized (lock) {
            items.add(downloadInfo);
        }
    }

    /**
     * 刷新本地条目
     */
    public final void refreshLocalItems(AbsListView listView) {
        if (listView == null) {
            return;
        }
        // getChildAt indexes only attached children, while getCount counts all items, so the loop
        // runs over the attached children only.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View itemView = listView.getChildAt(i);
            Object tag = itemView.getTag();
            // Only rows whose entry is a local scene are rebound, using the current editMode, so a
            // mode change reaches the local rows without rebuilding the list.
            if (tag instanceof SceneItemHolder) {
                DownloadSceneViewHolder viewHolder = (DownloadSceneViewHolder) tag;
                SceneInfo downloadInfo = this.findItem(viewHolder.sceneId);
                if (downloadInfo != null && downloadInfo.sourceType == SceneSourceType.LOCAL) {
                    viewHolder.bindScene(context, downloadInfo, editMode);
                }
            }
        }
    }

    /**
     * 刷新指定场景的条目
     */
    public final void refreshItem(AbsListView listView, String sceneId) {
        if (listView == null) {
            return;
        }
        for (int i = 0; i < listView.getChildCount(); i++) {
            View itemView = listView.getChildAt(i);
            Object tag = itemView.getTag();
            if (tag instanceof SceneItemHolder) {
                DownloadSceneViewHolder viewHolder = (DownloadSceneViewHolder) tag;
                // A holder with a null sceneId never matches, so a call with a null sceneId
                // rebinds nothing.
                if (viewHolder.sceneId != null && viewHolder.sceneId.equals(sceneId)) {
                    SceneInfo downloadInfo = this.findItem(viewHolder.sceneId);
                    if (downloadInfo != null) {
                        viewHolder.bindScene(context, downloadInfo, editMode);
                    }
                }
            }
        }
    }

    /**
     * 设置编辑模式
     */
    public final boolean setEditMode(boolean mode) {
        boolean oldMode = editMode;

        if (mode) {
            // 有本地项，可以编辑
            if (this.hasItemFrom(SceneSourceType.LOCAL)) {
                editMode = true;
            }
        } else {
            // 退出编辑模式
            editMode = false;
        }

        // Reports whether the mode changed, as the XOR of old and new. False to true gives true,
        // and true to true gives false. A request to enter with no visible local entry leaves
        // false and returns false.
        return oldMode ^ editMode;
    }

    @Override
    public final void onInstalled(SceneInfo info) {
        // 移除条目
        synchronized (lock) {
            // Removal relies on SceneInfo equality, so only an equal instance is removed.
            items.remove(info);
        }

        // 没有本地项时退出编辑模式
        if (!this.hasItemFrom(SceneSourceType.LOCAL)) {
            // setEditMode(false) always clears the flag, whatever the list holds.
            this.setEditMode(false);
        }

        SceneOperator operator = SceneOperator.getInstance();
        operator.sendRefreshBroadcast();
    }

    public final boolean isEditMode() {
        return this.editMode;
    }

    @Override
    public int getCount() {
        synchronized (lock) {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an entry is removed or the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        DownloadSceneViewHolder viewHolder;
        // Only a fresh row gets a new holder. A recycled row reuses the holder from its tag, yet
        // every child view is looked up again on each call.
        if (convertView == null) {
            viewHolder = new DownloadSceneViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.shop_download_scene_item, null);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (DownloadSceneViewHolder) view.getTag();
        }
        // 构建列表项
        viewHolder.thumbContainer = (ViewGroup) view
                .findViewById(R.id.scene_shop_downloaditem_thumb_container);
        viewHolder.backgroundView = (ImageView) view
                .findViewById(R.id.scene_shop_downloaditem_background);
        viewHolder.thumbView = (ImageView) view
                .findViewById(R.id.scene_shop_downloaditem_thumb_image);
        viewHolder.checkView = (ImageView) view
                .findViewById(R.id.scene_shop_downloaditem_thumb_status);
        viewHolder.badgeView = (ImageView) view.findViewById(R.id.scene_shop_downloaditem_icon);
        viewHolder.progressContainer = (ViewGroup) view
                .findViewById(R.id.scene_shop_downloaditem_thumb_progress_container);
        viewHolder.statusText = (TextView) view
                .findViewById(R.id.scene_shop_downloaditem_thumb_progress_text);
        viewHolder.progressBar = (PreviewItemProgressBar) view
                .findViewById(R.id.scene_shop_downloaditem_thumb_progress_bar);
        viewHolder.titleText = (TextView) view.findViewById(R.id.scene_shop_downloaditem_title);

        viewHolder.deleteView = (ImageView) view.findViewById(R.id.appframe_app_delete);
        // The same listener serves rows and delete buttons. onClick tells them apart by whether
        // the view is a LinearLayout or carries the delete id.
        viewHolder.deleteView.setOnClickListener(this);

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);

        // 获取绑定条目
        synchronized (lock) {
            // Reading and binding happen under the lock, so reload cannot change the list between
            // the lookup and the bind.
            final SceneInfo info = (SceneInfo) items.get(position);
            // This sceneId is what findItem, refreshItem and refreshLocalItems later use to map
            // the row back to its entry.
            viewHolder.sceneId = info.sceneId;

            // The delete button's tag carries the sceneId, which the delete branch of onClick
            // casts back to a String.
            viewHolder.deleteView.setTag(info.sceneId);
            viewHolder.bindScene(context, info, editMode);

            // 加载预览图
            viewHolder.thumbView.setTag(info.thumbPath);
            viewHolder.bindThumbnail(context, handler, info, helper);
            return view;
        }
    }

    @Override
    public final void onDismissed() {
        if (callback != null) {
            callback.setApplying(false);
        }
    }

    @Override
    public final void onInstallStart() {
        SceneOperator.getInstance();
        // Broadcasts the fixed scene-shop delete action when an install starts.
        LauncherHelper.getContext().sendBroadcast(
                new Intent("com.nd.hilauncherdev.scene.shop.delete"));
    }

    @Override
    public final void onFailure() {
        // 刷新列表
        SceneOperator operator = SceneOperator.getInstance();
        // No entry is removed on failure. Only the refresh broadcast goes out.
        operator.sendRefreshBroadcast();
    }

    /**
     * 设置组件点击响应
     */
    @Override
    public void onClick(View view) {
        if (view instanceof LinearLayout) {
            // 条目点击

            DownloadSceneViewHolder holder = (DownloadSceneViewHolder) view.getTag();
            // A row's tag is the holder set in getView, and its sceneId selects the entry.
            if (holder == null)
                return;

            SceneInfo info = this.findItem(holder.sceneId);

            if (info == null)
                return;

            // MANAGER dismisses the popup before opening the shop. LOCAL is applied only outside
            // edit mode, so taps in edit mode do nothing. ONLINE asks for download confirmation
            // when paused or not downloading, so a tap during an active, unpaused download is
            // ignored.
            switch (info.sourceType) {
            case MANAGER:
                // 打开商店
                callback.dismiss();
                callback.openShop();
                break;
            case LOCAL:
                if (!editMode) {
                    // 应用本地包
                    callback.applyScene(info);
                }
                break;
            case ONLINE:
                if (info.state == DownloadState.PAUSE || !info.downloading) {
                    callback.confirmDownload(info);
                }
                break;
            }
        } else if (view.getId() == R.id.appframe_app_delete) {
            // 删除按钮点击
            Object tag = view.getTag();

            // The applying flag blocks repeated delete taps. It is set only when the delete dialog
            // is shown. onDismissed is what resets it.
            if (callback.isApplying())
                return;

            // A null tag, or an id with no matching entry, does nothing.
            if (tag != null) {
                String id = (String) tag;
                final SceneInfo info = this.findItem(id);
                if (info != null) {
                    // Without a connection only a toast is shown, and the applying flag stays
                    // unset.
                    if (!NetworkUtils.isNetworkConnected()) {
                        ToastUtils.showToast(context, R.string.scene_apply_dialog_netunavailable);
                    } else {
                        // An empty id skips the dialog.
                        if (!"".equals(id)) {
                            SceneOperator operator = SceneOperator.getInstance();
                            callback.setApplying(true);
                            // The adapter passes itself as the SceneInstallCallback for the
                            // dialog's results.
                            operator.showDeleteDialog(context, info, this);
                        }
                    }
                }
            }
        }
    }

    /**
     * 长按列表项
     */
    @Override
    public boolean onLongClick(View view) {
        if (view instanceof LinearLayout) {
            // Only row long presses reach the popup. Returning false leaves the long press
            // unconsumed.
            callback.refreshFilter(true);
        }
        return false;
    }

}
