/*
 * Holds a quadrilateral frame as four corner points, built either directly from points or by
 * intersecting four homogeneous line equations. The corners are kept in a list ordered top right,
 * top left, bottom left, bottom right. That list is rebuilt whenever the named corners change. The
 * frame can also test whether all its corners lie in the visible area and re-label its corners so
 * the top-right one comes first.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.PointF;

import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.math.MathUtils;

import java.util.Arrays;
import java.util.List;

public class DetectedFrame {

    /**
     * The lines are set only by the line constructor; for a frame built from points they stay
     * null.
     */
    public LSVec3 t, b, l, r;
    public PointF tr, tl, br, bl;
    private List<PointF> corners;

    public DetectedFrame(LSVec3 topLine, LSVec3 leftLine, LSVec3 bottomLine, LSVec3 rightLine) {
        this.t = topLine;
        this.l = leftLine;
        this.b = bottomLine;
        this.r = rightLine;
        computeCornersFromLines();
    }

    public DetectedFrame(PointF topRight, PointF topLeft, PointF bottomLeft, PointF bottomRight) {
        this.tr = topRight;
        this.tl = topLeft;
        this.br = bottomRight;
        this.bl = bottomLeft;
        updateCorners();
    }

    public List<PointF> getCorners() {
        return corners;
    }

    public boolean cornersAreVisible() {
        boolean allVisible = true;
        // These bounds are half of the 0.75 by 1 projected image size that EdgeCropper uses, so a
        // corner at x 0.4 counts as outside.
        float thresholdX = 0.375f;
        float thresholdY = 0.5f;
        for (PointF corner : corners) {
            if (Math.abs(corner.x) > thresholdX || Math.abs(corner.y) > thresholdY) {
                allVisible = false;
                break;
            }
        }
        return allVisible;
    }

    public void alignTopRightCorner() {
        int topRightIndex = 0;
        float bestScore = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < 4; i++) {
            PointF corner = corners.get(i);
            // Same axes orientation, so the top right is the one such that x + y is maximum
            float score = corner.x + corner.y;
            if (score > bestScore) {
                bestScore = score;
                topRightIndex = i;
            }
        }
        // Rotates the cyclic order without reversing it: a best index of 2 gives tr = c2, tl = c3,
        // bl = c0, br = c1, and on a tie the earlier corner wins.
        tr = corners.get(topRightIndex);
        tl = corners.get((topRightIndex + 1) % 4);
        bl = corners.get((topRightIndex + 2) % 4);
        br = corners.get((topRightIndex + 3) % 4);
        updateCorners();
    }

    private void updateCorners() {
        // Fixed-size list over the four fields, rebuilt here because later changes to a field are
        // not reflected until this runs again.
        corners = Arrays.asList(tr, tl, bl, br);
    }

    private void computeCornersFromLines() {
        tr = intersectLines(r, t);
        tl = intersectLines(t, l);
        bl = intersectLines(l, b);
        br = intersectLines(b, r);
        updateCorners();
    }

    private PointF intersectLines(LSVec3 line1, LSVec3 line2) {
        LSVec3 hCorner = LineEquation.homogeneousSolution(line1, line2);
        PointF corner = MathUtils.homogeneousToCartesian(hCorner);
        return corner;
    }

}
