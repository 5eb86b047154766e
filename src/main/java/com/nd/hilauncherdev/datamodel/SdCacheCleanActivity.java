/*
 * Shows a dialog-sized confirmation for deleting cached data on the SD card. The intent supplies a
 * label, a size text and a list of paths. The summary line is formatted from the label and the
 * size, and the paths go to the clean listener. The window is resized to 90% of the screen width
 * and a fixed height. The buttons are first wired with clean on the negative button and cancel on
 * the positive one, then adjustButtons rewires them on API 14 and later.
 */
package com.nd.hilauncherdev.datamodel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

import java.util.ArrayList;

public class SdCacheCleanActivity extends Activity {

    /**
     * Size text from the "data_size" extra. Unlike the label, it is kept as a package-visible
     * field after onCreate.
     */
    String dataSize;

    private TextView summaryView;
    private Button negativeButton;
    private Button positiveButton;
    private View.OnClickListener cleanClickListener;
    private View.OnClickListener cancelClickListener;
    Handler handler = new SdCacheCleanHandler(this);

    private void setupWindow() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Width is 90% of the screen, e.g. 648 px on a 720 px screen. Height is a fixed 200 dp
        // converted to pixels.
        attributes.width = (int) (ScreenUtil.getScreenWidth(this) * 0.9d);
        attributes.height = ScreenUtil.dipToPx(this, 200.0f);
        // Only horizontal centering is set; no vertical gravity bits are given.
        attributes.gravity = Gravity.CENTER_HORIZONTAL;
        attributes.horizontalMargin = 0.0f;
        getWindow().setAttributes(attributes);
    }

    private void adjustButtons() {
        // From API 14 on, swap the buttons' texts and actions
        if (DeviceUtils.getSdkVersion() >= 14) {
            Button leftButton = this.negativeButton;
            Button rightButton = this.positiveButton;
            // After this block the negative button cancels and the positive button cleans. Below
            // API 14 the onCreate wiring stays, where the negative button cleans.
            leftButton.setText(R.string.HS00033_Phrase);
            leftButton.setOnClickListener(this.cancelClickListener);
            rightButton.setText(R.string.private_button_folder_remove_string);
            rightButton.setOnClickListener(this.cleanClickListener);
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sdcache_clean_dialog);
        this.summaryView = (TextView) findViewById(R.id.sdcache_dialog_summary);
        this.negativeButton = (Button) findViewById(R.id.negative_button);
        this.positiveButton = (Button) findViewById(R.id.positive_button);
        setupWindow();
        // A missing extra yields null, and String.format then prints "null" in the summary.
        this.dataSize = getIntent().getStringExtra("data_size");
        String stringExtra = getIntent().getStringExtra("label");
        // May be null if the extra is absent. It is handed unchanged to the clean listener.
        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("paths");
        this.summaryView.setText(String.format(getResources().getString(R.string.confirm_sdcache_clean), stringExtra, this.dataSize));
        this.cleanClickListener = new SdCacheCleanClickListener(this, stringArrayListExtra);
        this.cancelClickListener = new SdCacheCancelClickListener(this);
        this.negativeButton.setOnClickListener(this.cleanClickListener);
        this.positiveButton.setOnClickListener(this.cancelClickListener);
        // Must run after both listeners are created, because it reassigns them to the buttons.
        adjustButtons();
    }
}
