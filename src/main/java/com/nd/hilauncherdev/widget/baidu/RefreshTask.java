/*
 * Runs the controller's refresh with the arguments true and false, whenever RefreshHandler's
 * delayed post comes due.
 */
package com.nd.hilauncherdev.widget.baidu;

final class RefreshTask implements Runnable {
    final MarqueeController helper;
    RefreshTask(MarqueeController helper1) {
	super();
	helper = helper1;
    }

    @Override
    public final void run() {
	helper.refresh(true, false);
    }
}
