/*
 * Shows an update prompt in one of two modes, chosen by the 'soft_url' extra. With it, the dialog
 * reads the new version, notes and URL from the intent and shows the current and new versions next
 * to a download button. When the smart update info has getFullUpdate true, it also offers a second
 * update path with its saved size. Without the extra, it shows only the bundled readme. Each click
 * runs its action, reports its own event code and closes the activity.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.webconnect.versionupdate.smart.SmartUpdateInfo;
import com.nd.hilauncherdev.webconnect.versionupdate.source.UpdateManager;

/**
 * 软件更新对话框
 */
public class SoftUpdateDialog extends Activity implements View.OnClickListener {

    /**
     * Set only in soft_url mode, and used by the download button.
     */
    private String softUrl = null;
    private String newVersion = null;
    /**
     * Stays 0 when the extra is missing, and is passed as it is to downloadApk.
     */
    private int newVersionCode = 0;
    private SmartUpdateInfo updateInfo = null;
    private ImageView iconView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog_update_soft);
        if (getIntent() == null) {
            finish();
        }
        TextView tvtitle = (TextView) findViewById(R.id.title);
        TextView contentText = (TextView) findViewById(R.id.content);
        iconView = (ImageView) findViewById(R.id.updateIcon);
        View showUpdate = findViewById(R.id.updateview);
        if (getIntent().hasExtra("soft_url")) {
            findViewById(R.id.checkbox_layout).setVisibility(View.GONE);
            findViewById(R.id.update_to_91).setOnClickListener(this);
            String content = "";
            try {
                String title = getIntent().getStringExtra("title");
                if (!TextUtils.isEmpty(title)) {
                    tvtitle.setText(title);
                }
                if (getIntent().getBooleanExtra("click_event", false)) {
                    StatisticsUtil.onEvent(this, 14051512);
                }
                newVersionCode = getIntent().getIntExtra("new_version_code", 0);
                newVersion = getIntent().getStringExtra("new_version");
                content = getIntent().getStringExtra("content");
                // The notes are blanked when missing or when AppContextHolder.shouldShowContent
                // returns false.
                if (content == null || !AppContextHolder.shouldShowContent()) {
                    content = "";
                }
                softUrl = getIntent().getStringExtra("soft_url");
            } catch (Exception e) {
                e.printStackTrace();
                StatisticsUtil.onEvent(this, 62000502);
                finish();
            }

            try {
                // A failed read or cast leaves updateInfo null, which skips the smart update setup
                // below.
                updateInfo = (SmartUpdateInfo) getIntent().getSerializableExtra("smart_update_info");
            } catch (Exception e) {
                e.printStackTrace();
                updateInfo = null;
                StatisticsUtil.onEvent(this, 62000503);
            }
            TextView currentVersionView = (TextView) findViewById(R.id.current_version);
            TextView newVersionView = (TextView) findViewById(R.id.new_version);
            currentVersionView.setText("V" + DeviceUtils.getVersionName(this));
            newVersionView.setText("V" + newVersion);

            // Only a non-null info with getFullUpdate true gets the click listener, so the
            // updateview case in onClick runs only then.
            if (updateInfo != null && updateInfo.getFullUpdate()) {
                TextView savedSize = (TextView) findViewById(R.id.saved_size);
                savedSize.setText(String.format(getResources().getString(
                        R.string.soft_update_btn_smart_tip), StringUtils.formatSize(
                        updateInfo.getSavedSize(), 2)));
                showUpdate.setVisibility(View.VISIBLE);
                showUpdate.setOnClickListener(this);
                findViewById(R.id.updateview).setVisibility(View.VISIBLE);
                // Status 1 switches the icon, and the same status picks the event tag in onClick.
                if (1 == updateInfo.getStatus()) {
                    iconView.setImageResource(R.drawable.upgrade_icon_91);
                }
            }

            contentText.setText(content);

            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels the notification posted under this fixed id.
            nm.cancel(2131427634);

            ActivityLauncher.applyWindowStyle(this);
        } else {
            // Readme mode hides both update actions and leaves only cancel.
            findViewById(R.id.update_to_91).setVisibility(View.GONE);
            showUpdate.setVisibility(View.GONE);
            CharSequence content = LauncherHelper.loadReadme(this);
            contentText.setText(content);
        }

        findViewById(R.id.operation_netdialog_cancel).setOnClickListener(this);
        // 前端展示统计
        EventStat.reportEvent(this, "901");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_to_91:
                // Passes LauncherConfig's context rather than this activity, which finishes at the
                // end of onClick.
                VersionUpdateManager.downloadApk(LauncherConfig.getContext(),
                        newVersionCode, softUrl, false);
                StatisticsUtil.onEvent(this, 14051507, "pt");
                // 通过不同的按钮点击，分别上报事件
                EventStat.reportEvent(this, "902");
                break;
            case R.id.operation_netdialog_cancel: {
                CheckBox cb = (CheckBox) findViewById(R.id.not_alert);
                // The checkbox matters only when a new version is known, which happens only in
                // soft_url mode; that version string is then saved through
                // setNotAlertUpdateVersion.
                if ((newVersion != null && cb.isChecked())) {
                    LauncherSettings.getInstance().setNotAlertUpdateVersion(
                            newVersion);
                }
                StatisticsUtil.onEvent(this, 14051507, "zd");
                // 通过不同的按钮点击，分别上报事件
                EventStat.reportEvent(this, "904");
            }
            break;
            case R.id.updateview: {
                try {
                    // Status 1 is tagged '91' and any other status 'az'. An exception from the
                    // source is printed, and the 903 event and finish still happen.
                    if (1 == updateInfo.getStatus()) {
                        StatisticsUtil.onEvent(this, 14051507, "91");
                    } else {
                        StatisticsUtil.onEvent(this, 14051507, "az");
                    }
                    UpdateManager.getInstance().getSource().startUpdate(
                            LauncherConfig.getContext(), updateInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 通过不同的按钮点击，分别上报事件
                EventStat.reportEvent(this, "903");
                break;
            }
        }
        // Runs after every case, including unmatched ids, so any click closes the dialog.
        finish();
    }

}
