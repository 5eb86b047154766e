/*
 * Process-wide singleton that owns the push machinery: a worker thread with its handler, the
 * repeating poll task, a handler that turns messages into notifications, and a replaceable
 * callback. The daily execute call starts the poll loop once. PollTask and the tasks it spawns
 * then feed messages to that handler, which calls showNotification here. Pending notifications and
 * foreground ads live in PushDataStore and are loaded into lists by reloadPending,
 * addPendingNotification and loadPendingAds, while removeNotificationView deletes a stored message
 * and detaches its view.
 */
package com.nd.hilauncherdev.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.support.DailyTask;
import com.nd.hilauncherdev.push.message.PushMessage;
import com.nd.hilauncherdev.push.message.PushMessageBase;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

/**
 * Push推送管理器
 * 
 */
public final class PushManager implements DailyTask {

    /**
     * Default callback; setCallback replaces it, and every task and the message handler read it
     * through this field when they run.
     */
    PushCallback callback = new LauncherPushCallback();
    Handler workHandler;          // Push工作线程handler
    Runnable pollTask;            // Push拉取任务
    /**
     * Created during static initialization through an implicit Handler() constructor, so it is
     * bound to the Looper of whichever thread first loads PushManager.
     */
    Handler messageHandler = new PushMessageHandler(this);         // Push主线程handler
    private List pendingNotifications;  // 等待通知
    private List pendingAds;       // 等待的广告
    
    /** Push通知栏消息起始ID */
    private static final int PUSH_MSG_ID =R.drawable.launcher_notify_icon;
    /**
     * Counter added to PUSH_MSG_ID so each notification posted through this manager gets a fresh
     * id.
     */
    private int idSeed = 0;
    
    /**
     * Only ever set to true, in execute, so the poll loop starts at most once per process; after
     * that, PollTask keeps reposting itself.
     */
    private boolean pollScheduled = false;

    public final void setCallback(PushCallback callback) {
        this.callback = callback;
    }

    public final PushCallback getCallback() {
        return callback;
    }

    private PushManager() {
        // pushThread is declared further down, but as an instance field initializer it is assigned
        // before this constructor body runs.
        pushThread.start();
        workHandler = new Handler(pushThread.getLooper());
        // A single PollTask instance is kept so that removeCallbacks can find and drop queued
        // copies of it.
        pollTask = new PollTask(this);
    }

    /** 单例模式: Push管理器 */
    private static PushManager sInstance = new PushManager();
    
    public static PushManager getInstance() {
        return sInstance;
    }

    /** Push工作线程 */
    private PushThread pushThread = new PushThread("launcher-push");

    @Override
    public int getFrequency() {
        return 0;
    }

    /**
     * 更新Push任务
     */
    @Override
    public final void execute(Context context) {
        // Nothing is posted while push is disabled, and the flag stays false, so a later call can
        // still start the loop.
        if(!pollScheduled && !LauncherConfig.isPushDisabled()){
            pollScheduled = true;
            // Drops any queued run, then posts one to start right away on the worker thread.
            workHandler.removeCallbacks(pollTask);
            workHandler.post(pollTask);
        }
    }

    /**
     * 获取下一个消息ID
     */
    public final int nextNotificationId() {
        // Post-increment: the first call returns PUSH_MSG_ID itself, the next returns PUSH_MSG_ID
        // + 1, and so on.
        return PUSH_MSG_ID + idSeed++;
    }

    /**
     * 显示通知
     * @param context
     */
    void showNotification(Context context, PushMessageBase pushItem) {
        try{
            Notification notification = null;
            RemoteViews notificationView = null;

            int pendingTag = PushMessageHelper.getPendingIntentFlags(pushItem);
            String body = pushItem.getBody();

            int notifyId = nextNotificationId();
            int count = pushItem.getCount();
            // A positive count selects the callback's custom count layout instead of the standard
            // builder.
            if(count > 0){
                notification = new Notification();
                notification.icon = R.drawable.launcher_notify_icon_mini;
                notification.tickerText = pushItem.getHeadline();
                notificationView = callback.createCountNotificationView(pushItem, count, notifyId);
                notification.contentView = notificationView;
            }else{
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !DeviceUtils.useLegacyNotification()){
                    //api14以上，使用NotificationBuilder创建Notification, api14以下，仍以兼容的方式构造Notification
                    Class buildClass = Class.forName("android.app.Notification$Builder");
                    Object builder = buildClass.getConstructor(Context.class).newInstance(context);
                    Method setContentTitle = buildClass.getDeclaredMethod("setContentTitle",CharSequence.class);
                    setContentTitle.invoke(builder,pushItem.getHeadline());
                    Method setContentText = buildClass.getDeclaredMethod("setContentText",CharSequence.class);
                    setContentText.invoke(builder,pushItem.getSubhead());
                    Method setSmallIcon=buildClass.getDeclaredMethod("setSmallIcon",int.class);
                    setSmallIcon.invoke(builder,R.drawable.launcher_notify_icon_mini);
                    Method setLargeIcon = buildClass.getDeclaredMethod("setLargeIcon",Bitmap.class);
                    if(!StringUtils.isEmpty(pushItem.getTargetUrl())) {
                        // The target URL is decoded as a local file path for the large icon; when
                        // it is empty, the PUSH_MSG_ID drawable is used.
                        setLargeIcon.invoke(builder,BitmapFactory.decodeFile(pushItem.getTargetUrl()));
                    }else{
                        setLargeIcon.invoke(builder,((BitmapDrawable) context.getResources().getDrawable(PUSH_MSG_ID)).getBitmap());
                    }
                    Method build = buildClass.getDeclaredMethod("build");
                    notification = (Notification)build.invoke(builder);
                }else{
                    notification = new Notification();
                    notification.icon = R.drawable.launcher_notify_icon_mini;
                    notification.tickerText = pushItem.getHeadline();
                    notificationView = callback.createNotificationView(pushItem);
                    notification.contentView = notificationView;
                }
            }
            if(notification != null){
                PendingIntent pendingIntent = null;
                // With an empty body the notification gets no content intent.
                if(body.length() > 0){
                    // A non-silent PushMessage opens through the message intent; any other item,
                    // or a null result, falls back to the redirect intent built from body,
                    // priority and target URL.
                    if(pushItem instanceof PushMessage  && !((PushMessage)pushItem).isSilent()) {
                        pendingIntent = PendingIntent.getActivity(context, 0,
                                PushMsgRedirectActivity.createMessageIntent(context, (PushMessage)pushItem),
                                pendingTag);
                    }
                    if (pendingIntent == null) {
                        pendingIntent = PendingIntent.getActivity(context, 0,
                                PushMsgRedirectActivity.createRedirectIntent(context, body, pushItem.getPriority(), pushItem.getTargetUrl()),
                                pendingTag);
                    }
                }
                notification.contentIntent = pendingIntent;
                notification.flags = PushMessageHelper.getNotificationFlags(pushItem);

                NotificationManager mNotificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(notifyId, notification);
                // Marked handled only after notify returns; an exception above, including a
                // reflection failure, leaves the message unshown and unmarked.
                callback.markMessageHandled("" + pushItem.getPriority());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Handler getWorkHandler() {
        return workHandler;
    }

    public final void addPendingNotification(PushMessage item) {
        // Loads the stored list first, so the new item joins the earlier ones instead of starting
        // an empty list.
        if(pendingNotifications == null){
            pendingNotifications = PushDataStore.loadPendingMessages();
        }
        pendingNotifications.add(item);
    }

    /**
     * 删除通知
     */
    public final void removeNotificationView(String id, View view) {
        try {
            // A non-numeric id throws and is caught below; ids of zero or less are ignored.
            int priority = Integer.valueOf(id);
            if (pendingNotifications == null || pendingNotifications.size() == 0
                    || priority <= 0 || view == null) {
                return;
            }

            // i only counts iterations while k walks from the end; with size 3, k visits indexes
            // 2, 1, 0, so the last matching entry in list order is the one acted on.
            for (int i = 0, j = pendingNotifications.size(), k = j - 1; i < j; i++, k--) {
                PushMessage item = (PushMessage) pendingNotifications.get(k);
                if (item.getPriority() == priority) {
                    // Deletes the stored copy by priority, then detaches the view from its parent
                    // if it has one.
                    PushDataStore.deleteMessage((long) priority);
                    if (view != null) {
                        if (view.getParent() != null) {
                            ViewGroup parent = (ViewGroup) view.getParent();
                            parent.removeView(view);
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加前台广告
     */
    public final void loadPendingAds() {
        pendingAds = PushDataStore.loadMessages(8);
        if (pendingAds == null || pendingAds.size() == 0) {
            return;
        }
        for (Iterator iter = pendingAds.iterator(); iter.hasNext();) {
            PushMessageBase item = (PushMessageBase) iter.next();
            // Each ad is deleted from the store before showAd runs, so it is not loaded again on a
            // later call.
            PushDataStore.deleteMessage((long) item.getPriority());
            callback.showAd(item);
        }
    }

    /**
     * 加载历史信息
     */
    public final void reloadPending() {
        // Replaces the in-memory list with the stored one, re-applies each item's pending action
        // keyed by its priority string, then loads the ads.
        pendingNotifications = PushDataStore.loadPendingMessages();
        if (pendingNotifications != null && pendingNotifications.size() != 0) {
            for (Iterator iter = pendingNotifications.iterator(); iter.hasNext();) {
                PushMessage item = (PushMessage) iter.next();
                PushMessageHelper.applyPendingAction(item.getClassName(), item
                        .getPageName(), item.getExtra(), String.valueOf(item
                        .getPriority()));
            }
        }
        loadPendingAds();
    }
}
