package com.nd.hilauncherdev.distribute;

/**
 * One app of the distribution pool: its id, sp and state (1 offered, 2 installed).
 */
public final class DistributeInfo {
    private final String distributeId;
    private final int sp;
    private final int state;
    private String folderName;

    public DistributeInfo(String distributeId, int sp, int state) {
        this.distributeId = distributeId;
        this.sp = sp;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /** The folder that the installed app goes to; null for none. */
    public String getFolderName() {
        return folderName;
    }
}
