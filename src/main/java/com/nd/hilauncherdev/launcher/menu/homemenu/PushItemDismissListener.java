/*
 * Removes one push message when its close button is tapped. It deletes the message in PushCenter
 * by id, drops it from the adapter's shared list, and refreshes the list view.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;

import com.nd.hilauncherdev.push.PushCenter;
import com.nd.hilauncherdev.push.model.PushMessage;

/**
 * 推送项目关闭监听器
 */
final class PushItemDismissListener implements View.OnClickListener {
    // 适配器
    final PushMessageAdapter adapter;
    // 点击项目
    private final PushMessage item;
    // 位置
    private final int position;

    /**
     * 构造函数
     *
     * @param adapter  关联的适配器
     * @param item     关联的项目
     * @param position 位置
     */
    PushItemDismissListener(PushMessageAdapter adapter, PushMessage item,
                            int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        PushCenter.deleteMessage(item.getId());
        // List.remove(Object) drops the first element equal to the message.
        adapter.items.remove(item);
        adapter.notifyDataSetChanged();

        // This static flag is cleared on every dismissal, whatever number of messages remain in
        // the list.
        LauncherHomeMenu.hasPushItems = false;
    }
}
