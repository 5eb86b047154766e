/*
 * Holds the identity and version of one installed app as plain public fields with no checks.
 * toString prints every field except versionName.
 */
package com.nd.hilauncherdev.drawer.upgrade;

public final class LocalAppInfo {
    public String packageName;
    public String title;
    public String className;
    public String md5;
    public int versionCode;
    public String versionName;

    /**
     * Leaves every String field null and versionCode 0, for the caller to fill in.
     */
    public LocalAppInfo() {
    }

    /**
     * The arguments come in alphabetical order of the field names, not in declaration order, so
     * match each value by name when calling.
     */
    public LocalAppInfo(String className, String md5, String packageName, String title, int versionCode,
                          String versionName) {
        this.className = className;
        this.md5 = md5;
        this.packageName = packageName;
        this.title = title;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    @Override
    public final String toString() {
        return "LocalAppInfo{" +
                "className='" + className + '\'' +
                ", packageName='" + packageName + '\'' +
                ", title='" + title + '\'' +
                ", md5='" + md5 + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }
}
