/*
 * Shows toasts and status-bar notifications. The int and String showToast overloads share one
 * static Toast: they update its text and show it again, so rapid calls replace the message instead
 * of queuing several toasts. The other toast helpers create a new Toast on each call.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public final class ToastUtils {
	 /**
	  * Created on first use with that call's context, then reused for all later shared-toast
	  * calls.
	  */
	 public static Toast sToast; 
	 
	 public static void showToast(final Context context, final int resId)  {
		 if (sToast == null) {
			 sToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
	        }  else {
	        	sToast.setText(resId);
	        }
		 
	        sToast.show();
	 }
	 

	
	/**
	 * 显示通知
	 * @param context
	 * @param iconId
	 * @param notifyMsg
	 * @param title
	 * @param intent
	 */
	public static void showNotification(Context context,int iconId,int notifyMsg,int title,Intent intent) {
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(iconId, context.getString(notifyMsg),  System.currentTimeMillis());
		// With request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent is reused and its
		// extras are replaced by this intent's.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Plain assignment makes auto-cancel the only flag, so tapping the notification removes
		// it.
		notification.flags = Notification.FLAG_AUTO_CANCEL ;

        notification.setLatestEventInfo(context, context.getResources().getString(notifyMsg),context.getString(title), pendingIntent);
        // The message resource id doubles as the notification id, so a later notification with the
        // same message replaces the earlier one.
        notificationManager.notify(notifyMsg, notification);
	}
	

    /**
     * Always builds a new Toast. A String argument resolves to the more specific String overload
     * below, so only other CharSequence types reach this one.
     */
    public static void showToast(final Context context, final CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
    
    public static void showToast(final Context context, final String text) {
    	if (sToast == null) {
   		 sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
   		}  else {
   			sToast.setText(text);
       }
    	
		sToast.show();
    }
    /**
     * 
     * 描述：显示短消息
     *
     * @param context
     * @param resId
     */
    public static void showShortToast(final Context context, final int resId){
    	Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 
     * 描述：显示长消息
     *
     * @param context
     * @param resId
     */
    public static void showLongToast(final Context context, final int resId){
    	Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * Alias for showShortToast.
     */
    public static void showShort(final Context context, final int resId) {
        showShortToast(context, resId);
    }
}
