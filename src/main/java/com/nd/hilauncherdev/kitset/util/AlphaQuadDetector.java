package com.nd.hilauncherdev.kitset.util;

/**
 * Heuristic test for whether an icon's opaque area is a four-cornered shape with matching, roughly
 * square corner insets.
 */
public final class AlphaQuadDetector {

    /**
     * Pixels with alpha at or below this value are treated as transparent.
     */
    private static int alphaThreshold = 100; // threshold to determine if considered as "transparent"
    private static float maxEdgeDelta = 5.0f; // maximum length difference between corner edges
    private static float maxRatio = 1.3f; // maximum length ratio between x and y edges (reversal > maxRatio)
    private static float maxHorizontalOffset = 4.0f; // maximum position offset between matching corner points
    private static float maxVerticalOffset = 4.0f; // maximum difference of corner sizes between corners
    private static float maxSideRatio = 1.2f; // maximum ratio between horizontal and vertical side lengths (reversal)
    private static float minOffset = 0.0f; // width that keeps the default thresholds

    /**
     * check square judgement {ratio & delta}
     */
    private static boolean isRoughlySquare(CornerPoints points) {
        int deltaX = points.dx > points.dy ? points.dx - points.dy : points.dy - points.dx;
        if (deltaX < maxEdgeDelta) {
            return true;
        }
        float ratio = points.dx > points.dy ? (float) points.dx / (float) points.dy : (float) points.dy / (float) points.dx;
        if (ratio > maxRatio) {
            return false;
        }
        return true;
    }

    /**
     * to judge whether {@code pixels} meets the requirements of FourCorner or not
     */
    public static boolean detectQuad(int[] pixels, int width, int height) {
        boolean found = true;
        // bounds for the top corners
        int maxX = (width * 7) / 16;
        int maxY = (height * 7) / 16;
        // scale thresholds relative to a width of 72
        if (width != minOffset) {
            float factor = (float) width / 72.0f;
            maxEdgeDelta = 5.0f * factor;
            maxHorizontalOffset = 4.0f * factor;
            maxVerticalOffset = 4.0f * factor;
        }

        // point coordinates (absolute, relative)
        CornerPoints A = new CornerPoints();
        boolean foundA = false;
        int px, py;
        int pi;

        // corner A (upper left): first opaque pixel by rows, then by columns

        // scan top-down
        for (py = 0; py < height && !foundA; py++) {
            // scan left-right
            for (px = 0; px < width; px++) {
                pi = py * width + px;
                // >>> puts the alpha in 0..255 without sign extension.
                if ((pixels[pi] >>> 24) > alphaThreshold) {
                    // current pixel is not transparent, check if it's within
                    // acceptable boundaries
                    if (px >= maxX || py >= maxY) {
                        return false;
                    } else {
                        // pixel is acceptable, enter into corner point collection
                        A.x1 = px;
                        A.y1 = py;
                        foundA = true;
                        break;
                    }
                }
            }
        }

        // The flag is reset so the column scan can run. The first opaque pixel by columns gives
        // the second point of the same corner.
        foundA = false;

        // scan left-right
        for (px = 0; px < width && !foundA; px++) {
            // scan top-down
            for (py = 0; py < height; py++) {
                pi = py * width + px;
                if ((pixels[pi] >>> 24) > alphaThreshold) {
                    // current pixel is not transparent, check if it's within
                    // acceptable boundaries
                    if (px >= maxX || py >= maxY) {
                        return false;
                    } else {
                        // pixel is acceptable, enter into corner point collection
                        A.x2 = px;
                        A.y2 = py;
                        foundA = true;
                        break;
                    }
                }
            }
        }

        // compute the delta and verify this is roughly a square
        A.computeDeltas();
        if (!isRoughlySquare(A)) {
            return false;
        }

        // corner B (upper right): first opaque pixel by rows, then by columns from the right
        CornerPoints B = new CornerPoints();
        boolean foundB = false;

        // scan top-down
        for (py = 0; py < height && !foundB; py++) {
            // scan right-left
            for (px = (width - 1); px >= 0; px--) {
                pi = py * width + px;
                if ((pixels[pi] >>> 24) > alphaThreshold) {
                    // current pixel is not transparent, check if it's
                    // within acceptable boundaries
                    if (px < maxX || py >= maxY) {
                        return false;
                    } else {
                        // pixel is acceptable, enter into corner point collection
                        B.x1 = px;
                        B.y1 = py;
                        foundB = true;
                        break;
                    }
                }
            }
        }

        // scan right-left
        foundB = false;
        for (px = (width - 1); px >= 0 && !foundB; px--) {
            // scan top-down
            for (py = 0; py < height; py++) {
                pi = py * width + px;
                if ((pixels[pi] >>> 24) > alphaThreshold) {
                    // current pixel is not transparent, check if it's
                    // within acceptable boundaries
                    if (px < maxX || py >= maxY) {
                        return false;
                    } else {
                        // pixel is acceptable, enter into corner point collection
                        B.x2 = px;
                        B.y2 = py;
                        foundB = true;
                        break;
                    }
                }
            }
        }
        // compute the delta and verify this is roughly a square
        B.computeDeltas();
        if (!isRoughlySquare(B)) {
            return false;
        }

        // corner C (lower left): first opaque pixel by rows from the bottom, then by columns
        CornerPoints C = new CornerPoints();
        boolean foundC = false;

        // scan bottom-up
        for (py = (height - 1); py >= 0 && !foundC; py--) {
            // scan left-right
            for (px = 0; px < width; px++) {
                pi = py * width + px;
                if ((pixels[pi] >>> 24) > alphaThreshold) {
                    // current pixel is not transparent, check if it's
                    // within acceptable boundaries
                    if (px >= width / 2 || py < height / 2) {
                        return false;
                    } else {
                        // pixel is acceptable, enter into corner point collection
                        C.x1 = px;
                        C.y1 = py;
                        foundC = true;
                        break;
                    }
                }
            }
        }

        // scan left-right
        foundC = false;
        for (px = 0; px < width && !foundC; px++) {
            // scan bottom-up
            for (py = (height - 1); py >= 0; py--) {
                pi = py * width + px;
                if ((pixels[pi] >>> 24) > alphaThreshold) {
                    // current pixel is not transparent, check if it's
                    // within acceptable boundaries
                    if (px >= width / 2 || py < height / 2) {
                        return false;
                    } else {
                        // pixel is acceptable, enter into corner point collection
                        C.x2 = px;
                        C.y2 = py;
                        foundC = true;
                        break;
                    }
                }
            }
        }

        // compute the delta and verify this is roughly a square
        C.computeDeltas();
        if (!isRoughlySquare(C)) {
            return false;
        }

        // corner D (lower right): first opaque pixel by rows from the bottom, then by columns from the right
        CornerPoints D = new CornerPoints();
        boolean foundD = false;

        // scan bottom-up
        for (py = (height - 1); py >= 0 && !foundD; py--) {
            // scan right-left
            for (px = (width - 1); px >= 0; px--) {
                pi = py * width + px;
                if ((pixels[pi] >>> 24) > alphaThreshold) {
                    // current pixel is not transparent, check if it's
                    // within acceptable boundaries
                    if (px < width / 2 || py < height / 2) {
                        return false;
                    } else {
                        // pixel is acceptable, enter into corner point collection
                        D.x1 = px;
                        D.y1 = py;
                        foundD = true;
                        break;
                    }
                }
            }
        }

        // scan right-left
        foundD = false;
        // Unlike the other scans, the outer loop doesn't test foundD. The break exits only the
        // inner loop, so columns keep being scanned but add nothing once foundD is set.
        for (px = (width - 1); px >= 0; px--) {
            // scan bottom-up
            for (py = (height - 1); py >= 0 && !foundD; py--) {
                pi = py * width + px;
                if ((pixels[pi] >>> 24) > alphaThreshold) {
                    // current pixel is not transparent, check if it's
                    // within acceptable boundaries
                    if (px < width / 2 || py < height / 2) {
                        return false;
                    } else {
                        // pixel is acceptable, enter into corner point collection
                        D.x2 = px;
                        D.y2 = py;
                        foundD = true;
                        break;
                    }
                }
            }
        }

        // compute the delta and verify this is roughly a square
        D.computeDeltas();
        if (!isRoughlySquare(D)) {
            return false;
        }

        // final verification, corners should create rectangle
        // of roughly same height/width
        if ((A.dx + A.dy +
                B.dx + B.dy +
                C.dx + C.dy +
                D.dx + D.dy) == 0
                && Math.abs((B.x1 - A.x1) - (C.y1 - A.y1)) < 2) {
            // don't bother
            found = true;
        } else {
            // check B
            if (Math.abs(B.dx - A.dx) > maxVerticalOffset ||
                    Math.abs(B.dy - A.dy) > maxVerticalOffset) {
                found = false;
            } else if (Math.abs(B.y1 - A.y1) > maxHorizontalOffset) {
                found = false;
            } else if (Math.abs(C.dx - A.dx) > maxVerticalOffset ||
                    Math.abs(C.dy - A.dy) > maxVerticalOffset) {
                found = false;
            } else if (Math.abs(C.x1 - A.x1) > maxHorizontalOffset) {
                found = false;
            } else if (Math.abs(D.dx - A.dx) > maxVerticalOffset ||
                    Math.abs(D.dy - A.dy) > maxVerticalOffset) {
                found = false;
            } else if (Math.abs(D.x1 - B.x1) > maxHorizontalOffset) {
                found = false;
            } else if (Math.abs(D.y1 - C.y1) > maxHorizontalOffset) {
                found = false;
            } else {
                // The top-side length and left-side length must be within maxSideRatio of each
                // other in both directions. A zero length divides to Infinity or NaN.
                float ratio = (float) Math.abs(B.x1 - A.x1) / Math.abs(C.y2 - A.y2);
                float reverseRatio = (float) Math.abs(C.y2 - A.y2) / Math.abs(B.x1 - A.x1);

                if (ratio > maxSideRatio) {
                    found = false;
                } else if (reverseRatio > maxSideRatio) {
                    found = false;
                }
            }
        }

        return found;
    }
}
