/*
 * Lists the crash log files found in the crash folder, sorted by CrashFileComparator. Each file
 * becomes a CrashLogEntry holding its file name and a shorter title. The entries go into
 * logEntries, which CrashLogAdapter reads, and the list also gets an item-click listener.
 */
package com.nd.hilauncherdev.menu.systemhardware;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ListView;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.datamodel.ContextHolder;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class PandaHomeCheckActivity extends Activity {
    // The crash handler writes its logs under the base folder that ContextHolder holds.
    public static final String crashLogDir = (String.valueOf(ContextHolder.getBaseDir()) + "/crash");
    /**
     * Read by CrashLogAdapter on every call; it is only set near the end of onCreate, just before
     * the adapter is attached.
     */
    List logEntries;
    /**
     * Shared with CrashLogAdapter, which inflates its rows with it.
     */
    LayoutInflater inflater;
    private ListView listView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but before setContentView, which is where a window feature
        // can still be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.system_hardware_info_activity);
        HeaderView hv = (HeaderView) findViewById(R.id.theme_head_view);
        hv.setTitle(getResources().getString(R.string.personal_menu_system_pandahome_testget_description));
        hv.setLeftClickListener(new CrashListBackListener(this));
        this.listView = (ListView) findViewById(R.id.lv_crash_log);
        this.inflater = (LayoutInflater) getSystemService("layout_inflater");
        List entries = new LinkedList();
        File f = new File(crashLogDir);
        // A missing folder leaves the list empty.
        if (f.exists()) {
            File[] listFiles = f.listFiles();
            // The order of the rows is whatever CrashFileComparator decides.
            Arrays.sort(listFiles, new CrashFileComparator(this));
            for (File file : listFiles) {
                String fileName = file.getName();
                String title;
                // Names longer than 25 characters drop everything from the last '-' onwards. A
                // long name with no '-' keeps its full name as the title.
                if (fileName.length() > 25) {
                    int index = fileName.lastIndexOf("-");
                    if (index == -1) {
                        // For example "launcher_crash_log_12345-99.txt" has 31 characters, so its
                        // title is "launcher_crash_log_12345".
                        index = fileName.length();
                    }
                    title = fileName.substring(0, index);
                } else {
                    title = fileName;
                }
                CrashLogEntry entry = new CrashLogEntry();
                entry.title = title;
                // The full name is kept apart from the title so the log can be opened from its
                // real file name.
                entry.fileName = fileName;
                entries.add(entry);
            }
        }
        this.logEntries = entries;
        // The adapter needs logEntries set, which is why the assignment comes first.
        this.listView.setAdapter(new CrashLogAdapter(this, (byte) 0));
        this.listView.setOnItemClickListener(new CrashLogItemClickListener(this));
    }
}
