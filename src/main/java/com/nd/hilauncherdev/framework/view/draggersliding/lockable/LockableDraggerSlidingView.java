/*
 * Page state for a dragger sliding view with a one-way lock flag: the flag starts false and can
 * only be set to true, since lock is the only method that changes it.
 */
package com.nd.hilauncherdev.framework.view.draggersliding.lockable;

import java.util.List;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.DefaultPageState;

/**
 * 可锁定页面数量的DraggerLayout滑动视图分页数据.
 *
 */
public final class LockableDraggerSlidingView extends DefaultPageState implements Lockable {
	
	private boolean locked;

	public LockableDraggerSlidingView(int rows, int columns, int size, int position, List datas) {
		super(rows, columns, size, position, datas);
	}

	@Override
	public final void lock() {
		locked = true;
	}

	@Override
	public final boolean isLocked() {
		return locked;
	}
	
}
