/*
 * Prompt screen whose layout and buttons depend on the recommend_type extra. Type 1 offers to
 * download the live wallpaper app; type 2 offers to open its setting guide for the current theme.
 * Either close button just finishes the screen.
 */
package com.nd.hilauncherdev.theme.assit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public class RecommendLivewallpaperActivity extends Activity {

    /**
     * Set to this in onCreate; the button listeners use it as the context for the download or the
     * setting-guide call.
     */
    Context activity;
    
    private int recommendType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        recommendType = getIntent().getIntExtra("recommend_type", 0);
        // finish() does not return from onCreate, but with type 0 neither branch below matches, so
        // no layout is set.
        if (recommendType == 0) {
            finish();
        }

        if (1 == recommendType) {
            setContentView(R.layout.recommend_livewallpaper_dialog);
            findViewById(R.id.pupoup_window_close).setOnClickListener(new CloseActivityListener(this));
            findViewById(R.id.bottom_button).setOnClickListener(new ApplyAndCloseListener(this));
        } else if (2 == recommendType) {
            setContentView(R.layout.recommend_theme_dialog);
            TextView titleText = (TextView) findViewById(R.id.main_text);
            String themeName = getIntent().getStringExtra("theme_name");
            // theme_name, supplied by OpenThemeRecommendTask, fills the format argument of the
            // title string.
            titleText.setText(getResources().getString(R.string.theme_recommend_title, themeName));
            findViewById(R.id.pupoup_window_close).setOnClickListener(new DismissActivityListener(this));
            findViewById(R.id.bottom_button).setOnClickListener(new ApplyWallpaperAndCloseListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
