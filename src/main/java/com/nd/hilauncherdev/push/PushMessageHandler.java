/*
 * Handler that turns queued push messages into system notifications. PushExtras objects go
 * straight to the callback; any other object is read as a push message and branched on its flag.
 * Flag 1 uses PushManager.showNotification. Flag 2 builds a big-picture notification when the API
 * level and a decoded bitmap allow it, and otherwise also falls back to showNotification.
 * Big-picture notifications are assembled by reflection on Notification.Builder, either with the
 * callback's custom expanded view (when count is positive) or with the platform BigPictureStyle
 * and up to two action buttons, and are then posted and marked handled. Exceptions are only
 * logged.
 */
package com.nd.hilauncherdev.push;

import android.content.Context;
import android.content.Intent;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.push.message.BigPictureMessage;
import com.nd.hilauncherdev.push.message.PushExtras;
import com.nd.hilauncherdev.push.message.PushMessageBase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

final class PushMessageHandler extends Handler
{
    final PushManager pushManager;

    PushMessageHandler(PushManager pushManager)
    {
        this.pushManager = pushManager;
    }

    public final void handleMessage(Message msg)
    {
        try{
            Context context = LauncherConfig.getContext();

            // Checked first because PushExtras takes its own path; any other object that is not a
            // PushMessageBase fails the cast and is caught by the outer try.
            if(msg.obj instanceof PushExtras)
            {
                pushManager.callback.handleExtras(context, (PushExtras)msg.obj);
            }else{
                PushMessageBase pushMessage = (PushMessageBase)msg.obj;
                switch(pushMessage.getFlag())
                {
                    case 1:
                        pushManager.showNotification(context, pushMessage);
                        break;
                    case 2:
                        // The expanded views and action buttons used below exist from API 16
                        // (Jelly Bean); older devices and legacy-mode devices get the ordinary
                        // notification.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN||DeviceUtils.useLegacyNotification()) {
                            pushManager.showNotification(context, pushMessage);
                        }else {
                            try{
                                String filePath = null;
                                Bitmap bitmap = null;
                                BigPictureMessage bigPushMessage = (BigPictureMessage)pushMessage;
                                // The action is read as a local image path; NotifyTask stores the
                                // saved picture's path there.
                                filePath = bigPushMessage.getAction();
                                if(!StringUtils.isAnyEmpty(new String[]{filePath}))
                                    bitmap = BitmapFactory.decodeFile(filePath);
                                // A missing path or an undecodable file leaves the bitmap null,
                                // which falls back to the ordinary notification.
                                if(null == bitmap){
                                    pushManager.showNotification(context, pushMessage);
                                }else {
                                    Notification notification = null;
                                    PushCallback pushCallback;
                                    int pendingTag;

                                    // The id is taken before building, so it is used up even when
                                    // nothing ends up posted.
                                    int notifyId = pushManager.nextNotificationId();
                                    int count = bigPushMessage.getCount();
                                    if(count > 0){
                                        pushCallback = pushManager.callback;
                                        Class buildClass = null;
                                        buildClass = Class.forName("android.app.Notification$Builder");
                                        Object builder = buildClass.getConstructor(Context.class).newInstance(context);
                                        Method setContentTitle = buildClass.getDeclaredMethod("setContentTitle",CharSequence.class);
                                        // Only the text before the first | becomes the title, e.g.
                                        // headline "Sale|Today" gives "Sale"; in the subhead every
                                        // | becomes a space, so "a|b" reads "a b".
                                        if(bigPushMessage.getHeadline().contains("|")) {
                                            setContentTitle.invoke(builder,bigPushMessage.getHeadline().substring(0,bigPushMessage.getHeadline().indexOf("|")));
                                        }else{
                                            setContentTitle.invoke(builder,bigPushMessage.getHeadline());
                                        }
                                        Method setContentText = buildClass.getDeclaredMethod("setContentText",CharSequence.class);
                                        setContentText.invoke(builder,bigPushMessage.getSubhead().replace("|"," "));
                                        Method setSmallIcon=buildClass.getDeclaredMethod("setSmallIcon",int.class);
                                        setSmallIcon.invoke(builder,R.drawable.launcher_notify_icon_mini);
                                        Method setLargeIcon = buildClass.getDeclaredMethod("setLargeIcon",Bitmap.class);
                                        if(!StringUtils.isEmpty(bigPushMessage.getTargetUrl())) {
                                            // The target URL is decoded as a local file for the
                                            // large icon; when it is empty, the launcher notify
                                            // icon is used.
                                            setLargeIcon.invoke(builder,BitmapFactory.decodeFile(bigPushMessage.getTargetUrl()));
                                        }else{
                                            setLargeIcon.invoke(builder,((BitmapDrawable) context.getResources().getDrawable(R.drawable.launcher_notify_icon)).getBitmap());
                                        }
                                        Method method = buildClass.getDeclaredMethod("build");
                                        notification = (Notification)method.invoke(builder);
                                        // The custom view receives the decoded bitmap, the count
                                        // and the notification id; a null view cancels the
                                        // notification, so nothing is posted or marked.
                                        RemoteViews remoteViews = pushCallback.createBigPictureView(bigPushMessage, context, bitmap, count, notifyId);
                                        if(remoteViews == null) {
                                            if(notification != null) {
                                                notification = null;
                                            }
                                        }else {
                                            // The custom view is written into the built
                                            // notification's bigContentView field, which is the
                                            // layout shown when the notification is expanded.
                                            Field bigContentView = Notification.class.getDeclaredField("bigContentView");
                                            bigContentView.set(notification,remoteViews);
                                            // PRIORITY_MAX is a static constant, so getInt ignores
                                            // its notification argument.
                                            final Field field = Class.forName("android.app.Notification").getDeclaredField("PRIORITY_MAX");
                                            Method setPriority = buildClass.getDeclaredMethod("setPriority",int.class);
                                            setPriority.invoke(builder,field.getInt(notification));
                                        }
                                    }else{
                                        pushCallback = pushManager.callback;
                                        Class buildClass = null;
                                        buildClass = Class.forName("android.app.Notification$Builder");
                                        Object builder = buildClass.getConstructor(Context.class).newInstance(context);
                                        Method setContentTitle = buildClass.getDeclaredMethod("setContentTitle",CharSequence.class);
                                        setContentTitle.invoke(builder,bigPushMessage.getHeadline());
                                        Method setContentText = buildClass.getDeclaredMethod("setContentText",CharSequence.class);
                                        setContentText.invoke(builder,bigPushMessage.getSubhead());
                                        Method setSmallIcon=buildClass.getDeclaredMethod("setSmallIcon",int.class);
                                        setSmallIcon.invoke(builder,R.drawable.launcher_notify_icon_mini);
                                        Method setLargeIcon = buildClass.getDeclaredMethod("setLargeIcon",Bitmap.class);
                                        if(!StringUtils.isEmpty(bigPushMessage.getTargetUrl())) {
                                            setLargeIcon.invoke(builder,BitmapFactory.decodeFile(bigPushMessage.getTargetUrl()));
                                        }else{
                                            setLargeIcon.invoke(builder,((BitmapDrawable) context.getResources().getDrawable(R.drawable.launcher_notify_icon)).getBitmap());
                                        }
                                        // The style shows the bitmap when the notification is
                                        // expanded, uses the subhead as summary text, and is
                                        // attached through setStyle.
                                        Class bigPictureStyleClass = Class.forName("android.app.Notification$BigPictureStyle");
                                        Object BigPictureStyle =bigPictureStyleClass.newInstance();
                                        Method bigPicture = BigPictureStyle.getClass().getDeclaredMethod("bigPicture",Bitmap.class);
                                        bigPicture.invoke(BigPictureStyle,bitmap);
                                        Method setSummaryText = BigPictureStyle.getClass().getDeclaredMethod("setSummaryText",CharSequence.class);
                                        setSummaryText.invoke(BigPictureStyle,bigPushMessage.getSubhead());
                                        Method setStyle = buildClass.getDeclaredMethod("setStyle",Class.forName("android.app.Notification$Style"));
                                        setStyle.invoke(builder,BigPictureStyle);
                                        // The first button appears only when the title is
                                        // non-empty; its intent is parsed from the content string,
                                        // and a URI syntax error aborts the whole notification
                                        // through the inner catch.
                                        if(!StringUtils.isAnyEmpty(new String[]{bigPushMessage.getTitle()})) {
                                            Intent in3 = Intent.parseUri(bigPushMessage.getContent(), 0);
                                            Method addAction = buildClass.getDeclaredMethod("addAction",int.class,CharSequence.class,PendingIntent.class);
                                            // Request codes 1 and 2 keep the two button
                                            // PendingIntents from matching each other or the
                                            // content intent, which uses 0.
                                            addAction.invoke(builder,pushCallback.getFirstActionIcon(),bigPushMessage.getTitle(),PendingIntent.getActivity(context,  1, in3, PendingIntent.FLAG_UPDATE_CURRENT));
                                        }
                                        if (!StringUtils.isAnyEmpty(new String[]{bigPushMessage.getImageUrl()})) {
                                            // The second button uses the image URL value as its
                                            // label and the link URL string as its intent.
                                            Intent in2 = Intent.parseUri(bigPushMessage.getLinkUrl(), 0);
                                            Method addAction = buildClass.getDeclaredMethod("addAction",int.class,CharSequence.class,PendingIntent.class);
                                            addAction.invoke(builder,pushCallback.getSecondActionIcon(),bigPushMessage.getImageUrl(),PendingIntent.getActivity(context,  2, in2, PendingIntent.FLAG_UPDATE_CURRENT));
                                        }
                                        Method method = buildClass.getDeclaredMethod("build");
                                        notification = (Notification)method.invoke(builder);
                                        final Field field = Class.forName("android.app.Notification").getDeclaredField("PRIORITY_MAX");
                                        Method setPriority = buildClass.getDeclaredMethod("setPriority",int.class);
                                        setPriority.invoke(builder,field.getInt(notification));
                                    }

                                    // Null here when the custom view was missing.
                                    if(notification != null){
                                        notification.flags = PushMessageHelper.getNotificationFlags(bigPushMessage);
                                        pendingTag = PushMessageHelper.getPendingIntentFlags(bigPushMessage);
                                        // Unlike showNotification, the content intent here is
                                        // always the redirect intent, and it is set only when the
                                        // body is non-empty.
                                        if(bigPushMessage.getBody().length() > 0){
                                            //通知路由
                                            notification.contentIntent = PendingIntent.getActivity(context, 0,
                                                    PushMsgRedirectActivity.createRedirectIntent(context, bigPushMessage.getBody(), bigPushMessage.getPriority(), bigPushMessage.getTargetUrl()),
                                                    pendingTag);
                                        }

                                        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                        mNotificationManager.notify(notifyId, notification);
                                        pushManager.callback.markMessageHandled("" + bigPushMessage.getPriority());
                                    }
                                }
                            }catch (Exception e) {
                                // A failure before notify is logged without falling back to the
                                // ordinary notification, so the message is not shown.
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
