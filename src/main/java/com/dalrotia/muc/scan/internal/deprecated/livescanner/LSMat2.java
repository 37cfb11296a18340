/*
 * Holds a 2x2 matrix in four public fields; inv, getTranspose and multiply each return a new
 * object and leave this one unchanged.
 */
package com.dalrotia.muc.scan.internal.deprecated.livescanner;

/**
 * 2x2 float matrix, row-major.
 */
public class LSMat2 {
    public float m11, m12, m21, m22;

    public LSMat2(float m11, float m12, float m21, float m22) {
        this.m11 = m11;
        this.m12 = m12;
        this.m21 = m21;
        this.m22 = m22;
    }

    /**
     * A singular matrix gives infinite or NaN entries.
     */
    public LSMat2 inv() {
        float det = m11 * m22 - m12 * m21;
        // Adjugate divided by the determinant: diag(2, 4) has det 8 and inverts to diag(0.5,
        // 0.25).
        return new LSMat2(m22 / det, -m12 / det, -m21 / det, m11 / det);
    }

    public LSMat2 getTranspose() {
        return new LSMat2(m11, m21, m12, m22);
    }

    public LSVec2 multiply(LSVec2 v) {
        return new LSVec2(m11 * v.x + m12 * v.y, m21 * v.x + m22 * v.y);
    }
}
