/*
 * Handles one urgent push message on a pool thread: it prepares the message through the helper,
 * then branches on its flag. Flags 1 and 2 are passed to the manager's message handler to become
 * notifications, and flag 2 first saves its big picture to a local file. Flags 4 and 8 are marked
 * handled at once; 4 runs the callback's command, and 8 posts a screen refresh when the workspace
 * is visible. Any other flag only gets the preparation.
 */
package com.nd.hilauncherdev.push;

import android.os.Message;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.push.message.BigPictureMessage;
import com.nd.hilauncherdev.push.message.PushMessageBase;

// 依数据分别处理
final class NotifyTask implements Runnable {

    final PushManager pushManager;
    private final PushMessageBase pushMessage;

    NotifyTask(PushManager pushManager, PushMessageBase item) {
        this.pushManager = pushManager;
        pushMessage = item;
    }

    public final void run() {
        int flag = pushMessage.getFlag();

        // Runs for every flag before the switch, so each branch sees the prepared message.
        PushMessageHelper.prepareMessage(pushManager.callback, pushMessage);
        switch (flag) {
            case 1:
                Message message = new Message();
                message.obj = pushMessage;
                pushManager.messageHandler.sendMessage(message);
                break;
            case 2:
                // 先把大图保存到本地
                PushCallback pushCallback = pushManager.callback;
                try {
                    BigPictureMessage bigPushMessage = (BigPictureMessage) pushMessage;
                    String pictureSource = bigPushMessage.getPictureSource();
                    if (!StringUtils.isEmpty(pictureSource)) {
                        // No separator is inserted between the cache directory and the name, so
                        // priority 42 gives the directory string followed directly by
                        // notify_bigpic_42.
                        String picturePath = String.valueOf(pushCallback.getImageCacheDir()) + "notify_bigpic_"
                                + pushMessage.getPriority();
                        FileUtil.saveFile(pictureSource, picturePath);
                        // The local path overwrites the action, which PushMessageHandler later
                        // reads back and decodes into the big picture.
                        bigPushMessage.setAction(picturePath);
                    }
                } catch (Exception e) {
                    // A failed cast or save is only logged; the message is still sent below with
                    // its action unchanged.
                    e.printStackTrace();
                }
                Message imageMessage = new Message();
                imageMessage.obj = pushMessage;
                pushManager.messageHandler.sendMessage(imageMessage);
            	break;
            case 4:
            	pushManager.callback.markMessageHandled(String.valueOf(pushMessage.getPriority()));
                pushManager.callback.processCommand();
            	break;
            case 8:
                pushManager.callback.markMessageHandled(String.valueOf(pushMessage.getPriority()));
                // 前台广告
                if(LauncherConfig.getLauncher() != null) {
                	ScreenViewGroup gMonitorGroup = LauncherConfig.getLauncher().getWorkspace();
                    if(gMonitorGroup != null && gMonitorGroup.isShown()){
                        // Posting makes the refresh run on the workspace's UI thread instead of
                        // this pool thread.
                        gMonitorGroup.post(new ScreenRefreshTask(pushManager));
                    }
                }
                break;
            default:
                break;
        }
    }
}
