package com.nd.hilauncherdev.menu.systemhardware;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;

import java.io.File;
import java.io.FileInputStream;

/**
 * Shows either the device info or the text of one crash log. The "filename" extra picks which:
 * when it equals the check-description string, the device info is shown.
 */
public class SystemHardwareTestActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        // finish() does not return from onCreate, so a null intent still reaches getStringExtra
        // below.
        if (it == null) {
            finish();
        }
        String fileName = it.getStringExtra("filename");
        requestWindowFeature(1);
        setContentView(R.layout.system_hardware_info_test_detail_activity);
        HeaderView hv = (HeaderView) findViewById(R.id.theme_head_view);
        if (getResources().getString(R.string.personal_menu_system_check_description).equals(fileName)) {
            hv.setTitle(getResources().getString(R.string.personal_menu_system_check_description));
        } else {
            hv.setTitle(getResources().getString(R.string.personal_menu_system_pandahome_testget_description));
        }
        hv.setLeftClickListener(new HardwareTestBackListener(this));
        TextView tv_infoText = (TextView) findViewById(R.id.tv_info_text);
        if (getResources().getString(R.string.personal_menu_system_check_description).equals(fileName)) {
            tv_infoText.setText(new DeviceInfoCollector(this).buildDeviceInfo());
        } else {
            tv_infoText.setText(readLogFile(fileName));
        }
    }

    /**
     * Reads the file from the crash directory in 1 KB chunks. A missing file, or an error while
     * reading, gives the text read so far or an empty string.
     */
    private static String readLogFile(String fileName) {
        StringBuffer sb = new StringBuffer();
        File logFile = new File(String.valueOf(PandaHomeCheckActivity.crashLogDir) + "/" + fileName);
        if (logFile.exists()) {
            try {
                FileInputStream in = new FileInputStream(logFile);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = in.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    // Each chunk is decoded on its own with the default charset, so a multi-byte
                    // character split across two chunks can come out garbled.
                    sb.append(new String(buffer, 0, read));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
