/*
 * Runnable that asks the controller to close its menu; beginDrag posts it 300 ms later.
 */
package com.nd.hilauncherdev.launcher;

final class DelayedMenuCloseTask implements Runnable {    final FolderDragController outer;    DelayedMenuCloseTask(FolderDragController outer) {        this.outer = outer;    }    @Override    public final void run() {        outer.dismissMenu();    }}
