/*
 * Handles one unread push message on a pool thread, branching on its flag. Flag 1 is prepared,
 * applied at once when silent, and handed to the message handler, returning early. Flags 4, 2, 8
 * and any other flag are marked handled here after their step: 4 reports the page, 2 prepares and
 * applies the action, and 8 prepares, applies the pending action and joins PushManager's pending
 * list.
 */
package com.nd.hilauncherdev.push;

import android.os.Message;

import com.nd.hilauncherdev.push.message.PushMessage;

// pushMessage数据上报
final class ReportTask implements Runnable
{
    final PushManager pushManager;
    private final PushMessage pushItem;

    ReportTask(PushManager pushManager, PushMessage item)
    {
        this.pushManager = pushManager;
        pushItem = item;
    }

    public final void run()
    {
        
        try{
            switch(pushItem.getFlag()){
                case 1:
                    PushMessageHelper.prepareMessage(pushManager.callback, pushItem);
                    PushMessageHelper.preparePushMessage(pushManager.callback, pushItem);
                    if(pushItem.isSilent()){
                        PushMessageHelper.applyAction(pushItem.getTag(), pushItem.getClassName(), pushItem.getExtra(), ""+pushItem.getPriority());
                    }
                    Message message = new Message();
                    message.obj = pushItem;
                    pushManager.messageHandler.sendMessage(message);
                    // Returning skips the handled marking below; showNotification marks the
                    // message after it posts it.
                    return;
                case 4:
                    // 上报
                	PushMessageHelper.reportPage(pushItem.getClassName(), pushItem.getPageUrl(), false);
                	break;
                case 2:
                	PushMessageHelper.preparePushMessage(pushManager.callback, pushItem);
                    PushMessageHelper.applyAction(pushItem.getTag(), pushItem.getClassName(), pushItem.getExtra(), ""+pushItem.getPriority());
                    break;
                case 8:
                    PushMessageHelper.preparePushMessage(pushManager.callback, pushItem);
                    PushMessageHelper.applyPendingAction(pushItem.getClassName(), pushItem.getPageName(), pushItem.getExtra(), ""+pushItem.getPriority());
                    pushManager.addPendingNotification(pushItem);
                    break;
                default:
                    break;
            }
            pushManager.callback.markMessageHandled(String.valueOf(pushItem.getPriority()));
        }catch(Exception e){
            // An exception in any branch skips the handled marking, so the message is not recorded
            // as handled.
            e.printStackTrace();
        }
    }
}
