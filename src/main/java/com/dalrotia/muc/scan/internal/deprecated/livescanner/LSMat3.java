package com.dalrotia.muc.scan.internal.deprecated.livescanner;

import android.graphics.Matrix;

/**
 * 3x3 float matrix, row-major, for homogeneous 2D transforms. "Bild" coordinates are centred on the
 * image with y up; pixel coordinates are (row, column).
 */
public class LSMat3 {
    public float m11, m12, m13, m21, m22, m23, m31, m32, m33;

    /**
     * The identity.
     */
    public LSMat3() {
        this(1, 0, 0, 0, 1, 0, 0, 0, 1);
    }

    public LSMat3(float m11, float m12, float m13, float m21, float m22, float m23, float m31, float m32, float m33) {
        this.m11 = m11; this.m12 = m12; this.m13 = m13;
        this.m21 = m21; this.m22 = m22; this.m23 = m23;
        this.m31 = m31; this.m32 = m32; this.m33 = m33;
    }

    public LSMat3(float[] v) {
        this(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8]);
    }

    public LSMat3(LSMat3 o) {
        this(o.m11, o.m12, o.m13, o.m21, o.m22, o.m23, o.m31, o.m32, o.m33);
    }

    public LSMat3(Matrix matrix) {
        this(values(matrix));
    }

    private static float[] values(Matrix matrix) {
        float[] v = new float[9];
        // Matrix.getValues is row-major, scale X, skew X, translate X first, so the order matches
        // the fields.
        matrix.getValues(v);
        return v;
    }

    public LSMat3 getTransposed() {
        return new LSMat3(m11, m21, m31, m12, m22, m32, m13, m23, m33);
    }

    public Matrix getMatrix() {
        Matrix matrix = new Matrix();
        matrix.setValues(new float[]{m11, m12, m13, m21, m22, m23, m31, m32, m33});
        return matrix;
    }

    public LSVec3 getVec3Mult(LSVec3 v) {
        return LSVec3.getMat3Vec3Product(this, v);
    }

    /**
     * Scales the matrix so that m33 is 1.
     */
    public void normalizeHomMat() {
        // An m33 of 0 makes every entry infinite or NaN.
        float s = 1f / m33;
        m11 *= s; m12 *= s; m13 *= s;
        m21 *= s; m22 *= s; m23 *= s;
        m31 *= s; m32 *= s; m33 = 1f;
    }

    public static LSMat3 getMatMatProduct(LSMat3 a, LSMat3 b) {
        // a times b, so on a column vector b acts first.
        return new LSMat3(
                a.m11 * b.m11 + a.m12 * b.m21 + a.m13 * b.m31, a.m11 * b.m12 + a.m12 * b.m22 + a.m13 * b.m32, a.m11 * b.m13 + a.m12 * b.m23 + a.m13 * b.m33,
                a.m21 * b.m11 + a.m22 * b.m21 + a.m23 * b.m31, a.m21 * b.m12 + a.m22 * b.m22 + a.m23 * b.m32, a.m21 * b.m13 + a.m22 * b.m23 + a.m23 * b.m33,
                a.m31 * b.m11 + a.m32 * b.m21 + a.m33 * b.m31, a.m31 * b.m12 + a.m32 * b.m22 + a.m33 * b.m32, a.m31 * b.m13 + a.m32 * b.m23 + a.m33 * b.m33);
    }

    /**
     * Inverse by the adjugate; a singular matrix gives infinite or NaN entries.
     */
    public static LSMat3 getInvOfMat(LSMat3 a) {
        // Cofactors of the first row; the determinant expands along that row.
        float c11 = a.m22 * a.m33 - a.m23 * a.m32;
        float c12 = a.m23 * a.m31 - a.m21 * a.m33;
        float c13 = a.m21 * a.m32 - a.m22 * a.m31;
        float det = a.m11 * c11 + a.m12 * c12 + a.m13 * c13;
        return new LSMat3(
                c11 / det, (a.m13 * a.m32 - a.m12 * a.m33) / det, (a.m12 * a.m23 - a.m13 * a.m22) / det,
                c12 / det, (a.m11 * a.m33 - a.m13 * a.m31) / det, (a.m13 * a.m21 - a.m11 * a.m23) / det,
                c13 / det, (a.m12 * a.m31 - a.m11 * a.m32) / det, (a.m11 * a.m22 - a.m12 * a.m21) / det);
    }

    /**
     * weightA * a + (1 - weightA) * b, entry by entry.
     */
    public static LSMat3 getConvexCombination(LSMat3 a, LSMat3 b, float weightA) {
        // Example: weightA 0.25 gives 0.25 * a + 0.75 * b.
        float wb = 1f - weightA;
        return new LSMat3(
                a.m11 * weightA + b.m11 * wb, a.m12 * weightA + b.m12 * wb, a.m13 * weightA + b.m13 * wb,
                a.m21 * weightA + b.m21 * wb, a.m22 * weightA + b.m22 * wb, a.m23 * weightA + b.m23 * wb,
                a.m31 * weightA + b.m31 * wb, a.m32 * weightA + b.m32 * wb, a.m33 * weightA + b.m33 * wb);
    }

    /**
     * Homography from the reference rectangle of width w and height h, centred with y up, to the
     * four corners.
     */
    public static LSMat3 getHbyRef(LSVec2 tr, LSVec2 tl, LSVec2 bl, LSVec2 br, float w, float h) {
        Matrix matrix = new Matrix();
        // Corners in the order top right, top left, bottom left, bottom right, y up; four point
        // pairs give a full perspective mapping.
        matrix.setPolyToPoly(new float[]{w / 2, h / 2, -w / 2, h / 2, -w / 2, -h / 2, w / 2, -h / 2}, 0,
                new float[]{tr.x, tr.y, tl.x, tl.y, bl.x, bl.y, br.x, br.y}, 0, 4);
        return new LSMat3(matrix);
    }

    /**
     * As above with the corners given as four homogeneous (x, y, w) triples in the order top right,
     * top left, bottom left, bottom right.
     */
    public static LSMat3 getHbyRef(float[] c, float w, float h) {
        // A w of 0 in any triple gives infinite or NaN corners.
        return getHbyRef(new LSVec2(c[0] / c[2], c[1] / c[2]), new LSVec2(c[3] / c[5], c[4] / c[5]),
                new LSVec2(c[6] / c[8], c[7] / c[8]), new LSVec2(c[9] / c[11], c[10] / c[11]), w, h);
    }

    public static LSMat3 getHomRotation(float angle) {
        return getmat3x3ByAngle(angle);
    }

    /**
     * Counter-clockwise rotation by angle radians about the origin.
     */
    public static LSMat3 getmat3x3ByAngle(float angle) {
        float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
        // Counter-clockwise only for x right and y up, as in Bild coordinates.
        return new LSMat3(c, -s, 0, s, c, 0, 0, 0, 1);
    }

    /**
     * Pixel (row, column) of an M x N image to Bild coordinates of width B and height H.
     */
    public static LSMat3 getmat3x3PixNachBild(int M, int N, float B, float H) {
        // Example: M=3, N=5, B=10, H=6 maps the centre pixel (1, 2) to (0, 0) and row 0 to y = 2,
        // so y points up.
        return new LSMat3(0, B / N, -B / N * (N - 1) * 0.5f, -H / M, 0, H / M * (M - 1) * 0.5f, 0, 0, 1);
    }

    /**
     * The inverse of getmat3x3PixNachBild.
     */
    public static LSMat3 getmat3x3BildNachPix(int M, int N, float B, float H) {
        // Example with the same sizes: Bild (0, 0) maps back to row 1, column 2.
        return new LSMat3(0, -M / H, (M - 1) * 0.5f, N / B, 0, (N - 1) * 0.5f, 0, 0, 1);
    }
}
