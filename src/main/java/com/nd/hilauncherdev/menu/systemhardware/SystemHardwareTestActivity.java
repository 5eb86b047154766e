package com.nd.hilauncherdev.menu.systemhardware;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Shows one text page whose content depends on the "filename" extra. If the extra equals the
 * check-description string, the page shows the DeviceInfoCollector report under that title.
 * Otherwise the extra is taken as a file name in the crash folder, and the page shows that file's
 * text under the crash log title.
 */
public class SystemHardwareTestActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        if (it == null) {
            finish();
        }
        // The same value picks both the header title and the content, so the two always match.
        String fileName = it.getStringExtra("filename");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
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
            // Any other value, null included, is read as a crash file name.
            tv_infoText.setText(readLogFile(fileName));
        }
    }

    /**
     * Returns an empty string when the file is missing, or the text read so far when reading
     * fails.
     */
    private static String readLogFile(String fileName) {
        StringBuffer sb = new StringBuffer();
        // The name is joined to crashLogDir as given, with no check on its contents.
        File logFile = new File(String.valueOf(PandaHomeCheckActivity.crashLogDir) + "/" + fileName);
        if (logFile.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(logFile);
                InputStreamReader reader = new InputStreamReader(in);
                // The file is read in 1024-character chunks until read returns -1.
                char[] buffer = new char[1024];
                while (true) {
                    int read = reader.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    // The reader decodes with the default charset across chunk boundaries, so a
                    // multi-byte character split across two chunks stays whole.
                    sb.append(buffer, 0, read);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the byte stream in finally runs on both success and failure; the reader
                // wraps it, so nothing else needs closing.
                FileUtil.close(in);
            }
        }
        return sb.toString();
    }
}
