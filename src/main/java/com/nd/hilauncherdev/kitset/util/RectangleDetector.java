/*
 * Decides whether the opaque shape in an ARGB pixel buffer is a near-square rectangle with
 * matching corners. detectRectangle scans in from each corner twice, once by rows and once by
 * columns, and stores the first pixel with alpha above alphaThreshold in an EdgePoint. It rejects
 * early when that pixel lies outside the corner's region or when isEdgeValid fails on the point's
 * deltas. It then compares the corners with each other and checks the ratio of the spans. The
 * thresholds are static fields that each call rewrites from the width, so all calls share them.
 */
package com.nd.hilauncherdev.kitset.util;

public final class RectangleDetector {
    /**
     * A pixel counts as opaque when its alpha, 0 to 255, is above 100.
     */
    private static int alphaThreshold = 100;
    /**
     * tolerance, maxGap and maxDistance start at their values for a 72-pixel width and are
     * rescaled in detectRectangle.
     */
    private static float tolerance = 5F;
    /**
     * Largest allowed ratio between a corner's two deltas in isEdgeValid.
     */
    private static float ratioLimit = 1.3F;
    private static float maxGap = 4F;
    private static float maxDistance = 4F;
    /**
     * Largest allowed ratio between the horizontal and vertical spans of the whole shape.
     */
    private static float maxRatio = 1.2f;
    private static float lastScale = 0;

    public static boolean detectRectangle(int[] pixels, int width, int height) {
        boolean foundTop = false;
        // Top corners must be found within the first 7/16 of the width and height; for 72 pixels
        // that limit is 504/16 = 31. Bottom corners split at half instead.
        int leftLimit = width * 7 / 16;
        int topLimit = height * 7 / 16;

        if (width != lastScale) {
            // Scale factor relative to 72 pixels: a width of 144 gives 2, which makes tolerance 10
            // and maxGap and maxDistance 8.
            float ratio = ((float) width) / 72;
            tolerance = 5F * ratio;
            maxGap = 4F * ratio;
            maxDistance = 4F * ratio;
        }

        //top-left
        EdgePoint topLeftPoint = new EdgePoint();
        for (int y = 0; y < height && !foundTop; y++) {
            for (int x = 0; x < width; x++) {
                // The unsigned shift isolates the alpha byte, so it stays within 0 to 255 even
                // when the top bit is set.
                if (pixels[y * width + x] >>> 24 > alphaThreshold) {
                    if (x < leftLimit && y < topLimit) {
                        topLeftPoint.rowX = x;
                        topLeftPoint.rowY = y;
                        foundTop = true;
                        break;
                    } else {
                        // The first opaque pixel in the scan must lie in the corner's region; any
                        // other hit ends detection with false.
                        return false;
                    }
                }
            }
        }

        // Reached only when no pixel is above the alpha threshold, because every other outcome of
        // the scan has already returned or set foundTop.
        if (!foundTop) {
            return false;
        }

        boolean foundLeft = false;
        // Finds the leftmost opaque column; it always finds one once the row scan has found a
        // pixel, so no not-found check follows.
        for (int x = 0; x < width && !foundLeft; x++) {
            for (int y = 0; y < height; y++) {
                if (pixels[y * width + x] >>> 24 > alphaThreshold) {
                    if (x < leftLimit && y < topLimit) {
                        topLeftPoint.colX = x;
                        topLeftPoint.colY = y;
                        foundLeft = true;
                        break;
                    } else {
                        return false;
                    }
                }
            }
        }
        // computeDeltas derives the deltas from the row hit and the column hit, and isEdgeValid
        // rejects corners whose two deltas are too uneven.
        topLeftPoint.computeDeltas();
        if (!isEdgeValid(topLeftPoint)) {
            return false;
        }

        //top-right
        EdgePoint topRightPoint = new EdgePoint();
        foundTop = false;
        for (int y = 0; y < height && !foundTop; y++) {
            for (int x = width - 1; x >= 0; x--) {
                if (pixels[y * width + x] >>> 24 > alphaThreshold) {
                    // The top-right point needs x >= leftLimit, so the top corners split the width
                    // at 7/16 rather than at half.
                    if (x >= leftLimit && y < topLimit) {
                        topRightPoint.rowX = x;
                        topRightPoint.rowY = y;
                        foundTop = true;
                        break;
                    } else {
                        return false;
                    }
                }
            }
        }

        boolean foundRight = false;
        for (int x = width - 1; x >= 0 && !foundRight; x--) {
            for (int y = 0; y < height; y++) {
                if (pixels[y * width + x] >>> 24 > alphaThreshold) {
                    if (x >= leftLimit && y < topLimit) {
                        topRightPoint.colX = x;
                        topRightPoint.colY = y;
                        foundRight = true;
                        break;
                    } else {
                        return false;
                    }
                }
            }
        }
        topRightPoint.computeDeltas();
        if (!isEdgeValid(topRightPoint)) {
            return false;
        }
        
        //bottom-left
        EdgePoint bottomLeftPoint = new EdgePoint();
        foundTop = false;
        for (int y = height - 1; y >= 0 && !foundTop; y--) {
            for (int x = 0; x < width; x++) {
                if (pixels[y * width + x] >>> 24 > alphaThreshold) {
                    // Bottom corners split the image at exactly half the width and height.
                    if (x < width / 2 && y >= height / 2) {
                        bottomLeftPoint.rowX = x;
                        bottomLeftPoint.rowY = y;
                        foundTop = true;
                        break;
                    } else {
                        return false;
                    }
                }
            }
        }

        foundLeft = false;
        for (int x = 0; x < width && !foundLeft; x++) {
            for (int y = height - 1; y >= 0; y--) {
                if (pixels[y * width + x] >>> 24 > alphaThreshold) {
                    if (x < width / 2 && y >= height / 2) {
                        bottomLeftPoint.colX = x;
                        bottomLeftPoint.colY = y;
                        foundLeft = true;
                        break;
                    } else {
                        return false;
                    }
                }
            }
        }
        bottomLeftPoint.computeDeltas();
        if (!isEdgeValid(bottomLeftPoint)) {
            return false;
        }
        
        //bottom-right
        EdgePoint bottomRightPoint = new EdgePoint();
        foundTop = false;
        for (int y = height - 1; y >= 0 && !foundTop; y--) {
            for (int x = width - 1; x >= 0; x--) {
                if (pixels[y * width + x] >>> 24 > alphaThreshold) {
                    if (x >= width / 2 && y >= height / 2) {
                        bottomRightPoint.rowX = x;
                        bottomRightPoint.rowY = y;
                        foundTop = true;
                        break;
                    } else {
                        return false;
                    }
                }
            }
        }

        foundRight = false;
        for (int x = width - 1; x >= 0; x--) {
            for (int y = height - 1; y >= 0 && !foundRight; y--) {
                if (pixels[y * width + x] >>> 24 > alphaThreshold) {
                    if (x >= width / 2 && y >= height / 2) {
                        bottomRightPoint.colX = x;
                        bottomRightPoint.colY = y;
                        foundRight = true;
                        break;
                    } else {
                        return false;
                    }
                }
            }
        }
        bottomRightPoint.computeDeltas();
        if (!isEdgeValid(bottomRightPoint)) {
            return false;
        }	

        boolean result = true;
        boolean compareCorners = true;
        if ((topLeftPoint.deltaX + topLeftPoint.deltaY + topRightPoint.deltaX + topRightPoint.deltaY + bottomLeftPoint.deltaX + bottomLeftPoint.deltaY 
        		+ bottomRightPoint.deltaX + bottomRightPoint.deltaY) == 0) {
            // all corner deltas are zero: accept directly when the two spans differ by less than 2
            final int spanDiff = (topRightPoint.rowX - topLeftPoint.rowX) - (bottomLeftPoint.rowY - topLeftPoint.rowY);
            // For topLeft.rowX 4, topRight.rowX 67, topLeft.rowY 4 and bottomLeft.rowY 68,
            // spanDiff is 63 - 64 = -1 and the shape is accepted; a difference of 2 or more still
            // goes through the checks below.
            if (spanDiff < 2 && spanDiff > -2) {
                compareCorners = false;
            }
        }
        if (compareCorners) {
        	// Each corner's deltas must stay within maxDistance of the top-left corner's on both
        	// axes.
        	int a = topRightPoint.deltaX - topLeftPoint.deltaX;
            int b = topRightPoint.deltaY - topLeftPoint.deltaY;
            if ((a > 0 ? a : -a) > maxDistance || (b > 0 ? b : -b) > maxDistance) {
            	result = false;
            }
            // The two top hits must lie on nearly the same row, within maxGap.
            a = topRightPoint.rowY - topLeftPoint.rowY;
            if (result && (a > 0 ? a : -a) > maxGap) {
            	result = false;
        	}
            a = bottomLeftPoint.deltaX - topLeftPoint.deltaX;
            b = bottomLeftPoint.deltaY - topLeftPoint.deltaY;
            if (result && ((a > 0 ? a : -a) > maxDistance || (b > 0 ? b : -b) > maxDistance)) {
            	result = false;
            }
            // The bottom-left and top-left row hits must start at nearly the same x.
            a = bottomLeftPoint.rowX - topLeftPoint.rowX;
            if (result && (a > 0 ? a : -a) > maxGap) {
            	result = false;
            }
            a = bottomRightPoint.deltaX - topLeftPoint.deltaX;
            b = bottomRightPoint.deltaY - topLeftPoint.deltaY;
            if (result && ((a > 0 ? a : -a) > maxDistance || (b > 0 ? b : -b) > maxDistance)) {
            	result = false;
            }
            // The bottom-right corner must line up with the top-right on x and with the
            // bottom-left on y.
            a = bottomRightPoint.rowX - topRightPoint.rowX;
            b = bottomRightPoint.rowY - bottomLeftPoint.rowY;
            if (result && ((a > 0 ? a : -a) > maxGap || (b > 0 ? b : -b) > maxGap)) {
            	result = false;
            }
            a = topRightPoint.rowX - topLeftPoint.rowX;
            a = a > 0 ? a : -a;
            b = bottomLeftPoint.colY - topLeftPoint.colY;
            b = b > 0 ? b : -b;
            // A width span of 60 and a height span of 48 give a/b = 1.25, above maxRatio 1.2, so
            // the shape is rejected; 60 by 55 gives 1.09 and passes.
            final float ratio = ((float) a)/b;
            if (result && (ratio > maxRatio || ((float) b) / a > maxRatio)) {
            	result = false;
            }
        }
        
        return result;
    }

    private static boolean isEdgeValid(EdgePoint point) {
        boolean result = true;
        // Deltas that differ by less than tolerance pass outright; otherwise the larger divided by
        // the smaller must not exceed ratioLimit. With tolerance 5, deltas 30 and 25 differ by 5
        // and give 1.2, which passes, while 10 and 3 give 3.33 and fail.
        if ((point.deltaX > point.deltaY ? point.deltaX - point.deltaY : point.deltaY - point.deltaX) < tolerance) {
            result = true;
        } else {
            float tmp = point.deltaX > point.deltaY ? (float) point.deltaX / (float) point.deltaY : (float) point.deltaY / (float) point.deltaX;
            if (tmp > ratioLimit) {
                result = false;
            }
        }
        return result;
    }
}
