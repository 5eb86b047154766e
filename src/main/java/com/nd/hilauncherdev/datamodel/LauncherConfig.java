/*
 * Launcher-wide settings: two directories under the external storage root, and a check that is
 * true only outside plugin mode when the inherited package name matches the alternate launcher's.
 */
package com.nd.hilauncherdev.datamodel;

import android.os.Environment;

/**
 * 通用配置
 *
 */
public class LauncherConfig extends AppContextHolder {

    /**
     * 外置路径
     */
    public static final String PANDA_HOME_DIR = Environment
            .getExternalStorageDirectory() + "/PandaHome2";



    /**
     * 公共数据目录
     */
    public static final String VENDOR_DIR = Environment
            .getExternalStorageDirectory() + "/Sample Mobile";


    /**
     * 是否以指定的替代包名启动
     *
     * @return
     */
    public static boolean isAlternateLauncher() {
        return !isPluginMode && "com.baidu.android.launcher".equals(packageName);
    }

}
