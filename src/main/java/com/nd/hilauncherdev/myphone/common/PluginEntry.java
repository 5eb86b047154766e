/*
 * A plain data holder for one plugin's package, file, version, type and native flag, with toString
 * listing all five fields.
 */
package com.nd.hilauncherdev.myphone.common;

/**
 * 插件基本信息
 *
 */
public class PluginEntry {

    public String pkg;

    public String file;
    /** 插件版本号 */
    public int version;

    /** 插件类型 */
    public int type;

    /** 是否原生插件 */
    public boolean isNative;


    @Override
    public String toString() {
        return "Plugin [pkg=" + pkg + ", file=" + file + ", version=" + version
                + ", type=" + type + ", isNative=" + isNative + "]";
    }
}
