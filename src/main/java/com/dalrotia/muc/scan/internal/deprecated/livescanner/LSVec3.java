/*
 * Mutable 3D float vector, used both as a point in space and as a homogeneous 2D point for LSMat3
 * products. assign, add, multiply and scale change this vector in place, while the static helpers
 * return new vectors. get and set reach components by index 0 to 2, so callers can loop over them.
 */
package com.dalrotia.muc.scan.internal.deprecated.livescanner;

public class LSVec3 {
    public float x, y, z;

    // constructors/assignments
    public LSVec3() {
        this.x = 0;
        this.y = 0;
        this.z = 0;
    }

    /**
     * Embeds with z = 0, a direction, whereas getvec3ByVec2 uses z = 1, a homogeneous point that a
     * 3x3 matrix can translate.
     */
    public LSVec3(LSVec2 a){
        this.x = a.x;
        this.y = a.y;
        this.z = 0;
    }
    public LSVec3(float x,float y,float z){
        assign(x,y,z);
    }

    public void assign(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    public void assignFrom(LSVec3 other){
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
    }

    public LSVec3(LSVec3 another){
        x = another.x;
        y = another.y;
        z = another.z;
    }


    public void add(LSVec3 other){
        this.x += other.x;
        this.y += other.y;
        this.z += other.z;
    }
    public void multiply(LSVec3 other){
        this.x *= other.x;
        this.y *= other.y;
        this.z *= other.z;
    }

    public static LSVec3 getvec3ByVec2(LSVec2 a){
        return new LSVec3(a.x, a.y, 1);
    }

    public static float dotProduct(LSVec3 a, LSVec3 b){
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }

    public static LSVec3 crossProduct(LSVec3 a, LSVec3 b){
        // Right-handed cross product; for two vectors with z = 0 only the z component can be
        // non-zero, which triangleAreaSigned reads.
        LSVec3 result = new LSVec3(a.y * b.z - a.z * b.y,
                a.z * b.x - a.x * b.z,
                a.x * b.y - a.y * b.x);
        return result;
    }

    public float getNorm(){
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public void normalize(){
        // Divides each component by the length; a zero vector gets NaN components.
        scale(1f/getNorm());
    }

    public void scale(float factor){
        x *= factor;
        y *= factor;
        z *= factor;
    }


    public static LSVec3 getMat3Vec3Product(LSMat3 A, LSVec3 b){
        // mRC is read as row R, column C, so each result component is one row of A dotted with b.
        LSVec3 result = new LSVec3(A.m11 * b.x + A.m12 * b.y + A.m13 * b.z,
                                    A.m21 * b.x + A.m22 * b.y + A.m23 * b.z,
                                    A.m31 * b.x + A.m32 * b.y + A.m33 * b.z);
        return result;
    }


    // anderes
    @Override
    public String toString() {
        return "LSVec3{" +
                "x=" + x +
                ", y=" + y +
                ", z=" + z +
                '}';
    }

    public static LSVec3 getSubtract(LSVec3 a, LSVec3 b) {
        return new LSVec3(a.x-b.x,a.y-b.y,a.z-b.z);
    }

    /**
     * get i-th component, i = 0,1,2
     */
    public float get(int i){
        // Indices outside 0..2 fall to the default case and return 0.
        float point = 0;
        switch(i){
            case 0: point = x; break;
            case 1: point = y; break;
            case 2: point = z; break;
            default: break;
        }
        return point;
    }
    public void set(int i, float v){
        // Indices outside 0..2 leave the vector unchanged.
        switch(i){
            case 0: x = v; break;
            case 1: y = v; break;
            case 2: z = v; break;
            default: break;
        }
    }



}
