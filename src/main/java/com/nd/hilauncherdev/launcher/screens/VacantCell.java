/*
 * Free grid region (top-left cell plus span) taken from a small shared pool. obtain pops the head
 * of a list linked through next, or makes a new instance when the pool is empty. recycle pushes
 * the instance back unless 100 are already held, in which case it is not kept. Both sides lock
 * sPoolLock. obtain does not clear old fields, so callers set x, y and spans themselves.
 */
package com.nd.hilauncherdev.launcher.screens;

public final class VacantCell {
    public int x;
    public int y;
    public int spanX;
    public int spanY;
    
    /**
     * Next free instance while this one sits in the pool.
     */
    private VacantCell next;
    
    private static VacantCell sPool;
    private static final Object sPoolLock = new Object();
    private static int sPoolSize = 0;
    private static final int LIMIT = 100;

    public static VacantCell obtain() {
        final VacantCell c;
        synchronized (sPoolLock) {
            if (sPool == null) {
                c = new VacantCell();
            } else {
                c = sPool;
                sPool = c.next;
                sPoolSize--;
            }
        }
        return c;
    }
    
    public final void recycle() {
        synchronized (sPoolLock) {
            if (sPoolSize < LIMIT) {
                sPoolSize++;
                next = sPool;
                sPool = this;
            }
        }
    }
    
    @Override
    public final String toString() {
        return "VacantCell[x=" + x + ", y=" + y + ", spanX=" + spanX
                + ", spanY=" + spanY + "]";
    }
}
