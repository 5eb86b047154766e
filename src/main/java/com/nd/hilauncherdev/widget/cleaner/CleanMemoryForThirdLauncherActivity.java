/*
 * Shows the third-party-launcher cleaner panel as an overlay window. When the launching intent
 * carries source bounds, onCreate adds a transparent full-screen layout through the window manager
 * and centres a 300 by 180 dip cleaner view inside it. The cleaner view gets a weak reference back
 * to this activity. onDestroy removes the same layout, so the two fields set in onCreate are
 * shared with teardown.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.lang.ref.WeakReference;

public class CleanMemoryForThirdLauncherActivity extends Activity {

    private WindowManager windowManager;
    private RelativeLayout rootlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {

            Rect sourceBounds = null;

            try {
                // Any exception while reading the bounds is only logged, which leaves sourceBounds
                // null and skips building the overlay.
                sourceBounds = intent.getSourceBounds();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the presence of bounds matters here; the rectangle's coordinates are not used
            // to place anything. Without bounds the activity shows no content at all.
            if (sourceBounds != null) {
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

                rootlayout = new RelativeLayout(this);
                rootlayout.setBackgroundColor(Color.TRANSPARENT);
                rootlayout.setOnClickListener(new CleanMemoryCloseListener(this));

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                params.format = PixelFormat.TRANSPARENT;
                // FLAG_NOT_FOCUSABLE keeps the overlay window from taking key input focus.
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

                params.width = WindowManager.LayoutParams.FILL_PARENT;
                params.height = WindowManager.LayoutParams.FILL_PARENT;

                params.gravity = Gravity.CENTER;
                params.alpha = 1.0f;
                // The layout is attached before its child is added, and the same object is kept in
                // rootlayout so that onDestroy can remove it from the window manager.
                windowManager.addView(rootlayout, params);

                CleanerForThirdLauncher scoreLayout = (CleanerForThirdLauncher) View.inflate(this, R.layout.cleaner_3rd_launcher, null);
                // A weak reference lets the view finish the activity without keeping the activity
                // reachable itself.
                scoreLayout.setActivity(new WeakReference<Activity>(this));
                RelativeLayout.LayoutParams scroe_params = new RelativeLayout.LayoutParams(
                        ScreenUtil.dipToPx(getApplicationContext(), 300),
                        ScreenUtil.dipToPx(getApplicationContext(), 180));
                scroe_params.addRule(RelativeLayout.CENTER_IN_PARENT);
                rootlayout.addView(scoreLayout, scroe_params);
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Both fields stay null when no source bounds were given, so nothing is removed. Any
            // exception from removal is only logged, so super.onDestroy still runs.
            if (windowManager != null && rootlayout != null) {
                windowManager.removeView(rootlayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
