package com.nd.hilauncherdev.launcher;

/**
 * An installed app that may fill a free cell of the default home screen; the lower the rank,
 * the earlier it is placed.
 */
final class AppCandidate implements Comparable {

    private final String packageName;
    private final int rank;

    AppCandidate(String packageName, int rank) {
        this.packageName = packageName;
        this.rank = rank;
    }

    String getPackageName() {
        return packageName;
    }

    @Override
    public int compareTo(Object other) {
        return rank - ((AppCandidate) other).rank;
    }
}
