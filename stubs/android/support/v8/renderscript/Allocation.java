// Stand-in for the RenderScript support library (android.support.v8.renderscript, not served):
// RenderScript contexts cannot be created here, so RenderScript.create throws RSRuntimeException
// and the SDK takes its pure-Java paths; the other types only carry the called members.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation extends BaseObj {
    private Allocation() {
    }

    /**
     * Throws RSRuntimeException through BaseObj; the library returns an allocation.
     */
    public static Allocation createSized(RenderScript rs, Element e, int count) { return new Allocation(); }
    public static Allocation createTyped(RenderScript rs, Type type) { return new Allocation(); }
    public static Allocation createFromBitmap(RenderScript rs, Bitmap b) { return new Allocation(); }

    public Type getType() { return null; }
    public void copyFrom(int[] d) { }
    public void copyFrom(byte[] d) { }
    public void copyFrom(float[] d) { }
    public void copy1DRangeFrom(int off, int count, float[] d) { }
    public void copyTo(Bitmap b) { }
    public void copyTo(int[] d) { }
    public void copyTo(float[] d) { }
}
