package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec2;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.math.MatrixUtils;
import com.dalrotia.muc.scan.internal.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class used for calculating frame corners from given lines.
 */
public class FrameCorners {
    /**
     * Represents the line in screen coordinates.
     */
    public static class Line implements Comparable<Line> {
        public Maximum maximum;
        float cosPhi, sinPhi;
        float rho;
        float sortKey;

        /**
         * Float fields are narrowed from the double trigonometry results here, so every consumer
         * sees single precision.
         */
        private Line(Maximum maximum, double cosPhi, double sinPhi, float rho, double sortKey) {
            this.maximum = maximum;
            this.cosPhi = (float) cosPhi;
            this.sinPhi = (float) sinPhi;
            this.rho = rho;
            this.sortKey = (float) sortKey;
        }

        @Override
        public int compareTo(Line another) {
            // Orders lines by sortKey, which lineFromMaximum sets to the atan2 angle of the
            // normal, so sorting walks the lines around the frame by direction.
            return sortKey > another.sortKey ? 1 : sortKey < another.sortKey ? -1 : 0;
        }

        @Override
        public String toString() {
            return "Line{" +
                    "cosPhi=" + cosPhi +
                    ", sinPhi=" + sinPhi +
                    ", rho=" + rho +
                    ", sortKey=" + sortKey +
                    '}';
        }
    }

    /**
     * Returns four corner points from four given lines participating in the frame.
     *
     * @param lines Four corner lines participating in the frame.
     * @return Four corner points that refer to the frame, or an empty list
     * when there are not exactly four lines.
     */
    public static List<PointF> getCorners(List<Line> lines) {
        List<PointF> corners = new ArrayList<PointF>();
        if ((lines == null) || (lines.size() != 4)) {
            return corners;
        }

        // Each corner is the intersection of line k with line k+1, wrapping so the fourth corner
        // joins the last line to the first; the lines must already be in cyclic order.
        for (int k = 0; k < 4; k++) {
            Line line1 = lines.get(k);
            int kNext = (k + 1) % 4;
            Line line2 = lines.get(kNext);

            // Form the homogeneous line vector.
            LSVec3 line1Equation = new LSVec3(line1.cosPhi, line1.sinPhi, line1.rho);
            // With cosPhi, sinPhi and rho as coefficients, the cross product of two such vectors
            // lies on both lines.
            LSVec3 line2Equation = new LSVec3(line2.cosPhi, line2.sinPhi, line2.rho);

            // The cross product is the intersection point in homogeneous coordinates.
            LSVec3 cornerP = LSVec3.crossProduct(line1Equation, line2Equation);

            // Convert the homogeneous point to cartesian coordinates.
            PointF corner = new PointF(cornerP.x / cornerP.z, cornerP.y / cornerP.z);
            // Parallel lines give cornerP.z of zero, so the corner coordinates become infinite or
            // NaN rather than throwing.
            corners.add(corner);
        }

        // The returned corners are the shrunk copies, not the raw intersections.
        corners = shrinkCorners(corners);

        return corners;
    }

    /**
     * Returns the transformation from pixel coordinates to rho.
     *
     * @param srcSize The size of the source image.
     */
    public static LSVec3 getPixelToRhoTrafo(Size srcSize) {
        return getPixelToRhoTrafo(srcSize.getWidth(), srcSize.getHeight());
    }

    /**
     * Returns the transformation from pixel coordinates to rho.
     *
     * @param srcW Width of the source image.
     * @param srcH Height of the source image.
     */
    public static LSVec3 getPixelToRhoTrafo(int srcW, int srcH) {
        // Allocate for all rho values.
        int outSize = (int) Math.round(Math.sqrt(srcH * srcH + srcW * srcW));
        // The output is a square whose side is the image diagonal, e.g. 640x480 gives
        // round(sqrt(640000)) = 800.
        int outW = outSize;
        int outH = outSize;
        // Both scales use srcH as the reference, so x and y are scaled equally; for 640x480 the
        // scale is 800/480, about 1.667.
        float scaleW = (float) outSize / srcH;
        float scaleH = scaleW;

        // Add the shift for centering the image.
        float w_corr = 0.5f * (-scaleW + scaleW / outW);
        // Shifts by half a pixel width so pixel centres, not edges, map onto the reference space.
        float h_corr = 0.5f * (scaleH - scaleH / outH);

        // Calculate the summarized transformation matrix.
        // Transformation from the output space into the reference space.
        Matrix trafoOutputToRef = new Matrix();
        trafoOutputToRef.setValues(new float[]{
                0.0f, scaleW / outW, w_corr,
                -scaleH / outH, 0.0f, h_corr,
                0.0f, 0.0f, 1.0f});

        // Reference point in image space.
        LSVec3 pixelRef = new LSVec3(0f, 1, 0);

        // The matrix is transposed before the multiply so the result is a column of the
        // inverse-direction mapping applied to the reference point.
        MatrixUtils.transpose(trafoOutputToRef);
        // Contains the transformation from (x,y) to rho for each (xi, yi).
        LSVec3 refToRhoTrafo = MatrixUtils.multiplyVector3(trafoOutputToRef, pixelRef);

        return refToRhoTrafo;
    }

    /**
     * Moves each corner point a bit towards the inside of the frame.
     *
     * @param corners Corners of the frame.
     */
    private static List<PointF> shrinkCorners(List<PointF> corners) {
        // Always reads indices 0 to 3, so the list must hold at least four points.
        List<PointF> shrinkedCorners = new ArrayList<PointF>(corners.size());
        for (int k = 0; k < 4; k++) {
            // Adding 4 before the modulo keeps kPrev at 3 for k of 0 instead of going negative.
            int kPrev = (k - 1 + 4) % 4;
            int kNext = (k + 1) % 4;
            PointF currentPoint = corners.get(k);
            PointF prevPoint = corners.get(kPrev);
            PointF nextPoint = corners.get(kNext);
            PointF uVec = new PointF(nextPoint.x - currentPoint.x, nextPoint.y - currentPoint.y);
            PointF vVec = new PointF(prevPoint.x - currentPoint.x, prevPoint.y - currentPoint.y);
            float uLength = (float) Math.sqrt(uVec.x * uVec.x + uVec.y * uVec.y);
            float vLength = (float) Math.sqrt(vVec.x * vVec.x + vVec.y * vVec.y);
            // The step is tied to the shorter neighbouring side so a short edge limits how far the
            // corner moves.
            float minLength = Math.min(uLength, vLength);
            // Two coincident corners give a length of zero and NaN coordinates here.
            uVec = new PointF(uVec.x / uLength, uVec.y / uLength);
            vVec = new PointF(vVec.x / vLength, vVec.y / vLength);
            // The sum of the two unit vectors points along the inner angle bisector, scaled by the
            // angle: a right angle gives a length of about 1.414.
            uVec = new PointF(uVec.x + vVec.x, uVec.y + vVec.y);
            // Moves the corner by about one percent of the shorter side, e.g. a side of 0.4 gives
            // a weight of about 0.004.
            float offsetWeight = 0.00999999f * minLength;
            PointF newPoint = new PointF(currentPoint.x + offsetWeight * uVec.x, currentPoint.y + offsetWeight * uVec.y);
            shrinkedCorners.add(newPoint);
        }
        return shrinkedCorners;
    }

    /**
     * Validates the four corners: checks the side lengths and that both triangle areas are positive
     * and the total area ratio is within bounds.
     *
     * @param corners Corners of the frame.
     * @return <b>true</b> when corners are valid, <b>false</b> otherwise.
     */
    public static boolean validateCorners(List<PointF> corners) {
        // Null or empty input and any count other than four are rejected before indexing.
        if ((CollectionUtils.isEmpty(corners)) || (corners.size() != 4)) {
            return false;
        }
        PointF cornerA = corners.get(0);
        PointF cornerB = corners.get(1);
        PointF cornerC = corners.get(2);
        PointF cornerD = corners.get(3);

        LSVec2 pa = new LSVec2(cornerA.x, cornerA.y);
        LSVec2 pb = new LSVec2(cornerB.x, cornerB.y);
        LSVec2 pc = new LSVec2(cornerC.x, cornerC.y);
        LSVec2 pd = new LSVec2(cornerD.x, cornerD.y);

        // Sides are compared in absolute units, so corners must already be in normalised
        // coordinates where a full side is below 1.
        double minSideRatio = 0.15;
        float maxSideRatio = 1;
        float side1 = LSVec2.getDist(pb, pa);
        float side2 = LSVec2.getDist(pc, pb);
        float side3 = LSVec2.getDist(pd, pc);
        float side4 = LSVec2.getDist(pa, pd);
        boolean isValidSides = (side1 > minSideRatio) && (side1 < maxSideRatio)
                && (side2 > minSideRatio) && (side2 < maxSideRatio)
                && (side3 > minSideRatio) && (side3 < maxSideRatio)
                && (side4 > minSideRatio) && (side4 < maxSideRatio);

        LSVec2 b2a = LSVec2.getDiff(pc, pb);
        LSVec2 b2c = LSVec2.getDiff(pa, pb);
        LSVec2 d2a = LSVec2.getDiff(pa, pd);
        LSVec2 d2c = LSVec2.getDiff(pc, pd);
        // The z of the cross product of two edge vectors with z = 1 is their 2D cross product, the
        // signed parallelogram area; half of it is the triangle area ABC.
        float area1 = 0.5f * LSVec3.crossProduct(new LSVec3(b2a.x, b2a.y, 1), new LSVec3(b2c.x, b2c.y, 1)).z;
        float area2 = 0.5f * LSVec3.crossProduct(new LSVec3(d2a.x, d2a.y, 1), new LSVec3(d2c.x, d2c.y, 1)).z;

        // Areas are divided by 0.75, so the ratio bounds are relative to that reference area.
        float square = 0.75f;
        double minAreaRatio = 0.1;
        float maxAreaRatio = 1;
        float quadrangleArea = area1 + area2;
        float areaRatio = quadrangleArea / square;
        // Requiring both triangle areas to be positive rejects self-crossing and concave quads and
        // those with the other winding.
        boolean isValidArea = (area1 > 0) && (area2 > 0) && (areaRatio > minAreaRatio) && (areaRatio < maxAreaRatio);

        return (isValidSides && isValidArea);
    }

    /**
     * Returns a line in screen coordinates based on Hough maximum.
     *
     * @param maximum        Maximum found in Hough space.
     * @param trafoPixelToRho The transformation from pixel coordinates to rho.
     * @param phiSteps       Count of steps along the angle axis.
     * @return A line in screen coordinates.
     */
    public static Line lineFromMaximum(Maximum maximum, LSVec3 trafoPixelToRho, double phiSteps) {
        // Convert maximum into rho and phi values.
        float maxI = maximum.i;
        float maxJ = maximum.j;

        // Calculate phi and rho.
        float phi = (float) ((maxJ + 1 - 1) * 2 * Math.PI / phiSteps);
        LSVec3 pixel = new LSVec3(maxI, 0f, 1f);
        // Only the row index of the maximum feeds rho; the column only sets phi.
        float rho = LSVec3.dotProduct(trafoPixelToRho, pixel);

        Line line;
        double sinPhi = Math.sin(phi);
        double cosPhi = Math.cos(phi);

        // Keep rho non-negative by flipping the normal direction.
        if (rho >= 0) {
            line = new Line(maximum, cosPhi, sinPhi, rho, Math.atan2(sinPhi, cosPhi));
        } else {
            line = new Line(maximum, -cosPhi, -sinPhi, -rho, Math.atan2(-sinPhi, -cosPhi));
        }
        return line;
    }

    /**
     * Calculates the cost function of the four corners.
     *
     * @param lines   4 lines belonging to the frame.
     * @param corners 4 points determining the frame.
     * @return The cost function of the four corners. The lower - the better.
     */
    public static float getCornersCost(List<Line> lines, List<PointF> corners) {
        float centerX = 0f;
        float centerY = 0f;
        // Sums the foot points of the perpendiculars from the origin; a frame centred on the
        // origin has opposite normals that cancel, giving a small centerDist.
        for (Line line : lines) {
            centerX += line.cosPhi * line.rho;
            centerY += line.sinPhi * line.rho;
        }

        float centerDist = (float) Math.sqrt(centerX * centerX + centerY * centerY);

        float maxOrthognalError = 0f;
        for (int k = 0; k < 4; k++) {
            // Wraps so line 0 is compared with line 3.
            int prevK = k > 0 ? k - 1 : k - 1 + 4;
            float currL = lines.get(k).sortKey;
            float prevL = lines.get(prevK).sortKey;
            float rhoDiff = Math.abs(currL - prevL);
            // The difference is taken between the normal angles held in sortKey and wrapped by 2π.
            float phiDiff = (float) Math.abs(Math.PI * 0.5 - (float) Math.min(rhoDiff, 2 * Math.PI - rhoDiff));
            maxOrthognalError = Math.max(phiDiff, maxOrthognalError);
        }

        // Converts radians to degrees, so this term is on a much larger scale than the area error.
        float angleError = (float) (maxOrthognalError * (180.0 / Math.PI));

        PointF cornerA = corners.get(0);
        PointF cornerB = corners.get(1);
        PointF cornerC = corners.get(2);
        PointF cornerD = corners.get(3);

        LSVec2 pa = new LSVec2(cornerA.x, cornerA.y);
        LSVec2 pb = new LSVec2(cornerB.x, cornerB.y);
        LSVec2 pc = new LSVec2(cornerC.x, cornerC.y);
        LSVec2 pd = new LSVec2(cornerD.x, cornerD.y);

        LSVec2 b2a = LSVec2.getDiff(pc, pb);
        LSVec2 b2c = LSVec2.getDiff(pa, pb);
        LSVec2 d2a = LSVec2.getDiff(pa, pd);
        LSVec2 d2c = LSVec2.getDiff(pc, pd);
        float area1 = 0.5f * LSVec3.crossProduct(new LSVec3(b2a.x, b2a.y, 1), new LSVec3(b2c.x, b2c.y, 1)).z;
        float area2 = 0.5f * LSVec3.crossProduct(new LSVec3(d2a.x, d2a.y, 1), new LSVec3(d2c.x, d2c.y, 1)).z;

        float square = 0.75f;
        float desiredAreaRatio = 0.55f;
        float areaRatio = (area1 + area2) / square;
        float areaError = Math.abs(areaRatio - desiredAreaRatio);

        float centerDistWeight = 10f;

        // A lower value is better; the centre distance counts ten times its raw value.
        return areaError + centerDistWeight * centerDist + angleError;
    }
}
