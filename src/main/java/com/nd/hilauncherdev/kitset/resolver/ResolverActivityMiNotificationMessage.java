/*
 * Activity that shows the notification layer layout. Its first touch opens the system
 * notification-listener settings through ActivityLauncher and closes the layer.
 */
package com.nd.hilauncherdev.kitset.resolver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

public class ResolverActivityMiNotificationMessage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.miui_notification_layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This is the standard action string for the notification-listener settings screen.
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        ActivityLauncher.startActivity(ResolverActivityMiNotificationMessage.this, intent);
        finish();
        // Returns false, so the event is not reported as consumed, even though the activity is
        // already finishing.
        return false;
    }

}
