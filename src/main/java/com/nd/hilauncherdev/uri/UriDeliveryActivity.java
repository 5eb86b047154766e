/*
 * Activity with no layout of its own that routes its launch intent and finishes at once. A
 * non-empty url extra is opened with ACTION_VIEW; any other intent goes to UriParser.handleScheme.
 */
package com.nd.hilauncherdev.uri;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * 该Activity主要处理URI模块的调度<br/>
 */
public class UriDeliveryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (!StringUtils.isEmpty(intent.getStringExtra("url"))) {
            Uri uri = Uri.parse(intent.getStringExtra("url"));
            ActivityLauncher.startActivitySafely(this, new Intent(Intent.ACTION_VIEW, uri));
            finish();
        } else {
            // Passes 0 where UriDeliveryService passes 1, the only difference between the two
            // entry points' calls.
            UriParser.handleScheme(intent, 0);
            finish();
        }
    }
}
