/*
 * Applies a widget when it is clicked. For the lock-screen tag it first starts the lock service by
 * explicit class name and reports the start to LockStateHelper. For every tag it then asks
 * ThemeServiceHelper to refresh the module list for the package and tag. Only when a Handler was
 * supplied does it post the success toast, open the lock-screen activity for the lock-screen tag,
 * and finish the hosting Activity. With a null Handler the click stops after the refresh.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.baidu.lockstate.ipc.LockStateHelper;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.theme.ThemeServiceHelper;

final class WidgetClickListener implements View.OnClickListener {

    private final String widgetTag;
    private final Context context;
    private final String packageName;
    private final Handler handler;

    WidgetClickListener(String widgetClassName, Context context,
                        String packageName, Handler handler) {
        this.widgetTag = widgetClassName;
        this.context = context;
        this.packageName = packageName;
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        if ("widget@lockscreen".equals(widgetTag)) {
            try {
                Intent service = new Intent();
                service.setClassName("cn.com.nd.s", "com.baidu.screenlock.lockcore.service.LockService");
                service.addCategory(Intent.CATEGORY_DEFAULT);
                context.startService(service);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even when starting the service threw, because the exception is caught just
            // above.
            LockStateHelper.onLockServiceStarted(context);
        }

        ThemeServiceHelper.refreshModuleList(context, packageName, widgetTag);

        if (handler != null) {
            handler.post(new ToastRunnable(this, context));

            if ("widget@lockscreen".equals(widgetTag)) {
                try {
                    ComponentName component = new ComponentName("cn.com.nd.s",
                            "com.baidu.screenlock.lockcore.activity.LockScreenStart");
                    Intent intent = new Intent();
                    intent.setComponent(component);
                    // NEW_TASK lets the start work from a non-Activity context; CLEAR_TOP clears
                    // any activities above an existing instance of the lock-screen activity
                    // instead of stacking another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ActivityLauncher.startActivity(context, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Finishing applies only when the context is an Activity; any other context is left
            // alone.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

}
