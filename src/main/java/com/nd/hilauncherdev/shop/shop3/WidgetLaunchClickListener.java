/*
 * Click handler that finishes installing a widget. It refreshes the theme service list for the
 * widget key and source. When a handler is set, it also posts a success toast and finishes the
 * context if that is an Activity. The key "widget@lockscreen" gets extra steps: a service in
 * another package is started first, and, if a handler is present, that package's start activity is
 * launched with CLEAR_TOP and NEW_TASK.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.theme.ThemeServiceHelper;

final class WidgetLaunchClickListener implements View.OnClickListener {
    private final String widgetKey;
    private final Context context;
    private final String source;
    private final Handler handler;

    WidgetLaunchClickListener(final String widgetKey,
                              final Context context, final String source, final Handler handler){

        this.widgetKey = widgetKey;
        this.context = context;
        this.source = source;
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        // 启动锁屏服务
        if ("widget@lockscreen".equals(widgetKey)) {
            // If the service cannot be started, the exception is only printed, so the following
            // call and the list refresh still run.
            try {
                Intent intent = new Intent();
                intent.setClassName("cn.com.nd.s",
                        "com.baidu.screenlock.lockcore.service.LockService");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                this.context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            com.baidu.c.a.e.a(context);
        }
        ThemeServiceHelper.refreshList(this.context, source, this.widgetKey);
        // Without a handler only the refresh runs: there is no toast, no launch and no finish.
        if (null != handler) {
            // 提示安装成功
            handler.post(new ShowToastRunnable(WidgetLaunchClickListener.this, context));
            // 特殊插件处理，锁屏
            if ("widget@lockscreen".equals(widgetKey)) {
                try {
                    ComponentName name = new ComponentName("cn.com.nd.s",
                            "com.baidu.screenlock.lockcore.activity.LockScreenStart");
                    Intent intent = new Intent();
                    intent.setComponent(name);
                    // NEW_TASK lets the activity start even when context is not an Activity,
                    // because Android requires that flag for starts from other contexts.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityLauncher.startActivity(context, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only an Activity context is finished; any other context is left as it is.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
}
