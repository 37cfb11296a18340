// Stand-in for the RenderScript support library (android.support.v8.renderscript, not served):
// RenderScript contexts cannot be created here, so RenderScript.create throws RSRuntimeException
// and the SDK takes its pure-Java paths; the other types only carry the called members.
package android.support.v8.renderscript;

public class FieldPacker {
    public FieldPacker(int length) {
    }

    public void reset() { }
    /**
     * Values dropped; library packs them.
     */
    public void addI32(int v) { }
    public void addBoolean(boolean v) { }
    public void addMatrix(Matrix3f v) { }
}
