/*
 * Mutable 2D float vector for points, directions and image sizes. Instance methods such as add,
 * sub, multWithScalar and normalize change this vector in place. The static get… helpers and
 * getVecTimes return new vectors and leave their inputs unchanged. A point meets LSVec3 and LSMat3
 * through homogeneous coordinates: it is lifted to (x, y, 1) for a 3x3 product, then divided back
 * by the third component.
 */
package com.dalrotia.muc.scan.internal.deprecated.livescanner;

public class LSVec2 {

    public float x, y;

    // constructors
    public LSVec2() {
        x = 0;y = 0;
    }
    public LSVec2(float x,float y){
        assign(x,y);
    }

    public void assign(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public LSVec2(LSVec2 another){
        this(another.x,another.y);
    }

    // math helper methods
    public void multWithScalar(float alpha) {
        x *= alpha;
        y *= alpha;
    }
    public void round(){
        x = Math.round(x);
        y = Math.round(y);
    }
    
    public LSVec2 getVecTimes(float a){
        LSVec2 result = new LSVec2(this.x * a, this.y * a);
        return result;
    }

    public static LSVec2 getvec2ByVec3Hom(LSVec3 a){
        return new LSVec2(a.x / a.z, a.y / a.z);
    }

    /**
     * Rotates by a quarter turn: (1, 0) becomes (0, 1) and (0, 1) becomes (-1, 0).
     */
    public LSVec2 getVecPerp(){
        return new LSVec2(-this.y, this.x);
    }

    public void normalize(){
        // Divides by the length in place; a zero vector gets NaN components, since float division
        // by zero does not throw.
        multWithScalar( 1f / getNorm());
    }

    public void add(LSVec2 b){
        add(b.x,b.y);
    }
    public void add(float addX, float addY) {
        x += addX;
        y += addY;
    }

    public void sub(LSVec2 b){
        this.x -= b.x;
        this.y -= b.y;
    }
    public void multiply(LSVec2 other){
        this.x *= other.x;
        this.y *= other.y;
    }

    public static LSVec2 getSum(LSVec2 a, LSVec2 b){
        return new LSVec2(a.x + b.x, a.y + b.y);
    }

    public static LSVec2 getDiff(LSVec2 a, LSVec2 b){
        return new LSVec2(a.x - b.x, a.y - b.y);
    }

    public static float dotProduct(LSVec2 a, LSVec2 b){
        return a.x * b.x + a.y * b.y;
    }

    public float getNorm(){
        return (float) Math.sqrt(x * x + y * y);
    }

    public static float getDist(LSVec2 a, LSVec2 b){
        return getDiff(a,b).getNorm();
    }

    public static float triangleArea(LSVec2 a, LSVec2 b, LSVec2 c){
        // For a=(0,0), b=(3,0), c=(0,4) the sides are 3, 4 and 5, s1 = 6 and the area is
        // sqrt(3*6*2*1) = 6; orientation is lost, unlike in triangleAreaSigned.
        float a1 = getDist(a,b);
        float b1 = getDist(a,c);
        float c1 = getDist(c,b);
        // Heron's formula with the semi-perimeter
        float s1 = (a1 + b1 + c1) / 2f;
        float f1 = (float) Math.sqrt((s1-a1) * s1 * (s1-b1) * (s1-c1));
        return f1;
    }

    public static float triangleAreaSigned(LSVec2 a, LSVec2 b, LSVec2 c){
        // Half the z of the cross product of a-b and c-b, whose sign follows the winding order;
        // the same points give v1=(-3,0), v2=(-3,4), z=-12, area -6.
        LSVec2 v1 = getDiff(a,b);
        LSVec2 v2 = getDiff(c,b);
        LSVec3 w1 = new LSVec3(v1.x,v1.y,0);
        LSVec3 w2 = new LSVec3(v2.x,v2.y,0);
        float areaSigned = LSVec3.crossProduct(w1,w2).z / 2;
        return areaSigned;
    }



    public static LSVec2 getConvexCombination(LSVec2 a, LSVec2 b, float weightA){
        // weightA 0.25 with a=(0,0), b=(4,8) gives (3,6); weights outside 0..1 extrapolate along
        // the line through a and b.
        float weightB = 1f - weightA;
        return new LSVec2(a.x * weightA + b.x * weightB, a.y * weightA + b.y * weightB);
    }


    public void assignAffineMat3TimesSelf(LSMat3 A){
        // Treats this vector as (x, y, 1) and applies only the top two rows of A; the temporary
        // keeps the old x in use while y is computed.
        LSVec2 temp = new LSVec2(A.m11 * x + A.m12 * y + A.m13,
                A.m21 * x + A.m22 * y + A.m23);
        this.x = temp.x;
        this.y = temp.y;
    }
    public void assignHomMat3TimesSelf(LSMat3 A){
        LSVec2 temp = new LSVec2(A.m11 * x + A.m12 * y + A.m13,
                                    A.m21 * x + A.m22 * y + A.m23);
        // The third row gives the homogeneous weight the result is divided by; z = 0 yields
        // infinite or NaN components.
        float z = A.m31 * x + A.m32 * y + A.m33;
        this.x = temp.x / z;
        this.y = temp.y / z;
    }

    public static LSVec2 getMat2TimesVec(LSMat2 A, LSVec2 b){
        LSVec2 temp = new LSVec2(A.m11 * b.x + A.m12 * b.y,
                A.m21 * b.x + A.m22 * b.y);
        return temp;
    }

    public static LSVec2 getMat3Vec2Product(LSMat3 A, LSVec2 b){
        LSVec2 result = new LSVec2(A.m11 * b.x + A.m12 * b.y + A.m13,
                                    A.m21 * b.x + A.m22 * b.y + A.m23);
        return result;
    }

    public static LSVec2 getMat2Vec2Product(LSMat2 A, LSVec2 b){
        LSVec2 result = new LSVec2(A.m11 * b.x + A.m12 * b.y,
                A.m21 * b.x + A.m22 * b.y);
        return result;
    }

    /**
     * loest Gleichung A*x=b auf
     * @param A   2x2 matrix
     * @param b  2x1 vector (2 components)
     * @return  x
     */
    public static LSVec2 getVecLoesung(LSMat2 A, LSVec2 b){
        // Uses the adjugate over the determinant: A = [[2,0],[0,4]], b = (2,8) gives det 8,
        // adjugate times b = (8,16), result (1,2); det 0 gives infinite or NaN components.
        float det = A.m11*A.m22 - A.m21*A.m12;
        LSMat2 Aadj = new LSMat2(A.m22,-A.m12,-A.m21,A.m11);
        LSVec2 result = getMat2TimesVec(Aadj, b);
        result.multWithScalar(1f/det);
        return result;
    }

    // image
    /**
     * Scales sourceSize to fit into maxTargetSize, keeping its aspect ratio.
     */
    public static LSVec2 getLetterboxedTargetSize(LSVec2 sourceSize, LSVec2 maxTargetSize){
        LSVec2 targetSize = new LSVec2(sourceSize);
        // Fits the width first, then shrinks to the height if that is exceeded: source (300,600)
        // in (200,200) becomes (200,400), then (100,200).
        float lambda = maxTargetSize.x / targetSize.x;
        targetSize.multWithScalar(lambda);
        if(targetSize.y > maxTargetSize.y){
            lambda = maxTargetSize.y / targetSize.y;
            targetSize.multWithScalar(lambda);
        }
        return targetSize;
    }

    @Override
    public String toString() {
        return "LSVec2{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LSVec2 lsVec2 = (LSVec2) o;

        if (Float.compare(lsVec2.x, x) != 0) return false;
        return Float.compare(lsVec2.y, y) == 0;

    }

    @Override
    public int hashCode() {
        // Both zeros hash to 0 and floatToIntBits maps every NaN to one value, so vectors equal
        // under Float.compare share a hash.
        int result = (x != +0.0f ? Float.floatToIntBits(x) : 0);
        result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
        return result;
    }

}
