/*
 * Shows a theme detail in the in-app mode, closing at once unless the intent asks for that mode
 * and names a theme id. With no network it shows the error view with a retry listener. Otherwise
 * it starts an InappIntentTask, kept in loadTask so onDestroy can cancel it.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.shop3.customview.NetErrorAndSettingView;

public class ThemeShopV6DetailInappActivity extends Activity{
    Context context;
    String themeId;
    private Intent intent;
    private NetErrorAndSettingView errorView;
    View progressView;

    InappIntentTask loadTask=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            context=this;
            intent=getIntent();
            boolean isInappShow=intent.getBooleanExtra("baiduInapp", false);
            themeId=intent.getStringExtra("themeid");
            // Both the boolean extra and a non-empty "themeid" extra are required; otherwise the
            // activity finishes without setting a layout.
            if(!isInappShow || StringUtils.isEmpty((CharSequence)themeId)){
               finish();
            } else{
                setContentView(R.layout.theme_shop_v6_detail_inapp_activity);
                progressView=findViewById(R.id.progress_interface);
                progressView.setVisibility(View.GONE);

                errorView = (NetErrorAndSettingView) findViewById(R.id.shop_error_view);
                if (!DeviceUtils.isNetworkAvailable(context)) {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setRetryListener(new InappClickListener(this));
                }else{
                    loadTask = (InappIntentTask) new InappIntentTask(this).execute();
                }
            }
        } catch (Exception e) {
            // Any exception during setup is only printed; the activity is not finished.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loadTask!=null){
            // cancel(true) also interrupts the task's thread if its background work is running.
            loadTask.cancel(true);
        }
    }

}
