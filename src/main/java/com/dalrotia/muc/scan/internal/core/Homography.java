package com.dalrotia.muc.scan.internal.core;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.core.imageprocessing.LSCFrame;
import com.dalrotia.muc.scan.internal.math.MatrixUtils;

/**
 * Implementiert Methoden zur Prüfung und Verifikation eines gefundenen Rahmens.
 */
public class Homography {
    /**
     * Schätzt das Seitenverhältnis des gegebenen Rahmens.
     * Dem Methoden-Aufrufer muss bekannt sein, in welchem Koordinaten-Raum der Rahmen vorliegt.
     *
     * @param frame Ein vierseitiger Rahmen, dessen Seitenverhältnis untersucht werden soll
     * @param dimensions Die Ausmaße, auf die sich die übergebenen Koordinaten beziehen, oder
     *                   <code>null</code> (dann wird 0.75 zu 1 angenommen)
     *
     * @return Das von der nativen Bibliothek geschätzte Seitenverhältnis
     */
    public static float estimateAspectRatio(Frame frame, Size dimensions) {
        // Without dimensions the frame is interpreted in a 0.75 by 1 space, so width and height
        // fall back together.
        float width = dimensions != null ? dimensions.getWidth() : 0.75f;
        float height = dimensions != null ? dimensions.getHeight() : 1f;

        // The native estimator works on the corner coordinates scaled into the given width and
        // height, so the same frame yields different ratios for different dimensions.
        float [] coordinates = LSCFrame.getFrameDataInImageCoordinates(frame, width, height);
        return jniEstimateAspectRatio(coordinates);
    }

    /**
     * Prüft, ob der Rahmen ein plausibles Verhältnis besitzt.
     *
     * @return <code>false</code>, wenn kein Rahmen übergeben wurde
     */
    public static boolean isFrameGood(Frame frame, float width, float height) {
        boolean result;
        // A null frame returns false before any native call, so the native check never receives
        // null points.
        if (frame == null) {
            result = false;
        }
        else {
            // Width and height define the image space the corners are scaled into before the
            // plausibility check.
            float [] points = LSCFrame.getFrameDataInImageCoordinates(frame, width, height);
            result = jniFrameIsGood(points);
        }
        return result;
    }

    /**
     * Berechnet eine Homographie, die von einem aus 4 Punkten bestehenden Viereck auf ein anderes
     * Viereck abbildet.
     *
     * @param transformed Ecken des transformierten Vierecks (Ziel)
     * @param source Ecken des Ausgangs-Vierecks (Quelle)
     *
     * @return Die transponierte 3 * 3 Homographie in einem Array der Größe 9
     */
    public static float [] calculateHomography(PointF [] transformed, PointF [] source) {
        float [] t = pointsToFloats(transformed);
        float [] s = pointsToFloats(source);

        // The native result is transposed in place below, so callers get the layout described in
        // the Javadoc rather than the native one.
        float [] h = jniCalculateHomography(t, s);
        MatrixUtils.transpose(h, 3);

        return h;
    }

    /**
     * Flattens points as x0, y0, x1, y1 and so on; four corners give an array of length 8. A null
     * array or null element throws NullPointerException.
     */
    private static float [] pointsToFloats(PointF [] points) {
        float [] result = new float[points.length * 2];
        for(int index = 0; index < points.length; ++index) {
            result[index * 2] = points[index].x;
            result[index * 2 + 1] = points[index].y;
        }

        return result;
    }

    // Row-major homography that maps the first quadrilateral onto the second.
    private static float [] jniCalculateHomography(float [] target, float [] source) {
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(target, 0, source, 0, 4);
        float [] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    // Mean width over mean height of the corners top left, top right, bottom right, bottom left.
    private static float jniEstimateAspectRatio(float [] points) {
        return (distance(points, 0, 1) + distance(points, 3, 2)) / (distance(points, 0, 3) + distance(points, 1, 2));
    }

    // A good frame is convex and has no corner angle further than 45 degrees from a right angle.
    private static boolean jniFrameIsGood(float[] points) {
        PointF [] corners = new PointF[4];
        for (int index = 0; index < 4; ++index) {
            corners[index] = new PointF(points[index * 2], points[index * 2 + 1]);
        }
        if (!Frame.isFrameValidWithCorners(corners)) {
            return false;
        }
        for (int index = 0; index < 4; ++index) {
            PointF corner = corners[index], next = corners[(index + 1) % 4], previous = corners[(index + 3) % 4];
            float ax = next.x - corner.x, ay = next.y - corner.y, bx = previous.x - corner.x, by = previous.y - corner.y;
            double cos = (ax * bx + ay * by) / (Math.hypot(ax, ay) * Math.hypot(bx, by));
            if (!(Math.abs(cos) <= Math.cos(Math.PI / 4))) {
                return false;
            }
        }
        return true;
    }

    private static float distance(float [] points, int a, int b) {
        return (float) Math.hypot(points[2 * a] - points[2 * b], points[2 * a + 1] - points[2 * b + 1]);
    }
}
