/*
 * Match outcome: matched flag plus matched positions; indices stay null unless matching succeeds.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

public final class MatchResult {
    public Integer[] indices;
    public boolean matched;

    public MatchResult() {
    }

    public MatchResult(byte noOp) {
        this.matched = false;
    }
}
