/*
 * Holds one prompt_table row in memory, with one field per column.
 */
package com.nd.hilauncherdev.framework.view.prompt;

public final class PromptRecord {
    private String key;
    /**
     * Read from the table and written back unchanged by PromptStore.saveRecord.
     */
    private int pnum;
    /**
     * The action id that PromptHelper requires before it will dismiss this prompt.
     */
    private int pinOrUp;//标记
    /**
     * 1 means the badge should show, and 0 means it was dismissed.
     */
    private int isPrompt;
    /**
     * The badge shows only when this value is at most the installed app's version code.
     */
    private int versionCode;//版本号
    private long pTime;

    public final String getKey() {
        return key;
    }
    public final void setKey(String key) {
        this.key = key;
    }
    public final int getPnum() {
        return pnum;
    }
    public final void setPnum(int pnum) {
        this.pnum = pnum;
    }
    public final int getPinOrUp() {
        return pinOrUp;
    }
    public final void setPinOrUp(int pinOrUp) {
        this.pinOrUp = pinOrUp;
    }
    public final int getIsPrompt() {
        return isPrompt;
    }
    public final void setIsPrompt(int isPrompt) {
        this.isPrompt = isPrompt;
    }
    public final int getVersionCode() {
        return versionCode;
    }
    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
    public final long getPTime() {
        return pTime;
    }
    public final void setPTime(long time) {
        this.pTime = time;
    }
}
