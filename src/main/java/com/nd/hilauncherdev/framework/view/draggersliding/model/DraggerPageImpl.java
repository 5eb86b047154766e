package com.nd.hilauncherdev.framework.view.draggersliding.model;

import java.util.List;

/**
 * The paging DraggerPageImpl under the package some callers name.
 */
public class DraggerPageImpl extends com.nd.hilauncherdev.framework.view.draggersliding.paging.DraggerPageImpl {

	public DraggerPageImpl(int cellWidth, int cellHeight, int columns, int rows, List items) {
		super(cellWidth, cellHeight, columns, rows, items);
	}
}
