/*
 * Sorts move-desk items into row-major order: a smaller cellY comes first, and on the same row a
 * smaller cellX does.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import java.util.Comparator;

public final class CellPositionComparator implements Comparator {
	final MoveDeskBase owner;

	@Override
	public final int compare(Object lhs, Object rhs) {
		MoveDeskItemInfo lhsItem = (MoveDeskItemInfo) lhs;
		MoveDeskItemInfo rhsItem = (MoveDeskItemInfo) rhs;
		int i = lhsItem.getCellX();
		int j = lhsItem.getCellY();
		int k = rhsItem.getCellX();
		int l = rhsItem.getCellY();
		// Example: (x=3, y=0) precedes (x=0, y=1); items without values report -1 for both cells
		// and so sort ahead of placed items.
		if (j < l)
			return -1;
		if (j > l)
			return 1;
		if (j == l) {
			if (i < k)
				return -1;
			if (i > k)
				return 1;
		}
		return 0;
	}

	protected CellPositionComparator(MoveDeskBase MoveDeskBase) {
		owner = MoveDeskBase;
	}
}
