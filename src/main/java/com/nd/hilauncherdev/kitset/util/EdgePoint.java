package com.nd.hilauncherdev.kitset.util;

/**
 * A corner of an icon's opaque area, found twice: (rowX, rowY) is its first opaque pixel met
 * scanning rows, (colX, colY) the first met scanning columns. Their distances tell how round
 * the corner is.
 */
final class EdgePoint {
	int rowX;
	int rowY;
	int colX;
	int colY;
	int deltaX;
	int deltaY;

	void computeDeltas() {
		deltaX = Math.abs(rowX - colX);
		deltaY = Math.abs(rowY - colY);
	}
}
