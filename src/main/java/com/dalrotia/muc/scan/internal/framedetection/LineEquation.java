/*
 * Represents a line in normal form as the homogeneous vector (cos φ, sin φ, ρ), so any point (x,
 * y, 1) with x·cos φ + y·sin φ + ρ = 0 lies on it. The cross product of two such vectors gives
 * their intersection. getBoundaryPoints uses this to clip the line to a centred rectangle and
 * caches the result per aspect. Ordering uses phi alone.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;

public class LineEquation extends LSVec3 implements Comparable<LineEquation> {
    public float rho, phi;
    public float score;

    private Pair<PointF, PointF> boundaryPoints;
    private float cachedWidth;
    private float cachedHeight;

    public LineEquation(float phi, float rho) {
        super((float) Math.cos(phi), (float) Math.sin(phi), rho);
        this.phi = phi;
        this.rho = rho;
    }


    public int compareTo(@NonNull LineEquation another) {
        return Float.compare(this.phi, another.phi);
    }

    /**
     * The result is homogeneous: divide by z to get x and y. A z of zero means the lines are
     * parallel.
     */
    public static LSVec3 homogeneousSolution(LSVec3 l1, LSVec3 l2) {
        return LSVec3.crossProduct(l1, l2);
    }

    @Override
    public String toString() {
        return "LineEquation{" +
                "rho=" + rho +
                ", phi=" + phi +
                ", score=" + score +
                ", x=" + x +
                ", y=" + y +
                ", z=" + z +
                '}';
    }

    /**
     * Sides are scaled so the longer one is 1, with the rectangle centred on the origin. For w = 4
     * and h = 2 the domain is x in [-0.5, 0.5] and y in [-0.25, 0.25]. The same cached pair is
     * returned until a different aspect is requested.
     */
    public Pair<PointF, PointF> getBoundaryPoints(float w, float h) {
        final float maxSide = Math.max(w, h);
        w = w / maxSide;
        h = h / maxSide;

        if (boundaryPoints == null || cachedWidth != w || cachedHeight != h) {
            cachedWidth = w;
            cachedHeight = h;

            // Define Lines
            final LSVec3 T = new LSVec3(0, 1, -h / 2.0f);
            // With the line convention a·x + b·y + c = 0, T is y = h/2, B is y = -h/2, R is x =
            // w/2 and L is x = -w/2.
            final LSVec3 B = new LSVec3(0, 1, h / 2.0f);
            final LSVec3 R = new LSVec3(1, 0, -w / 2.0f);
            final LSVec3 L = new LSVec3(1, 0, w / 2.0f);
            LSVec3[] lines = new LSVec3[]{T, L, B, R};

            // find up to two intersection points in the domain
            int counter = 0;
            LSVec3[] points = new LSVec3[4];
            for (int i = 0; i < 4; i++) {
                LSVec3 point = LineEquation.homogeneousSolution(lines[i], this);
                // A border parallel to the line gives z = 0, which produces infinite or NaN
                // coordinates that fail the bounds test.
                point.scale(1.0f / point.z);

                if (Math.abs(point.x) <= w / 2.0f && Math.abs(point.y) <= h / 2.0f) {
                    points[counter] = point;
                    counter++;
                }
            }

            // Fewer than two hits means the line misses the rectangle. More than two occur when it
            // passes through a corner shared by two borders. Both cases yield a pair of origin
            // points.
            if (counter != 2) {
                boundaryPoints = new Pair<>(new PointF(0, 0), new PointF(0, 0));
            } else {
                boundaryPoints = new Pair<>(new PointF(points[0].x, points[0].y), new PointF(points[1].x, points[1].y));
            }
        }

        return boundaryPoints;
    }
}
