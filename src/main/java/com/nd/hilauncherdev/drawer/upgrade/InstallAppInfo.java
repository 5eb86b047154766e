package com.nd.hilauncherdev.drawer.upgrade;

public final class InstallAppInfo {
    public String pkgName;
    public String title;
    public String className;
    public String md5;
    public int versionCode;
    public String versionName;

    public InstallAppInfo() {
    }

    public InstallAppInfo(String className, String md5, String pkgName, String title, int versionCode,
                          String versionName) {
        this.className = className;
        this.md5 = md5;
        this.pkgName = pkgName;
        this.title = title;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    @Override
    public final String toString() {
        return "InstallAppInfo{" +
                "className='" + className + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", title='" + title + '\'' +
                ", md5='" + md5 + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }
}
